/*
 * Lists the custom IM attachment kinds, each pairing an integer type code with a display label.
 * Most labels are read from string resources through AccountHelper's context while the enum class
 * initializes, so that context must be set before any constant is first touched.
 * CustomAttachmentParser switches on the same codes.
 */
package com.jalnolia.uikit.attachment;

import com.jalnolia.uikit.AccountHelper;
import com.jalnolia.uikit.R;

/**
 * IM的attachment的类型，用于分发处理
 */
public enum AttachmentType {
    notice(-2, AccountHelper.getContext().getString(R.string.enum_item_notice_entry)),
    /**
     * Code -1 is the code UnknownAttachment reports; its label is a fixed string rather than a
     * resource.
     */
    undef(-1, "Unknown"),
    gift(0, AccountHelper.getContext().getString(R.string.enum_item_gift)),
    inandout(1, AccountHelper.getContext().getString(R.string.enum_item_anchor_entry)),
    care(2, AccountHelper.getContext().getString(R.string.enum_item_follow)),
    lighten(3, AccountHelper.getContext().getString(R.string.enum_item_lighted)),
    online(4, AccountHelper.getContext().getString(R.string.enum_item_online)),
    mute(5, AccountHelper.getContext().getString(R.string.msg_part_mute)),
    setAdmin(6, AccountHelper.getContext().getString(R.string.enum_item_setup_admin)),
    share(7, AccountHelper.getContext().getString(R.string.enum_item_share)),
    profread(8, AccountHelper.getContext().getString(R.string.enum_item_proofread)),
    guard(9, AccountHelper.getContext().getString(R.string.titlt_guard)),
    /**
     * Declaration order does not follow the codes (12 sits before 10 and 11), so ordinal() cannot
     * stand in for getCode().
     */
    naming(12, AccountHelper.getContext().getString(R.string.enum_item_send_naming)),
    private_gift(10, AccountHelper.getContext().getString(R.string.enum_item_gift_private)),
    redpacket(11, AccountHelper.getContext().getString(R.string.enum_item_send_redpacket)),
    rtc(13, "rtc"),
    close(100, AccountHelper.getContext().getString(R.string.enum_item_close_live));

    final String label;
    private final int code;

    AttachmentType(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public final int getCode() {
        return code;
    }

}
