/*
 * Stores one user's profile as a Realm object that can also go through Java serialization, keyed
 * by uid. Each public getter and setter hands off to a realmGet$ or realmSet$ method from
 * UserInfoRealmProxyInterface, and only those methods read or write the private fields, so
 * anything overriding them changes what every accessor sees. Almost every value is kept as a
 * string; auth is the one int. getLevel, getExp and getLevelup_exp turn a null or empty value into
 * "0", while toString reads the raw values.
 */
package com.zennetro.kay.youchat.bean.login;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.UserInfoRealmProxyInterface;

import java.io.Serializable;

/**
 * Extends RealmObject so Realm can store it and implements Serializable so an instance can be
 * written to a Java object stream; every field is a String or an int, and both serialize directly.
 */
public class UserInfo extends RealmObject implements UserInfoRealmProxyInterface, Serializable {
    /**
     * Fixed so a serialized UserInfo stays readable after the class changes; without it Java
     * computes the id from the class shape, and older streams fail to load once that shape shifts.
     */
    private static final long serialVersionUID = 4195264923792208696L;

    /**
     * Realm primary key: within one Realm no two stored UserInfo objects may share a uid value.
     */
    @PrimaryKey
    private String uid;
    /**
     * Each field below is written only through its realmSet$ method and read through its realmGet$
     * method; number-like values such as level, exp, bill and diamond are kept as text exactly as
     * set.
     */
    private String phone;
    private String all_bill;
    private String auth_name;
    private String nickname;
    private String level;
    private String exp;
    private String sex;
    private String birth;
    private String job;
    private String marriage;
    private String from;
    private String bill;
    private String diamond;
    private String all_diamond;
    private String icon;
    private String causerie;
    private String status;
    private String statustime;
    private String look;
    private String jointime;
    private String dateline;
    private String my_care;
    private String care_me;
    private String levelup_exp;
    private String icon_small;
    private String icon_middle;
    private String live;
    private String share_url;
    /**
     * The one non-string field; an unset auth reads as 0, not null.
     */
    private int auth;
    private String spring_frame;

    /**
     * Returns whatever realmGet$phone yields, null included; pass-through getters like this one
     * apply no default.
     */
    public String getPhone() {
        return realmGet$phone();
    }

    /**
     * Setters store the argument as given through the matching realmSet$ method, with no trimming
     * or checks.
     */
    public void setPhone(String phone) {
        realmSet$phone(phone);
    }

    public String getAll_bill() {
        return realmGet$all_bill();
    }

    public void setAll_bill(String all_bill) {
        realmSet$all_bill(all_bill);
    }

    public String getAuth_name() {
        return realmGet$auth_name();
    }

    public void setAuth_name(String auth_name) {
        realmSet$auth_name(auth_name);
    }

    /**
     * Returns the primary-key value, which stays null until setUid is called.
     */
    public String getUid() {
        return realmGet$uid();
    }

    /**
     * Changes the key value that Realm uses to tell stored users apart.
     */
    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    /**
     * Falls back to "0" when the stored level is null or empty, so callers never get null or ""
     * from here; for example null or "" gives "0", and "12" gives "12". The stored value itself is
     * left unchanged.
     */
    public String getLevel() {
        return TextUtils.isEmpty(realmGet$level()) ? "0" : realmGet$level();
    }

    /**
     * Storing "" or null here is allowed; getLevel then reports "0".
     */
    public void setLevel(String level) {
        realmSet$level(level);
    }

    /**
     * Same "0" fallback as getLevel: an exp of "" comes back as "0", while "350" comes back
     * unchanged.
     */
    public String getExp() {
        return TextUtils.isEmpty(realmGet$exp()) ? "0" : realmGet$exp();
    }

    public void setExp(String exp) {
        realmSet$exp(exp);
    }

    public String getSex() {
        return realmGet$sex();
    }

    public void setSex(String sex) {
        realmSet$sex(sex);
    }

    public String getBirth() {
        return realmGet$birth();
    }

    public void setBirth(String birth) {
        realmSet$birth(birth);
    }

    public String getJob() {
        return realmGet$job();
    }

    public void setJob(String job) {
        realmSet$job(job);
    }

    public String getMarriage() {
        return realmGet$marriage();
    }

    public void setMarriage(String marriage) {
        realmSet$marriage(marriage);
    }

    public String getFrom() {
        return realmGet$from();
    }

    public void setFrom(String from) {
        realmSet$from(from);
    }

    /**
     * bill, diamond and their all_ counterparts are separate stored strings; no getter here
     * derives one from another.
     */
    public String getBill() {
        return realmGet$bill();
    }

    public void setBill(String bill) {
        realmSet$bill(bill);
    }

    public String getDiamond() {
        return realmGet$diamond();
    }

    public void setDiamond(String diamond) {
        realmSet$diamond(diamond);
    }

    public String getAll_diamond() {
        return realmGet$all_diamond();
    }

    public void setAll_diamond(String all_diamond) {
        realmSet$all_diamond(all_diamond);
    }

    /**
     * icon, icon_small and icon_middle are three independent values; each getter returns only its
     * own and does not fall back to the others.
     */
    public String getIcon() {
        return realmGet$icon();
    }

    public void setIcon(String icon) {
        realmSet$icon(icon);
    }

    public String getCauserie() {
        return realmGet$causerie();
    }

    public void setCauserie(String causerie) {
        realmSet$causerie(causerie);
    }

    /**
     * status and statustime are separate strings; setting one does not touch the other.
     */
    public String getStatus() {
        return realmGet$status();
    }

    public void setStatus(String status) {
        realmSet$status(status);
    }

    public String getStatustime() {
        return realmGet$statustime();
    }

    public void setStatustime(String statustime) {
        realmSet$statustime(statustime);
    }

    public String getLook() {
        return realmGet$look();
    }

    public void setLook(String look) {
        realmSet$look(look);
    }

    /**
     * jointime and dateline are kept as the text they were set to; nothing here parses them into
     * dates.
     */
    public String getJointime() {
        return realmGet$jointime();
    }

    public void setJointime(String jointime) {
        realmSet$jointime(jointime);
    }

    public String getDateline() {
        return realmGet$dateline();
    }

    public void setDateline(String dateline) {
        realmSet$dateline(dateline);
    }

    /**
     * my_care and care_me are separate string values, returned as null when never set.
     */
    public String getMy_care() {
        return realmGet$my_care();
    }

    public void setMy_care(String my_care) {
        realmSet$my_care(my_care);
    }

    public String getCare_me() {
        return realmGet$care_me();
    }

    public void setCare_me(String care_me) {
        realmSet$care_me(care_me);
    }

    /**
     * Applies the "0" fallback like getLevel and getExp; the other String getters return null as
     * stored.
     */
    public String getLevelup_exp() {
        return TextUtils.isEmpty(realmGet$levelup_exp()) ? "0" : realmGet$levelup_exp();
    }

    /**
     * An empty value stored here still reads back as "0" through getLevelup_exp.
     */
    public void setLevelup_exp(String levelup_exp) {
        realmSet$levelup_exp(levelup_exp);
    }

    public String getIcon_small() {
        return realmGet$icon_small();
    }

    public void setIcon_small(String icon_small) {
        realmSet$icon_small(icon_small);
    }

    public String getIcon_middle() {
        return realmGet$icon_middle();
    }

    public void setIcon_middle(String icon_middle) {
        realmSet$icon_middle(icon_middle);
    }

    /**
     * live is returned as a string, not a flag; no conversion is done.
     */
    public String getLive() {
        return realmGet$live();
    }

    public void setLive(String live) {
        realmSet$live(live);
    }

    public String getShare_url() {
        return realmGet$share_url();
    }

    public void setShare_url(String share_url) {
        realmSet$share_url(share_url);
    }

    /**
     * Returns the int auth, which is 0 unless set.
     */
    public int getAuth() {
        return realmGet$auth();
    }

    /**
     * Any int is accepted; no range is enforced.
     */
    public void setAuth(int auth) {
        realmSet$auth(auth);
    }

    /**
     * spring_frame is stored and readable but is not part of toString's output.
     */
    public String getSpring_frame() {
        return realmGet$spring_frame();
    }

    public void setSpring_frame(String spring_frame) {
        realmSet$spring_frame(spring_frame);
    }

    @Override
    public String toString() {
        // Reads every value through realmGet$ rather than through the defaulting getters, so an
        // unset level prints as level='null' instead of level='0'. phone, all_bill and
        // spring_frame are left out of the text.
        return "UserInfo{" +
                "uid='" + realmGet$uid() + '\'' +
                ", nickname='" + realmGet$nickname() + '\'' +
                ", level='" + realmGet$level() + '\'' +
                ", exp='" + realmGet$exp() + '\'' +
                ", sex='" + realmGet$sex() + '\'' +
                ", birth='" + realmGet$birth() + '\'' +
                ", job='" + realmGet$job() + '\'' +
                ", marriage='" + realmGet$marriage() + '\'' +
                ", from='" + realmGet$from() + '\'' +
                ", bill='" + realmGet$bill() + '\'' +
                ", diamond='" + realmGet$diamond() + '\'' +
                ", all_diamond='" + realmGet$all_diamond() + '\'' +
                ", icon='" + realmGet$icon() + '\'' +
                ", causerie='" + realmGet$causerie() + '\'' +
                ", status='" + realmGet$status() + '\'' +
                ", statustime='" + realmGet$statustime() + '\'' +
                ", look='" + realmGet$look() + '\'' +
                ", jointime='" + realmGet$jointime() + '\'' +
                ", dateline='" + realmGet$dateline() + '\'' +
                ", my_care='" + realmGet$my_care() + '\'' +
                ", care_me='" + realmGet$care_me() + '\'' +
                ", levelup_exp='" + realmGet$levelup_exp() + '\'' +
                ", auth=" + realmGet$auth() +
                ", icon_small='" + realmGet$icon_small() + '\'' +
                ", icon_middle='" + realmGet$icon_middle() + '\'' +
                ", live='" + realmGet$live() + '\'' +
                ", share_url='" + realmGet$share_url() + '\'' +
                ", auth_name='" + realmGet$auth_name() + '\'' +
                '}';
    }

    /**
     * The realmGet$ methods implement UserInfoRealmProxyInterface and return the backing field
     * directly, without the "0" defaulting that the public getters add.
     */
    @Override
    public String realmGet$all_bill() {
        return all_bill;
    }

    @Override
    public String realmGet$all_diamond() {
        return all_diamond;
    }

    @Override
    public int realmGet$auth() {
        return auth;
    }

    @Override
    public String realmGet$auth_name() {
        return auth_name;
    }

    @Override
    public String realmGet$bill() {
        return bill;
    }

    @Override
    public String realmGet$birth() {
        return birth;
    }

    @Override
    public String realmGet$care_me() {
        return care_me;
    }

    @Override
    public String realmGet$causerie() {
        return causerie;
    }

    @Override
    public String realmGet$dateline() {
        return dateline;
    }

    @Override
    public String realmGet$diamond() {
        return diamond;
    }

    @Override
    public String realmGet$exp() {
        return exp;
    }

    @Override
    public String realmGet$from() {
        return from;
    }

    @Override
    public String realmGet$icon() {
        return icon;
    }

    @Override
    public String realmGet$icon_middle() {
        return icon_middle;
    }

    @Override
    public String realmGet$icon_small() {
        return icon_small;
    }

    @Override
    public String realmGet$job() {
        return job;
    }

    @Override
    public String realmGet$jointime() {
        return jointime;
    }

    @Override
    public String realmGet$level() {
        return level;
    }

    @Override
    public String realmGet$levelup_exp() {
        return levelup_exp;
    }

    @Override
    public String realmGet$live() {
        return live;
    }

    @Override
    public String realmGet$look() {
        return look;
    }

    @Override
    public String realmGet$marriage() {
        return marriage;
    }

    @Override
    public String realmGet$my_care() {
        return my_care;
    }

    @Override
    public String realmGet$nickname() {
        return nickname;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public String realmGet$sex() {
        return sex;
    }

    @Override
    public String realmGet$share_url() {
        return share_url;
    }

    @Override
    public String realmGet$spring_frame() {
        return spring_frame;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$statustime() {
        return statustime;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    /**
     * The realmSet$ methods assign the backing field directly; the public setters route here, so
     * any change to how a value is stored belongs in its realmSet$/realmGet$ pair.
     */
    @Override
    public void realmSet$all_bill(String all_bill) {
        this.all_bill = all_bill;
    }

    @Override
    public void realmSet$all_diamond(String all_diamond) {
        this.all_diamond = all_diamond;
    }

    @Override
    public void realmSet$auth(int auth) {
        this.auth = auth;
    }

    @Override
    public void realmSet$auth_name(String auth_name) {
        this.auth_name = auth_name;
    }

    @Override
    public void realmSet$bill(String bill) {
        this.bill = bill;
    }

    @Override
    public void realmSet$birth(String birth) {
        this.birth = birth;
    }

    @Override
    public void realmSet$care_me(String care_me) {
        this.care_me = care_me;
    }

    @Override
    public void realmSet$causerie(String causerie) {
        this.causerie = causerie;
    }

    @Override
    public void realmSet$dateline(String dateline) {
        this.dateline = dateline;
    }

    @Override
    public void realmSet$diamond(String diamond) {
        this.diamond = diamond;
    }

    @Override
    public void realmSet$exp(String exp) {
        this.exp = exp;
    }

    @Override
    public void realmSet$from(String from) {
        this.from = from;
    }

    @Override
    public void realmSet$icon(String icon) {
        this.icon = icon;
    }

    @Override
    public void realmSet$icon_middle(String icon_middle) {
        this.icon_middle = icon_middle;
    }

    @Override
    public void realmSet$icon_small(String icon_small) {
        this.icon_small = icon_small;
    }

    @Override
    public void realmSet$job(String job) {
        this.job = job;
    }

    @Override
    public void realmSet$jointime(String jointime) {
        this.jointime = jointime;
    }

    @Override
    public void realmSet$level(String level) {
        this.level = level;
    }

    @Override
    public void realmSet$levelup_exp(String levelup_exp) {
        this.levelup_exp = levelup_exp;
    }

    @Override
    public void realmSet$live(String live) {
        this.live = live;
    }

    @Override
    public void realmSet$look(String look) {
        this.look = look;
    }

    @Override
    public void realmSet$marriage(String marriage) {
        this.marriage = marriage;
    }

    @Override
    public void realmSet$my_care(String my_care) {
        this.my_care = my_care;
    }

    @Override
    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

    @Override
    public void realmSet$sex(String sex) {
        this.sex = sex;
    }

    @Override
    public void realmSet$share_url(String share_url) {
        this.share_url = share_url;
    }

    @Override
    public void realmSet$spring_frame(String spring_frame) {
        this.spring_frame = spring_frame;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$statustime(String statustime) {
        this.statustime = statustime;
    }

    /**
     * Assigns the primary-key field; on this class it is a plain field write like the other
     * setters.
     */
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }
}
