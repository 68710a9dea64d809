/*
 * Copies four required views, looked up by id in source, into fields of a UserHeadView; if any is
 * absent the lookup fails and construction stops.
 */
package com.zennetro.kay.youchat.widget;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class UserHeadViewBinding<T extends UserHeadView> implements Unbinder {
    protected T target;

    public UserHeadViewBinding(T target,Finder finder,Object source) {
        this.target = target;

        target.iv_user_head = finder.findRequiredViewAsType(source, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
        target.iv_auth_icon = finder.findRequiredViewAsType(source, R.id.iv_auth_icon, "field 'iv_auth_icon'", ImageView.class);
        target.rl_head_view = finder.findRequiredViewAsType(source, R.id.rl_head_view, "field 'rl_head_view'", RelativeLayout.class);
        target.iv_head_circle = finder.findRequiredViewAsType(source, R.id.iv_head_circle, "field 'iv_head_circle'", ImageView.class);
    }

    /**
     * Only drops this binding's reference; the views stay in the target's fields.
     */
    @Override
    public void unbind() {
        target = null;
    }

}
