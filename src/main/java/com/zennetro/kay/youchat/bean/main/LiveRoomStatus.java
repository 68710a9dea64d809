/*
 * Carries the state of one live room as a Gson-mappable bean: room flags and counters, the viewer
 * list, and nested message and viewer types. The look list can arrive under either the JSON key
 * look or list. getChat_level and getChat_join_sec report "0" for an absent value, while all other
 * getters return fields as stored. Inside this class, SendMsgBean refers to the nested int
 * version, not the same-package class of that name.
 */
package com.zennetro.kay.youchat.bean.main;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so fields absent from the input keep Java
 * defaults: 0 for the int flags and null for strings, lists and nested objects.
 */
public class LiveRoomStatus {

    private int status;
    /**
     * The same names appear again in LookBean, where each entry carries its own values; these are
     * the copies for the room as a whole.
     */
    private int weight;
    private int watch_type;
    private int watch_year;
    private int is_watchmen;
    /**
     * blacklist and friend are int flags; nothing here limits them to 0 or 1.
     */
    private int blacklist;
    private int friend;
    /**
     * Resolves to the nested LiveRoomStatus.SendMsgBean, whose online is an int; a member class
     * hides the same-package SendMsgBean inside this class.
     */
    private SendMsgBean send_msg;
    private int online;
    /**
     * bill and all_bill are strings while diamond and my_diamond are ints; each getter returns its
     * own type unconverted.
     */
    private String bill;
    private String all_bill;
    private int diamond;
    private int auth;
    /**
     * op, role and the is_ and hide_ flags are plain ints with no checks; an absent key leaves 0.
     */
    private int op;
    private int role;
    private int is_top;
    private int is_rec;
    private int hide_bill;
    private int hide_online;
    private int is_pass;
    private String share_url;
    private int my_diamond;
    private int watchmen_num;
    /**
     * online_list is a single string, not a parsed list; the structured viewer list is look.
     */
    private String online_list;
    private String chat_level;
    private String chat_join_sec;
    private int rate;
    /**
     * family_id is text and myCar an int; both are returned as stored.
     */
    private String family_id;
    private int myCar;
    /**
     * A nested ProgressBean object; null when the input has no such entry.
     */
    private ProgressBean spring_progressBar;

    /**
     * Returns the nested ProgressBean as received, or null.
     */
    public ProgressBean getSpring_progressBar() {
        return spring_progressBar;
    }

    public void setSpring_progressBar(ProgressBean spring_progressBar) {
        this.spring_progressBar = spring_progressBar;
    }

    public int getMyCar() {
        return myCar;
    }

    public void setMyCar(int myCar) {
        this.myCar = myCar;
    }

    public String getFamily_id() {
        return family_id;
    }

    public void setFamily_id(String family_id) {
        this.family_id = family_id;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    /**
     * Returns "0" instead of null or "": an absent chat_level reads as "0", while "3" reads as
     * "3". The field itself keeps what was stored.
     */
    public String getChat_level() {
        return TextUtils.isEmpty(chat_level) ? "0" : chat_level;
    }

    public void setChat_level(String chat_level) {
        this.chat_level = chat_level;
    }

    /**
     * Same fallback as getChat_level: an absent or empty chat_join_sec reads as "0", and "30"
     * reads as "30".
     */
    public String getChat_join_sec() {
        return TextUtils.isEmpty(chat_join_sec) ? "0" : chat_join_sec;
    }

    public void setChat_join_sec(String chat_join_sec) {
        this.chat_join_sec = chat_join_sec;
    }

    public String getOnline_list() {
        return online_list;
    }

    public void setOnline_list(String online_list) {
        this.online_list = online_list;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBlacklist() {
        return blacklist;
    }

    public void setBlacklist(int blacklist) {
        this.blacklist = blacklist;
    }

    public int getFriend() {
        return friend;
    }

    public void setFriend(int friend) {
        this.friend = friend;
    }

    public int getIs_watchmen() {
        return is_watchmen;
    }

    public void setIs_watchmen(int is_watchmen) {
        this.is_watchmen = is_watchmen;
    }

    public int getWatch_type() {
        return watch_type;
    }

    public void setWatch_type(int watch_type) {
        this.watch_type = watch_type;
    }

    public int getWatch_year() {
        return watch_year;
    }

    public void setWatch_year(int watch_year) {
        this.watch_year = watch_year;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Returns the nested object, which is null when the input had no send_msg.
     */
    public SendMsgBean getSend_msg() {
        return send_msg;
    }

    public void setSend_msg(SendMsgBean send_msg) {
        this.send_msg = send_msg;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * Returned as text with no default; unlike the chat getters, null passes through.
     */
    public String getBill() {
        return bill;
    }

    public void setBill(String bill) {
        this.bill = bill;
    }

    public String getAll_bill() {
        return all_bill;
    }

    public void setAll_bill(String all_bill) {
        this.all_bill = all_bill;
    }

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public int getOp() {
        return op;
    }

    public void setOp(int op) {
        this.op = op;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_rec() {
        return is_rec;
    }

    public void setIs_rec(int is_rec) {
        this.is_rec = is_rec;
    }

    public int getHide_bill() {
        return hide_bill;
    }

    public void setHide_bill(int hide_bill) {
        this.hide_bill = hide_bill;
    }

    public int getHide_online() {
        return hide_online;
    }

    public void setHide_online(int hide_online) {
        this.hide_online = hide_online;
    }

    public int getIs_pass() {
        return is_pass;
    }

    public void setIs_pass(int is_pass) {
        this.is_pass = is_pass;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getMy_diamond() {
        return my_diamond;
    }

    public void setMy_diamond(int my_diamond) {
        this.my_diamond = my_diamond;
    }

    public int getWatchmen_num() {
        return watchmen_num;
    }

    public void setWatchmen_num(int watchmen_num) {
        this.watchmen_num = watchmen_num;
    }

    /**
     * Returns the list as filled from either the look or the list key, or null if neither was
     * present.
     */
    public List<LookBean> getLook() {
        return look;
    }

    public void setLook(List<LookBean> look) {
        this.look = look;
    }

    public String getAnchor_frame() {
        return anchor_frame;
    }

    public void setAnchor_frame(String anchor_frame) {
        this.anchor_frame = anchor_frame;
    }

    /**
     * When deserializing, Gson fills this from a key named look or list; when serializing it
     * writes look. These two fields are declared after the methods but behave like the ones above.
     */
    @SerializedName(value = "look", alternate = "list")
    private List<LookBean> look;
    /**
     * anchor_frame is stored as given; no default applies.
     */
    private String anchor_frame;

    @Override
    public String toString() {
        // Prints only the look list, which in turn uses each LookBean's toString; other fields are
        // not shown.
        return "LiveRoomStatus{" +
                "look=" + look +
                '}';
    }

    /**
     * Holds one int online value; inside LiveRoomStatus this type, not the top-level SendMsgBean
     * with a string online, is what send_msg uses.
     */
    public static class SendMsgBean {
        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        private int online;
    }

    /**
     * One entry of the look list, with its own profile values, flags and weight; uid and level are
     * ints, and spring_frame is a string.
     */
    public static class LookBean {
        private int status;
        private int uid;
        private int auth;
        private int friend;
        private int blacklist;
        private String icon_small;
        private String icon_middle;
        private String icon;
        private int online;
        private String nickname;
        private int level;
        private String birth;
        private String job;
        private String sex;
        private String causerie;
        private String marriage;
        private String from;
        private int is_watchmen;
        private int watch_type;
        private int watch_year;
        /**
         * weight is what LookBean's toString reports, together with uid.
         */
        private int weight;
        private String auth_name;
        private String spring_frame;

        @Override
        public String toString() {
            // Puts the weight inside braces and appends uid after them: weight 3 and uid 42 give
            // LookBean{weight=3}uid42.
            return "LookBean{" +
                    "weight=" + weight +
                    '}' + "uid" + getUid();
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * uid is numeric here; an entry without one reads as 0.
         */
        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getAuth() {
            return auth;
        }

        public void setAuth(int auth) {
            this.auth = auth;
        }

        public int getFriend() {
            return friend;
        }

        public void setFriend(int friend) {
            this.friend = friend;
        }

        public int getBlacklist() {
            return blacklist;
        }

        public void setBlacklist(int blacklist) {
            this.blacklist = blacklist;
        }

        public String getIcon_small() {
            return icon_small;
        }

        public void setIcon_small(String icon_small) {
            this.icon_small = icon_small;
        }

        public String getIcon_middle() {
            return icon_middle;
        }

        public void setIcon_middle(String icon_middle) {
            this.icon_middle = icon_middle;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getOnline() {
            return online;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Returns an int level with no "0" string fallback; an absent level is already 0.
         */
        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getBirth() {
            return birth;
        }

        public void setBirth(String birth) {
            this.birth = birth;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getCauserie() {
            return causerie;
        }

        public void setCauserie(String causerie) {
            this.causerie = causerie;
        }

        public String getMarriage() {
            return marriage;
        }

        public void setMarriage(String marriage) {
            this.marriage = marriage;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public int getIs_watchmen() {
            return is_watchmen;
        }

        public void setIs_watchmen(int is_watchmen) {
            this.is_watchmen = is_watchmen;
        }

        public int getWatch_type() {
            return watch_type;
        }

        public void setWatch_type(int watch_type) {
            this.watch_type = watch_type;
        }

        public int getWatch_year() {
            return watch_year;
        }

        public void setWatch_year(int watch_year) {
            this.watch_year = watch_year;
        }

        public int getWeight() {
            return weight;
        }

        public void setWeight(int weight) {
            this.weight = weight;
        }

        public String getAuth_name() {
            return auth_name;
        }

        public void setAuth_name(String auth_name) {
            this.auth_name = auth_name;
        }

        /**
         * Returns null when no spring_frame was provided.
         */
        public String getSpring_frame() {
            return spring_frame;
        }

        /**
         * Writes spring_frame, the field that getSpring_frame returns; callers set it through this
         * exact method name.
         */
        public void setSpring_fream(String spring_fream) {
            this.spring_frame = spring_fream;
        }
    }
}
