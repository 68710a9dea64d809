/*
 * Wraps the Unicorn customer-service SDK in a lazily created singleton. init injects the
 * RealmManager and calls Unicorn.init at most once. Every public entry point calls init first, so
 * any of them can be called first. The SDK options and the user profile are rebuilt from the first
 * UserInfo row in Realm on each use. goQiyuServices serializes the user's fields to JSON, hands
 * them to the SDK, and then opens the service screen only when the SDK reports the service as
 * available.
 */
package com.zennetro.kay.youchat.thirdplatform.unicorn;

import android.content.Context;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.SavePowerConfig;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.UnicornBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.thirdplatform.json.GsonManager;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UnicornManager {
    /**
     * Set only after Unicorn.init returns, so if init throws, the next call tries again.
     */
    private boolean isInit;

    /**
     * Stays null until init has run the app component's inject; getYSFoptions and goQiyuServices
     * both read it, so they depend on init having run.
     */
    @Inject
    RealmManager mRealmManager;

    /**
     * Private, so the only instance is the one held by UnicornManagerCreator.
     */
    private UnicornManager() {
    }

    public static UnicornManager getInstance() {
        // Holder idiom: INSTANCE is built when UnicornManagerCreator is first loaded, and every
        // call returns that same object.
        return UnicornManagerCreator.INSTANCE;
    }

    /**
     * 初始化七鱼客服
     */
    public void init() {
        if (!isInit) {
            // Injection must come before Unicorn.init, because getYSFoptions is evaluated as an
            // argument and reads mRealmManager.
            ThirdPlatformManager.getInstance().getAppComponent().inject(this);
            Unicorn.init(
                    ThirdPlatformManager.getInstance().getContext(),
                    ThirdPlatformManager.getInstance().getString(R.string.qiyu_appkey),
                    getYSFoptions(),
                    new UILImageLoader()
            );
            isInit = true;
        }
    }

    /***
     * 获取七鱼客服选项
     */
    private YSFOptions getYSFoptions() {
        // A new options object is built on each call. It is returned even when the Realm read
        // below fails; in that case it simply has no uiCustomization.
        YSFOptions options = new YSFOptions();
        // 配置通知栏
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        // Tapping the SDK's status-bar notification leads to MainActivity.
        options.statusBarNotificationConfig.notificationEntrance = MainActivity.class;
        options.savePowerConfig = new SavePowerConfig();
        // 配置头像
        try {
            // A transaction is used here only to read the stored user. Any exception is caught
            // below and reported, and the options without avatars are still returned.
            mRealmManager.getRealm()
                    .executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                            // When no UserInfo is stored, options.uiCustomization is left unset
                            // and the SDK defaults apply.
                            if (userInfo != null) {
                                UICustomization uiCustomization = new UICustomization();
                                // The user's own icon is used for the right-hand avatar; the
                                // left-hand avatar is a fixed image URL.
                                uiCustomization.rightAvatar = userInfo.getIcon(); // 我方头像配置。
                                uiCustomization.leftAvatar = "http://images.example/cdn/liveimg/icon/kefu.jpg"; // 对方头像配置。
                                options.uiCustomization = uiCustomization;
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            CrashManager.getInstance().reportException(e);
        }
        return options;
    }

    /***
     * 进入客服界面
     * @param context
     * 上下文
     * @param chatCustom
     * 自定义带入参数
     */
    public void goQiyuServices(Context context, String chatCustom) {
        // Ensures mRealmManager is injected and the SDK initialized before updateOptions and the
        // Realm read.
        UnicornManager.getInstance().init();
        // Re-reads the stored user so that avatar changes made since init reach the SDK.
        Unicorn.updateOptions(getYSFoptions());
        // Filled in by the transaction below. If that fails part way, it is still passed to
        // setUserInfo with whatever fields were already set.
        YSFUserInfo userInfo = new YSFUserInfo();
        UICustomization uiCustomization = new UICustomization();
        try {
            mRealmManager.getRealm()
                    .executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            List<UnicornBean> details = new ArrayList<>();
                            // If no UserInfo is stored, this is null and the next line throws. The
                            // catch below reports the exception, and userInfo then goes out with
                            // no userId and no data.
                            UserInfo userInfo_t = realm.where(UserInfo.class).findFirst();
                            // 配置用户相关信息项
                            userInfo.userId = userInfo_t.getUid();
                            // Entries are added in a fixed order, and the int argument runs 0, 0,
                            // 1, 2 and so on up to 9 over the eleven entries.
                            details.add(new UnicornBean("real_name", 0, "", false, userInfo_t.getNickname()));
                            details.add(new UnicornBean("account", 0, ThirdPlatformManager.getInstance().getString(R.string.help_inforamation_uid), false, userInfo_t.getUid()));
                            // Only the exact string "1" maps to the male label; any other value,
                            // including null, gets the female label.
                            String sex = "1".equals(userInfo_t.getSex()) ? ThirdPlatformManager.getInstance().getString(R.string.male) : ThirdPlatformManager.getInstance().getString(R.string.female);
                            details.add(new UnicornBean("sex", 1, ThirdPlatformManager.getInstance().getString(R.string.list_item_key_sex), false, sex));
                            details.add(new UnicornBean("level", 2, ThirdPlatformManager.getInstance().getString(R.string.detail_key_level), false, userInfo_t.getLevel()));
                            details.add(new UnicornBean("care_me", 3, ThirdPlatformManager.getInstance().getString(R.string.details_key_funs), false, userInfo_t.getCare_me()));
                            details.add(new UnicornBean("bill", 4, ThirdPlatformManager.getInstance().getString(R.string.txt_tickets), false, userInfo_t.getBill()));
                            details.add(new UnicornBean("diamond", 5, ThirdPlatformManager.getInstance().getString(R.string.help_inforamation_diamond), false, userInfo_t.getDiamond()));
                            details.add(new UnicornBean("all_diamond", 6, ThirdPlatformManager.getInstance().getString(R.string.help_inforamation_all_diamond), false, userInfo_t.getAll_diamond()));
                            // chatCustom is sent both here, inside the JSON profile, and as the
                            // third ConsultSource argument below.
                            details.add(new UnicornBean("chatcustom", 7, ThirdPlatformManager.getInstance().getString(R.string.help_inforamation_entire), false, chatCustom));
                            details.add(new UnicornBean("app_product_id", 8, ThirdPlatformManager.getInstance().getString(R.string.app_product_id), false, ThirdPlatformManager.getInstance().getString(R.string.app_name)));
                            details.add(new UnicornBean("lang_type", 9, ThirdPlatformManager.getInstance().getString(R.string.lang_for_service), false, ThirdPlatformManager.getInstance().getString(R.string.lang_type)));
                            // Serializes the eleven UnicornBean entries as a JSON array into the
                            // profile's data field.
                            userInfo.data = GsonManager.getInstance().getGson().toJson(details);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
            CrashManager.getInstance().reportException(e);
        }

        // Runs whether or not the transaction succeeded.
        Unicorn.setUserInfo(userInfo);
        ConsultSource source = new ConsultSource("", "", chatCustom);
        // When the service is unavailable, the method returns without opening anything and without
        // telling the caller.
        if (Unicorn.isServiceAvailable())
            Unicorn.openServiceActivity(context, ThirdPlatformManager.getInstance().getString(R.string.help_serices), source);
    }

    /***
     * 清理用户信息
     */
    public void clearUser() {
        // Calls init on the same singleton; this is needed before any Unicorn call.
        getInstance().init();
        // Passing null clears the user profile held by the SDK.
        Unicorn.setUserInfo(null);
    }

    /**
     * 获取未读消息数
     */
    public int getUnreadCount() {
        getInstance().init();
        // init comes first so the SDK is initialized before its unread count is queried.
        return Unicorn.getUnreadCount();
    }

    public static class UnicornManagerCreator {
        private static final UnicornManager INSTANCE = new UnicornManager();
    }
}
