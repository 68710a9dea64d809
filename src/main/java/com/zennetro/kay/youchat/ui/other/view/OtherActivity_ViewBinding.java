/*
 * Binds OtherActivity's profile layout. The constructor finds each view by id in source, writes
 * thirty-three of them into the activity's fields and attaches nine click listeners that call the
 * activity's handlers. Every lookup is required, so a layout missing any id throws during
 * construction before later fields are set. unbind nulls the fields, detaches the listeners and
 * clears target, after which a further unbind throws. The private View fields exist only so unbind
 * can reach each clicked view again.
 */
package com.zennetro.kay.youchat.ui.other.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.UserHeadView;

/**
 * T is any subtype of OtherActivity, so a subclass can reuse these bindings.
 */
public class OtherActivity_ViewBinding<T extends OtherActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  protected T target;

  /**
   * This and the following private View fields hold the nine clickable views: back, contribution,
   * black, care, concern, funs, recommend, banned and send-message.
   */
  private View backView;

  private View rlContributionView;

  private View rlBlackView;

  private View rlCareView;

  private View llConcernView;

  private View llFunsView;

  private View tvRecommendView;

  private View tvBannedView;

  private View llSendMessageView;

  public OtherActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view, between its lookup, the cast into a field and attaching its
    // listener.
    View view;
    // findRequiredViewAsType finds the view and checks its type in one step. A wrong widget type
    // in the layout fails here, with the quoted field name in the message.
    target.iv_first = finder.findRequiredViewAsType(source, R.id.iv_first, "field 'iv_first'", ImageView.class);
    // The iv_back view fills the back field and also triggers close, so one lookup is followed by
    // castView to the field type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back' and method 'close'");
    target.back = finder.castView(view, R.id.iv_back, "field 'back'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on back normally calls
    // close only once.
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    target.ivgender = finder.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivgender'", ImageView.class);
    target.tvUserNickname = finder.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvUserNickname'", TextView.class);
    target.tvStateMessage = finder.findRequiredViewAsType(source, R.id.tv_state_message, "field 'tvStateMessage'", TextView.class);
    target.tvVirtualMoney = finder.findRequiredViewAsType(source, R.id.tv_virtual_money, "field 'tvVirtualMoney'", TextView.class);
    target.tvCareNumber = finder.findRequiredViewAsType(source, R.id.tv_care_number, "field 'tvCareNumber'", TextView.class);
    target.tvFansNumber = finder.findRequiredViewAsType(source, R.id.tv_fans_number, "field 'tvFansNumber'", TextView.class);
    target.tvUserLiveId = finder.findRequiredViewAsType(source, R.id.tv_user_live_id, "field 'tvUserLiveId'", TextView.class);
    // rl_contribution_list is both the rlContributionList field and the trigger for Contribution,
    // named as it stands in the activity.
    view = finder.findRequiredView(source, R.id.rl_contribution_list, "field 'rlContributionList' and method 'Contribution'");
    target.rlContributionList = finder.castView(view, R.id.rl_contribution_list, "field 'rlContributionList'", RelativeLayout.class);
    rlContributionView = view;
    rlContributionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Contribution();
      }
    });
    // Plain fields with no click handler are bound through the single-step lookup.
    target.tvShowAge = finder.findRequiredViewAsType(source, R.id.tv_show_age, "field 'tvShowAge'", TextView.class);
    target.tvShowJob = finder.findRequiredViewAsType(source, R.id.tv_show_job, "field 'tvShowJob'", TextView.class);
    // other_tv_black and other_tv_care are text fields. The clickable rows for the same actions
    // are other_item_black and other_item_care, bound below.
    target.tvBlack = finder.findRequiredViewAsType(source, R.id.other_tv_black, "field 'tvBlack'", TextView.class);
    target.tvCare = finder.findRequiredViewAsType(source, R.id.other_tv_care, "field 'tvCare'", TextView.class);
    target.ivConcern = finder.findRequiredViewAsType(source, R.id.iv_concern, "field 'ivConcern'", ImageView.class);
    target.ivBlack = finder.findRequiredViewAsType(source, R.id.iv_black, "field 'ivBlack'", ImageView.class);
    target.tvlocation = finder.findRequiredViewAsType(source, R.id.tv_location, "field 'tvlocation'", TextView.class);
    // other_item_black is cast to LinearLayout for rlBlack, and its clicks go to addBlackList.
    view = finder.findRequiredView(source, R.id.other_item_black, "field 'rlBlack' and method 'addBlackList'");
    target.rlBlack = finder.castView(view, R.id.other_item_black, "field 'rlBlack'", LinearLayout.class);
    rlBlackView = view;
    rlBlackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addBlackList();
      }
    });
    // other_item_care is cast to LinearLayout for rlCare, and its clicks go to addCareList.
    view = finder.findRequiredView(source, R.id.other_item_care, "field 'rlCare' and method 'addCareList'");
    target.rlCare = finder.castView(view, R.id.other_item_care, "field 'rlCare'", LinearLayout.class);
    rlCareView = view;
    rlCareView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCareList();
      }
    });
    // The ll_concern row fills llConcern and calls getCareList when clicked.
    view = finder.findRequiredView(source, R.id.ll_concern, "field 'llConcern' and method 'getCareList'");
    target.llConcern = finder.castView(view, R.id.ll_concern, "field 'llConcern'", LinearLayout.class);
    llConcernView = view;
    llConcernView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getCareList();
      }
    });
    // The ll_funs row fills llFuns and calls getFansList when clicked.
    view = finder.findRequiredView(source, R.id.ll_funs, "field 'llFuns' and method 'getFansList'");
    target.llFuns = finder.castView(view, R.id.ll_funs, "field 'llFuns'", LinearLayout.class);
    llFunsView = view;
    llFunsView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getFansList();
      }
    });
    // sv_xscrollview must be a ScrollView and rl_user_head a UserHeadView, or the typed lookups
    // throw.
    target.mScrollview = finder.findRequiredViewAsType(source, R.id.sv_xscrollview, "field 'mScrollview'", ScrollView.class);
    target.rl_user_head = finder.findRequiredViewAsType(source, R.id.rl_user_head, "field 'rl_user_head'", UserHeadView.class);
    // tv_recommend is both a TextView field and the trigger for showRecommend.
    view = finder.findRequiredView(source, R.id.tv_recommend, "field 'tv_recommend' and method 'showRecommend'");
    target.tv_recommend = finder.castView(view, R.id.tv_recommend, "field 'tv_recommend'", TextView.class);
    tvRecommendView = view;
    tvRecommendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showRecommend();
      }
    });
    // tv_banned is both a TextView field and the trigger for showBanned.
    view = finder.findRequiredView(source, R.id.tv_banned, "field 'tv_banned' and method 'showBanned'");
    target.tv_banned = finder.castView(view, R.id.tv_banned, "field 'tv_banned'", TextView.class);
    tvBannedView = view;
    tvBannedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showBanned();
      }
    });
    // The remaining display-only views are typed lookups, with no listener to detach later.
    target.tv_family = finder.findRequiredViewAsType(source, R.id.tv_family, "field 'tv_family'", TextView.class);
    target.iv_level = finder.findRequiredViewAsType(source, R.id.iv_level, "field 'iv_level'", ImageView.class);
    target.id_btm_fragment = finder.findRequiredViewAsType(source, R.id.id_btm_fragment, "field 'id_btm_fragment'", LinearLayout.class);
    target.ll_otherinformation = finder.findRequiredViewAsType(source, R.id.ll_otherinformation, "field 'll_otherinformation'", LinearLayout.class);
    target.ll_start_live = finder.findRequiredViewAsType(source, R.id.ll_start_live, "field 'll_start_live'", LinearLayout.class);
    target.tv_send_money = finder.findRequiredViewAsType(source, R.id.tv_send_money, "field 'tv_send_money'", TextView.class);
    target.iv_authicon = finder.findRequiredViewAsType(source, R.id.iv_authicon, "field 'iv_authicon'", ImageView.class);
    target.tv_auth_name = finder.findRequiredViewAsType(source, R.id.tv_auth_name, "field 'tv_auth_name'", TextView.class);
    // ll_send_message gets only a listener and has no activity field; the private reference exists
    // so unbind can detach sendMessage.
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
    // Clearing twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is set back to null here, so the activity holds no views
    // after unbinding.
    target.iv_first = null;
    target.back = null;
    target.ivgender = null;
    target.tvUserNickname = null;
    target.tvStateMessage = null;
    target.tvVirtualMoney = null;
    target.tvCareNumber = null;
    target.tvFansNumber = null;
    target.tvUserLiveId = null;
    target.rlContributionList = null;
    target.tvShowAge = null;
    target.tvShowJob = null;
    target.tvBlack = null;
    target.tvCare = null;
    target.ivConcern = null;
    target.ivBlack = null;
    target.tvlocation = null;
    target.rlBlack = null;
    target.rlCare = null;
    target.llConcern = null;
    target.llFuns = null;
    target.mScrollview = null;
    target.rl_user_head = null;
    target.tv_recommend = null;
    target.tv_banned = null;
    target.tv_family = null;
    target.iv_level = null;
    target.id_btm_fragment = null;
    target.ll_otherinformation = null;
    target.ll_start_live = null;
    target.tv_send_money = null;
    target.iv_authicon = null;
    target.tv_auth_name = null;

    // Each listener is removed before its reference is dropped, so the views stop calling the
    // activity's handlers.
    backView.setOnClickListener(null);
    backView = null;
    rlContributionView.setOnClickListener(null);
    rlContributionView = null;
    rlBlackView.setOnClickListener(null);
    rlBlackView = null;
    rlCareView.setOnClickListener(null);
    rlCareView = null;
    llConcernView.setOnClickListener(null);
    llConcernView = null;
    llFunsView.setOnClickListener(null);
    llFunsView = null;
    tvRecommendView.setOnClickListener(null);
    tvRecommendView = null;
    tvBannedView.setOnClickListener(null);
    tvBannedView = null;
    llSendMessageView.setOnClickListener(null);
    llSendMessageView = null;

    // Cleared last; from now on the null check above rejects any further unbind.
    this.target = null;
  }
}
