package com.zennetro.kay.youchat.widget.gift;

import com.solriren.library.bus.DefaultBus;

import java.lang.ref.WeakReference;

/**
 * Routes taps on the gift combo rows to the live room that registered itself. The room receives
 * them as "gift_by_user_action" events on DefaultBus; without a live registered room a tap does
 * nothing. The room is held weakly, so a closed room is dropped on its own.
 */
public class GiftManager {

    public static final String TAG_GIFT_CLICK = "gift_by_user_action";

    private static WeakReference<Object> host;

    private GiftManager() {
    }

    public static void register(Object room) {
        host = new WeakReference<>(room);
    }

    static void dispatchClick(GiftClickEvent event) {
        if (host != null && host.get() != null && event != null) {
            DefaultBus.getBus().post(TAG_GIFT_CLICK, event);
        }
    }
}
