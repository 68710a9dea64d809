/*
 * Butter Knife binding that finds eight views of DynamicFragmentItem by id in the given source and
 * assigns them to its fields, then clears those fields on unbind. Each lookup is required and
 * type-checked, so a missing id, or a view of another type, fails at bind time with a message
 * naming the field.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XRecyclerView.view.XRecycleview;

public class DynamicFragmentItem_ViewBinding<T extends DynamicFragmentItem> implements Unbinder {
  protected T target;

  public DynamicFragmentItem_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.ll_root = finder.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", RelativeLayout.class);
    target.xListView = finder.findRequiredViewAsType(source, R.id.home_xlistview, "field 'xListView'", XRecycleview.class);
    target.et_comment = finder.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.comment_btn_send = finder.findRequiredViewAsType(source, R.id.comment_btn_send, "field 'comment_btn_send'", Button.class);
    target.comment_input_panel = finder.findRequiredViewAsType(source, R.id.comment_input_panel, "field 'comment_input_panel'", RelativeLayout.class);
    target.ll_follow_remind = finder.findRequiredViewAsType(source, R.id.ll_follow_remind, "field 'll_follow_remind'", LinearLayout.class);
    target.tv_remind_number = finder.findRequiredViewAsType(source, R.id.tv_remind_number, "field 'tv_remind_number'", TextView.class);
    target.iv_remind_icon = finder.findRequiredViewAsType(source, R.id.iv_remind_icon, "field 'iv_remind_icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll_root = null;
    target.xListView = null;
    target.et_comment = null;
    target.comment_btn_send = null;
    target.comment_input_panel = null;
    target.ll_follow_remind = null;
    target.tv_remind_number = null;
    target.iv_remind_icon = null;

    // Dropping target releases the fragment and marks this binding as cleared.
    this.target = null;
  }
}
