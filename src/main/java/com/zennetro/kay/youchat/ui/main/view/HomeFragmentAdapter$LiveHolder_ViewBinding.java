/*
 * Fills the eleven view fields of a LiveHolder from its layout and clears them again on unbind.
 * The constructor looks each id up in source through the Finder and assigns the result to the
 * matching holder field. unbind later nulls those same fields and then drops the holder reference.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.UserHeadView;

public class HomeFragmentAdapter$LiveHolder_ViewBinding<T extends HomeFragmentAdapter.LiveHolder> implements Unbinder {
  /**
   * Holder being bound; it becomes null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  public HomeFragmentAdapter$LiveHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when the id is absent from source or
    // the view has another type, so the row layout must contain all eleven ids.
    target.userHeadView = finder.findRequiredViewAsType(source, R.id.rl_user_head, "field 'userHeadView'", UserHeadView.class);
    target.iv_shortcut = finder.findRequiredViewAsType(source, R.id.live_shortcut, "field 'iv_shortcut'", ImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.liveroom_name, "field 'tv_name'", TextView.class);
    target.tv_position = finder.findRequiredViewAsType(source, R.id.anchor_position, "field 'tv_position'", TextView.class);
    target.ll_location_parent = finder.findRequiredViewAsType(source, R.id.ll_location_parent, "field 'll_location_parent'", LinearLayout.class);
    target.watcher_count = finder.findRequiredViewAsType(source, R.id.watcher_count, "field 'watcher_count'", TextView.class);
    target.iv_lock = finder.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.rl_item_bar = finder.findRequiredViewAsType(source, R.id.rl_item_bar, "field 'rl_item_bar'", RelativeLayout.class);
    target.tv_hot_number = finder.findRequiredViewAsType(source, R.id.tv_hot_number, "field 'tv_hot_number'", TextView.class);
    target.fl_hot_container = finder.findRequiredViewAsType(source, R.id.fl_hot_number_container, "field 'fl_hot_container'", FrameLayout.class);
    target.tv_family = finder.findRequiredViewAsType(source, R.id.tv_family, "field 'tv_family'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userHeadView = null;
    target.iv_shortcut = null;
    target.tv_name = null;
    target.tv_position = null;
    target.ll_location_parent = null;
    target.watcher_count = null;
    target.iv_lock = null;
    target.rl_item_bar = null;
    target.tv_hot_number = null;
    target.fl_hot_container = null;
    target.tv_family = null;

    // Clearing the reference marks the binding as finished, so any later unbind fails the check
    // above.
    this.target = null;
  }
}
