/*
 * Binds MeOther's views and click handlers. The constructor finds each view by id in the source,
 * assigns it to the activity's field, and attaches debouncing listeners that call bindPhone,
 * watchHistory and goToBrateDexMemonts. unbind reverses this by clearing the fields and listeners,
 * and it may be called once.
 */
package com.zennetro.kay.youchat.ui.meother.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class MeOtherUnbinder<T extends MeOther> implements Unbinder {
  protected T target;

  /**
   * These three views carry the listeners, so they are held here for unbind to detach them.
   */
  private View memontsView;

  private View watchHistoryView;

  private View bindPhoneView;

  public MeOtherUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // This variable is reused for each view that needs a click listener.
    View view;
    target.rl_certification = finder.findRequiredViewAsType(source, R.id.rl_certification, "field 'rl_certification'", RelativeLayout.class);
    target.rl_help = finder.findRequiredViewAsType(source, R.id.rl_help, "field 'rl_help'", RelativeLayout.class);
    // rl_memonts is both a field and a click target, so it is found once, cast for the field, and
    // kept for its listener.
    view = finder.findRequiredView(source, R.id.rl_memonts, "field 'rl_memonts' and method 'goToBrateDexMemonts'");
    target.rl_memonts = finder.castView(view, R.id.rl_memonts, "field 'rl_memonts'", RelativeLayout.class);
    memontsView = view;
    memontsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToBrateDexMemonts();
      }
    });
    target.weather_bind_phone = finder.findRequiredViewAsType(source, R.id.weather_bind_phone, "field 'weather_bind_phone'", TextView.class);
    target.iv_bind_next = finder.findRequiredViewAsType(source, R.id.iv_bind_next, "field 'iv_bind_next'", ImageView.class);
    target.tvMsgLabel = finder.findRequiredViewAsType(source, R.id.tv_help_msg_label, "field 'tvMsgLabel'", TextView.class);
    target.memonts_line = finder.findRequiredView(source, R.id.memonts_line, "field 'memonts_line'");
    // rl_bind_phone and rl_watch_history have no activity field; this binder is the only place
    // that holds them.
    view = finder.findRequiredView(source, R.id.rl_bind_phone, "method 'bindPhone'");
    bindPhoneView = view;
    bindPhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindPhone();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_watch_history, "method 'watchHistory'");
    watchHistoryView = view;
    watchHistoryView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.watchHistory();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the end of this method sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_certification = null;
    target.rl_help = null;
    target.rl_memonts = null;
    target.weather_bind_phone = null;
    target.iv_bind_next = null;
    target.tvMsgLabel = null;
    target.memonts_line = null;

    memontsView.setOnClickListener(null);
    memontsView = null;
    bindPhoneView.setOnClickListener(null);
    bindPhoneView = null;
    watchHistoryView.setOnClickListener(null);
    watchHistoryView = null;

    this.target = null;
  }
}
