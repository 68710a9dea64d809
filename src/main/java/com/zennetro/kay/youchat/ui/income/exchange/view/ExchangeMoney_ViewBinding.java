/*
 * Connects the ExchangeMoney screen to its layout. The constructor looks up four text views and
 * assigns them to the screen's fields. It then finds six buttons and routes each click to a
 * handler method on the screen. The button views are kept so that unbind can detach their
 * listeners.
 */
package com.zennetro.kay.youchat.ui.income.exchange.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class ExchangeMoney_ViewBinding<T extends ExchangeMoney> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can clear its listener.
   */
  private View alipayButton;

  private View cashButton;

  private View bankButton;

  private View diamondButton;

  private View historyButton;

  private View wechatButton;

  public ExchangeMoney_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
    // string names the field in that error.
    target.bill = finder.findRequiredViewAsType(source, R.id.tv_bill, "field 'bill'", TextView.class);
    target.redpakcage = finder.findRequiredViewAsType(source, R.id.tv_red_pakcage, "field 'redpakcage'", TextView.class);
    target.tv_connect_services = finder.findRequiredViewAsType(source, R.id.tv_connect_services, "field 'tv_connect_services'", TextView.class);
    target.tv_tips_1 = finder.findRequiredViewAsType(source, R.id.tv_tips_1, "field 'tv_tips_1'", TextView.class);
    view = finder.findRequiredView(source, R.id.bt_exchange_alipay_packet, "method 'excangeCash'");
    alipayButton = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.excangeCash();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_exchange_cash, "method 'excangemoneyCash'");
    cashButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.excangemoneyCash();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_exchange_bank_packet, "method 'excangeBankCash'");
    bankButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.excangeBankCash();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_exchange_diamond, "method 'test'");
    diamondButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.test();
      }
    });
    // The same save view the toolbar labels with the history text, so tapping it opens the
    // history.
    view = finder.findRequiredView(source, R.id.dialog_edit_save, "method 'goConvertHistory'");
    historyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goConvertHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.bt_exchange_red_packet, "method 'goWeChatPacket'");
    wechatButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goWeChatPacket();
      }
    });
  }

  // Releases the click listeners and the bound target
  @Override
  public void unbind() {
    alipayButton.setOnClickListener(null);
    cashButton.setOnClickListener(null);
    bankButton.setOnClickListener(null);
    diamondButton.setOnClickListener(null);
    historyButton.setOnClickListener(null);
    wechatButton.setOnClickListener(null);
    // Only this binding drops its reference to the screen; the text fields assigned to the screen
    // stay set.
    target = null;
  }
}
