/*
 * Holds an int status and a list of DataBean rows, each with five strings, value0 to value4, plus
 * an image string.
 */
package com.zennetro.kay.youchat.bean;

import java.util.List;

public class ReviewMainBean {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The five value fields are separate members rather than an array. A caller that needs them by
     * index must map 0 through 4 to getValue0 through getValue4 itself.
     */
    public static class DataBean {
        private String value0;
        private String value1;
        private String value2;
        private String value3;
        private String value4;
        private String image;

        public String getValue0() {
            return value0;
        }

        public String getValue1() {
            return value1;
        }

        public String getValue2() {
            return value2;
        }

        public String getValue3() {
            return value3;
        }

        public String getValue4() {
            return value4;
        }

        public String getImage() {
            return image;
        }
    }
}
