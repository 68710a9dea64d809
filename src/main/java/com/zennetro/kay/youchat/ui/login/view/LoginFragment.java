/*
 * Presents the social login buttons and forwards each tap to the shared LoginPresenter, showing a
 * non-cancelable loading dialog while a login is in progress. WeChat works in two steps: the tap
 * starts authorization, and the resulting code arrives later on the event bus, which then shows
 * loading and sends the code to the presenter. The fragment registers on the bus in onCreate and
 * unregisters in onDestroy. Activity results are relayed from LoginActivity to the presenter.
 */
package com.zennetro.kay.youchat.ui.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solriren.library.Logger;
import com.solriren.library.bus.DefaultBus;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.login.di.LoginComponent;
import com.zennetro.kay.youchat.ui.login.presenter.LoginPresenter;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.widget.LoadingDialog;

import javax.inject.Inject;

/**
 * 专门处理登录界面的fragment
 */
public class LoginFragment extends BaseFragment {

    @BindView(R.id.iv_logo) ImageView iv_logo;
    @BindView(R.id.login_by_tel) ImageView telLogin;
    @BindView(R.id.login_by_wechat) ImageView wechatLogin;
    @BindView(R.id.login_by_sinaweibo) ImageView sinaweiboLogin;
    @BindView(R.id.login_by_qq) ImageView qqLogin;
    @BindView(R.id.agree_services_protocol) TextView agreeServicesAndProtocol;
    @BindView(R.id.ll_wechat) LinearLayout ll_wechat;
    @BindView(R.id.ll_facebook) LinearLayout ll_facebook;
    @BindView(R.id.ll_qq) LinearLayout ll_qq;
    @BindView(R.id.ll_weibo) LinearLayout ll_weibo;

    /**
     * Same instance as the activity's, because the component's presenter provider is scoped.
     */
    @Inject LoginPresenter loginModel;
    private LoadingDialog loadingDialog;

    public static LoginFragment newInstance() {
        Bundle bundle = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initInjector() {
        getComponent(LoginComponent.class).inject(this);
    }

    @Override
    public int initContentView() {
        return R.layout.login_login_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {
    }

    /**
     * Which providers appear depends on configuration. App group 2 additionally hides QQ and
     * Weibo, and one specific package name hides the logo.
     */
    @Override public void initUI(View view) {
        agreeServicesAndProtocol.setText(String.format(getString(R.string.login_agree_services_protocol),
                getString(R.string.app_name)));
        // 没有 Facebook 的 app id 时隐藏 Facebook 登录，否则隐藏微信、QQ、微博登录
        if(TextUtils.isEmpty(com.solriren.library.AppConfig.getFacebookAppId(getContext()))){
            ll_facebook.setVisibility(View.GONE);
        }else {
            ll_wechat.setVisibility(View.GONE);
            ll_qq.setVisibility(View.GONE);
            ll_weibo.setVisibility(View.GONE);
        }
        if (com.solriren.library.AppConfig.getAppGroup(getContext()) == 2) {
            ll_qq.setVisibility(View.GONE);
            ll_weibo.setVisibility(View.GONE);
        } else if (com.solriren.library.AppConfig.getAppGroup(getContext()) == 3) {
        }
        if("com.bratedex.showtime.appxl".equals(getContext().getPackageName())){
            iv_logo.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
    }

    @OnClick(R.id.ll_wechat)
    void wechatLogin() {
        // No loading is shown here; the dialog appears only when the authorization code arrives
        // through wechatLoginServer.
        loginModel.loginWechat(getActivity());
    }

    @OnClick(R.id.ll_weibo)
    void weiboLogin() {
        // Loading is shown only when the presenter reports that the login actually started.
        if (loginModel.loginWeibo(getActivity())) {
            showLoading();
        }
    }

    @OnClick(R.id.ll_qq)
    void qqLogin() {
        if (loginModel.loginQQ(getActivity())) {
            showLoading();
        }
    }

    @OnClick(R.id.ll_facebook)
    void facebookLogin() {
        // Loading is shown before the Facebook flow starts, and the presenter or activity is
        // expected to dismiss it.
        showLoading();
        loginModel.startFacebookLogin(getActivity());
    }

    public void showLoading() {
        // A new dialog replaces the field on each call; it cannot be cancelled by back or by touch
        // outside.
        loadingDialog = new LoadingDialog(getActivity(), R.style.LoadingDialog);
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @OnClick(R.id.ll_phone)
    void telLogin() {
        ((LoginActivity)getActivity()).showTelLoginFragment();
    }

    @OnClick(R.id.agree_services_protocol)
    void agreeServiceProtocol() {
        Navigator.openWebView(getActivity(),
                ThirdPlatformManager.getInstance().getString(R.string.privacy_jj));
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results from the third-party SDKs to the presenter, with the host activity as
        // context.
        loginModel.onActivityResult(getActivity(), requestCode, resultCode, data);
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so the bus subscribers below
        // receive events only while the fragment exists.
        DefaultBus.getBus().register(this);
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    @Override public void onDestroy() {
        super.onDestroy();
        DefaultBus.getBus().unregister(this);
    }

    @Subscribe(tags = {@Tag("wx_login_auth_callback")})
    public void wechatLoginServer(String code) {
        // Codes "0" and "-1" close the dialog without a request; any other value is treated as an
        // authorization code and exchanged through the presenter. A null code throws here.
        if (code.equals("0") || code.equals("-1")) {
            dismissLoading();
        } else {
            showLoading();
            loginModel.loginWeChatByCode(code);
        }
    }

    @Subscribe(tags = {@Tag("wx_login_auth_error")})
    public void wechatLoginError(String code) {
        Logger.logError("errorCode: " + code);
        dismissLoading();
    }

    public void dismissLoading() {
        hideLoading();
    }
}
