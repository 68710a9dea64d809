/*
 * Connects OtherActivityNew to its layout. The constructor looks up each view by id, stores some
 * of them in the activity's fields and attaches click listeners that call the activity's handler
 * methods. findRequiredView throws if an id is missing from source, so the layout must contain
 * every id used here. The private View fields keep each clicked view so that unbind can detach its
 * listener, including the three views that have no field on the activity.
 */
package com.zennetro.kay.youchat.ui.other.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XListView;

public class OtherActivityNew_ViewBinding<T extends OtherActivityNew> implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View llBtBtmView;

  private View llBnOtherinfoView;

  private View otherItemBlackView;

  private View otherItemCareView;

  private View llSendMessageView;

  public OtherActivityNew_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Holds the current clickable view between its lookup, the cast into a field and listener
    // attachment.
    View view;
    target.other_xlistview = finder.findRequiredViewAsType(source, R.id.other_xlistview, "field 'other_xlistview'", XListView.class);
    // One lookup serves both the ll_bt_btm field and the clickMoments handler. castView then
    // checks the view against LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_bt_btm, "field 'll_bt_btm' and method 'clickMoments'");
    target.ll_bt_btm = finder.castView(view, R.id.ll_bt_btm, "field 'll_bt_btm'", LinearLayout.class);
    llBtBtmView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap normally reaches
    // clickMoments only once.
    llBtBtmView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMoments();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bn_otherinfo, "field 'll_bn_otherinfo' and method 'clickInfo'");
    target.ll_bn_otherinfo = finder.castView(view, R.id.ll_bn_otherinfo, "field 'll_bn_otherinfo'", LinearLayout.class);
    llBnOtherinfoView = view;
    llBnOtherinfoView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickInfo();
      }
    });
    target.bt_btm = finder.findRequiredViewAsType(source, R.id.bt_btm, "field 'bt_btm'", ImageView.class);
    target.bt_otherinfo = finder.findRequiredViewAsType(source, R.id.bt_otherinfo, "field 'bt_otherinfo'", ImageView.class);
    // other_item_black, other_item_care and ll_send_message only get listeners. Their views are
    // kept in private fields solely so unbind can detach them.
    view = finder.findRequiredView(source, R.id.other_item_black, "method 'addBlackList'");
    otherItemBlackView = view;
    otherItemBlackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addBlackList();
      }
    });
    view = finder.findRequiredView(source, R.id.other_item_care, "method 'addCareList'");
    otherItemCareView = view;
    otherItemCareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCareList();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_send_message, "method 'sendMessage'");
    llSendMessageView = view;
    llSendMessageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMessage();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws IllegalStateException instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.other_xlistview = null;
    target.ll_bt_btm = null;
    target.ll_bn_otherinfo = null;
    target.bt_btm = null;
    target.bt_otherinfo = null;

    // Listeners are removed before the references are dropped, so the views no longer reach the
    // activity through them.
    llBtBtmView.setOnClickListener(null);
    llBtBtmView = null;
    llBnOtherinfoView.setOnClickListener(null);
    llBnOtherinfoView = null;
    otherItemBlackView.setOnClickListener(null);
    otherItemBlackView = null;
    otherItemCareView.setOnClickListener(null);
    otherItemCareView = null;
    llSendMessageView.setOnClickListener(null);
    llSendMessageView = null;

    this.target = null;
  }
}
