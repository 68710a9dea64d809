/*
 * Runs the app's login screen logic on Android: phone/SMS, WeChat, Weibo, QQ and Facebook
 * credentials are exchanged with the account server for a uId/session/authkey triple, which is
 * saved as the single SDKSession row in Realm. Control then passes along a fixed chain: loginUc
 * trades that triple for a UC token, loginNetEase trades the token for a live uid/token and a NIM
 * token and logs into the NIM SDK, and loadUserInfo fetches the profile and refreshes the cached
 * lists. Nearly every request is an RxJava subscription observed on the main thread and added to
 * one list, so unsubscribe can cancel them together. The neteaseUid/neteaseToken preferences and
 * the Session row are shared state: written after NIM login succeeds, cleared when the profile
 * fetch fails, and checked by autoLogin and loginUc to skip straight to loadUserInfo. Outcomes go
 * to the LoginView, so setView must run before any response arrives.
 */
package com.zennetro.kay.youchat.ui.login.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.stats.sdk.StatsReporter;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.jalnolia.uikit.AccountHelper;
import com.jalnolia.uikit.sync.UikitSync;
import com.solriren.library.AppConfig;
import com.solriren.library.Logger;
import com.solriren.library.database.RealmManager;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.ActivityListBean;
import com.zennetro.kay.youchat.bean.AlipayExchangeCashBean;
import com.zennetro.kay.youchat.bean.DiamondBean;
import com.zennetro.kay.youchat.bean.MobileRegisterBean;
import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.ProductInfo;
import com.zennetro.kay.youchat.bean.SplashBean;
import com.zennetro.kay.youchat.bean.edit.UploadResponseBean;
import com.zennetro.kay.youchat.bean.login.GiftInfo;
import com.zennetro.kay.youchat.bean.login.LiveData;
import com.zennetro.kay.youchat.bean.login.LoginData;
import com.zennetro.kay.youchat.bean.login.LoginNetEaseData;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.HorseAnimationInfo;
import com.zennetro.kay.youchat.bean.relam.SDKSession;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.bean.uc.UCMobileLoginData;
import com.zennetro.kay.youchat.bean.uc.UCQQLoginData;
import com.zennetro.kay.youchat.bean.uc.UCQQLoginResData;
import com.zennetro.kay.youchat.bean.uc.UCResponse;
import com.zennetro.kay.youchat.bean.uc.UCWechatLoginData;
import com.zennetro.kay.youchat.bean.uc.UCWeiboLoginData;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.thirdplatform.json.GsonManager;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManager;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager;
import com.zennetro.kay.youchat.ui.login.view.LoginView;
import com.zennetro.kay.youchat.ui.message.nim.NimConfig;
import com.zennetro.kay.youchat.ui.message.userdata.UserData;
import com.zennetro.kay.youchat.utils.LocationFormatter;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;

import io.realm.Realm;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

@ActivityScope
public class LoginPresenter {

    //登陆接口api
    private YouChatApi loginApi;
    //登陆界面接口
    private LoginView loginView;

    /**
     * Every request started here except the Facebook one is appended to this list; entries are
     * never removed, only unsubscribed when the screen calls unsubscribe.
     */
    private List<Subscription> subscriptions = new ArrayList<>();

    //数据存储Realm
    private RealmManager localCache;

    //上下文
    private Context context;
    /**
     * Kept so onActivityResult can pass the QQ SDK result back to the listener; loginWeibo sets it
     * to null, and the listener itself lets go of the presenter after its first callback.
     */
    private QQLoginListener qqListener;
    /**
     * Set to true only after a successful mobile login response; autoLogin, loginWechat,
     * loginWeibo and loginQQ reset it. loadUserInfo reads it to keep the loading view up for a
     * mobile account that has no nickname yet.
     */
    private boolean isMobileLogin;
    /**
     * Created by loginWeibo and needed later by onActivityResult, which hands it the Weibo
     * authorization result; it stays null until the first Weibo attempt.
     */
    private SsoHandler weiboSsoHandler;
    /**
     * Created by loginQQ; onQQLoginComplete reads its QQToken, so a QQ result can only be handled
     * after loginQQ has run.
     */
    private Tencent tencent;
    private Activity activity;
    /**
     * Live token from the last successful loginNetEase step; registerMobile and uploadAvatar send
     * it, so before that step they send null.
     */
    private String liveToken;

    /**
     * Counts loadSplash retries after errors. It starts at zero here and is never reset, so over
     * the presenter's life errors at counts 0, 1 and 2 retry and the fourth error calls onLogout.
     */
    private int retryCount;


    /**
     * Dependencies come from the injector; the view is not one of them and must be attached with
     * setView before any request is started.
     */
    @Inject
    public LoginPresenter(
            YouChatApi loginApi,
            RealmManager localCache,
            Context context) {

        retryCount = 0;

        this.loginApi = loginApi;
        this.localCache = localCache;
        this.context = context;
    }


    /**
     * Most response handlers call loginView without a null check, so this must run before the
     * first request returns.
     */
    public void setView(@NonNull LoginView loginView) {
        this.loginView = loginView;
    }

    //注销所有订阅
    public void unsubscribe() {

        // Only still-active subscriptions are cancelled; because the list is not cleared, a second
        // call walks the old entries again and does nothing to them.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Starts LocationFormatter.load() on a new background thread and returns at once; despite its
     * name it does not touch localCache or the preferences.
     */
    public void clearCache() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                LocationFormatter.load();
            }
        }).start();


    }

    /**
     * 自动登陆
     */
    public boolean autoLogin() {
        // Reset so that loadUserInfo hides the loading view for an automatic login even when the
        // nickname is empty.
        isMobileLogin = false;

        // The SDKSession row is written by saveSdkSession after each successful phone or
        // third-party login, and logout overwrites it with empty strings, which makes the checks
        // below fail.
        SDKSession sdkSession = localCache.findFirst(SDKSession.class);
        if (sdkSession == null) {
            return false;
        }
        String autkey = sdkSession.getAutkey();
        String session = sdkSession.getSession();
        String uId = sdkSession.getUId();
        // All five values must be present: the SDK triple plus the NIM account and token that are
        // saved only after a NIM login succeeds. Because a failed profile fetch clears the NIM
        // values, that failure forces a manual login the next time. On success loginUc is called
        // with empty profile fields, and it normally takes its cached shortcut straight to
        // loadUserInfo.
        if (!TextUtils.isEmpty(autkey)
                && !TextUtils.isEmpty(session)
                && !TextUtils.isEmpty(uId)
                && !TextUtils.isEmpty(PrefsHelper.getString(context, "neteaseUid"))
                && !TextUtils.isEmpty(PrefsHelper.getString(context, "neteaseToken"))
                ) {


            //登录UC服务器
            loginUc(uId, session, autkey, "", "", "", "");

        } else {
            return false;
        }

        // True means a login was started, not that it finished; the outcome reaches the view later
        // through the LoginView callbacks.
        return true;
    }

    /**
     * Passing empty strings makes saveSdkSession delete any cached row whose uId is not empty and
     * then store a blank one, so the next autoLogin returns false. The NIM preferences and the
     * Session row are left as they are.
     */
    public void logout(Context context) {
        saveSdkSession("", "", "");

        //退出登陆界面
        loginView.onLoginSuccess();

        StatsReporter.reset();
    }

    /**
     * Clears only these three Realm tables; the gift, product, diamond, activity and car lists
     * that loadUserInfo caches are kept.
     */
    public void clearCachedBeans() {
        localCache.deleteAll(OtherInfo.class);
        localCache.deleteAll(NewClientBean.class);
        localCache.deleteAll(AlipayExchangeCashBean.class);
    }

    /**
     * Fetches the remote app configuration for appid. On error it calls itself again with the same
     * arguments, so each retry is a new subscription added to the list and shares the retryCount
     * limit.
     */
    public void loadSplash(final Context context, final String appid) {
        Subscription subscription = loginApi
                .fetchSplash(appid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SplashBean>() {
                    @Override
                    public void call(SplashBean splashBean) {
                        handleSplash(splashBean);
                    }

                    public void handleSplash(final SplashBean data) {
                        // A status of 1 marks success; any other status, or a null body, shows
                        // server_no_status and sends the view back to the login state.
                        if (data != null && data.getStatus() == 1) {
                            Context appContext = ThirdPlatformManager.getInstance().getContext();
                            // The settings are written to the preferences of
                            // ThirdPlatformManager's context. Some values are changed on the way:
                            // app_url gets a trailing slash, circle_comment_lv and circle are
                            // stored as strings, group is stored as Gson JSON, and springFestival
                            // is always "0". In debug builds review is forced to 1. apply()
                            // updates the in-memory preferences at once and writes to disk in the
                            // background.
                            SharedPreferences.Editor editor = PrefsHelper.getPrefs(appContext).edit();
                            //储存值
                            editor.putString("roomad_min_level", data.getSend_msg_level())
                                    .putInt("review", !AppConfig.isDebug(context) ? data.getIsreview() : 1)
                                    .putString("app_url", data.getApp_url() + "/")
                                    .putString("send_msg_level", data.getSend_msg_level())
                                    .putString("private_msg_level", data.getPrivate_msg_level())
                                    .putString("watchmen_max_num", data.getWatchmen_max_num())
                                    .putString("private_msg_num", data.getPrivate_msg_num())
                                    .putString("watchmen", data.getNew_watchmen())
                                    .putString("private_live", data.getPrivate_live())
                                    .putString("mask_word", data.getMask_word())
                                    .putString("alipay", data.getAlipay())
                                    .putString("wechat_pay", data.getWechat_pay())
                                    .putString("custom_service", data.getCustom_service())
                                    .putString("chat_send_sec", data.getChat_send_sec())
                                    .putString("group", GsonManager.getInstance().getGson().toJson(data.getGroup()))
                                    .putString("splendid", data.getSplendid())
                                    .putString("circle_comment_level", data.getCircle_comment_lv() + "")//circle
                                    .putString("circle", data.getCircle() + "")//circle
                                    .putString("bank", data.getBank())
                                    .putInt("car", data.getCar())
                                    .putString("game_center_url", data.getGame_center_url())
                                    .putString("bank_url", data.getBank_url())
                                    .putString("circle_verify", data.getCircle_verify())
                                    .putString("game", data.getGame())
                                    .putString("cash_change", data.getCash_change())
                                    .putString("cash_change_url", data.getCash_change_url())
                                    .putString("cash_explain", data.getCash_explain())
                                    .putString("live_protocal_url", data.getLive_protocal_url())
                                    .putString("game_red_point", data.getGame_red_point())
                                    .putInt("link_level", data.getLink_level())
                                    .putString("mic", data.getMic())
                                    .putString("naming", data.getNaming())
                                    .putString("redPackets",data.getRedPackets())
                                    .putString("springFestival","0")
                                    .putString("android_review",data.getAndroid_review())
                                    .apply();

                            // The review flag is read back from the preferences and passed to the
                            // view's int overload of showError, which is a different method from
                            // this class's private showError(String).
                            loginView.showError(PrefsHelper.getInt(context, "review"));

                            // new_client is stored with copyToRealm rather than the
                            // copyToRealmOrUpdate used elsewhere in this class; clearCachedBeans
                            // is what deletes these NewClientBean rows.
                            localCache.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.copyToRealm(data.getNew_client());
                                }
                            });
                        } else {
                            showError(context.getString(R.string.server_no_status));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        // Example: the first three failures log the error, call loadSplash again
                        // and raise the counter to 1, 2 and 3; the fourth failure finds 3, starts
                        // no new request and calls onLogout.
                        if (retryCount < 3) {
                            Logger.logError("error: " + e.getMessage());
                            loadSplash(context, appid);
                            retryCount++;
                        } else {
                            loginView.onLogout();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 登录网易云信
     */
    private void loginNetEase(final String autkey, String nickname, String sex, String icon,final String fbuid) {

        // Second server step: the UC token arrives as autkey, together with the optional profile
        // fields and the Facebook uid, and is exchanged for a live uid, a live token and a NIM
        // token. The session is stored, and the NIM SDK login is then started with that uid and
        // token.
        Logger.logDebug("name: " + nickname + ".");

        Subscription subscription = loginApi
                .loginWithUcToken(autkey, nickname, sex, icon,fbuid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LoginNetEaseData>() {
                    @Override
                    public void call(LoginNetEaseData loginNetEaseData) {
                        handleNetEaseData(loginNetEaseData);
                    }

                    public void handleNetEaseData(final LoginNetEaseData data) {

                        if (data != null && data.getStatus() == 1) {

                            // With status 1 these three values are assumed to be present; uid in
                            // particular is dereferenced in the account-change check below.
                            final String token = data.getToken();
                            final String uid = data.getUid();
                            final String nimtoken = data.getNimtoken();

                            /**
                             * 第一个账号登陆成功后 账号发生变化 清除之前账号的session
                             */

                            if ((localCache.findFirst(Session.class) != null) && !uid.equals(localCache.findFirst(Session.class).getLiveUid())) {
                                // When the cached Session belongs to another live uid, that row is
                                // deleted by its liveUid key. Without this, findFirst in loginUc
                                // could return the previous account's uid and token after an
                                // account switch.
                                localCache.deleteByKey(Session.class, "liveUid",
                                        localCache.findFirst(Session.class).getLiveUid());
                            }

                            // The new Session keeps the live token, the live uid and the NIM
                            // token, and is upserted by its key, so logging in again with the same
                            // account replaces the row instead of adding one.
                            final Session session = new Session();
                            session.setLiveToken(token);
                            session.setLiveUid(uid);
                            session.setJalnoliaToken(nimtoken);

                            localCache.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.copyToRealmOrUpdate(session);
                                }
                            });

                            PrefsHelper.putString(context, "new_member", data.getNew_member());


                            // Saved in the field so that registerMobile and uploadAvatar, which
                            // run later on this presenter, can authenticate with the live server.
                            liveToken = token;
                            //更新用户信息
                            LoginInfo loginInfo = new LoginInfo(uid, nimtoken);
                            // On success the NIM account and token are saved to the preferences;
                            // autoLogin and loginUc test exactly these two values. Both failure
                            // callbacks leave the preferences untouched and reset the send button
                            // with state -1.
                            RequestCallback<LoginInfo> listener = new RequestCallback<LoginInfo>() {
                                @Override
                                public void onSuccess(LoginInfo param) {
                                    handleLoginSuccess(param);
                                }

                                public void handleLoginSuccess(LoginInfo param) {
                                    Logger.logError("login", "网易云信登录成功");

                                    PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(),
                                            "neteaseUid", param.getAccount());

                                    PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(),
                                            "neteaseToken", param.getToken());

                                    // loadUserInfo uses the live uid and token from the
                                    // loginWithUcToken response, not the values NIM sends back.
                                    loadUserInfo(uid, token);
                                }

                                @Override
                                public void onFailed(int code) {
                                    Logger.logError("code: " + code);
                                    showError(context.getString(R.string.tip_login_error) + ": " + code);
                                    loginView.setSendButtonState(-1, false);
                                }

                                @Override
                                public void onException(Throwable error) {
                                    Logger.logError("error: " + error.getMessage());
                                    showError(context.getString(R.string.tip_login_error) + ": " + error.getMessage());
                                    loginView.setSendButtonState(-1, false);
                                }
                            };
                            // The NIM login runs asynchronously; the chain continues only from the
                            // onSuccess callback above.
                            NIMClient.getService(AuthService.class).login(loginInfo).setCallback(listener);


                        } else { //登陆状态不为1
                            // Status codes are turned into messages. For example, status -2 gives
                            // tip_login_verify_error, and 12 and 13 both give account_has_blocked.
                            // A null body is switched on as 0 and any unlisted status keeps the
                            // generic tip_login_error.
                            String message = context.getString(R.string.tip_login_error);
                            switch (data == null ? 0 : data.getStatus()) {
                                case -1:
                                    message = context.getString(R.string.tip_parameter_error);
                                    break;
                                case -2:
                                    message = context.getString(R.string.tip_login_verify_error);
                                    break;
                                case -3:
                                    message = context.getString(R.string.regist_jalnolia_error);
                                    break;
                                case -4:
                                    message = context.getString(R.string.login_jalnolia_error);
                                    break;
                                case -5:
                                    message = context.getString(R.string.refresh_jalnolia_token_error);
                                    break;
                                case 12:
                                    message = context.getString(R.string.account_has_blocked);
                                    break;
                                case 13:
                                    message = context.getString(R.string.account_has_blocked);
                                    break;
                            }

                            showError(message);
                            // The view gets the raw server status, or -1 when there was no body,
                            // so it can tell these failures apart.
                            loginView.setSendButtonState(data == null ? -1 : data.getStatus(), false);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {

                        Logger.logError("error: " + e.getMessage());

                        loginView.setSendButtonState(-1, false);

                        // When the device has no network the message says so; otherwise the
                        // generic login error is shown.
                        String message = context.getString(NetworkUtils.isNetworkAvailable(context)
                                ? R.string.tip_login_error
                                : R.string.network_no_useable);

                        showError(message);
                    }
                });

        subscriptions.add(subscription);
    }

    //获取用户信息
    private void loadUserInfo(final String uid, final String liveToken) {
        // Final step of every login path. It fetches the account's profile and app data with the
        // live uid and token, stores the profile and a NIM UserData row, points the NIM and uikit
        // helpers at the uid, then refreshes the cached gift, product, diamond, activity, car and
        // Alipay lists.
        Subscription subscription = loginApi
                .fetchLiveData(uid, liveToken)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveData>() {
                    @Override
                    public void call(LiveData data) {
                        handleUserInfo(data);
                    }

                    public void handleUserInfo(final LiveData data) {

                        if (data != null && data.getStatus() == 1) {
                            Logger.logDebug("get userinfo success.");

                            // With status 1, getInfo() is treated as non-null here and throughout
                            // the success branch.
                            PrefsHelper.putString(context, "wechat_url", data.getWechat_url());
                            PrefsHelper.putString(context, "user_level", data.getInfo().getLevel());
                            PrefsHelper.putString(context, "auth_url", data.getAuth_url());


                            /**
                             * 第一次登陆的account 如果之前缓存的currentAccount和此次account并不一致 清楚老的缓存
                             */
                            if (localCache.findFirst(UserInfo.class) != null
                                    && !data.getInfo().getUid().equals(localCache.findFirst(UserInfo.class).getUid())) {

                                // The same account-change rule as for Session: a cached UserInfo
                                // for a different uid is deleted before the new profile is
                                // upserted, so findFirst(UserInfo.class) returns the logged-in
                                // account.
                                localCache.deleteByKey(UserInfo.class, "uid"
                                        , localCache.findFirst(UserInfo.class).getUid());
                            }

                            //已经保证登陆唯一 只需缓存uid信息
                            localCache.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.copyToRealmOrUpdate(data.getInfo());
                                }
                            });


                            //网易云信的同步云端账号消息
                            final UserData userData = new UserData();
                            // UserData carries the nickname and avatar under the live uid, which
                            // is also the account used for the NIM login.
                            userData.setName(data.getInfo().getNickname());
                            userData.setAvatar(data.getInfo().getIcon());
                            userData.setAccount(uid);


                            // Both helpers get the live uid before the cloud profile update and
                            // the sync calls that follow.
                            NimConfig.setAppKey(uid);
                            AccountHelper.setAccount(uid);

                            NetEaseManager.getInstance().updateCloudUserInfo(
                                    data.getInfo().getNickname(),
                                    data.getInfo().getIcon(),
                                    data.getInfo().getSex());

                            // The crash reporter's user tag joins nickname and uid with a dash,
                            // for example nickname "Ann" and uid "1001" give "Ann-1001".
                            CrashManager.getInstance().setUserTag(data.getInfo().getNickname() + "-" + uid);

                            // 存储在Realm
                            localCache.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {

                                    realm.copyToRealmOrUpdate(userData);

                                }
                            });


                            UnicornManager.getInstance().init();
                            UikitSync.sync();


                            // localGifts is read before the count check below can clear the table,
                            // so downloadGiftWebp compares the new list with the cached one, entry
                            // by entry at the same index.
                            final List<GiftInfo> gifts = data.getGift();
                            List<GiftInfo> localGifts = localCache.findAll(GiftInfo.class);
                            if (gifts != null) {
                                downloadGiftWebp(gifts, localGifts);
                            }
                            if (gifts != null) {
                                // When the count changed the whole gift table is cleared and the
                                // transaction below writes the new list. Example: 10 cached and 9
                                // received means delete, then 9 upserts. With equal counts nothing
                                // is deleted and each received gift is upserted by its key.
                                if (gifts.size() != localGifts.size()) {
                                    //礼物列表有变化 清除原有礼物列表
                                    localCache.deleteAll(GiftInfo.class);
                                }
                            }


                            // Products, diamonds, activities and cars follow the same rule: the
                            // table is cleared only when the received count differs from the
                            // cached count, and a null list leaves the table as it is.
                            final List<ProductInfo> products = data.getProduct();
                            if (products != null) {
                                List<ProductInfo> localProducts = localCache.findAll(ProductInfo.class);
                                if (products.size() != localProducts.size()) {
                                    //有变化 清除原有应用商品列表
                                    localCache.deleteAll(ProductInfo.class);
                                }
                            }


                            final List<DiamondBean> diamonds = data.getDiamond_consume();
                            if (diamonds != null) {
                                List<DiamondBean> cacheDiamonds = localCache.findAll(DiamondBean.class);
                                if (diamonds.size() != cacheDiamonds.size()) {
                                    localCache.deleteAll(DiamondBean.class);
                                }
                            }


                            final List<ActivityListBean> activities = data.getActivity_list();
                            if (activities != null) {
                                List<ActivityListBean> cacheActivities = localCache.findAll(ActivityListBean.class);
                                if (activities.size() != cacheActivities.size()) {
                                    localCache.deleteAll(ActivityListBean.class);
                                }
                            }


                            final List<HorseAnimationInfo> cars = data.getCar_url();
                            if (cars != null) {
                                List<HorseAnimationInfo> cacheCars = localCache.findAll(HorseAnimationInfo.class);
                                if (cars.size() != cacheCars.size()) {
                                    localCache.deleteAll(HorseAnimationInfo.class);
                                }
                            }


                            // A single transaction upserts all five lists; a null or empty list is
                            // skipped, so an empty list from the server neither clears nor changes
                            // its table.
                            localCache.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    if (gifts != null && gifts.size() > 0) {
                                        for (int i = 0; i < gifts.size(); i++) {
                                            realm.copyToRealmOrUpdate(gifts.get(i));
                                        }
                                    }

                                    if (products != null && products.size() > 0) {
                                        for (ProductInfo info : products) {
                                            realm.copyToRealmOrUpdate(info);
                                        }
                                    }

                                    if (activities != null && activities.size() > 0) {
                                        for (int i = 0; i < activities.size(); i++) {
                                            realm.copyToRealmOrUpdate(activities.get(i));
                                        }
                                    }

                                    if (diamonds != null && diamonds.size() > 0) {
                                        for (DiamondBean diamond : diamonds) {
                                            realm.copyToRealmOrUpdate(diamond);
                                        }
                                    }

                                    if (cars != null && cars.size() > 0) {
                                        for (HorseAnimationInfo car : cars) {
                                            realm.copyToRealmOrUpdate(car);
                                        }

                                    }

                                }
                            });


                            // Each Alipay product is copied into an AlipayExchangeCashBean and
                            // upserted in its own transaction. These rows are not cleared here,
                            // only by clearCachedBeans.
                            final List<LiveData.AlipayListBean> alipayProducts = data.getAlipay_product();
                            if (alipayProducts != null) {
                                for (LiveData.AlipayListBean alipayProduct : alipayProducts) {
                                    final AlipayExchangeCashBean bean = new AlipayExchangeCashBean();
                                    bean.setAmount(alipayProduct.getAmount());
                                    bean.setCost_bill(alipayProduct.getCost_bill());
                                    bean.setId(alipayProduct.getId());
                                    bean.setStatus(alipayProduct.getStatus());

                                    localCache.getRealm().executeTransaction(new Realm.Transaction() {
                                        @Override
                                        public void execute(Realm realm) {
                                            realm.copyToRealmOrUpdate(bean);
                                        }
                                    });

                                }
                            }

                            // The loading view stays up only for a mobile login whose account has
                            // no nickname yet; every other successful login hides it.
                            if (loginView != null) {
                                if (isMobileLogin && TextUtils.isEmpty(data.getInfo().getNickname())) {
                                    loginView.showLoading();
                                } else {
                                    loginView.hideLoading();
                                }
                            }

                        } else {
                            // Clearing the NIM values makes the next loginUc or autoLogin go
                            // through the full UC and NIM login instead of retrying loadUserInfo
                            // with cached values.
                            String message = context.getString(R.string.get_userinfo_error);
                            showError(message);
                            //清除缓存
                            PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(), "neteaseUid", "");
                            PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(), "neteaseToken", "");
                        }

                        // Reached on success and on failure alike. Unlike the earlier steps it
                        // passes true, with the server status, or -1 when the body is null.
                        loginView.setSendButtonState(data == null ? -1 : data.getStatus(), true);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }


                    public void handleError(Throwable e) {
                        Logger.logError("error: " + e.getMessage());

                        // On a network error the view gets -1 with true, and the NIM values are
                        // cleared below as in the failed-status branch.
                        loginView.setSendButtonState(-1, true);

                        String message = context.getString(NetworkUtils.isNetworkAvailable(context)
                                ? R.string.get_userinfo_error
                                : R.string.network_no_useable);
                        showError(message);
                        //清除缓存
                        PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(), "neteaseUid", "");
                        PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(), "neteaseToken", "");
                    }
                });
        subscriptions.add(subscription);

    }


    /**
     * Queues downloads of animated webp files for gifts whose webp_status is 1. Each file goes to
     * gift/webp_<id>/anim.webp under the external cache directory. Nothing is stored about
     * finished downloads; the listener only logs.
     */
    private void downloadGiftWebp(final List<GiftInfo> gifts, final List<GiftInfo> localGifts) {
        boolean needToDownload = false;
        FileDownloadListener listener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Logger.logDebug("download pending");
            }

            // Left empty on purpose: setCallbackProgressTimes(0) below asks the downloader not to
            // report progress.
            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                Logger.logDebug("download paused");
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {

                Logger.logDebug("download error");
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                Logger.logDebug("download completed");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                Logger.logDebug("download warn");
            }
        };

        for (int i = 0; i < gifts.size(); i++) {
            if (gifts.get(i).getWebp_status() == 1) {
                //需要展示webp
                String filePath = context.getExternalCacheDir().getAbsolutePath() + "/gift/webp_" + gifts.get(i).getId() + "/anim.webp";
                Logger.logDebug("add webp filePath");

                // A download is queued when the cache has no gift at this index, or when the
                // cached resource differs from the new one and the file is not on disk. Example: 3
                // received and 2 cached means index 2 is always queued, while indices 0 and 1 are
                // queued only if their resource changed and the file is missing.
                if (localGifts.size() <= i || (localGifts.get(i).getWebp_res() != gifts.get(i).getWebp_res()
                        && !new File(filePath).exists())) {
                    Logger.logDebug("add download webp task");
                    // asInQueueTask().enqueue() only registers the task with this listener;
                    // nothing downloads until start is called below.
                    FileDownloader.getImpl().create(gifts.get(i).getWebp_res()).setListener(listener).setCallbackProgressTimes(0).setPath(filePath).asInQueueTask().enqueue();
                    needToDownload = true;
                }
            }
        }
        // start runs the queued tasks tied to this listener, and false asks for parallel rather
        // than serial execution; it is skipped when no task was queued.
        if (needToDownload) {
            FileDownloader.getImpl().start(listener, false);
        }
    }

    /**
     * 登录微信帐号
     */
    public Boolean loginWechat(Activity activity) {
        // Returns false only when WeChat is not installed; otherwise the authorization request is
        // sent and the resulting code comes back outside this class, to be passed to
        // loginWeChatByCode.
        isMobileLogin = false;
        this.activity = activity;

        Boolean success = true;
        IWXAPI api = WXAPIFactory.createWXAPI(ThirdPlatformManager.getInstance().getContext(),
                AppConfig.getWxAppId(activity), true);
        // The app must be registered with the WeChat SDK before sendReq can be used.
        api.registerApp(AppConfig.getWxAppId(activity));

        if (api != null && api.isWXAppInstalled()) {
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks for permission to read the user's profile; the state string is
            // sent unchanged with the request.
            req.scope = "snsapi_userinfo";
            req.state = "examplelive";
            api.sendReq(req);
        } else {
            success = false;
            showError(activity.getString(R.string.tip_uninstall_wechat));
        }

        return success;
    }

    /**
     * 登录微信帐号
     */
    public void loginWeChatByCode(String code) {

        // Exchanges the WeChat authorization code, together with the WeChat app id, for the
        // uId/session/authkey triple.
        Subscription subscription = loginApi
                .wechatLogin(code, AppConfig.getWxAppId(context), "1")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UCResponse<UCWechatLoginData>>() {
                    @Override
                    public void call(UCResponse<UCWechatLoginData> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(UCResponse<UCWechatLoginData> response) {

                        if (response == null) {
                            showError(context.getString(R.string.tip_login_error));
                        } else {
                            // In these UC responses code 0 means success; on success getData() is
                            // assumed to be present.
                            if (response.getCode() == 0) {

                                //UC接口登录成功
                                String uId = response.getData().getUId();
                                String autkey = response.getData().getAuthkey();
                                String sessionId = response.getData().getSession();
                                String nickname = response.getData().getName();

                                // loginMethod is "2" for the third-party paths (WeChat, QQ, Weibo,
                                // Facebook) and "1" for phone login.
                                PrefsHelper.putString(context, "loginMethod", "2");
                                // The triple is saved before the chain continues, so autoLogin can
                                // reuse it even if a later step fails.
                                saveSdkSession(autkey, sessionId, uId);

                                // The numeric sex becomes a string: 1 gives "1", 2 gives "2", and
                                // any other value, such as 0, gives "0".
                                String sex = "0";
                                if (response.getData().getSex() == 1) {
                                    sex = "1";
                                } else if (response.getData().getSex() == 2) {
                                    sex = "2";
                                }

                                String avatar = response.getData().getHdImage();

                                loginUc(uId, sessionId, autkey, nickname, sex, avatar, "");
                                // The event is reported as soon as loginUc has been started, not
                                // when the whole chain has finished.
                                StatsReporter.reportEvent("WECHAT", uId);

                            } else {
                                // The server's own message is preferred; without one the generic
                                // error is shown with the numeric code appended.
                                if (response.getMsg() != null) {
                                    Logger.logError("code: " + response.getCode() + "; msg: " + response.getMsg());
                                    showError(response.getMsg() + "");
                                } else {
                                    showError(context.getString(R.string.tip_login_error) + ": " + response.getCode());
                                }
                            }

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        Logger.logError("LocalizedMessage: " + e.getLocalizedMessage());
                        Logger.logError("Message: " + e.getMessage());
                        showError(context.getString(R.string.tip_login_error));
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * 登录微博帐号
     */
    public boolean loginWeibo(final Activity activity) {
        // Clearing qqListener means onActivityResult passes no QQ listener while a Weibo login is
        // in progress.
        qqListener = null;
        isMobileLogin = false;
        // The redirect address and the scope list go to the Weibo SDK together with the app key
        // through AuthInfo.
        final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
        final String SCOPE = "email,direct_messages_read,direct_messages_write,"
                + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                + "follow_app_official_microblog,invitation_write";
        AuthInfo mAuthInfo = new AuthInfo(activity,
                AppConfig.getWeiboAppKey(activity), REDIRECT_URL, SCOPE);
        weiboSsoHandler = new SsoHandler(activity, mAuthInfo);

        // When Weibo is missing, only a toast is shown; unlike showError, the view is not sent
        // back to the login state.
        if (!weiboSsoHandler.isWeiboAppInstalled()) {
            ToastUtils.show(context, activity.getString(R.string.tip_uninstall_weibo));
            return false;
        } else {
            // The authorization result returns through the activity's onActivityResult, which must
            // call this class's onActivityResult so that authorizeCallBack reaches
            // WeiboLoginListener.
            weiboSsoHandler.authorize(new WeiboLoginListener(activity));
            return true;
        }
    }

    /**
     * The Facebook flow runs in a separate activity started by class name; its result comes back
     * to onActivityResult under request code 2004.
     */
    public void startFacebookLogin(Activity activity) {
        Intent intent = new Intent();
        intent.setClassName(activity, "com.zennetro.kay.facebook.FacebookHelpActivity");
        intent.putExtra("type", "login");
        activity.startActivityForResult(intent, 2004);
    }

    /**
     * Unlike the other requests, the returned Subscription is not kept, so unsubscribe does not
     * reach this one.
     */
    public void loginFacebook(final Activity activity, String userId, final String token, final String name,
                              String gender, String iconurl, String facebookUid) {

        loginApi
                .facebookLogin(userId, activity.getString(R.string.facebook_app_id), token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UCResponse<UCMobileLoginData>>() {
                    @Override
                    public void call(UCResponse<UCMobileLoginData> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(UCResponse<UCMobileLoginData> data) {

                        if (data.getCode() == 0) {

                            // On success the triple is saved and loginUc continues with the
                            // Facebook profile.
                            PrefsHelper.putString(context, "loginMethod", "2");
                            String uId = data.getData().getUId();
                            String session = data.getData().getSession();
                            String autkey = data.getData().getAuthkey();
                            saveSdkSession(autkey, session, uId);

                            String sex = "0";
                            // The gender string becomes a code: "male" gives "1", "female" gives
                            // "2", and anything else, including null, gives "0".
                            if ("male".equals(gender)) {
                                sex = "1";
                            } else if ("female".equals(gender)) {
                                sex = "2";
                            }

                            // facebookUid is handed through loginUc to loginNetEase as fbuid;
                            // every other login path passes an empty string.
                            loginUc(uId, session, autkey, name, sex, iconurl, facebookUid);
                        } else {
                            ToastUtils.show(activity, data.getMsg());
                            // Both failure paths toast the message and send the view back to the
                            // login state directly instead of going through showError.
                            loginView.onRegisterSuccess();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        Logger.logError("error: " + e.getMessage());
                        ToastUtils.show(activity, e.getMessage());
                        loginView.onRegisterSuccess();
                    }
                });
    }

    /**
     * 登录UC服务器，已有云信缓存时直接获取用户信息
     */
    private void loginUc(String uId, String sessionId, String autkey, final String nickname,
                         final String sex, final String icon, final String fbuid) {
        // Shortcut: when the NIM account and token are saved and a Session row exists, the UC and
        // NIM logins are skipped and the cached live uid and token go straight to loadUserInfo. In
        // that case the uId, session, authkey and profile arguments are not used. Example: a
        // second WeChat login after an earlier success goes straight to the profile fetch.
        Session session = localCache.findFirst(Session.class);
        if (!TextUtils.isEmpty(PrefsHelper.getString(context, "neteaseUid"))
                && !TextUtils.isEmpty(PrefsHelper.getString(context, "neteaseToken"))
                && session != null) {
            loadUserInfo(session.getLiveUid(), session.getLiveToken());
        } else {
            // Without the cached values the full chain runs: loginWithSession, then loginNetEase,
            // then the NIM login, then loadUserInfo.
            Subscription subscription = loginApi
                    .loginWithSession(uId, sessionId, autkey)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<LoginData>() {
                        @Override
                        public void call(LoginData loginData) {
                            handleLoginData(loginData);
                        }

                        public void handleLoginData(LoginData data) {

                            if (data == null) {
                                showError(context.getString(R.string.tip_login_error));
                                loginView.setSendButtonState(-1, false);
                            } else if (data.getStatus() == 1) {
                                String zcid = data.getZcid();
                                String uid = data.getUid();
                                String token = data.getToken();
                                // The UC uid and token are saved to the preferences, and the token
                                // is then passed to loginNetEase as its autkey argument.
                                PrefsHelper.putString(context, "uid", uid);
                                PrefsHelper.putString(context, "uctoken", token);
                                Logger.logDebug("zcid: " + zcid + "; uid: " + uid + ";icon: " + icon);
                                loginNetEase(token, nickname, sex, icon, fbuid);
                            } else {
                                // Statuses -1 and -2 get their own messages; any other non-1
                                // status shows server_no_status with the number, for example "…:
                                // 5".
                                if (data.getStatus() == -1) {
                                    showError(context.getString(R.string.tip_parameter_error));
                                } else if (data.getStatus() == -2) {
                                    showError(context.getString(R.string.tip_login_verify_error));
                                } else {
                                    showError(context.getString(R.string.server_no_status) + ": " + data.getStatus());
                                }
                                loginView.setSendButtonState(data.getStatus(), false);
                            }

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        public void handleError(Throwable e) {
                            Logger.logError("LocalizedMessage: " + e.getLocalizedMessage());
                            Logger.logError("Message: " + e.getMessage());

                            loginView.setSendButtonState(-1, false);

                            String message = context.getString(NetworkUtils.isNetworkAvailable(context)
                                    ? R.string.tip_login_error
                                    : R.string.network_no_useable);
                            showError(message);
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * 注册手机号
     */
    public void registerMobile(String mobile, String password, String verifycode, String code,
                               final String sex, String icon, String ref) {

        // Registration authenticates with liveToken, so it only carries a live token after
        // loginNetEase has succeeded in this presenter.
        Subscription subscription = loginApi.registerUser(liveToken, mobile, password, verifycode, code, sex, icon, ref)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MobileRegisterBean>() {
                    @Override
                    public void call(MobileRegisterBean response) {
                        handleResponse(response);
                    }

                    public void handleResponse(MobileRegisterBean response) {

                        if (response == null) {
                            showError(context.getString(R.string.tip_register_error));
                        } else {
                            // Status 1 hides the loading view; any other status is passed
                            // unchanged to showCountdown.
                            if (response.getStatus() == 1) {
                                //注册成功
                                loginView.hideLoading();
                            } else {
                                loginView.showCountdown(response.getStatus());
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        Logger.logError("LocalizedMessage: " + e.getLocalizedMessage());
                        Logger.logError("Message: " + e.getMessage());
                        showError(context.getString(R.string.tip_register_error));
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * 发送验证码
     */
    public void sendVerifyCode(final Activity activity, String mobile) {
        // Same request as requestSmsCode with an empty ref.
        requestSmsCode(activity, mobile, "");
    }

    /**
     * 发送验证码
     */
    public void requestSmsCode(final Activity activity, String mobile, String ref) {
        Subscription subscription = loginApi.sendSmsCode(activity, mobile, ref)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UCResponse>() {
                    @Override
                    public void call(UCResponse response) {
                        handleResponse(response);
                    }

                    public void handleResponse(UCResponse response) {

                        // A null body or any non-zero code counts as failure, and there is no
                        // distinction between the kinds of failure.
                        if (response == null || response.getCode() != 0) {
                            String message = activity.getString(R.string.tip_send_code_error);
                            showError(message);
                        } else {  //发送验证码成功
                            loginView.onCodeSent();
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        Logger.logError("LocalizedMessage: " + e.getLocalizedMessage());
                        Logger.logError("Message: " + e.getMessage());
                        showError(activity.getString(R.string.tip_send_code_error));
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 手机号登录
     */
    public void loginMobile(final Activity activity, final String mobile, String sms, String password) {
        // A one-time SMS code or a password can be sent; loginMobileQuick sends the code with an
        // empty password.
        Subscription subscription = loginApi.mobileLogin(mobile, sms, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UCResponse<UCMobileLoginData>>() {
                    @Override
                    public void call(UCResponse<UCMobileLoginData> response) {
                        handleResponse(response);
                    }

                    public void handleResponse(UCResponse<UCMobileLoginData> response) {

                        if (response != null && response.getCode() == 0) {

                            String uId = response.getData().getUId();
                            String autkey = response.getData().getAuthkey();
                            String session = response.getData().getSession();
                            // The triple is saved before loginUc starts the chain, in the same way
                            // as the third-party paths.
                            saveSdkSession(autkey, session, uId);

                            loginUc(uId, session, autkey, "", "", "", "");

                            PrefsHelper.putString(activity, "mobileNumber", mobile);
                            PrefsHelper.putString(activity, "loginMethod", "1");

                            // The flag is set after loginUc has started, but in time: the profile
                            // response is delivered by a later task on the main thread, after this
                            // handler has returned.
                            isMobileLogin = true;

                        } else {
                            // When the server gives no message, showError shows no toast but still
                            // returns the view to the login state.
                            showError(response == null ? context.getString(R.string.tip_login_error) : response.getMsg());
                            loginView.setSendButtonState(-1, false);
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        Logger.logError("LocalizedMessage: " + e.getLocalizedMessage());
                        Logger.logError("Message: " + e.getMessage());

                        loginView.setSendButtonState(-1, false);
                        showError(context.getString(R.string.tip_login_error));
                    }
                });
        subscriptions.add(subscription);
    }


    public void loginMobileQuick(final Activity activity, final String mobile, String authcode) {

        loginMobile(activity, mobile, authcode, "");
    }

    /**
     * 登录QQ
     */
    public boolean loginQQ(Activity activity) {
        // Returns false without starting anything when the Tencent session is already valid; in
        // that case no QQ callback follows.
        isMobileLogin = false;
        tencent = Tencent.createInstance(AppConfig.getTencentAppId(activity), activity.getApplicationContext());
        if (!tencent.isSessionValid()) {
            // A new listener is created for each attempt; it holds this presenter only until its
            // first callback.
            qqListener = new QQLoginListener(this);
            tencent.login(activity, "all", qqListener);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Called from QQLoginListener.onComplete. The SDK response is parsed from its string form into
     * openid and access token with Gson; a parse error is sent to CrashManager. The openid is then
     * put on the Tencent token before the server login.
     */
    private void onQQLoginComplete(Object response) {
        UCQQLoginResData data = null;
        try {
            data = GsonManager.getInstance().getGson().fromJson(response.toString(), UCQQLoginResData.class);
        } catch (Exception e) {
            CrashManager.getInstance().reportException(e);
        }
        QQToken qqToken = tencent.getQQToken();
        qqToken.setOpenId(data.getOpenid());
        qqToken.setAuthSource(2);

        // The QQ openid, the access token and the Tencent app id are exchanged for the
        // uId/session/authkey triple.
        Subscription subscription = loginApi
                .qqLogin(data.getOpenid(), data.getAccess_token(), AppConfig.getTencentAppId(context))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UCResponse<UCQQLoginData>>() {
                    @Override
                    public void call(UCResponse<UCQQLoginData> data) {
                        handleResponse(data);
                    }

                    public void handleResponse(UCResponse<UCQQLoginData> qqResponse) {
                        if (qqResponse == null || qqResponse.getCode() != 0) {
                            // The error text gets the numeric code appended, or nothing when the
                            // response was null.
                            showError(ThirdPlatformManager.getInstance().getString(R.string.tip_login_error) + ": " + (qqResponse == null ? "" : qqResponse.getCode()));
                        } else { //QQ登陆成功
                            PrefsHelper.putString(context, "loginMethod", "2");
                            // The triple is saved before the chain continues; sex is mapped as in
                            // the other paths, so 1 gives "1", 2 gives "2", and anything else
                            // gives "0".
                            saveSdkSession(qqResponse.getData().getAuthkey(), qqResponse.getData().getSession(), qqResponse.getData().getUId());
                            String sex = "0";
                            if (qqResponse.getData().getSex() == 1) {
                                sex = "1";
                            } else if (qqResponse.getData().getSex() == 2) {
                                sex = "2";
                            }

                            String avatar = qqResponse.getData().getHdImage();
                            // When the avatar starts with the 27-character qzapp prefix, that
                            // prefix is swapped for the qqapp one and the rest of the path is
                            // kept; a shorter or empty avatar stays as it is.
                            if (avatar != null && avatar.startsWith("http://qzapp.qlogo.cn/qzapp")) {
                                avatar = "http://q.qlogo.cn/qqapp" + avatar.substring(27);
                            }

                            // QQ logins pass an empty fbuid, like every path except Facebook.
                            loginUc(qqResponse.getData().getUId(), qqResponse.getData().getSession(), qqResponse.getData().getAuthkey(), qqResponse.getData().getName(), sex, avatar, "");

                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        Logger.logError("LocalizedMessage: " + e.getLocalizedMessage());
                        Logger.logError("Message: " + e.getMessage());
                        showError(ThirdPlatformManager.getInstance().getString(R.string.tip_login_error));
                    }
                }, new Action0() {
                    @Override
                    public void call() {

                    }
                });
        subscriptions.add(subscription);

    }


    /**
     * Keeps one SDKSession row: a cached row with a different uId is deleted by that uId, then the
     * new triple is upserted. uId must not be null because equals is called on it. Example: logout
     * passes "", so a row for "1001" is deleted and a blank row is stored.
     */
    private void saveSdkSession(String autkey, String session, String uId) {

        if ((localCache.findFirst(SDKSession.class) != null) && !uId.equals(localCache.findFirst(SDKSession.class).getUId())) {
            localCache.deleteByKey(SDKSession.class, "uId",
                    localCache.findFirst(SDKSession.class).getUId());
        }

        final SDKSession sdkSession = new SDKSession();
        sdkSession.setAutkey(autkey);
        sdkSession.setSession(session);
        sdkSession.setUId(uId);
        localCache.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(sdkSession);
            }
        });
    }

    /**
     * Uploads the chosen file with liveToken; on status 1 the returned icon address goes to the
     * view through showMessage.
     */
    public void uploadAvatar(String filePath) {
        Subscription subscription = loginApi.uploadFile(liveToken, filePath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<UploadResponseBean>() {
                    @Override
                    public void call(UploadResponseBean response) {
                        handleResponse(response);
                    }

                    public void handleResponse(UploadResponseBean response) {

                        if (response == null) {
                            showError(context.getString(R.string.tip_upload_img_error));
                        } else {
                            if (response.getStatus() == 1) {
                                loginView.showMessage(response.getIcon());
                            } else {
                                showError(context.getString(R.string.tip_upload_img_error));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable e) {
                        Logger.logDebug("error: " + e.getMessage());
                        showError(context.getString(R.string.tip_upload_img_error));
                    }
                });
        subscriptions.add(subscription);

    }

    /**
     * A null message skips the toast, but the view is still sent back to the login state;
     * WeiboLoginListener.onCancel depends on this.
     */
    private void showError(String message) {
        if (message != null) {
            ToastUtils.show(context, message);
        }

        if (loginView != null) {
            //返回登陆界面
            loginView.onRegisterSuccess();
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Every result is offered to the QQ SDK with whatever listener is current, and to the
        // Weibo handler if one exists, whatever the request code.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);

        if (weiboSsoHandler != null) {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

        // Activity.RESULT_CANCELED is 0, so any cancelled result returns the view to the login
        // state before the Facebook handling below.
        if (resultCode == 0) {
            loginView.onRegisterSuccess();
        }

        // The Facebook helper reports through the "code" extra: 1 means success with a HashMap
        // under "result", 2 means cancelled, and 3 means failure with a "msg" text.
        if (requestCode == 2004 && data != null) {
            int type = data.getIntExtra("code", 0);
            if (type == 1) {
                // On success the HashMap must hold these six string keys; they are passed to
                // loginFacebook unchecked.
                HashMap<String, Object> param = (HashMap<String, Object>) data.getSerializableExtra("result");

                String userId = (String) param.get("userId");
                String token = (String) param.get("token");
                String name = (String) param.get("name");
                String gender = (String) param.get("gender");
                String iconurl = (String) param.get("iconUrl");
                String facebookUid = (String) param.get("facebookUid");
                loginFacebook(activity, userId, token, name, gender, iconurl, facebookUid);

            } else if (type == 2) {
                ToastUtils.show(activity, activity.getString(R.string.qq_login_cancel));
            } else if (type == 3) {
                String msg = data.getStringExtra("msg");
                ToastUtils.show(activity, msg);
            }
        }

    }

    public long getRemainingSplashTime() {
        // The splash screen stays up until at least 1500 ms after YouChatApplication.startTime.
        // Example: 400 ms after start this returns 1100; at 2000 ms the value would be -500, so 0
        // is returned.
        long time = 1500 - (System.currentTimeMillis() - YouChatApplication.startTime);
        if (time > 0) {
            Logger.logDebug("remaintime", time + "");
            return time;
        }
        return 0;
    }

    /**
     * A static nested class with an explicit presenter reference. It can still call the
     * presenter's private methods, and it drops the reference after the first callback, so any
     * later callback does nothing.
     */
    public static class QQLoginListener implements IUiListener {
        private LoginPresenter presenter;

        public QQLoginListener(LoginPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onComplete(Object response) {
            if (presenter != null) {
                // The response is handed to the presenter once; clearing the reference afterwards
                // frees the presenter and makes a repeated call a no-op.
                presenter.onQQLoginComplete(response);
                presenter = null;
            }
        }

        @Override
        public void onError(UiError e) {
            if (presenter != null) {
                // The SDK's error text is shown; appending "" turns a null message into the text
                // "null" rather than skipping the toast.
                presenter.showError(e.errorMessage + "");
                presenter = null;
            }
        }

        @Override
        public void onCancel() {
            if (presenter != null) {
                // A cancelled QQ login shows the qq_login_cancel string and returns the view to
                // the login state.
                presenter.showError(ThirdPlatformManager.getInstance().getContext().getResources().getString(R.string.qq_login_cancel));
                presenter = null;
            }
        }
    }

    /**
     * Inner class that uses the presenter's loginApi, subscriptions and showError. The UC Weibo
     * login is sent only when authResponse.isSessionValid() is true; otherwise the bundle's code is only
     * logged.
     */
    public class WeiboLoginListener implements WeiboAuthListener {
        private Activity activity;

        public WeiboLoginListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onComplete(Bundle bundle) {
            // The access token and uid are rebuilt from the bundle the Weibo SDK returns.
            Oauth2AccessToken authResponse = Oauth2AccessToken.parseAccessToken(bundle);
            if (authResponse.isSessionValid()) {
                String accessToken = authResponse.getToken();
                String uid = authResponse.getUid();
                if (accessToken != null) {
                    Logger.logDebug("sina weibo token received");
                }

                if (uid != null) {
                    Logger.logDebug("sina weibo uid: " + uid);
                }

                // The Weibo uid, the app key and the access token are exchanged for the
                // uId/session/authkey triple, and the request is added to the presenter's
                // subscription list.
                Subscription subscription = loginApi.weiboLogin(activity, uid,
                        AppConfig.getWeiboAppKey(activity), accessToken, "1")
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<UCResponse<UCWeiboLoginData>>() {
                            @Override
                            public void call(UCResponse<UCWeiboLoginData> response) {
                                handleResponse(response);
                            }

                            public void handleResponse(UCResponse<UCWeiboLoginData> response) {

                                if (response == null) {
                                    showError(context.getString(R.string.tip_login_error));
                                } else {
                                    if (response.getCode() == 0) {
                                        //UC接口登录成功
                                        Logger.logDebug("weibo login success");
                                        String uId = response.getData().getUId();
                                        String authkey = response.getData().getAuthkey();
                                        String session = response.getData().getSession();
                                        String nickname = response.getData().getName();

                                        // The triple is saved before loginUc, as in the other
                                        // paths; here loginMethod is written only after the chain
                                        // has been started.
                                        saveSdkSession(authkey, session, uId);


                                        String sex = "0";
                                        // Sex is mapped as elsewhere: 1 gives "1", 2 gives "2",
                                        // and any other value gives "0".
                                        if (response.getData().getSex() == 1) {
                                            sex = "1";
                                        } else if (response.getData().getSex() == 2) {
                                            sex = "2";
                                        }

                                        String avatar = response.getData().getHdImage();

                                        loginUc(uId, session, authkey, nickname, sex, avatar, "");

                                        StatsReporter.reportEvent("WB", uId);
                                        PrefsHelper.putString(activity, "loginMethod", "2");

                                    } else {
                                        if (response.getMsg() != null) {
                                            Logger.logError("code: " + response.getCode() + "; msg: " + response.getMsg());
                                            showError(response.getMsg() + "");
                                        } else {
                                            showError(context.getString(R.string.tip_login_error) + ": " + response.getCode());
                                        }
                                    }
                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                handleError(throwable);
                            }


                            public void handleError(Throwable e) {
                                Logger.logError("error: " + e.getMessage());
                                showError(context.getString(R.string.tip_login_error));
                            }
                        });
                subscriptions.add(subscription);
            } else {
                String code = bundle.getString("code", "");
                if (code != null) {
                    Logger.logError("code: " + code);
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException error) {
            // Any Weibo SDK exception shows the generic login error and returns the view to the
            // login state.
            showError(context.getString(R.string.tip_login_error));
        }

        @Override
        public void onCancel() {
            // Back to the login screen, without a message: the loading dialog cannot be closed otherwise.
            showError(null);
        }

    }

}
