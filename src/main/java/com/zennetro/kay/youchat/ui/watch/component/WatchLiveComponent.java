package com.zennetro.kay.youchat.ui.watch.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;

import dagger.Component;

/** A injector of presenter */
@Component(
    modules = {ActivityModule.class},
    dependencies = {AppComponent.class}
)
@ActivityScope
public interface WatchLiveComponent {
  /**
   * Inject presenter's provider into injectee, provider will inject it's dependencies in turn
   *
   * @param watchLiveActivity injectee
   */
  void inject(WatchLiveActivity watchLiveActivity);
}
