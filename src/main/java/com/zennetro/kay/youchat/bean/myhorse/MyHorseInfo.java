/*
 * Holds a status code and the my_car list of MyCarBean entries, each with int type and drive and a
 * long etime; the list is null until set from outside the class.
 */
package com.zennetro.kay.youchat.bean.myhorse;

import java.util.List;

public class MyHorseInfo {
    private int status;
    private List<MyCarBean> my_car;

    public int getStatus() {
        return status;
    }

    public List<MyCarBean> getMy_car() {
        return my_car;
    }

    public static class MyCarBean {
        private int type;
        private int drive;
        private long etime;

        public int getType() {
            return type;
        }

        public int getDrive() {
            return drive;
        }

        public long getEtime() {
            return etime;
        }
    }
}
