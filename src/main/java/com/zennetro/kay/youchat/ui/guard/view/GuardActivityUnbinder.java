/*
 * Wires a GuardActivity to its layout and later releases it. The constructor finds each required
 * view through the Finder, stores it in the activity's fields and routes taps on the purchase
 * entry to the activity. unbind nulls those fields and detaches the listener. Each instance is
 * meant for one bind followed by one unbind: once unbind has nulled target, a further call throws
 * IllegalStateException.
 */
package com.zennetro.kay.youchat.ui.guard.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

/**
 * Binds GuardActivity's views, and the "I want to guard" entry to buy_guard.
 */
public class GuardActivityUnbinder<T extends GuardActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately because unbind nulls the activity's field before it detaches the click
   * listener, so this is the only reference to the view left at that point.
   */
  private View buyGuardView;

  public GuardActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // tv_iwant_guard is both a field and the click target that opens the buy popup.
    view = finder.findRequiredView(source, R.id.tv_iwant_guard, "field 'tv_iwant_guard' and method 'buy_guard'");
    target.tv_iwant_guard = finder.castView(view, R.id.tv_iwant_guard, "field 'tv_iwant_guard'", TextView.class);
    buyGuardView = view;
    // ButterKnife's debouncing listener ignores further clicks until its re-enable step has run on
    // the main thread, so a fast double tap calls buy_guard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy_guard();
      }
    });
    target.no_data_state = finder.findRequiredViewAsType(source, R.id.no_data_state, "field 'no_data_state'", LinearLayout.class);
    target.tv_guard_number = finder.findRequiredViewAsType(source, R.id.tv_guard_number, "field 'tv_guard_number'", TextView.class);
    target.tv_max_num = finder.findRequiredViewAsType(source, R.id.tv_max_num, "field 'tv_max_num'", TextView.class);
    target.rl_guardlist = finder.findRequiredViewAsType(source, R.id.rl_guardlist, "field 'rl_guardlist'", ListView.class);
    target.rl_guard = finder.findRequiredViewAsType(source, R.id.rl_guard, "field 'rl_guard'", RelativeLayout.class);
    target.rl_continar = finder.findRequiredViewAsType(source, R.id.rl_continar, "field 'rl_continar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_iwant_guard = null;
    target.no_data_state = null;
    target.tv_guard_number = null;
    target.tv_max_num = null;
    target.rl_guardlist = null;
    target.rl_guard = null;
    target.rl_continar = null;

    buyGuardView.setOnClickListener(null);
    buyGuardView = null;

    this.target = null;
  }
}
