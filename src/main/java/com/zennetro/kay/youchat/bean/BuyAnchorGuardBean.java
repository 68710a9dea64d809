/*
 * Combines the int fields status and weight, three strings (my_diamond, left and type) and two
 * nested price objects. GoldPriceBean and SilverPriceBean have the same shape, the three ints
 * value1, value3 and value12. They are still separate types, so one cannot be passed where the
 * other is expected.
 */
package com.zennetro.kay.youchat.bean;

public class BuyAnchorGuardBean {
    private int status;
    private int weight;
    private String my_diamond;
    private String left;
    private String type;
    /**
     * Both nested price fields are null unless filled, so a caller must check them before reading
     * any value; once a price object exists, its unset ints read as 0.
     */
    private GoldPriceBean gold_price;
    private SilverPriceBean silver_price;

    public int getStatus() {
        return status;
    }

    public int getWeight() {
        return weight;
    }

    public String getMy_diamond() {
        return my_diamond;
    }

    public String getLeft() {
        return left;
    }

    public String getType() {
        return type;
    }

    public GoldPriceBean getGold_price() {
        return gold_price;
    }

    public SilverPriceBean getSilver_price() {
        return silver_price;
    }

    /**
     * When gold_price was never set, getGold_price returns null, and calling getValue1 on that
     * result throws a NullPointerException.
     */
    public static class GoldPriceBean {
        private int value1;
        private int value3;
        private int value12;

        public int getValue1() {
            return value1;
        }

        public int getValue3() {
            return value3;
        }

        public int getValue12() {
            return value12;
        }
    }

    public static class SilverPriceBean {
        private int value1;
        private int value3;
        private int value12;

        public int getValue1() {
            return value1;
        }

        public int getValue3() {
            return value3;
        }

        public int getValue12() {
            return value12;
        }
    }
}
