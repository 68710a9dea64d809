/*
 * Supplies ConvertHistoryAdapter instances. Each get builds a new adapter, whose constructor loads
 * the icons, runs the given members injector on it, and returns it. create is the static entry
 * point the component uses.
 */
package com.zennetro.kay.youchat.ui.income.exchangehistory.view;

import dagger.MembersInjector;
import dagger.internal.Factory;

@SuppressWarnings("unchecked")
public final class ConvertHistoryAdapter_Factory implements Factory<ConvertHistoryAdapter> {
  private final MembersInjector<ConvertHistoryAdapter> membersInjector;

  public ConvertHistoryAdapter_Factory(
      MembersInjector<ConvertHistoryAdapter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ConvertHistoryAdapter get() {
    ConvertHistoryAdapter adapter = new ConvertHistoryAdapter();
    membersInjector.injectMembers(adapter);
    return adapter;
  }

  public static Factory<ConvertHistoryAdapter> create(
      MembersInjector<ConvertHistoryAdapter> membersInjector) {
    return new ConvertHistoryAdapter_Factory(membersInjector);
  }
}
