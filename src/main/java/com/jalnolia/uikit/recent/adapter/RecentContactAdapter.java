package com.jalnolia.uikit.recent.adapter;

import android.content.Context;

import com.jalnolia.uikit.common.ui.ItemAdapter;
import com.jalnolia.uikit.common.ui.ItemTypeProvider;
import com.jalnolia.uikit.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Rows of a recent-contacts (conversations) list. While the list flings, rows skip loading
 * avatars; when it stops, the rows are drawn again with them.
 */
public class RecentContactAdapter extends ItemAdapter<RecentContact> {
    private RecentContactsCallback callback;
    private boolean flinging;

    public RecentContactAdapter(Context context, List<RecentContact> items, ItemTypeProvider provider) {
        super(context, items, provider);
    }

    public RecentContactsCallback getCallback() {
        return callback;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    public boolean isFlinging() {
        return flinging;
    }

    public void setFlinging(boolean flinging) {
        boolean stopped = this.flinging && !flinging;
        this.flinging = flinging;
        if (stopped) {
            notifyDataSetChanged();
        }
    }
}
