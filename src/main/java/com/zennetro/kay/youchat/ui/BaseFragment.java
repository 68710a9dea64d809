/*
 * Abstract base for the app's fragments. onCreateView inflates the layout and binds ButterKnife,
 * then calls initInjector, getBundle, initUI and initData in that order. Separately, initLazyView
 * runs at most once, guarded by mInited. It runs in onActivityCreated when the fragment is visible
 * then, or later in onHiddenChanged the first time the fragment is shown. The keyboard helpers
 * match the ones in BaseActivity.
 */
package com.zennetro.kay.youchat.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.zennetro.kay.youchat.injector.HasComponent;

import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 *  所有Fragment的基类，将View和Fragment的生命周期方法绑定
 *
 */
public abstract class BaseFragment extends SupportFragment {


    /**
     * Set to true in onCreate and never reset here.
     */
    protected boolean isOnCreate = false;
    private boolean mInited = false;
    /**
     * Kept from onCreate so that a lazy init deferred to onHiddenChanged still receives the saved
     * state.
     */
    private Bundle mSavedInstanceState;

    /**
     * Never assigned in this class; subclasses own this flag and its meaning.
     */
    protected boolean isDateInit = false;//页面数据是否已经请求到
    protected boolean isonCreateViewDone = false;//onCreateView是否已完成

    /**
     * The layout is inflated with a null parent, so the root view's XML layout params are not
     * resolved against the container.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //将layout布局文件的顶层view作为root view
        View view = inflater.inflate(initContentView(), null);
        // Binding happens before initInjector, initUI and initData, so all three can use the bound
        // views.
        ButterKnife.bind(this, view);
        //依赖注入
        initInjector();
        //获得组件传参
        getBundle(getArguments());
        //初始化View
        initUI(view);
        //初始化数据
        initData();
        // Set only after initData returns, so subclasses can tell that the view setup has
        // finished.
        isonCreateViewDone = true;
        return view;
    }


    /**
     * 获得上一层容器Activity中持有的Component
     */
    protected <C> C getComponent(Class<C> componentType) {
        // Assumes the host activity implements HasComponent; otherwise the cast throws
        // ClassCastException.
        return componentType.cast(((HasComponent<C>) getActivity()).getComponent());
    }

    public abstract int initContentView();

    public abstract void initInjector();

    public abstract void getBundle(Bundle bundle);

    public abstract void initUI(View view);

    public abstract void initData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        isOnCreate = true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh start checks isHidden. A restore uses the Fragmentation library's
        // isSupportHidden and passes the saved bundle on to initLazyView.
        if (savedInstanceState == null) {
            if (!isHidden()) {
                mInited = true;
                initLazyView(null);
            }
        } else {
            if (!isSupportHidden()) {
                mInited = true;
                initLazyView(savedInstanceState);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // For example, a fragment added hidden skips lazy init in onActivityCreated. When it is
        // first shown, hidden is false and mInited is false, so it initializes with the bundle
        // kept from onCreate. Later shows do nothing.
        if (!mInited && !hidden) {
            mInited = true;
            initLazyView(mSavedInstanceState);
        }
    }

    /**
     * 懒加载
     * <p>
     * 子类可在此方法内做懒加载
     */
    protected abstract void initLazyView(@Nullable Bundle savedInstanceState);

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
            // The view is made focusable before requestFocus, so showSoftInput has a focused
            // target.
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
            view.clearFocus();
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
