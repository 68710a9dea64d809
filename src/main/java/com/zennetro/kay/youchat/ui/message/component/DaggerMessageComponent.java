/*
 * Implements MessageComponent by wiring providers by hand. The API service and Realm cache come
 * from the AppComponent. MessagePresenter is built from them once per component, FollowPresenter
 * is built anew for each request, and two members injectors place them in MessageActivity and
 * NoCocernFragment. Instances are made only through Builder, which requires an ActivityModule and
 * an AppComponent before build. initialize then sets every provider, so inject can be called any
 * time afterwards.
 */
package com.zennetro.kay.youchat.ui.message.component;

import com.jalnolia.uikit.common.fragment.TFragment;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.message.presenter.MessagePresenter;
import com.zennetro.kay.youchat.ui.message.presenter.MessagePresenter_Factory;
import com.zennetro.kay.youchat.ui.message.view.FollowPresenter;
import com.zennetro.kay.youchat.ui.message.view.FollowPresenterFactory;
import com.zennetro.kay.youchat.ui.message.view.MessageActivity;
import com.zennetro.kay.youchat.ui.message.view.MessageActivityMembersInjector;
import com.zennetro.kay.youchat.ui.message.view.NoCocernFragment;
import com.zennetro.kay.youchat.ui.message.view.NoCocernFragmentMembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerMessageComponent implements MessageComponent {
  /**
   * Every field is set once in initialize and not changed afterwards.
   */
  private Provider<YouChatApi> apiServiceProvider;

  private Provider<RealmManager> dataStoreProvider;

  private Provider<MessagePresenter> messagePresenterProvider;

  private MembersInjector<MessageActivity> messageActivityMembersInjector;

  private Provider<FollowPresenter> followPresenterProvider;

  private MembersInjector<NoCocernFragment> noCocernFragmentMembersInjector;

  private DaggerMessageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the two AppComponent-backed providers are created first because the presenter
   * factories capture them when they are built.
   */
  private void initialize(final Builder builder) {

    // Each get calls back into the AppComponent instead of caching, so consumers get whatever
    // instance the AppComponent returns at that moment.
    this.apiServiceProvider =
        new Factory<YouChatApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public YouChatApi get() {
            YouChatApi api = appComponent.getRepository();
            // The AppComponent method is not marked nullable, so a null fails here instead of
            // reaching a presenter's constructor.
            if (api == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return api;
          }
        };

    // Same pattern as the API provider: each get delegates to appComponent.getCache and rejects
    // null.
    this.dataStoreProvider =
        new Factory<RealmManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmManager get() {
            RealmManager realmManager = appComponent.getCache();
            if (realmManager == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return realmManager;
          }
        };

    // The presenter is scoped to this component: the activity keeps one for its lifetime.
    this.messagePresenterProvider =
        ScopedProvider.create(MessagePresenter_Factory.create(apiServiceProvider, dataStoreProvider));

    // The no-op supertype injector means BaseActivity's own fields receive nothing from this
    // component; the activity gets only the scoped presenter.
    this.messageActivityMembersInjector =
        MessageActivityMembersInjector.create(MembersInjectors.<BaseActivity>noOp(), messagePresenterProvider);

    // Unscoped: each injected fragment gets its own FollowPresenter.
    this.followPresenterProvider = FollowPresenterFactory.create(apiServiceProvider, dataStoreProvider);

    // Likewise TFragment gets nothing; each NoCocernFragment injection draws a new FollowPresenter
    // from the unscoped factory.
    this.noCocernFragmentMembersInjector =
        NoCocernFragmentMembersInjector.create(MembersInjectors.<TFragment>noOp(), followPresenterProvider);
  }

  /**
   * Delegates to the injector built in initialize; the activity passes itself in, usually before
   * it uses the presenter.
   */
  @Override
  public void inject(MessageActivity activity) {
    messageActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Each call fills the given fragment through the unscoped provider, so two fragments never share
   * a FollowPresenter.
   */
  @Override
  public void inject(NoCocernFragment fragment) {
    noCocernFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Setters may be called in any order and more than once; the last value wins.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Both dependencies must be set before build. A missing AppComponent is caught here instead of
     * later as a NullPointerException inside a provider's get.
     */
    public MessageComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerMessageComponent(this);
    }

    /**
     * Null is rejected at once, so build's check only catches a setter that was never called.
     */
    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    /**
     * Also rejects null immediately; the AppComponent is read only later, when initialize creates
     * the providers.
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
