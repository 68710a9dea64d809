/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): a snapshot of one profile
 * in NimServer. */
package com.netease.nimlib.sdk.uinfo.model;

import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class NimUserInfoImpl implements NimUserInfo {
    private final String account;
    private final Map<UserInfoFieldEnum, Object> fields;

    public NimUserInfoImpl(String account, Map<UserInfoFieldEnum, Object> fields) {
        this.account = account;
        this.fields = new HashMap<>(fields);
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return (String) fields.get(UserInfoFieldEnum.Name);
    }

    @Override
    public String getAvatar() {
        return (String) fields.get(UserInfoFieldEnum.AVATAR);
    }

    /** Test-facing: every stored field (GENDER as the Integer the app put). */
    public Map<UserInfoFieldEnum, Object> getFields() {
        return fields;
    }
}
