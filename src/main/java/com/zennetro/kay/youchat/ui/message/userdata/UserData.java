/*
 * Stores one user's profile in Realm, keyed by account, and supplies it to the NIM SDK as
 * UserInfoProvider.UserInfo through account, name and avatar; gender and level are extra fields.
 * Every public getter and setter delegates to the realmGet$/realmSet$ methods declared by
 * UserDataRealmProxyInterface, and in this class those methods read and write the private fields
 * directly.
 */
package com.zennetro.kay.youchat.ui.message.userdata;

import com.netease.nimlib.sdk.uinfo.UserInfoProvider;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.UserDataRealmProxyInterface;

public class UserData extends RealmObject implements UserInfoProvider.UserInfo, UserDataRealmProxyInterface {
    /**
     * As the Realm primary key, account allows at most one stored UserData per account value.
     */
    @PrimaryKey
    private String account;
    private String gender;
    private String level;
    private String avatar;
    private String name;

    public void setAccount(String account) {
        realmSet$account(account);
    }

    public void setGender(String gender) {
        realmSet$gender(gender);
    }

    public void setLevel(String level) {
        realmSet$level(level);
    }

    public void setAvatar(String avatar) {
        realmSet$avatar(avatar);
    }


    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * getAccount, getName and getAvatar implement the UserInfo contract that the SDK reads.
     */
    @Override
    public String getAccount() {
        return realmGet$account();
    }

    @Override
    public String getName() {
        return realmGet$name();
    }

    public String getGender() {
        return realmGet$gender();
    }

    public String getLevel() {
        return realmGet$level();
    }

    @Override
    public String getAvatar() {
        return realmGet$avatar();
    }

    /**
     * These field-backed accessors are the only methods that touch the fields; every other method
     * reaches them through these.
     */
    @Override
    public String realmGet$account() {
        return account;
    }

    @Override
    public String realmGet$avatar() {
        return avatar;
    }

    @Override
    public String realmGet$gender() {
        return gender;
    }

    @Override
    public String realmGet$level() {
        return level;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    public void realmSet$account(String str) {
        this.account = str;
    }

    @Override
    public void realmSet$avatar(String str) {
        this.avatar = str;
    }

    @Override
    public void realmSet$gender(String str) {
        this.gender = str;
    }

    @Override
    public void realmSet$level(String str) {
        this.level = str;
    }

    @Override
    public void realmSet$name(String str) {
        this.name = str;
    }
}
