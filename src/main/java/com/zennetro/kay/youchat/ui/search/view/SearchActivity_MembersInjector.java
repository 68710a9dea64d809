/*
 * Fills SearchActivity's injectable fields. It first lets the base-class injector handle
 * BaseActivity's fields, then sets presenter from its provider. The presenter field is assigned
 * directly, so it must stay non-private.
 */
package com.zennetro.kay.youchat.ui.search.view;

import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.search.presenter.SearchPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector
    implements MembersInjector<SearchActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<SearchPresenter> presenterProvider;

  public SearchActivity_MembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<SearchPresenter> presenterProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    if (instance == null) {
      // Injecting into null fails at once with NullPointerException.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    // Each injection asks the provider again; with SearchPresenterFactory that yields a new
    // presenter per call.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<SearchActivity> create(
      MembersInjector<BaseActivity> baseInjector,
      Provider<SearchPresenter> presenterProvider) {
    return new SearchActivity_MembersInjector(baseInjector, presenterProvider);
  }
}
