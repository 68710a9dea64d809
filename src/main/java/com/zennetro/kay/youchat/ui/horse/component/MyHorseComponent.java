/*
 * Declares the activity-scoped Dagger component for the horse screens. It builds on the
 * application component and the activity module, and it injects the activity and its fragment
 * pages.
 */
package com.zennetro.kay.youchat.ui.horse.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseActivity;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseFragmentItem;

import dagger.Component;

@ActivityScope
@Component(modules = {ActivityModule.class},dependencies = {AppComponent.class})
public interface MyHorseComponent{
    void injectActivity(MyHorseActivity activity);
    void injectFragmentItem(MyHorseFragmentItem fragmentItem);
}
