/*
 * Holds the ints status and level, an online_list string, a ProgressBean under spring_progressBar,
 * and a nested InfoBean of five strings. The two object fields are independent, so either can be
 * null while the other is set.
 */
package com.zennetro.kay.youchat.bean.main;

public class CreateLiveRoomData {
    private int status;
    private int level;
    /**
     * online_list is declared as a single String rather than a List, so it has none of the List
     * methods.
     */
    private String online_list;
    private ProgressBean spring_progressBar;
    private InfoBean info;

    public int getStatus() {
        return status;
    }

    public int getLevel() {
        return level;
    }

    public String getOnline_list() {
        return online_list;
    }

    public ProgressBean getSpring_progressBar() {
        return spring_progressBar;
    }

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private String id;
        private String uid;
        private String roomid;
        private String pushurl;
        private String spring_frame;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getPushurl() {
            return pushurl;
        }

        public String getSpring_frame() {
            return spring_frame;
        }
    }
}
