/*
 * Binds MomentsDetailActivity's views to its fields through ButterKnife and connects five
 * clickable views to activity methods. The constructor looks up each view by id with the required
 * finders, which throw when a view is missing or has the wrong type. It also keeps each clickable
 * view so unbind can remove its listener later. unbind sets every bound field on the target to
 * null, detaches the five listeners and drops the target, so a binding can be cleared only once.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XListView;
import com.zennetro.kay.youchat.widget.moments.CircleCommentView;

public class MomentsDetailActivity_ViewBinding<T extends MomentsDetailActivity> implements Unbinder {
    /**
     * Becomes null in unbind; a null value means the binding has already been cleared.
     */
    protected T target;

    /**
     * These five views are kept only so unbind can detach the listeners set on them.
     */
    private View saveView;

    private View backView;

    private View likeView;

    private View commentView;

    private View bestowView;

    public MomentsDetailActivity_ViewBinding(final T target, Finder finder, Object object) {
        this.target = target;

        // The string arguments name the field in the error raised when the view is not found.
        target.tv_tab_zan = finder.findRequiredViewAsType(object, R.id.tv_tab_zan, "field 'tv_tab_zan'", Button.class);
        target.tv_tab_comment = finder.findRequiredViewAsType(object, R.id.tv_tab_comment, "field 'tv_tab_comment'", Button.class);
        target.tv_tab_bestow = finder.findRequiredViewAsType(object, R.id.tv_tab_bestow, "field 'tv_tab_bestow'", Button.class);
        target.iv_tab_zan = finder.findRequiredViewAsType(object, R.id.iv_tab_zan, "field 'iv_tab_zan'", ImageView.class);
        target.iv_tab_comment = finder.findRequiredViewAsType(object, R.id.iv_tab_comment, "field 'iv_tab_comment'", ImageView.class);
        target.iv_tab_bestow = finder.findRequiredViewAsType(object, R.id.iv_tab_bestow, "field 'iv_tab_bestow'", ImageView.class);
        // Found as a plain View so the same reference can take the click listener; castView then
        // checks that it is a TextView before it is stored in the field.
        View dialog_edit_save = finder.findRequiredView(object, R.id.dialog_edit_save, "field 'dialog_edit_save' and method 'delete'");
        target.dialog_edit_save = finder.castView(dialog_edit_save, R.id.dialog_edit_save, "field 'dialog_edit_save'", TextView.class);

        saveView = dialog_edit_save;
        // DebouncingOnClickListener drops quick repeat clicks, so a fast double tap does not call
        // delete twice.
        saveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.delete();
            }
        });

        // The back icon calls back() and is bound the same way.
        View dialog_edit_back = finder.findRequiredView(object, R.id.dialog_edit_back, "field 'dialog_edit_back' and method 'back'");
        target.dialog_edit_back = finder.castView(dialog_edit_back, R.id.dialog_edit_back, "field 'dialog_edit_back'", ImageView.class);

        backView = dialog_edit_back;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.back();
            }
        });

        target.dialog_edit_title = finder.findRequiredViewAsType(object, R.id.dialog_edit_title, "field 'dialog_edit_title'", TextView.class);
        // The three bottom-bar layouts call clickZan, clickComment and clickBestbow, each through
        // its own debounced listener.
        View ll_btm_zan = finder.findRequiredView(object, R.id.ll_btm_zan, "field 'll_btm_zan' and method 'clickZan'");
        target.ll_btm_zan = finder.castView(ll_btm_zan, R.id.ll_btm_zan, "field 'll_btm_zan'", LinearLayout.class);

        likeView = ll_btm_zan;
        likeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickZan();
            }
        });

        View ll_btm_comment = finder.findRequiredView(object, R.id.ll_btm_comment, "field 'll_btm_comment' and method 'clickComment'");
        target.ll_btm_comment = finder.castView(ll_btm_comment, R.id.ll_btm_comment, "field 'll_btm_comment'", LinearLayout.class);

        commentView = ll_btm_comment;
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickComment();
            }
        });

        View ll_btm_bestow = finder.findRequiredView(object, R.id.ll_btm_bestow, "field 'll_btm_bestow' and method 'clickBestbow'");
        target.ll_btm_bestow = finder.castView(ll_btm_bestow, R.id.ll_btm_bestow, "field 'll_btm_bestow'", LinearLayout.class);

        bestowView = ll_btm_bestow;
        bestowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBestbow();
            }
        });

        // Views without click handlers are bound straight into their fields with the expected type
        // checked.
        target.moment_datail_xlistview = finder.findRequiredViewAsType(object, R.id.moment_datail_xlistview, "field 'moment_datail_xlistview'", XListView.class);
        target.ll_root = finder.findRequiredViewAsType(object, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.iv_btn_zan = finder.findRequiredViewAsType(object, R.id.iv_btn_zan, "field 'iv_btn_zan'", ImageView.class);
        target.comment_btn_send = finder.findRequiredViewAsType(object, R.id.comment_btn_send, "field 'comment_btn_send'", Button.class);
        target.other_tv_care = finder.findRequiredViewAsType(object, R.id.other_tv_care, "field 'other_tv_care'", TextView.class);
        target.iv_btn_bestow = finder.findRequiredViewAsType(object, R.id.iv_btn_bestow, "field 'iv_btn_bestow'", ImageView.class);
        target.other_tv_bestow = finder.findRequiredViewAsType(object, R.id.other_tv_bestow, "field 'other_tv_bestow'", TextView.class);
        // view_root stays a plain View, so no type check applies.
        target.view_root = finder.findRequiredView(object, R.id.view_root, "field 'view_root'");
        target.ll_bottom = finder.findRequiredViewAsType(object, R.id.ll_bottom, "field 'll_bottom'", LinearLayout.class);
        // The mCircleCommentView field is filled from the comment_input_panel id.
        target.mCircleCommentView = finder.findRequiredViewAsType(object, R.id.comment_input_panel, "field 'mCircleCommentView'", CircleCommentView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tv_tab_zan = null;
        target.tv_tab_comment = null;
        target.tv_tab_bestow = null;
        target.iv_tab_zan = null;
        target.iv_tab_comment = null;
        target.iv_tab_bestow = null;
        target.dialog_edit_save = null;
        target.dialog_edit_back = null;
        target.dialog_edit_title = null;
        target.ll_btm_zan = null;
        target.ll_btm_comment = null;
        target.ll_btm_bestow = null;
        target.moment_datail_xlistview = null;
        target.ll_root = null;
        target.iv_btn_zan = null;
        target.comment_btn_send = null;
        target.other_tv_care = null;
        target.iv_btn_bestow = null;
        target.other_tv_bestow = null;
        target.view_root = null;
        target.ll_bottom = null;
        target.mCircleCommentView = null;

        // The anonymous listeners capture target, so detaching them and dropping the views keeps
        // the views from holding on to the activity.
        saveView.setOnClickListener(null);
        saveView = null;
        backView.setOnClickListener(null);
        backView = null;
        likeView.setOnClickListener(null);
        likeView = null;
        commentView.setOnClickListener(null);
        commentView = null;
        bestowView.setOnClickListener(null);
        bestowView = null;

        // Cleared last; this null is what makes any later unbind throw.
        this.target = null;
    }

}
