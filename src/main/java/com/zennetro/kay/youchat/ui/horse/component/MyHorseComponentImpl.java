/*
 * Implements the horse component by wiring providers once, at construction. Three providers read
 * the context, API and Realm manager from the application component, and a presenter factory
 * combines them. Member injectors then put the presenter into the activity, and the presenter plus
 * an adapter into the fragment item. The builder is the only way to create it, and each inject
 * call just delegates to a stored injector.
 */
package com.zennetro.kay.youchat.ui.horse.component;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.horse.presenter.MyHorsePresenter;
import com.zennetro.kay.youchat.ui.horse.presenter.MyHorsePresenter_Factory;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseActivity;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseActivity_MembersInjector;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseAdapter;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseAdapter_Factory;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseAdapter_MembersInjector;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseFragmentItem;
import com.zennetro.kay.youchat.ui.horse.view.MyHorseFragmentItem_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MyHorseComponentImpl implements MyHorseComponent {
  private Provider<Context> contextProvider;

  private Provider<YouChatApi> apiProvider;

  private Provider<RealmManager> dataManagerProvider;

  private Provider<MyHorsePresenter> presenterProvider;

  private MembersInjector<MyHorseActivity> activityMembersInjector;

  private MembersInjector<MyHorseAdapter> adapterMembersInjector;

  private Provider<MyHorseAdapter> adapterProvider;

  private MembersInjector<MyHorseFragmentItem> fragmentItemMembersInjector;

  private MyHorseComponentImpl(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here, because each factory is created from providers assigned on earlier lines.
   * Moving a step above its inputs would hand null providers to the create methods.
   */
  private void initialize(final Builder builder) {

    this.contextProvider =
        new Factory<Context>() {
          // Captures the application component from the builder once, so later calls on the
          // builder do not change this provider; each get() turns a null result into a
          // NullPointerException instead of injecting null.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public Context get() {
            Context provided = appComponent.getContext();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.apiProvider =
        new Factory<YouChatApi>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public YouChatApi get() {
            // The API client comes from the application component's repository getter.
            YouChatApi provided = appComponent.getRepository();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    this.dataManagerProvider =
        new Factory<RealmManager>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public RealmManager get() {
            // The Realm manager is taken from the cache getter, and this provider feeds both the
            // presenter factory and the adapter injector.
            RealmManager provided = appComponent.getCache();
            if (provided == null) {
              throw new NullPointerException("Cannot return null from a non-@Nullable component method");
            }
            return provided;
          }
        };

    // Not wrapped in a caching provider, so every get() builds a new presenter from fresh calls to
    // the three providers above.
    this.presenterProvider =
        MyHorsePresenter_Factory.create(contextProvider, apiProvider, dataManagerProvider);

    // The base activity contributes nothing to inject, so a no-op injector handles the superclass
    // step before the presenter field is set.
    this.activityMembersInjector =
        MyHorseActivity_MembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), presenterProvider);

    this.adapterMembersInjector =
        MyHorseAdapter_MembersInjector.create(MembersInjectors.<RecyclerView.Adapter<MyHorseAdapter.ViewHolder>>noOp(), dataManagerProvider);

    // The adapter factory is given the adapter injector, which supplies the Realm manager field
    // that the empty constructor leaves unset.
    this.adapterProvider = MyHorseAdapter_Factory.create(adapterMembersInjector);

    // Fragment item injection needs both the presenter provider and the adapter provider, so it is
    // assembled last.
    this.fragmentItemMembersInjector =
        MyHorseFragmentItem_MembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(), presenterProvider, adapterProvider);
  }

  @Override
  public void injectActivity(MyHorseActivity activity) {
    // Delegates to the injector built in initialize; the activity calls this from initInjector.
    activityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectFragmentItem(MyHorseFragmentItem fragmentItem) {
    fragmentItemMembersInjector.injectMembers(fragmentItem);
  }

  public static final class Builder {
    private AppComponent appComponent;
    private ActivityModule activityModule;

    private Builder() {}

    /**
     * Both dependencies are checked here rather than in the setters, so build() without either
     * throws IllegalStateException, while the setters separately reject a null argument.
     */
    public MyHorseComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException("activityModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new MyHorseComponentImpl(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      if (activityModule == null) {
        throw new NullPointerException("activityModule");
      }
      this.activityModule = activityModule;
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      if (appComponent == null) {
        throw new NullPointerException("appComponent");
      }
      this.appComponent = appComponent;
      return this;
    }
  }
}
