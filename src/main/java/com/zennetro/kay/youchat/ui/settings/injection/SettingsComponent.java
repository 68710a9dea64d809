/*
 * Declares the Dagger component for the settings screens: it depends on AppComponent, uses
 * ActivityModule, and offers one inject method for each settings activity or fragment.
 */
package com.zennetro.kay.youchat.ui.settings.injection;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.settings.view.AboutUsFragment;
import com.zennetro.kay.youchat.ui.settings.view.BlackListFragment;
import com.zennetro.kay.youchat.ui.settings.view.PrivacyFragment;
import com.zennetro.kay.youchat.ui.settings.view.SettingsActivity;
import com.zennetro.kay.youchat.ui.settings.view.SettingsFragment;

import dagger.Component;

/**
 * ActivityScope ties the component's scoped bindings to one instance of this component, which
 * Dagger implements as DaggerSettingsComponent.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface SettingsComponent {

  void injectSettingsActivity(SettingsActivity activity);
  void injectBlackList(BlackListFragment fragment);
  void injectSettings(SettingsFragment fragment);
  /**
   * AboutUsFragment is accepted here even though the implementation injects nothing into it.
   */
  void injectAboutUs(AboutUsFragment fragment);
  void injectPrivacy(PrivacyFragment fragment);
}
