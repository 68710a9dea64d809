package com.zennetro.kay.youchat.ui.watch;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solriren.library.glide.CircleImageView;
import com.solriren.library.glide.ImageLoader;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.LinkAnchorBean;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.widget.BottomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The link-mic ("连麦") sheet of a live room. It lists the viewers queued to link with the anchor.
 * The anchor (isAnchor true) opens or closes linking with tv_begin_rtc and starts a call with a
 * row's "right now" button; a viewer applies for, or cancels, a place in the queue with
 * tv_begin_rtc. The queue is the static linksList, so requests that arrive while no sheet is open
 * are kept for the next one.
 */
public class DialogRtc extends BottomDialog {

    /**
     * The waiting queue, one entry per uid, in arrival order.
     */
    public static List<LinkAnchorBean.LinksListBean> linksList = new ArrayList<>();

    TextView tv_begin_rtc;
    TextView tv_rtc_number;
    TextView tv_onlist_empty;
    RecyclerView rv_rtc_recyclerview;

    private final Activity activity;
    private final boolean isAnchor;
    /**
     * For the anchor: linking is open. For a viewer: this viewer is in the queue.
     */
    private boolean isOpen;
    private RtcActionListener listener;
    private RtcRecyclerViewAdapter adapter;

    public DialogRtc(Activity activity, LinkAnchorBean bean, boolean isAnchor) {
        super(activity, R.layout.dialog_rtc, R.style.bottom_dialog_tran, R.style.dialogWindowAnim_anchor_promote, false);
        this.activity = activity;
        this.isAnchor = isAnchor;
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(true);
        adapter = new RtcRecyclerViewAdapter();
        rv_rtc_recyclerview.setLayoutManager(new LinearLayoutManager(activity));
        rv_rtc_recyclerview.setAdapter(adapter);
        updateAnchor(bean, false);
    }

    public void setListener(RtcActionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the state of bean: whether linking is open (anchor) or this viewer has applied, and
     * the server's queue, which replaces the local one. toggled reports a successful open/close or
     * apply/cancel, which flips the state shown. A null bean leaves the queue as it is.
     */
    public void updateAnchor(LinkAnchorBean bean, boolean toggled) {
        if (bean != null) {
            isOpen = isAnchor ? bean.getAnchor_is_open() == 1 : bean.getApply_status() == 1;
            if (bean.getLinks_list() != null) {
                linksList.clear();
                for (LinkAnchorBean.LinksListBean link : bean.getLinks_list()) {
                    addLinkIfAbsent(link);
                }
            }
        }
        if (toggled) {
            isOpen = !isOpen;
        }
        refresh();
    }

    /**
     * A link request that arrived while this sheet is showing.
     */
    public void addLinkToQueue(LinkAnchorBean.LinksListBean link) {
        if (addLinkIfAbsent(link)) {
            refresh();
        }
    }

    public void removeLinkFromQueue(LinkAnchorBean.LinksListBean link) {
        if (removeLinkIfPresent(link)) {
            refresh();
        }
    }

    /**
     * Returns true when the queue changed; a uid already queued is not added again.
     */
    public static boolean addLinkIfAbsent(LinkAnchorBean.LinksListBean link) {
        if (link == null || indexOf(link.getUid()) != -1) {
            return false;
        }
        linksList.add(link);
        return true;
    }

    /**
     * Returns true when an entry with the same uid was removed.
     */
    public static boolean removeLinkIfPresent(LinkAnchorBean.LinksListBean link) {
        int index = link == null ? -1 : indexOf(link.getUid());
        if (index == -1) {
            return false;
        }
        linksList.remove(index);
        return true;
    }

    private static int indexOf(String uid) {
        for (int i = 0; i < linksList.size(); i++) {
            if (TextUtils.equals(linksList.get(i).getUid(), uid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Bound to tv_begin_rtc. "1" asks to open linking (anchor) or to join the queue (viewer), "-1"
     * to close it or to leave the queue.
     */
    void tv_begin_rtc(TextView view) {
        if (listener != null) {
            listener.onToggleRequest(isOpen ? "-1" : "1");
        }
    }

    private void refresh() {
        if (isAnchor) {
            tv_begin_rtc.setText(isOpen ? R.string.rtc_close_link : R.string.rtc_open_link);
        } else {
            tv_begin_rtc.setText(isOpen ? R.string.rtc_cancel_apply : R.string.rtc_apply_link);
        }
        tv_rtc_number.setText(activity.getString(R.string.rtc_queue_number, linksList.size()));
        tv_onlist_empty.setVisibility(linksList.isEmpty() ? View.VISIBLE : View.GONE);
        rv_rtc_recyclerview.setVisibility(linksList.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onQueueChanged(linksList.size(), isAnchor && isOpen);
        }
    }

    public interface RtcActionListener {
        /**
         * type "1" opens linking or applies, "-1" closes it or cancels the application.
         */
        void onToggleRequest(String type);

        void onAvatarClick(String uid);

        /**
         * The anchor starts a call with a queued viewer, given by uid, avatar and nickname.
         */
        void onRightNowClick(String uid, String icon, String nickname);

        void onQueueChanged(int count, boolean canConfirm);
    }

    public class RtcRecyclerViewAdapter extends RecyclerView.Adapter<RtcRecyclerViewAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = activity.getLayoutInflater().inflate(R.layout.item_rtc, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final LinkAnchorBean.LinksListBean link = linksList.get(position);
            ImageLoader.loadAnchorIconInActivity(activity, link.getIcon(), holder.ci_rtc_item_avator);
            holder.iv_rtc_level.setImageResource(GiftIcons.getRankDrawable(activity, TextUtils.isEmpty(link.getLevel()) ? "1" : link.getLevel()));
            holder.tv_rtc_name.setText(link.getNickname());
            holder.ci_rtc_item_avator.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (listener != null) {
                        listener.onAvatarClick(link.getUid());
                    }
                }
            });
            // Only the anchor can start a call, and only while linking is open.
            holder.tv_rtc_rightnow.setVisibility(isAnchor ? View.VISIBLE : View.GONE);
            holder.tv_rtc_rightnow.setEnabled(isOpen);
            holder.tv_rtc_rightnow.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    if (listener != null) {
                        listener.onRightNowClick(link.getUid(), link.getIcon(), link.getNickname());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return linksList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            CircleImageView ci_rtc_item_avator;
            ImageView iv_rtc_level;
            TextView tv_rtc_name;
            TextView tv_rtc_rightnow;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
