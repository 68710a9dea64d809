/*
 * Stores one user's profile as a Realm object keyed by uid, and also serves it to the imported
 * UserInfoProvider.UserInfo interface and to Java serialization. Every public getter and setter
 * goes through a matching realmGet$ or realmSet$ method instead of touching its field. Those
 * methods implement OtherInfoRealmProxyInterface and read and write the private fields. Routing
 * access this way lets Realm's proxy for a stored object override the pair and reach the database
 * row, while an unmanaged instance just uses its fields. getAccount, getName and getAvatar map the
 * interface onto uid, nickname and icon, and getSex is the only getter that changes what it reads.
 */
package com.zennetro.kay.youchat.bean;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.OtherInfoRealmProxyInterface;

import java.io.Serializable;

/**
 * Extends RealmObject so instances can be stored and queried, and implements Serializable so a
 * copy can go wherever Java serialization is used; every field can be filled on an unmanaged
 * instance before it is saved.
 */
public class OtherInfo extends RealmObject implements UserInfoProvider.UserInfo, OtherInfoRealmProxyInterface, Serializable {

    /**
     * Fixes the serialization stream version, so serialized copies still read back after
     * compatible field changes; changing this number makes older serialized copies fail to
     * deserialize.
     */
    private static final long serialVersionUID = -6414277123885597905L;
    /**
     * Realm keys stored rows by uid, so saving two objects with the same uid addresses the same
     * row; uid also backs getAccount.
     */
    @PrimaryKey
    private String uid;
    /**
     * Backs getName, so whatever nickname holds, null included, is the name the user-info
     * interface reports.
     */
    private String nickname;
    private String level;
    private String spring_frame;
    /**
     * Like level, levelup_exp, bill and diamond, exp is kept as a String, so any comparison or
     * arithmetic on it needs an explicit parse that can fail on null or non-numeric text.
     */
    private String exp;
    private String sex;
    private String birth;
    private String job;
    private String marriage;
    private String from;
    private String bill;
    private String all_bill;
    private String diamond;
    private String all_diamond;
    /**
     * Backs getAvatar; icon_small and icon_middle are separate fields that getAvatar never reads.
     */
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
    private String send;
    /**
     * friend, role and blacklist are ints, so unlike the String fields they can never be null and
     * read as 0 until set.
     */
    private int friend;
    private int role;
    private int blacklist;

    //巡查员信息
    private String family_id;
    /**
     * is_hot is an int and reads as 0 until set, while the other fields in this group are Strings
     * that read as null.
     */
    private int is_hot;
    private String is_watchmen;
    private String watch_type;
    private String left;
    private String type;
    private String watch_left;
    private String watch_year;

    /**
     * The int auth reads as 0 until set and auth_name reads as null, and nothing here keeps the
     * two consistent.
     */
    private int auth;
    private String auth_name;


    /**
     * Each public accessor delegates to its realmGet$ or realmSet$ counterpart rather than the
     * field, so on a stored object the call reaches the database row; reading the field directly
     * would bypass that.
     */
    public String getFamily_id() {
        return realmGet$family_id();
    }

    public void setFamily_id(String family_id) {
        realmSet$family_id(family_id);
    }

    public int getIs_hot() {
        return realmGet$is_hot();
    }

    public void setIs_hot(int is_hot) {
        realmSet$is_hot(is_hot);
    }

    public String getIs_watchmen() {
        return realmGet$is_watchmen();
    }

    public void setIs_watchmen(String is_watchmen) {
        realmSet$is_watchmen(is_watchmen);
    }

    public String getWatch_type() {
        return realmGet$watch_type();
    }

    public void setWatch_type(String watch_type) {
        realmSet$watch_type(watch_type);
    }

    public String getLeft() {
        return realmGet$left();
    }

    public void setLeft(String left) {
        realmSet$left(left);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getWatch_left() {
        return realmGet$watch_left();
    }

    public void setWatch_left(String watch_left) {
        realmSet$watch_left(watch_left);
    }

    public String getWatch_year() {
        return realmGet$watch_year();
    }

    public void setWatch_year(String watch_year) {
        realmSet$watch_year(watch_year);
    }

    public String getAuth_name() {
        return realmGet$auth_name();
    }

    public void setAuth_name(String auth_name) {
        realmSet$auth_name(auth_name);
    }

    public int getAuth() {
        return realmGet$auth();
    }

    public void setAuth(int auth) {
        realmSet$auth(auth);
    }

    /**
     * Reads the primary key through realmGet$uid; getAccount returns this same value.
     */
    public String getUid() {
        return realmGet$uid();
    }

    public void setUid(String uid) {
        realmSet$uid(uid);
    }

    public String getNickname() {
        return realmGet$nickname();
    }

    public void setNickname(String nickname) {
        realmSet$nickname(nickname);
    }

    public String getLevel() {
        return realmGet$level();
    }

    public void setLevel(String level) {
        realmSet$level(level);
    }

    public String getExp() {
        return realmGet$exp();
    }

    public void setExp(String exp) {
        realmSet$exp(exp);
    }

    /**
     * Only getter with a fallback: a null sex reads as "2", so callers never see null here, while
     * realmGet$sex still returns the raw null. Example: a new OtherInfo with no setSex call gives
     * "2" from getSex and null from realmGet$sex.
     */
    public String getSex() {
        return realmGet$sex() == null ? "2" : realmGet$sex();
    }

    /**
     * Stores the value unchanged, null included; passing null makes getSex report "2" again.
     */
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

    public String getBill() {
        return realmGet$bill();
    }

    public void setBill(String bill) {
        realmSet$bill(bill);
    }

    public String getAll_bill() {
        return realmGet$all_bill();
    }

    public void setAll_bill(String all_bill) {
        realmSet$all_bill(all_bill);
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

    public String getLevelup_exp() {
        return realmGet$levelup_exp();
    }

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

    public String getLive() {
        return realmGet$live();
    }

    public void setLive(String live) {
        realmSet$live(live);
    }

    public int getRole() {
        return realmGet$role();
    }

    public void setRole(int role) {
        realmSet$role(role);
    }

    /**
     * Returns the raw int with no range enforced, so any value that was set comes back as is.
     */
    public int getBlacklist() {
        return realmGet$blacklist();
    }

    public void setBlacklist(int blacklist) {
        realmSet$blacklist(blacklist);
    }

    public String getSend() {
        return realmGet$send();
    }

    public void setSend(String send) {
        realmSet$send(send);
    }

    public int getFriend() {
        return realmGet$friend();
    }

    public void setFriend(int friend) {
        realmSet$friend(friend);
    }

    /**
     * Satisfies the user-info interface with the uid, so the profile is identified there by its
     * primary key.
     */
    @Override
    public String getAccount() {
        return getUid();
    }

    /**
     * Returns nickname through getNickname, so a null nickname is passed on as null with no
     * fallback.
     */
    @Override
    public String getName() {
        return getNickname();
    }

    /**
     * Returns only the icon field; the small and middle variants are not used as a fallback when
     * icon is null.
     */
    @Override
    public String getAvatar() {
        return getIcon();
    }

    public String getSpring_frame() {
        return realmGet$spring_frame();
    }

    public void setSpring_frame(String spring_frame) {
        realmSet$spring_frame(spring_frame);
    }

    /**
     * The realmGet$ methods return the plain field; on a stored object Realm's proxy overrides
     * them, which is why every public getter calls these instead of the field.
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
    public int realmGet$blacklist() {
        return blacklist;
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
    public String realmGet$family_id() {
        return family_id;
    }

    @Override
    public int realmGet$friend() {
        return friend;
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
    public int realmGet$is_hot() {
        return is_hot;
    }

    @Override
    public String realmGet$is_watchmen() {
        return is_watchmen;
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
    public String realmGet$left() {
        return left;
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
    public int realmGet$role() {
        return role;
    }

    @Override
    public String realmGet$send() {
        return send;
    }

    /**
     * Returns the raw value, which may be null; the "2" default exists only in getSex.
     */
    @Override
    public String realmGet$sex() {
        return sex;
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
    public String realmGet$type() {
        return type;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public String realmGet$watch_left() {
        return watch_left;
    }

    @Override
    public String realmGet$watch_type() {
        return watch_type;
    }

    @Override
    public String realmGet$watch_year() {
        return watch_year;
    }

    /**
     * The realmSet$ methods only assign the field on an unmanaged object; on a stored object the
     * proxy writes the row instead, and Realm requires that to happen inside a write transaction.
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
    public void realmSet$blacklist(int blacklist) {
        this.blacklist = blacklist;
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
    public void realmSet$family_id(String family_id) {
        this.family_id = family_id;
    }

    @Override
    public void realmSet$friend(int friend) {
        this.friend = friend;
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
    public void realmSet$is_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    @Override
    public void realmSet$is_watchmen(String is_watchmen) {
        this.is_watchmen = is_watchmen;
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
    public void realmSet$left(String left) {
        this.left = left;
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
    public void realmSet$role(int role) {
        this.role = role;
    }

    @Override
    public void realmSet$send(String send) {
        this.send = send;
    }

    /**
     * Assigns sex with no validation or default; any string, or null, is kept as given.
     */
    @Override
    public void realmSet$sex(String sex) {
        this.sex = sex;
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

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    /**
     * Assigns the primary key; the uid present when the object is copied into Realm decides which
     * stored row it maps to, so set it first.
     */
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$watch_left(String watch_left) {
        this.watch_left = watch_left;
    }

    @Override
    public void realmSet$watch_type(String watch_type) {
        this.watch_type = watch_type;
    }

    @Override
    public void realmSet$watch_year(String watch_year) {
        this.watch_year = watch_year;
    }
}
