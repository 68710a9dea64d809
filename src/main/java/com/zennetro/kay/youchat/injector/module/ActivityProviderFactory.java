/*
 * Adapts ActivityModule to Factory<Activity>: get() delegates to provideActivity(), which asks the
 * module on every call and turns a null result into a NullPointerException instead of returning
 * it.
 */
package com.zennetro.kay.youchat.injector.module;

import android.app.Activity;

import dagger.internal.Factory;

public final class ActivityProviderFactory implements Factory<Activity> {

    private final ActivityModule module;

    public ActivityProviderFactory(ActivityModule module) {
        // The assert checks only when assertions are enabled; otherwise a null module fails later,
        // at the first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public Activity get() {
        return provideActivity();
    }

    public Activity provideActivity() {
        Activity provided = module.provideActivity();
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<Activity> create(ActivityModule module) {
        return new ActivityProviderFactory(module);
    }
}
