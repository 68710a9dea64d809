/*
 * Fills a HotFragment's injected fields after the fragment exists. A null instance is rejected
 * before any provider is called, the BaseFragment injector runs first, and then the presenter and
 * the adapter are each fetched from their providers and assigned. create is a static shortcut for
 * the constructor.
 */
package com.zennetro.kay.youchat.ui.main.view;

import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class HotFragment_MembersInjector implements MembersInjector<HotFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<MainPresenter> mainPresenterProvider;
  private final Provider<HotFragmentAdapter> hotFragmentAdapterProvider;

  public HotFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainPresenter> mainPresenterProvider,
      Provider<HotFragmentAdapter> hotFragmentAdapterProvider) {
    // These asserts run only when Java assertions are enabled, so without them a null provider is
    // stored and fails only when injectMembers calls it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mainPresenterProvider != null;
    this.mainPresenterProvider = mainPresenterProvider;
    assert hotFragmentAdapterProvider != null;
    this.hotFragmentAdapterProvider = hotFragmentAdapterProvider;
  }

  @Override
  public void injectMembers(HotFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mainPresenter = mainPresenterProvider.get();
    // Fetches the adapter from its provider, so the adapter's own injection comes from however
    // that provider is bound; the fragment must still call bind on it before use.
    instance.hotFragmentAdapter = hotFragmentAdapterProvider.get();
  }

  public static MembersInjector<HotFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<MainPresenter> mainPresenterProvider,
      Provider<HotFragmentAdapter> hotFragmentAdapterProvider) {
    return new HotFragment_MembersInjector(
        supertypeInjector, mainPresenterProvider, hotFragmentAdapterProvider);
  }
}
