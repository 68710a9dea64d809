/*
 * Declares the activity-scoped component that depends on AppComponent and ActivityModule and can
 * inject MusicPlayerActivity; DaggerMusicPlayerComponent implements it.
 */
package com.zennetro.kay.youchat.ui.music.injection;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.music.MusicPlayerActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface MusicPlayerComponent {

    void inject(MusicPlayerActivity Activity);
}
