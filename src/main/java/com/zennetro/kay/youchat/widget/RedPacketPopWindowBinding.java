/*
 * Binds the red packet popup's views into fields of a RedPacketPopWindow, in the pattern
 * ButterKnife uses. The constructor looks each required view up in source through finder, stores
 * it in the target, and routes clicks on the close and confirm views to target.close and
 * target.confirm. unbind later removes those two listeners and the references this binding holds.
 */
package com.zennetro.kay.youchat.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

/**
 * The type parameter lets subclasses of RedPacketPopWindow reuse this binding.
 */
public class RedPacketPopWindowBinding<T extends RedPacketPopWindow> implements Unbinder {
    protected T target;
    private View closeView;
    private View confirmView;

    public RedPacketPopWindowBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // A required lookup fails with an error quoting this description if the view is absent
        // from source.
        View view = finder.findRequiredView(source, R.id.ll_close, "field 'll_close' and method 'close'");
        target.ll_close = finder.castView(view, R.id.ll_close, "field 'll_close'" , LinearLayout.class);
        closeView = view;
        // DebouncingOnClickListener ignores repeat clicks that arrive too quickly, so a rapid
        // double tap calls close once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });

        target.et_cost_diamond = finder.findRequiredViewAsType(source, R.id.et_cose_diamond, "field 'et_cost_diamond'", EditText.class);
        target.et_num_send = finder.findRequiredViewAsType(source, R.id.et_num_send, "field 'et_num_send'", EditText.class);
        target.tv_cost_diamonds = finder.findRequiredViewAsType(source, R.id.tv_cost_diamonds, "field 'tv_cost_diamonds'", TextView.class);
        // The confirm view is found, cast and wired the same way as the close view above.
        View confirm = finder.findRequiredView(source, R.id.btn_send_confirm, "field 'btn_send_confirm' and method 'confirm'");
        target.btn_send_confirm = finder.castView(confirm, R.id.btn_send_confirm, "field 'btn_send_confirm'", Button.class);
        confirmView = confirm;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirm();
            }
        });

        target.tv_packet_name = finder.findRequiredViewAsType(source, R.id.tv_packet_name, "field 'tv_packet_name'", TextView.class);
        target.rl_parent = finder.findRequiredViewAsType(source, R.id.rl_parent, "field 'rl_parent'", RelativeLayout.class);
        target.rl_root = finder.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    }

    /**
     * Meant to run once: a second call would find closeView already null. The views stored in the
     * target's fields are left in place.
     */
    @Override
    public void unbind() {
        // Detaches both click listeners and drops the references held by this binding.
        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        target = null;
    }

}
