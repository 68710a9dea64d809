/*
 * Binder that fills a target's view fields from source and attaches debounced click handlers. Five
 * views are both injected and clickable: close, look-detail, confirm, packet-name and user-head.
 * Each is routed to the matching target method, and its reference is kept so unbind can detach it.
 * The remaining fields are plain lookups with a type check. unbind clears the five listeners and
 * the target reference but leaves the injected fields on the target in place.
 */
package com.zennetro.kay.youchat.widget;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.solriren.library.glide.CircleImageView;
import com.zennetro.kay.youchat.R;

public class OpenRedPacketBinder<T extends OpenRedPacketView> implements Unbinder {
    protected T target;

    /**
     * These five fields are held only so unbind can remove the listeners; there is one per
     * clickable view.
     */
    private View closeView;
    private View detailView;
    private View confirmView;
    private View namingView;
    private View headView;

    public OpenRedPacketBinder(final T target, Finder finder, Object source) {
        this.target = target;

        View ll_close;
        // Each clickable view is looked up once, cast for the field, and reused for the listener,
        // so the field and the click source are the same view.
        ll_close = finder.findRequiredView(source, R.id.ll_close, "field 'll_close' and method 'close'");
        // castView fails if the view is not a LinearLayout, naming the field in the message.
        target.ll_close = finder.castView(ll_close, R.id.ll_close, "field 'll_close'", LinearLayout.class);
        closeView = ll_close;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        // Non-clickable fields are fetched and type-checked in a single call.
        target.tv_cost_diamonds = finder.findRequiredViewAsType(source, R.id.tv_cost_diamonds, "field 'tv_cost_diamonds'", TextView.class);
        View tv_look_detail;
        tv_look_detail = finder.findRequiredView(source, R.id.tv_look_detail, "field 'tv_look_detail' and method 'detail'");
        target.tv_look_detail = finder.castView(tv_look_detail, R.id.tv_look_detail, "field 'tv_look_detail'", TextView.class);
        detailView = tv_look_detail;
        detailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.detail();
            }
        });
        View btn_confirm;
        btn_confirm = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'confirm'");
        target.btn_confirm = finder.castView(btn_confirm, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        confirmView = btn_confirm;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });
        View tv_packet_name;
        tv_packet_name = finder.findRequiredView(source, R.id.tv_packet_name, "field 'tv_packet_name' and method 'naming'");
        target.tv_packet_name = finder.castView(tv_packet_name, R.id.tv_packet_name, "field 'tv_packet_name'", TextView.class);
        namingView = tv_packet_name;
        namingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.naming();
            }
        });
        View iv_user_head;
        iv_user_head = finder.findRequiredView(source, R.id.iv_user_head, "field 'iv_user_head' and method 'head'");
        // The head view must be a CircleImageView from the image library.
        target.iv_user_head = finder.castView(iv_user_head, R.id.iv_user_head, "field 'iv_user_head'", CircleImageView.class);
        headView = iv_user_head;
        headView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.head();
            }
        });
        target.tv_user_nickname = finder.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tv_user_nickname'", TextView.class);
        target.ll_packet_name = finder.findRequiredViewAsType(source, R.id.ll_packet_name, "field 'll_packet_name'", LinearLayout.class);
        target.ll_diamonds = finder.findRequiredViewAsType(source, R.id.ll_diamonds, "field 'll_diamonds'", LinearLayout.class);
        target.tv_all_get = finder.findRequiredViewAsType(source, R.id.tv_all_get, "field 'tv_all_get'", TextView.class);
        target.lv_detail = finder.findRequiredViewAsType(source, R.id.lv_detail, "field 'lv_detail'", ListView.class);
        target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.rl_root = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        // The two line views are injected as plain View, so they get no type check.
        target.up_line = finder.findRequiredView(source, R.id.up_line, "field 'up_line'");
        target.down_line = finder.findRequiredView(source, R.id.down_line, "field 'down_line'");
        target.tv_tip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        // Each listener is detached and its reference dropped; the null checks let unbind run more
        // than once without error.
        if (closeView != null) {
            closeView.setOnClickListener(null);
            closeView = null;
        }
        if (detailView != null) {
            detailView.setOnClickListener(null);
            detailView = null;
        }
        if (confirmView != null) {
            confirmView.setOnClickListener(null);
            confirmView = null;
        }
        if (namingView != null) {
            namingView.setOnClickListener(null);
            namingView = null;
        }
        if (headView != null) {
            headView.setOnClickListener(null);
            headView = null;
        }
        // Drops this binder's hold on the target; the view fields set on the target are not reset.
        target = null;
    }
}
