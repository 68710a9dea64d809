/*
 * Declares one activity-scoped component for SearchMusicActivity, HotMusicFragment and
 * MyMusicFragment. Injecting all three from one instance is what lets them share the scoped
 * MusicHistoryPresenter.
 */
package com.zennetro.kay.youchat.ui.music.injection;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.music.HotMusicFragment;
import com.zennetro.kay.youchat.ui.music.MyMusicFragment;
import com.zennetro.kay.youchat.ui.music.SearchMusicActivity;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface SearchMusicComponent {

    void injectSearchMusic(SearchMusicActivity Activity);

    void injectHotMusic(HotMusicFragment fragment);
    void injectMyMusic(MyMusicFragment fragment);
}
