/*
 * Declares the injection entry points for the main screens and their fragments, plus MeOther from
 * another package. Each method fills the injectable fields of the instance passed in. The
 * component draws its shared objects from AppComponent, requires an ActivityModule, and lives
 * under ActivityScope.
 */
package com.zennetro.kay.youchat.ui.main.injection;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.main.view.DynamicFragment;
import com.zennetro.kay.youchat.ui.main.view.DynamicFragmentItem;
import com.zennetro.kay.youchat.ui.main.view.ExcellentFragment;
import com.zennetro.kay.youchat.ui.main.view.FollowFragment;
import com.zennetro.kay.youchat.ui.main.view.GameFragment;
import com.zennetro.kay.youchat.ui.main.view.HideFragment;
import com.zennetro.kay.youchat.ui.main.view.HotFragment;
import com.zennetro.kay.youchat.ui.main.view.LatestFragment;
import com.zennetro.kay.youchat.ui.main.view.LatestFragmentItem;
import com.zennetro.kay.youchat.ui.main.view.LivePrepareFragment;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.main.view.MeFragment;
import com.zennetro.kay.youchat.ui.main.view.NoticeActivity;
import com.zennetro.kay.youchat.ui.main.view.ReviewedFragment;
import com.zennetro.kay.youchat.ui.main.view.SpecialFragment;
import com.zennetro.kay.youchat.ui.meother.view.MeOther;

import dagger.Component;

/**
 * AppComponent is listed as a dependency, so only the objects that AppComponent exposes through
 * its methods can be used here. Bindings under ActivityScope are created once for each component
 * instance.
 */
@ActivityScope
@Component(
    dependencies = {AppComponent.class},
    modules = {ActivityModule.class}
)
public interface MainComponent {

  // Call this from the activity before any of its injected fields are read, because they remain
  // unset until this call.
  void injectMainActivity(MainActivity mainActivity);

  void injectNoticeActivity(NoticeActivity noticeActivity);

  void injectHotFragment(HotFragment hotFragment);

  void injectExcellentFragment(ExcellentFragment excellentFragment);

  void injectMeFragment(MeFragment meFragment);

  void injectLivePrepareFragment(LivePrepareFragment livePrepareFragment);

  void injectDynamicFragment(DynamicFragment dynamicFragment);

  void injectDynamicFragmentItem(DynamicFragmentItem dynamicFragmentItem);

  // In MainComponentImpl this call injects nothing, so LatestFragment gets no fields from this
  // component.
  void injectLatestFragment(LatestFragment latestFragment);

  void injectLatestFragmentItem(LatestFragmentItem latestFragmentItem);

  void injectHideFragment(HideFragment hideFragment);

  void injectReviewedFragment(ReviewedFragment reviewedFragment);

  void injectSpecialFragment(SpecialFragment specialFragment);

  void injectGameFragment(GameFragment gameFragment);

  void injectFollowFragment(FollowFragment followFragment);

  void injectMeOther(MeOther meOther);
}
