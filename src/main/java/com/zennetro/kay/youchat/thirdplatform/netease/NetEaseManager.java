/*
 * Starts the NetEase IM SDK and Xiaomi push for the app and supplies the SDK's user-info, contact
 * and notification hooks. initialize() builds the saved login and SDK options, calls
 * NIMClient.init, and only in the main process wires the UI kit, attachment parser, message
 * filter, locale receiver and status observers, then injects realmProvider and userApi.
 * getOtherInfo reads a peer's profile from Realm; on a miss it starts one deduplicated network
 * fetch that writes the result back to Realm for later calls. logout clears the saved account and
 * token, so the next buildLoginInfo returns null.
 */
package com.zennetro.kay.youchat.thirdplatform.netease;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimStrings;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.ServerAddresses;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.mixpush.NIMPushClient;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.team.model.UpdateTeamAttachment;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.jalnolia.uikit.cache.ContactCache;
import com.jalnolia.uikit.cache.UiKitOptions;
import com.jalnolia.uikit.cache.UserInfoCache;
import com.jalnolia.uikit.AccountHelper;
import com.jalnolia.uikit.attachment.CustomAttachmentParser;
import com.jalnolia.uikit.contact.ContactProvider;
import com.jalnolia.uikit.contact.core.loader.ContactInitializer;
import com.jalnolia.uikit.session.helper.ThumbnailHelper;
import com.solriren.library.AppConfig;
import com.solriren.library.Logger;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.database.RealmManager;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.chat.OtherBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.ui.message.nim.NimConfig;
import com.zennetro.kay.youchat.ui.message.nim.common.util.sys.ProcessUtils;
import com.zennetro.kay.youchat.ui.message.nim.starter.NimStarter;
import com.zennetro.kay.youchat.ui.message.nim.starter.options.NimUiOptions;
import com.zennetro.kay.youchat.ui.message.session.SessionListener;
import com.zennetro.kay.youchat.ui.message.session.SessionTypes;
import com.zennetro.kay.youchat.ui.message.view.MessageActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 网易云信初始化与用户资料管理
 */

public class NetEaseManager {
    /**
     * Private so that the holder below creates the only instance.
     */
    private NetEaseManager (){

    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so the instance is
     * created lazily and exactly once, even with concurrent callers.
     */
    private static class SingletonHolder {
        private final static NetEaseManager instance = new NetEaseManager();
    }

    public static NetEaseManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Package-private so NetEaseManagerMembersInjector in the same package can assign it. It is
     * null until the inject call at the end of initialize, which runs only in the main process.
     */
    @Inject
    RealmManager realmProvider;
    @Inject
    YouChatApi userApi;

    /**
     * The order matters: NimConfig gets the context first, Mi push registration comes before
     * NIMClient.init, and NimStarter.init follows init. Everything after the process check is
     * skipped in non-main processes.
     */
    public void initialize(){
        NimConfig.setAppContext(ThirdPlatformManager.getInstance().getContext());

        NIMPushClient.registerMiPush(ThirdPlatformManager.getInstance().getContext(), AppConfig.getAccountName(ThirdPlatformManager.getInstance().getContext()),
                AppConfig.getXiaomiAppId(ThirdPlatformManager.getInstance().getContext()),
                AppConfig.getXiaomiAppKey(ThirdPlatformManager.getInstance().getContext()));
        MiPushClient.registerPush(ThirdPlatformManager.getInstance().getContext(), AppConfig.getXiaomiAppId(ThirdPlatformManager.getInstance().getContext()),
                AppConfig.getXiaomiAppKey(ThirdPlatformManager.getInstance().getContext()));

        initNimClient();
        NimStarter.init();

        // Secondary processes stop here, so they get no UI kit, filter, observers or injected
        // fields.
        if (ProcessUtils.isMainProcess(ThirdPlatformManager.getInstance().getContext())) {
            initUiKit();

            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachmentParser());


            // 设置会话中点击事件响应处理
            AccountHelper.registerSessionListener(new SessionListener());

            registerMessageFilter();

            // Notification on/off comes from the stored NimUiOptions flag, not from the status bar
            // config built in buildSdkOptions.
            NIMClient.toggleNotification(NimUiOptions.isNotificationEnabled());
            // 注册语言变化监听
            registerLocaleReceiver(true);

            // 注册在线状态观察者
            registerOnlineStatusObserver(true);
            registerLoginSyncObserver(true);
            registerUserInfoObserver(true);

            // Injection comes last. Anything that reaches getCurrentUser or getOtherInfo before
            // this line, including SDK callbacks through userInfoProvider, sees realmProvider and
            // userApi as null.
            ThirdPlatformManager.getInstance().getAppComponent().inject(NetEaseManager.this);

        }
    }

    /**
     * buildLoginInfo may return null, in which case the SDK is initialized without a saved login.
     */
    public void initNimClient(){
        NIMClient.init(ThirdPlatformManager.getInstance().getContext(), buildLoginInfo(), buildSdkOptions());
    }

    /**
     * Returns the first UserInfo row stored through RealmManager. It needs realmProvider, which is
     * only set after initialize has run in the main process.
     */
    public UserInfo getCurrentUser(){
        return realmProvider.findFirst(UserInfo.class);
    }

    // 未保存云信账号或令牌时返回 null
    private LoginInfo buildLoginInfo() {
        String account = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(),"neteaseUid");
        String token = PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(),"neteaseToken");
        LoginInfo loginInfo = null;
        // Both values must be non-empty. After logout both are stored as "", so this yields null.
        if(!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)){
            // The account is pushed to AccountHelper only when a full login pair exists, as a side
            // effect of building it.
            AccountHelper.setAccount(account);
            loginInfo = new LoginInfo(account,token);
        }
        return loginInfo;
    }

    /**
     * On each profile update pushed by the SDK, the accounts of the changed users are collected
     * and passed to AccountHelper.onUserInfoChanged.
     */
    private void registerUserInfoObserver(boolean register) {
        NIMClient.getService(UserServiceObserve.class)
                .observeUserInfoUpdate(new Observer<List<NimUserInfo>>() {
                    @Override
                    public void onEvent(List<NimUserInfo> users) {
                        handleUserInfoUpdate(users);
                    }

                    void handleUserInfoUpdate(List<NimUserInfo> users) {
                        // The list keeps the order of the SDK's users list; duplicates are passed
                        // through unchanged.
                        List<String> accounts = new ArrayList<>();
                        for (NimUserInfo user : users) {
                            accounts.add(user.getAccount());
                        }
                        AccountHelper.onUserInfoChanged(accounts);
                    }
                }, register);

    }

    /**
     * 登录/注销 数据同步状态变化监听
     */
    private void registerLoginSyncObserver(boolean register) {
        NIMClient.getService(AuthServiceObserver.class)
                .observeLoginSyncDataStatus(new Observer<LoginSyncStatus>() {
                    @Override
                    public void onEvent(LoginSyncStatus status) {
                        handleSyncStatus(status);
                    }

                    // Only BEGIN_SYNC and SYNC_COMPLETED are logged; any other status is ignored.
                    void handleSyncStatus(LoginSyncStatus status) {
                        if (status == LoginSyncStatus.BEGIN_SYNC) {
                            Logger.logDebug("NetEaseManager", "onEventlogin sync data begin");
                        } else if (status == LoginSyncStatus.SYNC_COMPLETED) {
                            Logger.logDebug("NetEaseManager", "onEventlogin sync data completed");
                        }
                    }
                }, register);
    }




    /**
     * The observer runs on every status change. A kick posts "neteasekickoff" with the kick-off
     * message, forbidden and password errors post it with the user-info error; LOGINED posts
     * "netease_status_logined" with an empty payload.
     */
    private void registerOnlineStatusObserver(boolean register) {
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode code) {
                handleStatus(code);
            }

            void handleStatus(StatusCode code) {
                // Logs every status at error level together with the name of the thread the
                // callback ran on.
                Logger.logError("tag", "User status changed to: " + code.getValue() + Thread.currentThread().getName());
                if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
                    DefaultBus.getBus().post("neteasekickoff",ThirdPlatformManager.getInstance().getContext().getString(R.string.kick_off));
                }else if(code == StatusCode.FORBIDDEN || code == StatusCode.PWD_ERROR) {
                    DefaultBus.getBus().post("neteasekickoff",ThirdPlatformManager.getInstance().getContext().getString(R.string.get_userinfo_error_from_server));
                }else if(code == StatusCode.LOGINED){
                    DefaultBus.getBus().post("netease_status_logined","");
                }

            }
        }, register);
    }

    /**
     * Hands the two provider fields to AccountHelper. They are field initializers, so they are
     * already set when initialize calls this.
     */
    private void initUiKit() {
        AccountHelper.init(ThirdPlatformManager.getInstance().getContext(), userInfoProvider, contactProvider);
        SessionTypes.register();
        ContactInitializer.init();
    }

    private void registerMessageFilter() {
        // A message is dropped only when NimUiOptions filtering is on and it has an attachment. It
        // is dropped if it is a team update that touches the ICON field, or if it is any AV chat
        // attachment.
        NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
            @Override
            public boolean shouldIgnore(IMMessage message) {
                if (NimUiOptions.isFilterEnabled() && message.getAttachment() != null) {
                    if (message.getAttachment() instanceof UpdateTeamAttachment) {
                        // For example, a team update changing both name and icon is ignored, while
                        // one changing only the name is kept. The loop returns at the first ICON
                        // key it finds.
                        for (Map.Entry<TeamFieldEnum, Object> field : ((UpdateTeamAttachment) message.getAttachment()).getUpdatedFields().entrySet()) {
                            if (field.getKey() == TeamFieldEnum.ICON) {
                                return true;
                            }
                        }
                    } else if (message.getAttachment() instanceof AVChatAttachment) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Builds the options passed to NIMClient.init: server link, app key from AppConfig,
     * notification config, storage path, database key, thumbnail settings and the two hooks
     * defined below.
     */
    private SDKOptions buildSdkOptions() {

        SDKOptions options = new SDKOptions();
        ServerAddresses addresses = new ServerAddresses();
        addresses.defaultLink = "zc-link.netease.im";
        options.serverConfig = addresses;
        options.appKey = AppConfig.getSecretHash(ThirdPlatformManager.getInstance().getContext());


        // Reuses the config already stored in NimUiOptions if there is one, otherwise starts from
        // a new one. The lines below overwrite entrance, icon, sound and LED on it either way.
        StatusBarNotificationConfig config = NimUiOptions.getNotificationConfig();
        if (config == null){
            config = new StatusBarNotificationConfig();
        }
        // 点击通知需要跳转到的界面
        config.notificationEntrance = MessageActivity.class;
        config.notificationSmallIconId = R.drawable.icon;

        config.notificationSound = "android.resource://com.example.app/raw/msg";
        // The LED is set to green, on for 1000 ms and off for 1500 ms.
        config.ledARGB = Color.parseColor("#00ff00");
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;
        options.statusBarNotificationConfig = config;
        // The same config object is stored in the options, NimConfig and NimUiOptions, so a later
        // change through any of them affects all three.
        NimConfig.setNotificationConfig(config);
        NimUiOptions.setNotificationConfig(config);


        // 配置保存图片，文件，log等数据的目录
        String sdkPath = Environment.getExternalStorageDirectory() + "/" + ThirdPlatformManager.getInstance().getApplication().getPackageName() + "/nim";
        // This resolves to <external storage>/<package name>/nim.
        options.sdkStorageRootPath = sdkPath;

        // 配置数据库加密秘钥

        options.databaseEncryptKey = "NETEASE";

        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小
        options.thumbnailSize = ThumbnailHelper.getThumbnailSize();


        // 用户信息提供者
        options.userInfoProvider = userInfoProvider;

        // 定制通知栏提醒文案
        options.messageNotifierCustomization = notifierCustomization;

        return options;
    }

    // provider 设置:
    private UserInfoProvider userInfoProvider = new UserInfoProvider() {
        @Override
        public UserInfo getUserInfo(String account) {
            // Goes through the singleton's getOtherInfo, so it shares the Realm lookup,
            // placeholders and fetch deduplication.
            return getInstance().getOtherInfo(account);
        }

        @Override
        public int getDefaultIconResId() {
            return R.drawable.icon;
        }

        @Override
        public Bitmap getTeamIcon(String teamId) {
            Drawable drawable = ThirdPlatformManager.getInstance().getResources().getDrawable(R.drawable.nim_avatar_group);
            // Only a BitmapDrawable yields a bitmap; any other drawable type returns null.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bd = (BitmapDrawable) drawable;
                return bd.getBitmap();
            }
            return null;
        }

        @Override
        public Bitmap getAvatarForMessageNotifier(String account) {
            return null;
        }

        @Override
        public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
            // P2P sessions use the contact display name. Team sessions prefer the team nickname
            // and fall back to the contact name. Other session types leave the nickname null.
            String nickname = null;
            if (sessionType == SessionTypeEnum.P2P) {
                nickname = ContactCache.getInstance().getUserDisplayName(account);
            } else if (sessionType == SessionTypeEnum.Team) {
                nickname = UserInfoCache.getInstance().getTeamNickname(sessionId, account);
                if (TextUtils.isEmpty(nickname)) {
                    nickname = ContactCache.getInstance().getUserDisplayName(account);
                }
            }

            // An empty name is returned as null rather than "".
            return !TextUtils.isEmpty(nickname) ? nickname : null;
        }
    };

    private ContactProvider contactProvider = new ContactProvider() {
        @Override
        public List<UserInfoProvider.UserInfo> getContacts() {
            // Copies the cached friends into a new list typed as UserInfoProvider.UserInfo, which
            // NimUserInfo satisfies.
            List<NimUserInfo> contacts = ContactCache.getInstance().getFriends();
            List<UserInfoProvider.UserInfo> data = new ArrayList<>(contacts.size());
            if (!contacts.isEmpty()) {
                data.addAll(contacts);
            }

            return data;
        }

        @Override
        public int getContactCount() {
            // The count comes from UiKitOptions, not from the size of getContacts().
            return UiKitOptions.getInstance().getContactCount();
        }

        @Override
        public String getContactAlias(String account) {
            return ContactCache.getInstance().getUserAlias(account);
        }
    };

    /**
     * 定制通知栏提醒文案
     */
    private MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {
        // Both methods return null, so no custom notification text or ticker is supplied.
        @Override
        public String makeNotifyContent(String nick, IMMessage message) {
            return null;
        }

        @Override
        public String makeTicker(String nick, IMMessage message) {
            return null;
        }
    };

    /**
     * 注销
     */
    public void logout() {
        // Blanking the saved account and token makes the next buildLoginInfo return null. They are
        // cleared before the SDK logout call.
        PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(),"neteaseUid","");
        PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(),"neteaseToken","");
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * 设置app内通知开关
     */
    public void toggleNotification(boolean on) {
        NIMClient.toggleNotification(on);
    }

    /**
     * 更新网易云信的资料信息（昵称/头像/性别），未登录时不更新
     */
    public void updateCloudUserInfo(@Nullable String nickname, @Nullable String avatar, @Nullable String gender){
        // Updates are sent only while the SDK reports LOGINED; any other status is just logged.
        // Each argument is added only when non-empty, so three empty arguments send an empty field
        // map.
        if(NIMClient.getStatus() == StatusCode.LOGINED){
            Map<UserInfoFieldEnum, Object> fields = new HashMap<>();
            if(!TextUtils.isEmpty(nickname)){
                fields.put(UserInfoFieldEnum.Name, nickname);
            }
            if(!TextUtils.isEmpty(avatar)){
                fields.put(UserInfoFieldEnum.AVATAR, avatar);
            }

            if(!TextUtils.isEmpty(gender)){
                // gender must be a decimal integer string. Otherwise Integer.valueOf throws
                // NumberFormatException before the update is sent.
                fields.put(UserInfoFieldEnum.GENDER, Integer.valueOf(gender));
            }
            NIMClient.getService(UserService.class).updateUserInfo(fields)
                    .setCallback(new RequestCallback<Void>() {
                        @Override
                        public void onSuccess(Void param) {
                            Logger.logDebug("NetEaseManager", "更新云信资料onSuccess: ");
                        }

                        @Override
                        public void onFailed(int code) {
                            Logger.logDebug("NetEaseManager", "更新云信资料onFailed: "+code);
                        }

                        @Override
                        public void onException(Throwable exception) {
                            Logger.logDebug("NetEaseManager", "更新云信资料onException: "+exception.getMessage());
                        }
                    });
        }else{
            Logger.logDebug("NetEaseManager", NIMClient.getStatus().toString());
        }
    }

    /**
     * A database read failure is logged, reported and treated like a miss. On a miss a background
     * fetch is started and its result is not returned by this call. Only the help-service uid and
     * the notify-id uid get an immediate placeholder, with level "99" and sex "2". Any other miss
     * returns null. A null uid reaches uid.equals and throws NullPointerException.
     */
    public OtherInfo getOtherInfo(String uid){
        OtherInfo info = null;
        try{
            info = queryOtherInfo(ThirdPlatformManager.getInstance().getContext(), uid);
        }catch(Exception e) {
            e.printStackTrace();
            Logger.logError("读取数据库操作异常： " + e.getMessage());
            CrashManager.getInstance().reportException(e);
        }

        if(info == null){
            fetchAndCacheOtherInfo(uid);
            if(uid.equals(ThirdPlatformManager.getInstance().getString(R.string.help_serices))){
                info = createOtherInfo(ThirdPlatformManager.getInstance().getString(R.string.help_serices),ThirdPlatformManager.getInstance().getString(R.string.help_serices), "","99","","2");
            }else if(uid.equals(String.valueOf(AppConfig.getNotifyId(ThirdPlatformManager.getInstance().getContext())))){
                info = createOtherInfo(String.valueOf(AppConfig.getNotifyId(ThirdPlatformManager.getInstance().getContext())),ThirdPlatformManager.getInstance().getString(R.string.txt_admin), "","99","","2");
            }
        }
        return info;
    }

    /**
     * 获取对方用户信息
     */
    private OtherInfo queryOtherInfo(Context context,String uid) {
        // Opens a Realm with the injected configuration just for this query and closes it in
        // finally. copyFromRealm returns a detached copy, so the result stays usable after close.
        Realm.init(context);
        Realm realm = Realm.getInstance(realmProvider.configuration);
        try {
            OtherInfo info = realm.where(OtherInfo.class).equalTo("uid",uid).findFirst();

            return info == null ? null : realm.copyFromRealm(info);
        } finally {
            realm.close();
        }
    }

    /**
     * These are uids with a fetch in flight, so the same uid is not requested twice at once. Keys
     * are removed when the fetch ends, whatever its outcome, so a later call may fetch again.
     */
    private Map<String,String> pendingUids = new ConcurrentHashMap<>();

    /**
     * Empty uids are ignored, and a uid already pending is not requested again. A fetch needs the
     * stored Session's live token; without a Session the pending mark is cleared and nothing is
     * requested.
     */
    private void fetchAndCacheOtherInfo(final String uid){
        if(TextUtils.isEmpty(uid)){
            return;
        }
        if(pendingUids.containsKey(uid)){
            return;
        }else {
            pendingUids.put(uid,uid);
        }

        final List<String> uids = new ArrayList<>(1);
        uids.add(uid);

        Session session = realmProvider.findFirst(Session.class);
        if(session == null){
            pendingUids.remove(uid);
            return;
        }
        // observeOn moves map, filter and the subscriber to the Android main thread, so the Realm
        // write in saveOtherInfo runs there. A response whose info is null is filtered out, so
        // onNext is skipped but onCompleted still clears the pending mark.
        userApi.fetchOtherUserInfo(session.getLiveToken(),uid)
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<OtherBean, OtherInfo>() {
                    @Override
                    public OtherInfo call(OtherBean otherInfo) {
                        return otherInfo.getInfo();
                    }
                }).filter(new Func1<OtherInfo, Boolean>() {
            @Override
            public Boolean call(OtherInfo info) {
                return info != null;
            }
        }).subscribe(new rx.Observer<OtherInfo>() {
            @Override
            public void onCompleted() {
                pendingUids.remove(uid);
            }

            @Override
            public void onError(Throwable e) {
                pendingUids.remove(uid);
            }

            @Override
            public void onNext(OtherInfo info) {
                saveOtherInfo(info);
            }

            private void saveOtherInfo(final OtherInfo info){
                try{
                    // Writes through RealmManager's own Realm, not a Realm opened for this call
                    // like queryOtherInfo.
                    realmProvider.getRealm().executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.copyToRealmOrUpdate(info);
                        }
                    });
                    // The pending mark is cleared after the transaction returns (and in any case
                    // when the fetch completes).
                    if(pendingUids.containsKey(uid)){
                        pendingUids.remove(uid);
                    }
                } catch (Exception e) {
                    // A failed write is logged and reported. The uid stays pending until
                    // onCompleted removes it.
                    e.printStackTrace();
                    Logger.logError("写入数据库操作异常： " + e.getMessage());
                    CrashManager.getInstance().reportException(e);
                }

            }
        });
    }

    /**
     * Builds a detached OtherInfo that is returned to the caller and never written to Realm.
     */
    private OtherInfo createOtherInfo(String uid,String nickname, String icon,String level,String status,String sex){
        OtherInfo info = new OtherInfo();
        info.setLevel(level);
        info.setStatus(status);
        info.setIcon(icon);
        info.setUid(uid);
        info.setNickname(nickname);
        info.setSex(sex);
        return info;
    }

    private BroadcastReceiver localeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only locale changes trigger a refresh; other actions are ignored.
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                updateStatusBarStrings();
            }
        }
    };

    /**
     * true refreshes the strings at once and then listens on the application context; false
     * unregisters the same receiver field.
     */
    private void registerLocaleReceiver(boolean register) {
        if (register) {
            updateStatusBarStrings();
            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            ThirdPlatformManager.getInstance().getApplication().registerReceiver(localeReceiver, filter);
        } else {
            ThirdPlatformManager.getInstance().getApplication().unregisterReceiver(localeReceiver);
        }
    }

    /**
     * Rebuilds every status bar string from the current locale's resources and pushes the whole
     * set to the SDK. Any NimStrings field not assigned here keeps whatever a new NimStrings
     * holds.
     */
    private void updateStatusBarStrings() {
        NimStrings strings = new NimStrings();
        strings.status_bar_multi_messages_incoming = ThirdPlatformManager.getInstance().getString(R.string.nim_status_bar_multi_messages_incoming);
        strings.status_bar_image_message = ThirdPlatformManager.getInstance().getString(R.string.nim_status_bar_image_message);
        strings.status_bar_audio_message = ThirdPlatformManager.getInstance().getString(R.string.nim_status_bar_audio_message);
        strings.status_bar_custom_message = ThirdPlatformManager.getInstance().getString(R.string.nim_status_bar_custom_message);
        strings.status_bar_file_message = ThirdPlatformManager.getInstance().getString(R.string.nim_status_bar_file_message);
        strings.status_bar_location_message = ThirdPlatformManager.getInstance().getString(R.string.nim_status_bar_location_message);
        strings.status_bar_notification_message = ThirdPlatformManager.getInstance().getString(R.string.nim_status_bar_notification_message);
        strings.status_bar_ticker_text = ThirdPlatformManager.getInstance().getString(R.string.nim_status_bar_ticker_text);
        strings.status_bar_unsupported_message = ThirdPlatformManager.getInstance().getString(R.string.nim_status_bar_unsupported_message);
        strings.status_bar_video_message = ThirdPlatformManager.getInstance().getString(R.string.nim_status_bar_video_message);
        strings.status_bar_hidden_message_content = ThirdPlatformManager.getInstance().getString(R.string.nim_status_bar_hidden_msg_content);

        NIMClient.updateStrings(strings);
    }
}
