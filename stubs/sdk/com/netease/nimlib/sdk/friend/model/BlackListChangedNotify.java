/* In-process stand-in for the NetEase NIM IM SDK (not the vendor SDK): accounts that this client
 * has just added to or removed from its blacklist. */
package com.netease.nimlib.sdk.friend.model;

import java.util.ArrayList;
import java.util.List;

public class BlackListChangedNotify {
    private final List<String> addedAccounts;
    private final List<String> removedAccounts;

    public BlackListChangedNotify(List<String> addedAccounts, List<String> removedAccounts) {
        this.addedAccounts = new ArrayList<>(addedAccounts);
        this.removedAccounts = new ArrayList<>(removedAccounts);
    }

    public List<String> getAddedAccounts() {
        return addedAccounts;
    }

    public List<String> getRemovedAccounts() {
        return removedAccounts;
    }
}
