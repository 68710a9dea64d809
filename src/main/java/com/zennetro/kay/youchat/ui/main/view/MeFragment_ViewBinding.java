/*
 * Wires MeFragment's views to its fields and click handlers, then undoes that wiring. The
 * constructor finds each view by resource id in source through the Finder and casts it. It stores
 * the view on the target fragment, and for clickable views it also keeps the view in a private
 * field and attaches a DebouncingOnClickListener that calls a fragment method. unbind nulls the
 * fragment's view fields, removes every stored listener and clears target, so it must run once
 * after the constructor and never twice.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.UserHeadView;

/**
 * T may be MeFragment or any subclass of it; target is the only link back to the fragment and
 * becomes null at the end of unbind.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  /**
   * The twelve private view fields hold exactly the views that received click listeners, kept only
   * so unbind can detach those listeners again.
   */
  private View view2131690579;

  private View view2131689844;

  private View view2131690600;

  private View view2131689827;

  private View view2131690596;

  private View view2131690580;

  private View view2131690584;

  private View view2131690588;

  private View view2131690598;

  private View view2131690592;

  private View view2131689839;

  private View view2131690582;

  public MeFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType finds and casts in one step; the description string only appears in
    // the exception Butter Knife throws when the id is absent from the layout or the view has the
    // wrong type.
    target.iv_first = finder.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", ImageView.class);
    target.ivgender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivgender'", ImageView.class);
    // Views that are both a field and a click target are looked up untyped first, so the same View
    // object can be cast for the fragment field and also kept for its listener.
    view = finder.findRequiredView(source, R.id.iv_edit_info, "field 'ivEditInfo' and method 'edit'");
    target.ivEditInfo = finder.castView(view, R.id.iv_edit_info, "field 'ivEditInfo'", ImageView.class);
    view2131690579 = view;
    // The debouncing listener runs doClick for one click and drops further clicks that arrive
    // before the main thread finishes the current frame, so a quick double tap runs edit() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    target.ivLevel = finder.findRequiredViewAsType(source, R.id.iv_level, "field 'ivLevel'", ImageView.class);
    target.tvUserNickname = finder.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvUserLiveId = finder.findRequiredViewAsType(source, R.id.tv_user_live_id, "field 'tvUserLiveId'", TextView.class);
    target.tvvirtualnightbill = finder.findRequiredViewAsType(source, R.id.tv_virtual_nightbill, "field 'tvvirtualnightbill'", TextView.class);
    target.tvStateMessage = finder.findRequiredViewAsType(source, R.id.tv_state_message, "field 'tvStateMessage'", TextView.class);
    target.tvVirtualMoney = finder.findRequiredViewAsType(source, R.id.tv_virtual_money, "field 'tvVirtualMoney'", TextView.class);
    target.tvCareNumber = finder.findRequiredViewAsType(source, R.id.tv_care_number, "field 'tvCareNumber'", TextView.class);
    target.tvFansNumber = finder.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'tvFansNumber'", TextView.class);
    target.tvDiamondNumber = finder.findRequiredViewAsType(source, R.id.tv_diamond_number, "field 'tvDiamondNumber'", TextView.class);
    target.tvLevel = finder.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_contribution_list, "field 'rlContributionList' and method 'Contribution'");
    target.rlContributionList = finder.castView(view, R.id.rl_contribution_list, "field 'rlContributionList'", RelativeLayout.class);
    view2131689844 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Contribution();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_settings, "field 'rlSettings' and method 'settings'");
    target.rlSettings = finder.castView(view, R.id.rl_settings, "field 'rlSettings'", RelativeLayout.class);
    view2131690600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.settings();
      }
    });
    target.tvsendmoney = finder.findRequiredViewAsType(source, R.id.tv_send_money, "field 'tvsendmoney'", TextView.class);
    target.tvlocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvlocation'", TextView.class);
    // The field type here is the custom UserHeadView, so the view under rl_user_head must be that
    // class or castView fails while binding.
    view = finder.findRequiredView(source, R.id.rl_user_head, "field 'mUserHeadView' and method 'showicon'");
    target.mUserHeadView = finder.castView(view, R.id.rl_user_head, "field 'mUserHeadView'", UserHeadView.class);
    view2131689827 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showicon();
      }
    });
    target.tv_family = finder.findRequiredViewAsType(source, R.id.tv_family, "field 'tv_family'", TextView.class);
    target.tab_new_msg_label = finder.findRequiredViewAsType(source, R.id.tab_new_msg_label, "field 'tab_new_msg_label'", TextView.class);
    target.tv_auth_name = finder.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tv_auth_name'", TextView.class);
    target.iv_authimage = finder.findRequiredViewAsType(source, R.id.iv_authimage, "field 'iv_authimage'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_my_car, "field 'rl_my_car' and method 'goToMyHorse'");
    target.rl_my_car = finder.castView(view, R.id.rl_my_car, "field 'rl_my_car'", RelativeLayout.class);
    view2131690596 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToMyHorse();
      }
    });
    // From here on the views are only click targets: the fragment has no field for them, and the
    // private field is the only reference kept, for unbind.
    view = finder.findRequiredView(source, R.id.iv_edit_msg, "method 'goToMessageActivity'");
    view2131690580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goToMessageActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_virtual_money, "method 'exchangeMoney'");
    view2131690584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.exchangeMoney();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_recharge, "method 'checkRankList'");
    view2131690588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkRankList();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_other, "method 'initmeother'");
    view2131690598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.initmeother();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_see_level, "method 'seeLevel'");
    view2131690592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.seeLevel();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_concern, "method 'Concern'");
    view2131689839 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Concern();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_fans, "method 'Funs'");
    view2131690582 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Funs();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared last, so this check turns a repeated unbind into an IllegalStateException
    // instead of a NullPointerException on the already cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the 23 view fields drops the fragment's references to the old view hierarchy;
    // fragment code that reads them after unbind sees null.
    target.iv_first = null;
    target.ivgender = null;
    target.ivEditInfo = null;
    target.ivLevel = null;
    target.tvUserNickname = null;
    target.tvUserLiveId = null;
    target.tvvirtualnightbill = null;
    target.tvStateMessage = null;
    target.tvVirtualMoney = null;
    target.tvCareNumber = null;
    target.tvFansNumber = null;
    target.tvDiamondNumber = null;
    target.tvLevel = null;
    target.rlContributionList = null;
    target.rlSettings = null;
    target.tvsendmoney = null;
    target.tvlocation = null;
    target.mUserHeadView = null;
    target.tv_family = null;
    target.tab_new_msg_label = null;
    target.tv_auth_name = null;
    target.iv_authimage = null;
    target.rl_my_car = null;

    // Each listener is removed before its field is cleared, because the anonymous listener holds
    // target and would otherwise keep the fragment reachable from the view.
    view2131690579.setOnClickListener(null);
    view2131690579 = null;
    view2131689844.setOnClickListener(null);
    view2131689844 = null;
    view2131690600.setOnClickListener(null);
    view2131690600 = null;
    view2131689827.setOnClickListener(null);
    view2131689827 = null;
    view2131690596.setOnClickListener(null);
    view2131690596 = null;
    view2131690580.setOnClickListener(null);
    view2131690580 = null;
    view2131690584.setOnClickListener(null);
    view2131690584 = null;
    view2131690588.setOnClickListener(null);
    view2131690588 = null;
    view2131690598.setOnClickListener(null);
    view2131690598 = null;
    view2131690592.setOnClickListener(null);
    view2131690592 = null;
    view2131689839.setOnClickListener(null);
    view2131689839 = null;
    view2131690582.setOnClickListener(null);
    view2131690582 = null;

    this.target = null;
  }
}
