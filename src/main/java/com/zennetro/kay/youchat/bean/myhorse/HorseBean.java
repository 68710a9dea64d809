/*
 * Holds a status code and a two-level list: each PriceInfo has a type, name, image URL string and
 * end_time, plus its own list of PriceBean month and price pairs. Both lists are named price, so
 * getPrice returns PriceInfo entries at the top level and PriceBean entries inside.
 */
package com.zennetro.kay.youchat.bean.myhorse;

import java.util.List;

public class HorseBean {
    private int status;
    private List<PriceInfo> price;

    public int getStatus() {
        return status;
    }

    public List<PriceInfo> getPrice() {
        return price;
    }

    public static class PriceInfo {
        private int type;
        private String name;
        private String car_url;
        private long end_time;
        private List<PriceBean> price;

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getCar_url() {
            return car_url;
        }

        public long getEnd_time() {
            return end_time;
        }

        public List<PriceBean> getPrice() {
            return price;
        }

        public static class PriceBean {
            private int month;
            private int price;

            public int getMonth() {
                return month;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
