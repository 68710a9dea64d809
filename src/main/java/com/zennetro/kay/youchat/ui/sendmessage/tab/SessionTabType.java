/*
 * Lists the two session tabs, each with a numeric code, a tab position and the TFragment subclass
 * shown for that tab.
 */
package com.zennetro.kay.youchat.ui.sendmessage.tab;

import com.jalnolia.uikit.common.fragment.TFragment;
import com.zennetro.kay.youchat.ui.message.view.ConcernFragment;
import com.zennetro.kay.youchat.ui.message.view.NoCocernFragment;

public enum SessionTabType {
    RECENT_CONTACTS(0, 0, ConcernFragment.class),
    CONTACT(1, 1, NoCocernFragment.class);
    /**
     * This extra semicolon only ends an empty declaration; the constants list already ended on the
     * line above.
     */
    ;

    public final int code;
    public final int position;
    public final int legacyCode;
    public final Class<? extends TFragment> fragmentClass;

    SessionTabType(int code, int position, Class<? extends TFragment> fragmentClass) {
        this.code = code;
        this.position = position;
        this.fragmentClass = fragmentClass;
        // legacyCode always holds the same value as code, and for both constants code also equals
        // position.
        this.legacyCode = code;
    }
}
