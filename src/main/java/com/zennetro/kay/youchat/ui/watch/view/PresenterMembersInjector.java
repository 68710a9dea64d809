/*
 * Fills the injected fields of a ChatMessageAdapter in two steps: first whatever the
 * BaseAdapter-level injector handles, then the dataHelper field from a RealmManager provider.
 * injectMembers is the untyped entry point and casts to ChatMessageAdapter, so any other object
 * type fails with a ClassCastException.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import android.widget.BaseAdapter;

import com.solriren.library.database.RealmManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterMembersInjector implements MembersInjector {
    private final MembersInjector<BaseAdapter> baseAdapterInjector;
    private final Provider<RealmManager> realmManagerProvider;

    @Override
    public void injectMembers(Object instance) {
        injectPresenter((ChatMessageAdapter) instance);
    }

    public PresenterMembersInjector(MembersInjector<BaseAdapter> baseAdapterInjector, Provider<RealmManager> realmManagerProvider) {
        assert baseAdapterInjector != null;
        this.baseAdapterInjector = baseAdapterInjector;
        assert realmManagerProvider != null;
        this.realmManagerProvider = realmManagerProvider;
    }

    public void injectPresenter(ChatMessageAdapter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        baseAdapterInjector.injectMembers(instance);
        // get is called on the provider for every injection, so whether adapters share one
        // RealmManager depends on the provider passed to create.
        instance.dataHelper = realmManagerProvider.get();
    }

    public static MembersInjector<ChatMessageAdapter> create(MembersInjector<BaseAdapter> baseAdapterInjector, Provider<RealmManager> realmManagerProvider) {
        return new PresenterMembersInjector(baseAdapterInjector, realmManagerProvider);
    }

}
