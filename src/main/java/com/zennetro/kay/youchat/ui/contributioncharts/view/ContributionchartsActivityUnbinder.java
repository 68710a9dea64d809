/*
 * Binds the contribution-charts activity's views by resource id and wires a debounced click on the
 * anchor-watch row to anchorWatch; unbind reverses both. The constructor looks up each view once
 * and keeps the clickable view in anchorWatchView so unbind can detach its listener. unbind may
 * run only once: a second call finds target null and throws IllegalStateException.
 */
package com.zennetro.kay.youchat.ui.contributioncharts.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.zennetro.kay.youchat.R;

public class ContributionchartsActivityUnbinder<T extends ContributionchartsActivity>
    implements Unbinder {
  protected T target;
  /**
   * Kept only so unbind can remove the click listener; the activity's own rl_anchor_watch field is
   * cleared separately.
   */
  private View anchorWatchView;
  
  public ContributionchartsActivityUnbinder(T activity, Finder finder, Object source)
  {
    target = activity;
    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, so every id bound here must exist in the activity's layout.
    activity.no_data_state = finder.findRequiredViewAsType(source, R.id.no_data_state, "field 'no_data_state'", LinearLayout.class);
    activity.textView = finder.findRequiredViewAsType(source, R.id.textview, "field 'textView'", TextView.class);
    activity.tv_tips_error = finder.findRequiredViewAsType(source, R.id.tv_tips_error, "field 'tv_tips_error'", TextView.class);
    activity.rvcontributions = finder.findRequiredViewAsType(source, R.id.rv_contributions, "field 'rvcontributions'", RecyclerView.class);
    activity.guard_number = finder.findRequiredViewAsType(source, R.id.guard_number, "field 'guard_number'", TextView.class);
    // Looked up once as a plain View and then cast, because the same view serves both the
    // rl_anchor_watch field and the click binding.
    View view = finder.findRequiredView(source, R.id.rl_anchor_watch, "field 'rl_anchor_watch' and method 'anchorWatch'");
    activity.rl_anchor_watch = finder.castView(view, R.id.rl_anchor_watch, "field 'rl_anchor_watch'", RelativeLayout.class);
    anchorWatchView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View clickedView)
      {
        // target is read at click time, not captured; unbind removes this listener before it nulls
        // target.
        target.anchorWatch();
      }
    });
    activity.tv_count_bill = finder.findRequiredViewAsType(source, R.id.tv_count_bill, "field 'tv_count_bill'", TextView.class);
    activity.ll_all_bill = finder.findRequiredViewAsType(source, R.id.ll_all_bill, "field 'll_all_bill'", RelativeLayout.class);
    activity.header = finder.findRequiredViewAsType(source, R.id.header, "field 'header'", RecyclerViewHeader.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.no_data_state = null;
    target.textView = null;
    target.tv_tips_error = null;
    target.rvcontributions = null;
    target.guard_number = null;
    target.rl_anchor_watch = null;
    target.tv_count_bill = null;
    target.ll_all_bill = null;
    target.header = null;

    // Without detaching the listener, a later click on the view would still call into the unbound
    // activity.
    anchorWatchView.setOnClickListener(null);
    anchorWatchView = null;

    this.target = null;
  }
}
