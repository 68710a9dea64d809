/*
 * Finds the activity's views in a source through a Finder, assigns them to the activity's fields,
 * and wires the save and back clicks to setAlipayAccount and back. The lookups are required, so a
 * missing id fails at bind time. unbind clears the fields and listeners, and it works only once.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.NoScrollListview;

public class ExchangeAlipayCashActivity_ViewBinding<T extends ExchangeAlipayCashActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener. The back view has no field on the activity,
   * so backView is its only reference here.
   */
  private View exchangeRightView;

  private View backView;

  public ExchangeAlipayCashActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_set_alipay_hit = finder.findRequiredViewAsType(source, R.id.tv_set_alipay_hit, "field 'tv_set_alipay_hit'", TextView.class);
    target.tv_bills = finder.findRequiredViewAsType(source, R.id.tv_tickets, "field 'tv_bills'", TextView.class);
    // A single lookup serves both the exchangeRight field and the click listener, so the view is
    // found once and then cast.
    view = finder.findRequiredView(source, R.id.dialog_edit_save, "field 'exchangeRight' and method 'setAlipayAccount'");
    target.exchangeRight = finder.castView(view, R.id.dialog_edit_save, "field 'exchangeRight'", TextView.class);
    exchangeRightView = view;
    // The debouncing listener drops a click that follows another too quickly, which limits
    // repeated launches of the account screen.
    exchangeRightView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setAlipayAccount();
      }
    });
    target.exchangeTitle = finder.findRequiredViewAsType(source, R.id.dialog_edit_title, "field 'exchangeTitle'", TextView.class);
    target.lvExchangeDiamonds = finder.findRequiredViewAsType(source, R.id.lv_exchange_cash, "field 'lvExchangeDiamonds'", NoScrollListview.class);
    view = finder.findRequiredView(source, R.id.dialog_edit_back, "method 'back'");
    backView = view;
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of unbind, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_set_alipay_hit = null;
    target.tv_bills = null;
    target.exchangeRight = null;
    target.exchangeTitle = null;
    target.lvExchangeDiamonds = null;

    exchangeRightView.setOnClickListener(null);
    exchangeRightView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
