/*
 * Hosts the login flow as three stacked fragments: social login, phone login and make-up-info. It
 * switches between them by showing one and hiding the current one. The activity builds the
 * LoginComponent, injects itself, and registers itself as the presenter's view. The presenter then
 * drives screen changes through the LoginView callbacks: which fragment shows, toasts for error
 * codes, dismissal of loading dialogs, and the final navigation away. Fragments reach the same
 * presenter through getComponent.
 */
package com.zennetro.kay.youchat.ui.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;

import butterknife.ButterKnife;

import com.solriren.library.AppConfig;
import com.solriren.library.Logger;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.ReviewStatus;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.login.di.DaggerLoginComponent;
import com.zennetro.kay.youchat.ui.login.di.LoginComponent;
import com.zennetro.kay.youchat.ui.login.presenter.LoginPresenter;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.utils.ToastUtils;

import javax.inject.Inject;

/**
 * 用户登录模块
 */

public class LoginActivity extends BaseActivity implements HasComponent<LoginComponent>, LoginView {

    /**
     * Assigned in initInjector; fragments read it through getComponent, so it must be set before
     * they inject themselves.
     */
    public LoginComponent component;
    private Bundle savedState;//Activity上次保存的状态
    private BaseFragment currentFragment;//当前的Fragment
    boolean initialized = false;
    /**
     * Positions are fixed: 0 login, 1 phone login, 2 make-up-info; the switch methods and
     * onKeyDown depend on these indexes.
     */
    private BaseFragment[] fragments = new BaseFragment[3];//管理分离的Fragment
    @Inject LoginPresenter loginModel;

    @Override
    public LoginComponent getComponent() {
        return getLoginComponent();
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;

        // The logout extra is handled before the fragments load, and it needs loginModel to be
        // injected already at this point.
        String action = getIntent().getStringExtra("action");
        if (action != null && action.equals("logout")) {
            loginModel.logout(this);
        }

        // A fresh start creates and loads all three fragments with index 0 visible. On restore,
        // the existing instances are looked up instead, so no duplicates are added, and the
        // visible one becomes current; if several are visible, the last one in array order wins.
        if (savedState == null){
            fragments[0] = LoginFragment.newInstance();
            fragments[1] = TelLoginFragment.newInstance();
            fragments[2] = MakeUpInfoFragment.newInstance();
            loadMultipleRootFragment(R.id.fl_container,0,
                    fragments[0],
                    fragments[1],
                    fragments[2]
            );
        } else {
            fragments[0] = findFragment(LoginFragment.class);
            fragments[1] = findFragment(TelLoginFragment.class);
            fragments[2] = findFragment(MakeUpInfoFragment.class);
            for (BaseFragment fragment : fragments) {
                if (fragment != null && !fragment.isHidden()) {
                    currentFragment = fragment;
                }
            }
        }
        // On a fresh start this is fragments[0], so the first switch hides the login page.
        if (currentFragment == null) {
            currentFragment = fragments[0];
        }

        // Review approval or app group 3 skips the social page and opens phone login at once.
        if (ReviewStatus.isReviewApproved(getActivity())
                || AppConfig.getAppGroup(getActivity()) == 3) {
            showTelLoginFragment();
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initInjector() {
        component = DaggerLoginComponent.builder()
                .setAppComponent(getAppComponent())
                .setActivityModule(getActivityModule())
                .build();
        component.inject(this);
    }

    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        loginModel.setView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override protected void onDestroy() {
        loginModel.unsubscribe();
        super.onDestroy();
    }

    /**
     * Returns to the social login page. After destruction the transaction is skipped and only
     * reported, because a fragment transaction after state saving throws.
     */
    @Override
    public void onLoginSuccess() {
        if(isActivityDestoryed){
            CrashManager.getInstance().reportException(new Exception(" 复现  Can not perform this action after onSaveInstanceState"));
        }else{
            switchFragment(fragments[0],currentFragment);
        }
    }

    public void showTelLoginFragment() {
        if (isActivityDestoryed) {
            CrashManager.getInstance().reportException(new Exception(" 复现  Can not perform this action after onSaveInstanceState"));
        } else {
            switchFragment(fragments[1], currentFragment);
        }
    }

    /**
     * Navigation after login. When the new_member preference is "1", the user goes to the suggest
     * page, or otherwise to main tab 1; review approval overrides both with the review main
     * screen. The activity then finishes.
     */
    @Override
    public void hideLoading() {
        onRegisterSuccess();

        String newMember = PrefsHelper.getString(this, "new_member");
        if (newMember != null && "1".equals(newMember)) {
            if (ReviewStatus.isReviewApproved(getActivity())) {
                Navigator.openReviewMain(LoginActivity.this);
            } else {
                Navigator.openSuggest(this);
            }
        } else {
            if (ReviewStatus.isReviewApproved(getActivity())) {
                Navigator.openReviewMain(LoginActivity.this);
            } else {
                Navigator.openMainTab(LoginActivity.this, 1);
            }
        }
        finish();
    }

    /**
     * Shows the make-up-info fragment, guarded the same way as the other switches.
     */
    @Override
    public void showLoading() {
        if(isActivityDestoryed){
            CrashManager.getInstance().reportException(new Exception(" 复现  Can not perform this action after onSaveInstanceState"));
        }else{
            switchFragment(fragments[2],currentFragment);
        }
    }

    @Override
    public void onCodeSent() {
        // Assumes TelLoginFragment is present; it starts a 60-second resend countdown.
        findFragment(TelLoginFragment.class).startCountdown(60);
    }

    @Override
    public void onRegisterSuccess() {
        try {
            LoginFragment loginFragment = findFragment(LoginFragment.class);
            if (loginFragment != null) {
                loginFragment.dismissLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashManager.getInstance().reportException(e);
        }
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void showMessage(String resUrl) {
        findFragment(MakeUpInfoFragment.class).loadHeadIcon(resUrl);
    }

    @Override
    public void showError(int message) {
    }

    /**
     * Treats time as an error code from 1 to 7 by absolute value. For example, time -2 picks
     * tip[1], the too-short message. Values outside that range fall outside the array.
     */
    @Override
    public void showCountdown(int time) {
        String[] tip = {
                getString(R.string.login_error_tip_already_setup),
                getString(R.string.login_error_tip_too_short),
                getString(R.string.login_error_tip_too_long),
                getString(R.string.login_error_tip_signature),
                getString(R.string.login_error_tip_job),
                getString(R.string.login_error_tip_empty),
                getString(R.string.tip_modify_failed),

        };
        if (!TextUtils.isEmpty(tip[Math.abs(time) - 1])) {
            ToastUtils.show(this, tip[Math.abs(time) - 1]);
        }
    }

    /**
     * Both arguments are ignored. The method only closes the loading dialogs of both fragments,
     * and errors are reported to CrashManager instead of propagating.
     */
    @Override
    public void setSendButtonState(int i, boolean b) {
        Logger.logDebug("timetest 0: " + System.currentTimeMillis());
        try {
            LoginFragment loginFragment = findFragment(LoginFragment.class);
            if (loginFragment != null) {
                loginFragment.dismissLoading();
            }
            TelLoginFragment telLoginFragment = findFragment(TelLoginFragment.class);
            if (telLoginFragment != null) {
                telLoginFragment.dismissLoadingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashManager.getInstance().reportException(e);
        }
    }

    /**
     * Forwards the result to both fragments so that whichever one started the third-party login
     * receives it. Both must exist, or a NullPointerException follows.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LoginFragment loginFragment =findFragment(LoginFragment.class);
        loginFragment.onActivityResult(requestCode, resultCode, data);

        TelLoginFragment telLoginFragment =findFragment(TelLoginFragment.class);
        telLoginFragment.onActivityResult(requestCode, resultCode, data);
    }

    public LoginComponent getLoginComponent() {
        return component;
    }


    /**
     * Animations are set before every transaction. Updating currentFragment keeps the next switch
     * hiding the fragment that is actually visible.
     */
    private  void switchFragment(BaseFragment showFragment, BaseFragment hideFragment) {
        this.getFragmentAnimator().setEnter(R.anim.in_from_right);
        this.getFragmentAnimator().setExit(R.anim.out_to_right);
        showHideFragment(showFragment,hideFragment);
        currentFragment = showFragment;
    }

    /**
     * On the make-up-info page, back shows a tip and returns false without calling super, so the
     * user cannot leave with back before filling in info.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyBackAction = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            if (currentFragment != null && fragments[2] != null
                    && currentFragment == fragments[2]) {
                findFragment(MakeUpInfoFragment.class).showFillInfoTip();
                return isKeyBackAction;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
