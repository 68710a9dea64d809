/*
 * Butter Knife binding for SettingsFragment: the constructor finds each required view in source,
 * throwing if one is missing, and stores the annotated rows and the door view in the fragment. It
 * routes clicks on four rows to editInfo, editBlackList, showPrivacy and showLiveRoomManager
 * through debouncing listeners. unbind nulls the fragment fields, detaches those four listeners
 * and may run only once.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

// Generated code from Butter Knife. Do not modify!
public class SettingsFragment_Unbinder<T extends SettingsFragment> implements Unbinder {
  protected T target;

  /**
   * Clicked views are kept here, not only in the fragment, so unbind can detach the listeners;
   * rl_live_manage is held only here because the fragment has no field for it.
   */
  private View settingInfoView;

  private View blackListView;

  private View privacyView;

  private View liveManageView;

  public SettingsFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.setting_info, "field 'rlSettingInfo' and method 'editInfo'");
    target.rlSettingInfo = finder.castView(view, R.id.setting_info, "field 'rlSettingInfo'", RelativeLayout.class);
    settingInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editInfo();
      }
    });
    view = finder.findRequiredView(source, R.id.setting_blacklist, "field 'rlSettingBlackList' and method 'editBlackList'");
    target.rlSettingBlackList = finder.castView(view, R.id.setting_blacklist, "field 'rlSettingBlackList'", RelativeLayout.class);
    blackListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editBlackList();
      }
    });
    // The door view gets no listener here; SettingsFragment.initUI attaches its own tap counter.
    target.doorView = finder.findRequiredView(source, R.id.door, "field 'doorView'");
    view = finder.findRequiredView(source, R.id.setting_privacy, "field 'rlSettingPrivacy' and method 'showPrivacy'");
    target.rlSettingPrivacy = finder.castView(view, R.id.setting_privacy, "field 'rlSettingPrivacy'", RelativeLayout.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPrivacy();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_live_manage, "method 'showLiveRoomManager'");
    liveManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showLiveRoomManager();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlSettingInfo = null;
    target.rlSettingBlackList = null;
    target.doorView = null;
    target.rlSettingPrivacy = null;

    // Removing the listeners drops their references to the fragment, which the anonymous classes
    // hold through the captured target.
    settingInfoView.setOnClickListener(null);
    settingInfoView = null;
    blackListView.setOnClickListener(null);
    blackListView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    liveManageView.setOnClickListener(null);
    liveManageView = null;

    this.target = null;
  }
}
