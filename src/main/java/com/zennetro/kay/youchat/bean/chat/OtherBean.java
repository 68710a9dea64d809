/*
 * Holds an int status, one OtherInfo, a nested LiveBean and a top_list of OtherInfo entries, so
 * one type serves both for the single info and for the list elements.
 */
package com.zennetro.kay.youchat.bean.chat;

import com.zennetro.kay.youchat.bean.OtherInfo;
import java.util.List;

public class OtherBean {
    private int status;
    private OtherInfo info;
    private LiveBean live;
    private List<OtherInfo> top_list;

    public int getStatus() {
        return status;
    }

    public OtherInfo getInfo() {
        return info;
    }

    public LiveBean getLive() {
        return live;
    }

    public List<OtherInfo> getTop_list() {
        return top_list;
    }

    /**
     * LiveBean has its own int status, separate from the outer one. Like LiveRoom.ExtBean, it
     * stores live_type as an int and live_cost as a string, while LivingNotificationBean keeps
     * live_type as a string.
     */
    public static class LiveBean {
        private int status;
        private String id;
        private String roomid;
        private String rtmpurl;
        private int live_type;
        private String live_cost;

        public int getStatus() {
            return status;
        }

        public String getId() {
            return id;
        }

        public String getRoomid() {
            return roomid;
        }

        public String getRtmpurl() {
            return rtmpurl;
        }

        public int getLive_type() {
            return live_type;
        }

        public String getLive_cost() {
            return live_cost;
        }
    }
}
