/*
 * Builds ChatMessageAdapter instances on demand: each call to get or newInstance constructs a
 * fresh adapter, hands it to the stored members injector to fill its injected fields, and then
 * returns it.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PresenterFactory implements Factory {
    private final MembersInjector<ChatMessageAdapter> provider;

    @Override
    public Object get() {
        return newInstance();
    }

    public PresenterFactory(MembersInjector<ChatMessageAdapter> provider) {

        assert provider != null;
        this.provider = provider;
    }

    public ChatMessageAdapter newInstance() {
        ChatMessageAdapter result = new ChatMessageAdapter();
        provider.injectMembers(result);
        return result;
    }

    public static Factory<ChatMessageAdapter> create(MembersInjector<ChatMessageAdapter> provider) {
        return new PresenterFactory(provider);
    }

}
