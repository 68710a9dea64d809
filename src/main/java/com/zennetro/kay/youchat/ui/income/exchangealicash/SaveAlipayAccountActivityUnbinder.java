/*
 * Wires the activity's annotated fields and click methods to views found in a source object, and
 * undoes that wiring on unbind. The constructor looks up each view, stores it in the target's
 * field, and keeps its own reference to every clickable view so unbind can remove the listeners;
 * unbind may run only once.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class SaveAlipayAccountActivityUnbinder<T extends SaveAlipayAccountActivity> implements Unbinder {
  /**
   * Set to null by unbind; this is how a second call is detected.
   */
  protected T target;

  private View saveView;

  private View backView;

  private View closeAccountView;

  private View closeNameView;

  public SaveAlipayAccountActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error quoting this description if the id is absent, so a
    // layout missing any of these ids breaks binding.
    view = finder.findRequiredView(source, R.id.dialog_edit_save, "field 'exchangeRight' and method 'setAlipayAccount'");
    target.exchangeRight = finder.castView(view, R.id.dialog_edit_save, "field 'exchangeRight'", TextView.class);
    saveView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous one is
    // handled, then calls the activity's method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.setAlipayAccount();
      }
    });
    target.exchangeTitle = finder.findRequiredViewAsType(source, R.id.dialog_edit_title, "field 'exchangeTitle'", TextView.class);
    target.ev_alipay_account = finder.findRequiredViewAsType(source, R.id.ev_alipay_account, "field 'ev_alipay_account'", EditText.class);
    target.ev_alipay_name = finder.findRequiredViewAsType(source, R.id.ev_alipay_name, "field 'ev_alipay_name'", EditText.class);
    view = finder.findRequiredView(source, R.id.iv_close_account, "field 'iv_close_account' and method 'closeAccount'");
    target.iv_close_account = finder.castView(view, R.id.iv_close_account, "field 'iv_close_account'", ImageView.class);
    closeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeAccount();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_name, "field 'iv_close_name' and method 'closeName'");
    target.iv_close_name = finder.castView(view, R.id.iv_close_name, "field 'iv_close_name'", ImageView.class);
    closeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeName();
      }
    });
    // The back view only gets a listener; it is not stored in any field of the activity.
    view = finder.findRequiredView(source, R.id.dialog_edit_back, "method 'back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than touching already cleared references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.exchangeRight = null;
    target.exchangeTitle = null;
    target.ev_alipay_account = null;
    target.ev_alipay_name = null;
    target.iv_close_account = null;
    target.iv_close_name = null;

    // Listeners are removed so the views no longer hold handlers that reference the activity.
    saveView.setOnClickListener(null);
    saveView = null;
    closeAccountView.setOnClickListener(null);
    closeAccountView = null;
    closeNameView.setOnClickListener(null);
    closeNameView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
