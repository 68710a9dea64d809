/*
 * Hosts four settings pages (settings, blacklist, about and privacy) as fragments in one
 * container, showing one and hiding another instead of replacing them. It builds the
 * SettingsComponent that the fragments fetch through getComponent to inject themselves, and passes
 * itself to the presenter as the view. currentIndex records which page is visible, so each switch
 * hides the right one, and it is kept in the saved state across recreation.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.settings.data.SettingsPresenter;
import com.zennetro.kay.youchat.ui.settings.injection.DaggerSettingsComponent;
import com.zennetro.kay.youchat.ui.settings.injection.SettingsComponent;

import javax.inject.Inject;

public class SettingsActivity extends BaseActivity implements HasComponent<SettingsComponent>, FollowPeopleContract {


    SettingsComponent component;
    /**
     * Slots 0 to 3 hold settings, blacklist, about and privacy; the show methods index into this
     * fixed order.
     */
    private BaseFragment[] fragments = new BaseFragment[4];
    private int currentIndex = 0;
    @Inject
    SettingsPresenter presenter;

    @Override
    public SettingsComponent getComponent() {
        return getActivityComponent4();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation all four fragments are added with index 0 shown. After recreation the
        // existing instances are looked up by class instead, so none are added twice.
        if (savedInstanceState == null) {
            fragments[0] = SettingsFragment.newInstance();
            fragments[1] = BlackListFragment.newInstance();
            fragments[2] = AboutUsFragment.newInstance();
            fragments[3] = PrivacyFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_container, 0,
                    fragments[0], fragments[1], fragments[2], fragments[3]);
        } else {
            fragments[0] = findFragment(SettingsFragment.class);
            fragments[1] = findFragment(BlackListFragment.class);
            fragments[2] = findFragment(AboutUsFragment.class);
            fragments[3] = findFragment(PrivacyFragment.class);
            // Falls back to 0 if the key is missing.
            currentIndex = savedInstanceState.getInt("currentIndex", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentIndex", currentIndex);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_settings;
    }

    @Override
    public void initInjector() {
        // Must run before any fragment injects itself, because getComponent returns this field,
        // which stays null until then.
        component= DaggerSettingsComponent.builder()
                .setAppComponent(getAppComponent())
                .setActivityModule(getActivityModule())
                .build();
        component.injectSettingsActivity(this);
    }

    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        presenter.setView(this);
        initViews();
        initToolbar();
    }

    private void initViews() {

    }

    private void initToolbar() {
    }

    public void showPrivacyFragment() {
        // Example: from the blacklist (index 1), this shows fragments[3], hides fragments[1] and
        // sets the index to 3.
        switchFragment(fragments[3], fragments[currentIndex]);
        currentIndex = 3;
    }

    public void showBlackListFragment() {
        switchFragment(fragments[1], fragments[currentIndex]);
        currentIndex = 1;
    }

    public void showSettingsFragment() {
        switchFragment(fragments[0], fragments[currentIndex]);
        currentIndex = 0;
    }

    public SettingsComponent getActivityComponent4() {
        return component;
    }

    private void switchFragment(BaseFragment show, BaseFragment hide) {
        // Enter and exit animations are set before every switch, so each page slides in from the
        // right and out to the right.
        getFragmentAnimator().setEnter(R.anim.in_from_right);
        getFragmentAnimator().setExit(R.anim.out_to_right);
        showHideFragment(show,hide);
    }
}
