/*
 * Implements MainComponent by building a graph of providers once and then handing each screen to
 * its own member injector. Three factories forward the API repository, the Realm cache and the
 * Context from AppComponent. These feed a scoped MainPresenter provider that every screen injector
 * shares, and the Hot and Follow fragments also receive adapter providers. A Builder must be given
 * both AppComponent and ActivityModule before build is called. The constructor runs initialize,
 * and after that each inject method only delegates.
 */
package com.zennetro.kay.youchat.ui.main.injection;

import android.content.Context;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenterFactory;
import com.zennetro.kay.youchat.ui.main.view.DynamicFragment;
import com.zennetro.kay.youchat.ui.main.view.DynamicFragmentItem;
import com.zennetro.kay.youchat.ui.main.view.DynamicFragmentItem_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.DynamicFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.ExcellentFragment;
import com.zennetro.kay.youchat.ui.main.view.ExcellentFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.FollowFragment;
import com.zennetro.kay.youchat.ui.main.view.FollowFragmentAdapter;
import com.zennetro.kay.youchat.ui.main.view.FollowFragmentAdapter_Factory;
import com.zennetro.kay.youchat.ui.main.view.FollowFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.GameFragment;
import com.zennetro.kay.youchat.ui.main.view.GameFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.HideFragment;
import com.zennetro.kay.youchat.ui.main.view.HideFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.HotFragment;
import com.zennetro.kay.youchat.ui.main.view.HotFragmentAdapter;
import com.zennetro.kay.youchat.ui.main.view.HotFragmentAdapter_Factory;
import com.zennetro.kay.youchat.ui.main.view.HotFragmentAdapter_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.HotFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.LatestFragment;
import com.zennetro.kay.youchat.ui.main.view.LatestFragmentItem;
import com.zennetro.kay.youchat.ui.main.view.LatestFragmentItem_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.LivePrepareFragment;
import com.zennetro.kay.youchat.ui.main.view.LivePrepareFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.MeFragment;
import com.zennetro.kay.youchat.ui.main.view.MeFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.NoticeActivity;
import com.zennetro.kay.youchat.ui.main.view.NoticeActivity_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.ReviewedFragment;
import com.zennetro.kay.youchat.ui.main.view.ReviewedFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.main.view.SpecialFragment;
import com.zennetro.kay.youchat.ui.main.view.SpecialFragment_MembersInjector;
import com.zennetro.kay.youchat.ui.meother.view.MeOther;
import com.zennetro.kay.youchat.ui.meother.view.MeOtherMembersInjector;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

public final class MainComponentImpl implements MainComponent {
  /**
   * Wrapped in ScopedProvider, so the first get creates the presenter and every later get from
   * this component returns that same instance.
   */
  private Provider<MainPresenter> mainPresenterProvider;

  /**
   * Yields the YouChatApi returned by AppComponent.getRepository, which is looked up again on each
   * get.
   */
  private Provider<YouChatApi> appRepositoryProvider;

  private Provider<RealmManager> realmManagerProvider;

  /**
   * Supplies the Context from AppComponent, one of the three inputs to MainPresenterFactory.
   */
  private Provider<Context> contextProvider;

  private MembersInjector<MainActivity> mainActivityInjector;

  private MembersInjector<NoticeActivity> noticeActivityInjector;

  /**
   * Not wrapped in ScopedProvider, so this component keeps no adapter instance between gets.
   */
  private Provider<HotFragmentAdapter> hotFragmentAdapterProvider;

  private MembersInjector<HotFragmentAdapter> hotFragmentAdapterInjector;

  private MembersInjector<HotFragment> hotFragmentInjector;

  private MembersInjector<ExcellentFragment> excellentFragmentInjector;

  private MembersInjector<MeFragment> meFragmentInjector;

  private MembersInjector<LivePrepareFragment> livePrepareFragmentInjector;

  private MembersInjector<DynamicFragment> dynamicFragmentInjector;

  private MembersInjector<DynamicFragmentItem> dynamicFragmentItemInjector;

  private MembersInjector<LatestFragmentItem> latestFragmentItemInjector;

  private MembersInjector<HideFragment> hideFragmentInjector;

  private MembersInjector<ReviewedFragment> reviewedFragmentInjector;

  private MembersInjector<SpecialFragment> specialFragmentInjector;

  private MembersInjector<GameFragment> gameFragmentInjector;

  private Provider<FollowFragmentAdapter> followFragmentAdapterProvider;

  private MembersInjector<FollowFragment> followFragmentInjector;

  private MembersInjector<MeOther> meOtherInjector;

  /**
   * Only reached through Builder.build, which has already checked both builder fields. The assert
   * is a second check that runs only when assertions are enabled.
   */
  private MainComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating a component: set both dependencies on the returned Builder, then call
   * build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters. Each provider is passed by value into the factories and injectors
   * created after it, so a provider that is still null when passed stays null inside them. For
   * example, creating hotFragmentInjector before hotFragmentAdapterProvider would hand it a null
   * adapter provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The builder's AppComponent is copied into the factory when it is created. A null repository
    // is reported only when get runs, not when the component is built.
    this.appRepositoryProvider =
        new Factory<YouChatApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public YouChatApi get() {
            YouChatApi repository = appComponent.getRepository();
            if (repository == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return repository;
          }
        };

    // Same pattern for the Realm cache, which is read from AppComponent.getCache on every get.
    this.realmManagerProvider =
        new Factory<RealmManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmManager get() {
            RealmManager cache = appComponent.getCache();
            if (cache == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return cache;
          }
        };

    // Same pattern for the Context, which comes from AppComponent.getContext.
    this.contextProvider =
        new Factory<Context>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            Context context = appComponent.getContext();
            if (context == null) {
              throw new NullPointerException(
                  "Cannot return null from a non-@Nullable component method");
            }
            return context;
          }
        };

    // Scoped: one presenter instance is shared by everything this component injects.
    this.mainPresenterProvider =
        ScopedProvider.create(
            MainPresenterFactory.create(appRepositoryProvider, realmManagerProvider, contextProvider));

    // Each screen injector gets a no-op supertype injector, so no fields declared in a superclass
    // are injected. The presenter provider supplies the shared scoped instance.
    this.mainActivityInjector =
        MainActivity_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    this.noticeActivityInjector =
        NoticeActivity_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    // Built before the adapter factory because the factory uses it to inject each new
    // HotFragmentAdapter with the Realm manager.
    this.hotFragmentAdapterInjector =
        HotFragmentAdapter_MembersInjector.create(
            MembersInjectors.noOp(), realmManagerProvider);

    this.hotFragmentAdapterProvider =
        HotFragmentAdapter_Factory.create(hotFragmentAdapterInjector);

    // HotFragment receives both the shared presenter and the unscoped adapter provider, so this
    // component caches no adapter for it.
    this.hotFragmentInjector =
        HotFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            mainPresenterProvider,
            hotFragmentAdapterProvider);

    this.excellentFragmentInjector =
        ExcellentFragment_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    this.meFragmentInjector =
        MeFragment_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    this.livePrepareFragmentInjector =
        LivePrepareFragment_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    this.dynamicFragmentInjector =
        DynamicFragment_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    this.dynamicFragmentItemInjector =
        DynamicFragmentItem_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    this.latestFragmentItemInjector =
        LatestFragmentItem_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    this.hideFragmentInjector =
        HideFragment_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    this.reviewedFragmentInjector =
        ReviewedFragment_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    this.specialFragmentInjector =
        SpecialFragment_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    this.gameFragmentInjector =
        GameFragment_MembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);

    // The Follow adapter factory gets a no-op injector, so unlike the Hot adapter it receives no
    // Realm manager or other members from here.
    this.followFragmentAdapterProvider =
        FollowFragmentAdapter_Factory.create(MembersInjectors.noOp());

    // Same two-provider shape as HotFragment, with the Follow adapter in place of the Hot one.
    this.followFragmentInjector =
        FollowFragment_MembersInjector.create(
            MembersInjectors.noOp(),
            mainPresenterProvider,
            followFragmentAdapterProvider);

    // MeOther sits in another package but receives the same scoped presenter as the main screens
    // built by this component instance.
    this.meOtherInjector =
        MeOtherMembersInjector.create(
            MembersInjectors.noOp(), mainPresenterProvider);
  }

  @Override
  public void injectMainActivity(MainActivity activity) {
    // Each inject method forwards to the injector prepared in initialize, so no providers or
    // injectors are created per call.
    mainActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectNoticeActivity(NoticeActivity activity) {
    noticeActivityInjector.injectMembers(activity);
  }

  @Override
  public void injectHotFragment(HotFragment fragment) {
    hotFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectExcellentFragment(ExcellentFragment fragment) {
    excellentFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectMeFragment(MeFragment fragment) {
    meFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectLivePrepareFragment(LivePrepareFragment fragment) {
    livePrepareFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectDynamicFragment(DynamicFragment fragment) {
    dynamicFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectDynamicFragmentItem(DynamicFragmentItem fragment) {
    dynamicFragmentItemInjector.injectMembers(fragment);
  }

  @Override
  public void injectLatestFragment(LatestFragment fragment) {
    // There is no injector for LatestFragment, so the no-op injector leaves every field of the
    // fragment as it was.
    MembersInjectors.noOp().injectMembers(fragment);
  }

  @Override
  public void injectLatestFragmentItem(LatestFragmentItem fragment) {
    latestFragmentItemInjector.injectMembers(fragment);
  }

  @Override
  public void injectHideFragment(HideFragment fragment) {
    hideFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectReviewedFragment(ReviewedFragment fragment) {
    reviewedFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectSpecialFragment(SpecialFragment fragment) {
    specialFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectGameFragment(GameFragment fragment) {
    gameFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectFollowFragment(FollowFragment fragment) {
    followFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void injectMeOther(MeOther activity) {
    meOtherInjector.injectMembers(activity);
  }

  /**
   * Collects the two required dependencies. The setters reject null at once, and build rejects
   * anything left unset.
   */
  public static final class Builder {
    private AppComponent appComponent;

    private ActivityModule activityModule;

    private Builder() {}

    /**
     * activityModule is checked before appComponent, so when both are missing the error names
     * activityModule. Each successful build makes a new component with its own scoped presenter.
     */
    public MainComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new MainComponentImpl(this);
    }

    /**
     * Passing null throws NullPointerException here rather than at build time. Calling this again
     * replaces the earlier module.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Same null rule as activityModule. This AppComponent is the one that the three forwarding
     * factories read.
     */
    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
