/*
 * Holds a flat set of startup settings as strings, ints and lists, with one getter and setter per
 * field and two nested record types for list entries. Most getters return the stored value as is,
 * including null, but a few substitute a default when the value is null or empty: mask_word
 * becomes an empty string, the four message and timing values become "0", and alipay_list becomes
 * an empty list. No method validates or converts values, so callers parse numeric strings
 * themselves and must null-check the getters that have no default.
 */
package com.zennetro.kay.youchat.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashBean {
    private String android_review;
    /**
     * The int fields isreview, car, status, zc_pay and link_level start at 0 and stay 0 when never
     * set, so a stored 0 cannot be told apart from a missing value.
     */
    private int isreview;
    private int car;
    private String circle;
    private int status;
    private int zc_pay;
    private String naming;
    private String new_watchemen;
    private String cash_change;
    private String game_red_point;
    private String custom_service;
    private String watchmen_max_num;
    private String cash_change_url;
    private String circle_comment_lv;
    private String chat_send_sec;
    private String circle_verify;
    /**
     * A nested object that stays null until setNew_client is called; its getter adds no fallback.
     */
    private NewClientBean new_client;
    private String private_live;
    private String app_url;
    private String alipay;
    private String splendid;
    private String wechat_pay;
    private String watchmen;
    private String springFestival;
    private String roomad_min_level;
    private String redPackets;
    private String private_msg_level;
    private String private_msg_num;
    private String send_msg_level;
    private String live_protocal_url;
    private String bank;
    private String game;
    private String bank_url;
    private String game_center_url;
    private String mic;
    private int link_level;
    private String mask_word;
    /**
     * Kept apart from new_watchemen declared above: each has its own getter and setter, so setting
     * one never changes the other.
     */
    private String new_watchmen;
    private String cash_explain;
    /**
     * The openimg and login_msg lists and the group list keep null when never set; only
     * alipay_list gets an empty-list fallback in its getter.
     */
    private List<String> openimg;
    private List<String> login_msg;
    private List<AlipayListBean> alipay_list;
    private List<GroupBean> group;


    /**
     * TextUtils.isEmpty treats both null and "" as empty, so this never returns null and callers
     * can compare or display the result without a null check.
     */
    public String getMask_word() {
        return TextUtils.isEmpty(mask_word) ? "" : mask_word;
    }

    public void setMask_word(String mask_word) {
        this.mask_word = mask_word;
    }

    public String getCustom_service() {
        return custom_service;
    }

    public void setCustom_service(String custom_service) {
        this.custom_service = custom_service;
    }

    public String getWatchmen_max_num() {
        return watchmen_max_num;
    }

    public void setWatchmen_max_num(String watchmen_max_num) {
        this.watchmen_max_num = watchmen_max_num;
    }

    public String getAndroid_review() {
        return android_review;
    }

    public void setAndroid_review(String android_review) {
        this.android_review = android_review;
    }

    public String getNaming() {
        return naming;
    }

    public void setNaming(String naming) {
        this.naming = naming;
    }

    public String getRedPackets() {
        return redPackets;
    }

    public void setRedPackets(String redPackets) {
        this.redPackets = redPackets;
    }

    public String getSpringFestival() {
        return springFestival;
    }

    public void setSpringFestival(String springFestival) {
        this.springFestival = springFestival;
    }

    public int getCar() {
        return car;
    }


    public void setCar(int car) {
        this.car = car;
    }

    public String getMic() {
        return mic;
    }

    public void setMic(String mic) {
        this.mic = mic;
    }

    public int getLink_level() {
        return link_level;
    }

    public void setLink_level(int link_level) {
        this.link_level = link_level;
    }

    public String getGame_red_point() {
        return game_red_point;
    }

    public void setGame_red_point(String game_red_point) {
        this.game_red_point = game_red_point;
    }

    public String getLive_protocal_url() {
        return live_protocal_url;
    }


    public void setLive_protocal_url(String live_protocal_url) {
        this.live_protocal_url = live_protocal_url;
    }

    public String getCash_change() {
        return cash_change;
    }

    public void setCash_change(String cash_change) {
        this.cash_change = cash_change;
    }

    public String getCash_change_url() {
        return cash_change_url;
    }

    public void setCash_change_url(String cash_change_url) {
        this.cash_change_url = cash_change_url;
    }

    public String getCash_explain() {
        return cash_explain;
    }

    public void setCash_explain(String cash_explain) {
        this.cash_explain = cash_explain;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getGame_center_url() {
        return game_center_url;
    }

    public void setGame_center_url(String game_center_url) {
        this.game_center_url = game_center_url;
    }

    public String getBank_url() {
        return bank_url;
    }

    public void setBank_url(String bank_url) {
        this.bank_url = bank_url;
    }

    /**
     * Returns "0" for null or empty, so a caller parsing the result as an integer gets 0 instead
     * of a parse failure; a non-empty value is passed through unchanged even if it is not numeric.
     */
    public String getChat_send_sec() {
        return TextUtils.isEmpty(chat_send_sec) ? "0" : chat_send_sec;
    }

    public void setChat_send_sec(String chat_send_sec) {
        this.chat_send_sec = chat_send_sec;
    }

    public String getWatchmen() {
        return watchmen;
    }

    public void setWatchmen(String watchmen) {
        this.watchmen = watchmen;
    }

    public String getCircle_comment_lv() {
        return circle_comment_lv;
    }

    public void setCircle_comment_lv(String circle_comment_lv) {
        this.circle_comment_lv = circle_comment_lv;
    }

    public String getCircle() {
        return circle;
    }

    public void setCircle(String circle) {
        this.circle = circle;
    }

    /**
     * Reads new_watchemen, which is a different field from the new_watchmen returned just below.
     */
    public String getNew_watchemen() {
        return new_watchemen;
    }

    public String getNew_watchmen() {
        return new_watchmen;
    }

    public void setNew_watchmen(String new_watchmen) {
        this.new_watchmen = new_watchmen;
    }

    public void setNew_watchemen(String new_watchemen) {
        this.new_watchemen = new_watchemen;
    }

    public String getRoomad_min_level() {
        return roomad_min_level;
    }

    public void setRoomad_min_level(String roomad_min_level) {
        this.roomad_min_level = roomad_min_level;
    }

    /**
     * Same null-or-empty to "0" rule as getChat_send_sec; for example a stored "" gives "0", while
     * "5" comes back as "5".
     */
    public String getPrivate_msg_level() {
        return TextUtils.isEmpty(private_msg_level) ? "0" : private_msg_level;
    }

    public void setPrivate_msg_level(String private_msg_level) {
        this.private_msg_level = private_msg_level;
    }

    /**
     * Falls back to "0" on null or empty, like the other message-level getters.
     */
    public String getPrivate_msg_num() {
        return TextUtils.isEmpty(private_msg_num) ? "0" : private_msg_num;
    }

    public void setPrivate_msg_num(String private_msg_num) {
        this.private_msg_num = private_msg_num;
    }


    public String getApp_url() {
        return app_url;
    }

    public void setApp_url(String app_url) {
        this.app_url = app_url;
    }

    public String getAlipay() {
        return alipay;
    }

    public void setAlipay(String alipay) {
        this.alipay = alipay;
    }

    public String getWechat_pay() {
        return wechat_pay;
    }

    public void setWechat_pay(String wechat_pay) {
        this.wechat_pay = wechat_pay;
    }

    public int getIsreview() {
        return isreview;
    }

    public void setIsreview(int isreview) {
        this.isreview = isreview;
    }

    /**
     * Falls back to "0" on null or empty, so the value is never null.
     */
    public String getSend_msg_level() {
        return TextUtils.isEmpty(send_msg_level) ? "0" : send_msg_level;
    }

    public void setSend_msg_level(String send_msg_level) {
        this.send_msg_level = send_msg_level;
    }

    /**
     * Returns the stored list itself or null; no copy is made, so changes a caller makes to the
     * returned list show up in this bean.
     */
    public List<String> getOpenimg() {
        return openimg;
    }

    public void setOpenimg(List<String> openimg) {
        this.openimg = openimg;
    }

    public List<String> getLogin_msg() {
        return login_msg;
    }

    public void setLogin_msg(List<String> login_msg) {
        this.login_msg = login_msg;
    }

    public String getCircle_verify() {
        return circle_verify;
    }

    public void setCircle_verify(String circle_verify) {
        this.circle_verify = circle_verify;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getZc_pay() {
        return zc_pay;
    }

    public void setZc_pay(int zc_pay) {
        this.zc_pay = zc_pay;
    }

    public NewClientBean getNew_client() {
        return new_client;
    }

    public void setNew_client(NewClientBean new_client) {
        this.new_client = new_client;
    }

    public String getPrivate_live() {
        return private_live;
    }

    public void setPrivate_live(String private_live) {
        this.private_live = private_live;
    }

    /**
     * When unset, builds a new empty list on every call without storing it, so items added to that
     * returned list are lost; setAlipay_list must be called to keep a list. When set, the stored
     * list itself is returned.
     */
    public List<AlipayListBean> getAlipay_list() {
        return alipay_list == null ? new ArrayList<AlipayListBean>() : alipay_list;
    }

    public void setAlipay_list(List<AlipayListBean> alipay_list) {
        this.alipay_list = alipay_list;
    }


    public String getSplendid() {
        return splendid;
    }

    public void setSplendid(String splendid) {
        this.splendid = splendid;
    }

    /**
     * Unlike getAlipay_list, this returns null when no group list was set.
     */
    public List<GroupBean> getGroup() {

        return group;
    }

    public void setGroup(List<GroupBean> group) {
        this.group = group;
    }


    /**
     * One entry of the group list: an int id, which reads 0 until set, and a title.
     */
    public static class GroupBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One entry of alipay_list; every field, including id and amount, is kept as a string, so any
     * arithmetic on amount needs the caller to parse it first.
     */
    public static class AlipayListBean {
        private String id;
        private String cost_bill;
        private String amount;
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCost_bill() {
            return cost_bill;
        }

        public void setCost_bill(String cost_bill) {
            this.cost_bill = cost_bill;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

}
