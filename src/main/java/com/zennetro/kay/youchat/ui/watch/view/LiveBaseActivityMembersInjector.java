/*
 * Injects a LiveBaseActivity. It first runs the BaseActivity injector, then assigns chatAdapter
 * from its provider, so an outer injector can use it as its base step.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import com.zennetro.kay.youchat.ui.BaseActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects LiveBaseActivity's chatAdapter field with a ChatMessageAdapter, after the BaseActivity
 * members.
 */
public final class LiveBaseActivityMembersInjector implements MembersInjector<LiveBaseActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<ChatMessageAdapter> chatAdapterProvider;

  public LiveBaseActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector, Provider<ChatMessageAdapter> chatAdapterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert chatAdapterProvider != null;
    this.chatAdapterProvider = chatAdapterProvider;
  }

  @Override
  public void injectMembers(LiveBaseActivity instance) {
    injectLiveActivity(instance);
  }

  public void injectLiveActivity(LiveBaseActivity instance) {
    // Null is rejected before either step runs, so no half-injected instance can result.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Goes first so that superclass members are set before this class's own field, in
    // superclass-to-subclass order.
    baseInjector.injectMembers(instance);
    // Calls the provider on each injection; whether adapters are shared depends on the provider
    // passed in.
    instance.chatAdapter = chatAdapterProvider.get();
  }

  /**
   * Static factory that the component calls while it builds its injector chain.
   */
  public static MembersInjector<LiveBaseActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<ChatMessageAdapter> chatAdapterProvider) {
    return new LiveBaseActivityMembersInjector(baseInjector, chatAdapterProvider);
  }
}
