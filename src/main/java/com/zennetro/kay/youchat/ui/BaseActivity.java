/*
 * Abstract base for the app's activities. onCreate runs a fixed template: it sets the layout id
 * from initContentView, then calls initInjector and initUIAndListener, then registers the activity
 * with ActivityStack. onDestroy unregisters it. The lifecycle hooks report to StatsAgent and log.
 * A static counter, moved up and down only by four named activities in onStart and onStop, decides
 * whether the app counts as in the background. Each change to that counter toggles the
 * notifications of Unicorn and NetEaseManager. The class also offers shared keyboard helpers and
 * builders for Dagger components.
 */
package com.zennetro.kay.youchat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.qiyukf.unicorn.api.Unicorn;
import com.stats.agent.StatsAgent;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.injector.component.ActivityComponent;
import com.zennetro.kay.youchat.injector.component.AppComponent;
import com.zennetro.kay.youchat.injector.component.DaggerActivityComponent;
import com.zennetro.kay.youchat.injector.module.ActivityModule;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManager;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Activity基类，封装通用方法
 *
 */
public abstract class BaseActivity extends SupportActivity {


    protected static final String INTENT_SELECTED_PICTURE = "intent_selected_picture";
    protected static final int REQUEST_PICK = 0;
    protected static final int REQUEST_EDIT = 1;
    protected static final int REQUEST_MOMENT_DETAIL = 2;
    protected static final int REQUEST_MEFRSGMRNT = 3;
    protected static final int SET_ALIPAY_ACCOUNT = 7;
    protected static final int SET_ALIPAY_ACCOUNT_AND_WITHDRAW = 8;

    private static final String TAG = "BaseActivity";
    /**
     * Matched against getSimpleName, so only classes with exactly these simple names move the
     * foreground counter; renaming one of them silently removes it from the count.
     */
    private static final Set<String> activitySet = new HashSet<>(
            Arrays.asList("SplashActivity", "MainActivity", "AnchorActivity", "WatchLiveActivity"));
    /**
     * Static and shared by every activity. For example, MainActivity starts (1), then
     * WatchLiveActivity starts (2) before MainActivity stops (1), so the count does not touch 0
     * while switching between tracked screens.
     */
    private static int sIsAppForeground = 0;

    protected boolean isActivityDestoryed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initInjector and initUIAndListener, so that
        // subclasses can find their views.
        setContentView(initContentView());
        initInjector();
        initUIAndListener();
        ActivityStack.getInstance().addActivity(this);
    }

    public String getTime() {
        // Formats today's date as year.month.day separated by dots, using the default locale and
        // time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(new Date());
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatsAgent.onResume(this);
        Log.i(TAG, "onResume: " + getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatsAgent.onPause(this);
        Log.i(TAG, "onPause: " + getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (activitySet.contains(getClass().getSimpleName())) {
            // Each tracked onStart is paired with a decrement in onStop, and the notification
            // state is recomputed after each change.
            sIsAppForeground += 1;
            toggleThirdServiesNotification();
        }
        Log.i(TAG, "onStart: " + getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (activitySet.contains(getClass().getSimpleName())) {
            sIsAppForeground -= 1;
            toggleThirdServiesNotification();
        }
        Log.i(TAG, "onStop: " + getClass().getSimpleName());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "onNewIntent: " + getClass().getSimpleName());
        // Replaces the stored intent so that later getIntent calls see the new intent, not the one
        // the activity was created with.
        this.setIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses can check this flag after asynchronous work, before touching the UI.
        isActivityDestoryed = true;
        ActivityStack.getInstance().removeActivity(this);
    }

    protected BaseActivity getActivity() {
        return this;
    }

    /**
     * 初始化View 并设置View
     */
    public abstract int initContentView();

    /**
     * 初始化依赖注入的Component
     */
    public abstract void initInjector();

    /**
     * 初始化View的代码写在这个方法中
     */
    public abstract void initUIAndListener();

    /**
     * 获取依赖注入的 Component
     */
    protected AppComponent getAppComponent() {
        return ((YouChatApplication) getApplication()).getComponent();
    }

    protected ActivityComponent getActivityComponent() {
        // Builds a new component, with a new ActivityModule, on each call; callers that need one
        // shared instance must keep it themselves.
        return DaggerActivityComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .build();
    }

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    protected boolean isAppInBackground() {
        // Zero means none of the four tracked activities is currently between onStart and onStop.
        return sIsAppForeground == 0;
    }

    private void toggleThirdServiesNotification() {
        // Both notification switches receive true while the app counts as in the background, and
        // false otherwise.
        Unicorn.toggleNotification(isAppInBackground());
        NetEaseManager.getInstance().toggleNotification(isAppInBackground());
    }

    public void delayOPenSoftKeyboard(final int delayed, final EditText editText) {
        // Emits once after the given number of milliseconds, then opens the keyboard on the main
        // thread.
        Observable.timer(delayed, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        openSoftKeyboard(editText);
                    }
                });
    }

    protected void openSoftKeyboard(EditText editText) {
        if (editText != null) {
            // The view is made focusable before requestFocus, so the focus request can take effect
            // and showSoftInput has a focused target.
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    protected void closeSoftKeyboard(Context context) {
        // Returns without doing anything unless the context is an Activity that has a focused
        // view.
        if (context == null || !(context instanceof Activity)
                || ((Activity) context).getCurrentFocus() == null) {
            return;
        }
        try {
            View view = ((Activity) context).getCurrentFocus();
            InputMethodManager manager =
                    (InputMethodManager) view.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
            // Clears focus first, then hides the keyboard using the focused view's window token.
            view.clearFocus();
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
