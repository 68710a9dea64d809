/*
 * Binds the activity's views. The constructor looks up four required views by id, stores them in
 * the activity's fields, and wires clicks on the back view to the activity's `back` method.
 * `unbind` reverses both steps by clearing the fields and the listener, and it succeeds only once.
 */
package com.zennetro.kay.youchat.ui.income.exchangediamond.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.NoScrollListview;

public class ExchangeDiamondsActivity_ViewBinding<T extends ExchangeDiamondsActivity> implements Unbinder {
  protected T target;

  private View backView;

  public ExchangeDiamondsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each quoted label names the field or method in the error raised when a required view cannot
    // be found or has the wrong type.
    target.tv_bills = finder.findRequiredViewAsType(source, R.id.tv_tickets, "field 'tv_bills'", TextView.class);
    target.exchangeRight = finder.findRequiredViewAsType(source, R.id.dialog_edit_save, "field 'exchangeRight'", TextView.class);
    target.exchangeTitle = finder.findRequiredViewAsType(source, R.id.dialog_edit_title, "field 'exchangeTitle'", TextView.class);
    target.lvExchangeDiamonds = finder.findRequiredViewAsType(source, R.id.lv_exchange_cash, "field 'lvExchangeDiamonds'", NoScrollListview.class);
    backView = finder.findRequiredView(source, R.id.dialog_edit_back, "method 'back'");
    // A debouncing listener keeps a burst of quick taps on back from calling `back` several times.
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
    // The first `unbind` sets `target` to null at its end, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_bills = null;
    target.exchangeRight = null;
    target.exchangeTitle = null;
    target.lvExchangeDiamonds = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
