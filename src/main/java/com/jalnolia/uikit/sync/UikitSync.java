package com.jalnolia.uikit.sync;

import com.jalnolia.uikit.AccountHelper;
import com.jalnolia.uikit.cache.ContactCache;
import com.jalnolia.uikit.cache.UserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the kit's data after a login: the names kept for the previous account are dropped, and
 * the IM profiles of the account and of everyone in its recent conversations are fetched. Screens
 * are told about the fetched accounts, so they redraw their names.
 */
public class UikitSync {
    public static void sync() {
        ContactCache.getInstance().clearAll();
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                final List<String> accounts = new ArrayList<>();
                if (AccountHelper.getAccount() != null) {
                    accounts.add(AccountHelper.getAccount());
                }
                if (recents != null) {
                    for (RecentContact recent : recents) {
                        if (recent.getSessionType() == SessionTypeEnum.P2P && !accounts.contains(recent.getContactId())) {
                            accounts.add(recent.getContactId());
                        }
                    }
                }
                UserInfoCache.getInstance().fetchUserInfo(accounts, new RequestCallbackWrapper<List<NimUserInfo>>() {
                    @Override
                    public void onResult(int code, List<NimUserInfo> infos, Throwable exception) {
                        if (infos != null && !infos.isEmpty()) {
                            List<String> fetched = new ArrayList<>();
                            for (NimUserInfo info : infos) {
                                fetched.add(info.getAccount());
                            }
                            AccountHelper.onUserInfoChanged(fetched);
                        }
                    }
                });
            }
        });
    }
}
