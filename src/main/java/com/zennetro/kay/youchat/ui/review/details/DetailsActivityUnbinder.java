/*
 * Attaches DetailsActivity's view fields and click handlers to views found in a source, and
 * detaches them on request. The constructor looks up each required view by id, casts it and stores
 * it in the activity's field. It also attaches debounced click listeners that call friend and
 * clickBack. unbind clears the same fields and listeners and then its own target, so a second
 * unbind throws.
 */
package com.zennetro.kay.youchat.ui.review.details;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class DetailsActivityUnbinder<T extends DetailsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can reach the button's listener without going through the activity field.
   */
  private View btStateView;

  /**
   * The back icon has no field in the activity, so this is the only reference for removing its
   * listener.
   */
  private View backView;

  public DetailsActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.titleName = finder.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.tvAge = finder.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvArge = finder.findRequiredViewAsType(source, R.id.tv_arge, "field 'tvArge'", TextView.class);
    target.tvLove = finder.findRequiredViewAsType(source, R.id.tv_love, "field 'tvLove'", TextView.class);
    target.tvEmotion = finder.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    View view;
    // One lookup serves both the btState field and the friend click, so the view is fetched
    // untyped first and then cast.
    view = finder.findRequiredView(source, R.id.bt_state, "field 'btState' and method 'friend'");
    target.btState = finder.castView(view, R.id.bt_state, "field 'btState'", Button.class);
    btStateView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to friend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.friend();
      }
    });
    target.headview = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'headview'", ImageView.class);
    view = finder.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second call; target is set to null at the end of each unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleName = null;
    target.tvAge = null;
    target.tvArge = null;
    target.tvLove = null;
    target.tvEmotion = null;
    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    btStateView.setOnClickListener(null);
    target.btState = null;
    btStateView = null;
    target.headview = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
