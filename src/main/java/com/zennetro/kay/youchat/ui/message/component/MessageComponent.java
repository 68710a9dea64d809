package com.zennetro.kay.youchat.ui.message.component;

import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.message.view.MessageActivity;
import com.zennetro.kay.youchat.ui.message.view.NoCocernFragment;

import dagger.Component;

/**
 * One instance per message screen; its fragments get their presenters from it too.
 */
@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivityModule.class)
public interface MessageComponent {
    void inject(MessageActivity activity);

    void inject(NoCocernFragment fragment);
}
