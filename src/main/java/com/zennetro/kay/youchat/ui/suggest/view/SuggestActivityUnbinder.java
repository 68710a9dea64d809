/*
 * Binds SuggestActivity's views by id and attaches debouncing click listeners that call skip and
 * followAndEnter. It keeps the clicked views so unbind can detach those listeners and clear every
 * bound field. All lookups use the required variants, so a missing view makes the constructor
 * fail.
 */
package com.zennetro.kay.youchat.ui.suggest.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class SuggestActivityUnbinder<T extends SuggestActivity> implements Unbinder {
  protected T target;

  private View skipView;

  private View followAndEnterView;

  public SuggestActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.dialogEditBack = finder.findRequiredViewAsType(source, R.id.dialog_edit_back, "field 'dialogEditBack'", ImageView.class);
    // The save view is both stored as a field and used as the skip trigger, so it is looked up
    // once and cast separately.
    view = finder.findRequiredView(source, R.id.dialog_edit_save, "field 'dialogEditSave' and method 'skip'");
    target.dialogEditSave = finder.castView(view, R.id.dialog_edit_save,
      "field 'dialogEditSave'", TextView.class);
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    target.dialogEditTitle = finder.findRequiredViewAsType(source, R.id.dialog_edit_title, "field 'dialogEditTitle'", TextView.class);
    target.recycleview = finder.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.bt_follow_and_enter, "field 'btFollowAndEnter' and method 'followAndEnter'");
    target.btFollowAndEnter = finder.castView(view, R.id.bt_follow_and_enter,
      "field 'btFollowAndEnter'", Button.class);
    followAndEnterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followAndEnter();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, since the first call cleared it at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialogEditBack = null;
    // Listeners are removed from the retained views before those references are dropped, so the
    // views no longer call into the activity.
    skipView.setOnClickListener(null);
    target.dialogEditSave = null;
    skipView = null;
    target.dialogEditTitle = null;
    target.recycleview = null;
    followAndEnterView.setOnClickListener(null);
    target.btFollowAndEnter = null;
    followAndEnterView = null;

    this.target = null;
  }
}
