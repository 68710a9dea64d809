/*
 * Dagger members injector for StartMessageActivity. It injects the BaseMessageActivity members
 * first and then fills three fields of the activity, each from its own provider: the API client,
 * the Realm manager and a gift pager adapter. The activity must not use these fields before
 * injectMembers has run.
 */
package com.zennetro.kay.youchat.ui.sendmessage;

import com.jalnolia.uikit.session.activity.BaseMessageActivity;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class StartMessageActivityMembersInjector implements MembersInjector<StartMessageActivity> {
  private final MembersInjector<BaseMessageActivity> superInjector;

  private final Provider<YouChatApi> appDataManagerProvider;

  private final Provider<RealmManager> dataRepositoryProvider;

  private final Provider<GiftPagerAdapter> giftPagerAdapterProvider;

  public StartMessageActivityMembersInjector(MembersInjector<BaseMessageActivity> superInjector,
      Provider<YouChatApi> appDataManagerProvider, Provider<RealmManager> dataRepositoryProvider,
      Provider<GiftPagerAdapter> giftPagerAdapterProvider) {
    // Only checked when Java assertions are enabled; without them, a null provider surfaces as a
    // NullPointerException during injection.
    assert superInjector != null;
    this.superInjector = superInjector;
    assert appDataManagerProvider != null;
    this.appDataManagerProvider = appDataManagerProvider;
    assert dataRepositoryProvider != null;
    this.dataRepositoryProvider = dataRepositoryProvider;
    assert giftPagerAdapterProvider != null;
    this.giftPagerAdapterProvider = giftPagerAdapterProvider;
  }

  @Override
  public void injectMembers(StartMessageActivity instance) {
    injectFields(instance);
  }

  public void injectFields(StartMessageActivity instance) {
    // Fails fast on a null activity before the superclass injector runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class fields are set first, so the subclass fields below can be assigned after them.
    superInjector.injectMembers(instance);
    instance.api = appDataManagerProvider.get();
    instance.realmProvider = dataRepositoryProvider.get();
    // The adapter arrives injected from its provider but still needs bind with a context, count,
    // gifts and listener before the pager uses it.
    instance.giftAdapter = giftPagerAdapterProvider.get();
  }

  public static MembersInjector<StartMessageActivity> create(MembersInjector<BaseMessageActivity> superInjector,
      Provider<YouChatApi> appDataManagerProvider,
      Provider<RealmManager> dataRepositoryProvider,
      Provider<GiftPagerAdapter> giftPagerAdapterProvider) {
    return new StartMessageActivityMembersInjector(
        superInjector, appDataManagerProvider, dataRepositoryProvider, giftPagerAdapterProvider);
  }
}
