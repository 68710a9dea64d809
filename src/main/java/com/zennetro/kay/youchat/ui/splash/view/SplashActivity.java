package com.zennetro.kay.youchat.ui.splash.view;

import android.os.Handler;

import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.AppInfo;
import com.solriren.library.util.ReviewStatus;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.login.di.DaggerLoginComponent;
import com.zennetro.kay.youchat.ui.login.presenter.LoginPresenter;
import com.zennetro.kay.youchat.ui.login.view.LoginView;
import com.zennetro.kay.youchat.utils.Navigator;

import javax.inject.Inject;

/**
 * The launcher. It fetches the server configuration, keeps the splash up for at least the time
 * LoginPresenter asks, then logs in again from the stored session or opens the login screen.
 */
public class SplashActivity extends BaseActivity implements LoginView {

    @Inject LoginPresenter loginModel;

    private final Handler handler = new Handler();

    @Override
    public int initContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public void initInjector() {
        DaggerLoginComponent.builder()
                .setAppComponent(getAppComponent())
                .setActivityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public void initUIAndListener() {
        loginModel.setView(this);
        loginModel.clearCache();
        // check_version compares the version sent as "ver" with the newest client.
        loginModel.loadSplash(this, String.valueOf(AppInfo.getVersionCode(this)));
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        loginModel.unsubscribe();
        super.onDestroy();
    }

    private void openLogin() {
        if (!isFinishing()) {
            Navigator.openLogin(this);
            finish();
        }
    }

    /**
     * The configuration is stored (review is its review flag): log in from the stored session, or
     * go to the login screen.
     */
    @Override
    public void showError(int review) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!loginModel.autoLogin()) {
                    openLogin();
                }
            }
        }, loginModel.getRemainingSplashTime());
    }

    /**
     * The configuration could not be fetched.
     */
    @Override
    public void onLogout() {
        openLogin();
    }

    /**
     * The stored session logged in: on to the app, as from the login screen.
     */
    @Override
    public void hideLoading() {
        String newMember = PrefsHelper.getString(this, "new_member");
        if (ReviewStatus.isReviewApproved(this)) {
            Navigator.openReviewMain(this);
        } else if ("1".equals(newMember)) {
            Navigator.openSuggest(this);
        } else {
            Navigator.openMainTab(this, 1);
        }
        finish();
    }

    /**
     * The stored session failed or needs the profile filled in: the login screen takes over.
     */
    @Override
    public void onRegisterSuccess() {
        openLogin();
    }

    @Override
    public void showLoading() {
        openLogin();
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void showMessage(String message) {
    }

    @Override
    public void showCountdown(int countdown) {
    }

    @Override
    public void setSendButtonState(int remainingSeconds, boolean enabled) {
    }

    @Override
    public void onCodeSent() {
    }
}
