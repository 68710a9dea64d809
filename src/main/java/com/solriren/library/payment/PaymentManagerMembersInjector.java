/*
 * Dagger members injector that fills PaymentManager's realmManager field by calling Provider.get
 * on each injectMembers call.
 */
package com.solriren.library.payment;

import com.solriren.library.database.RealmManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PaymentManagerMembersInjector implements MembersInjector<PaymentManager> {
  private final Provider<RealmManager> realmManagerProvider;

  public PaymentManagerMembersInjector(Provider<RealmManager> realmManagerProvider) {
    // The assert checks only when JVM assertions are enabled.
    assert realmManagerProvider != null;
    this.realmManagerProvider = realmManagerProvider;
  }

  @Override
  public void injectMembers(PaymentManager instance) {
    // A null target fails with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.realmManager = realmManagerProvider.get();
  }

  public static MembersInjector<PaymentManager> create(Provider<RealmManager> realmManagerProvider) {
    return new PaymentManagerMembersInjector(realmManagerProvider);
  }
}
