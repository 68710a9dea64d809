/*
 * Static helpers that each build an explicit Intent for one screen, put that screen's data under
 * fixed string keys, and start it. Callers in the rest of the app must use the same key strings as
 * these methods. Most helpers start from the Activity passed in. redirectToLoginIfNeeded takes no
 * Activity and starts login from the ThirdPlatformManager context instead. No method keeps state
 * between calls.
 */
package com.zennetro.kay.youchat.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.zennetro.kay.youchat.bean.ReviewMainBean;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.ActivityStack;
import com.zennetro.kay.youchat.ui.detailsmessage.view.DetialsMessageActivity;
import com.zennetro.kay.youchat.ui.income.exchangealicash.view.ExchangeAlipayCashActivity;
import com.zennetro.kay.youchat.ui.income.exchangediamond.view.ExchangeDiamondsActivity;
import com.zennetro.kay.youchat.ui.income.exchangehistory.view.ExchangeHistoryActivity;
import com.zennetro.kay.youchat.ui.login.view.LoginActivity;
import com.zennetro.kay.youchat.ui.main.view.MainActivity;
import com.zennetro.kay.youchat.ui.message.nim.common.util.sys.ProcessUtils;
import com.zennetro.kay.youchat.ui.message.view.MessageActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.ui.review.details.DetailsActivity;
import com.zennetro.kay.youchat.ui.review.main.view.ReviewMainActivity;
import com.zennetro.kay.youchat.ui.search.view.SearchActivity;
import com.zennetro.kay.youchat.ui.suggest.view.SuggestActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;
import com.zennetro.kay.youchat.ui.webview.view.WebViewActivity;
import com.zennetro.kay.youchat.ui.webview.view.XWebViewActivity;

/**
 * Navigator
 */

public class Navigator {
    /**
     * 打开详情页
     *
     * @param activity 当前页面
     * @param bean     详情数据
     */
    public static void openDetails(Activity activity, ReviewMainBean.DataBean bean) {
        // Each bean field goes under its own key, with getValue0 stored as ID. A null bean throws
        // NullPointerException before anything is started.
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("NAME", bean.getValue1());
        intent.putExtra("AGEE", bean.getValue2());
        intent.putExtra("LOVE", bean.getValue3());
        intent.putExtra("EMOTION", bean.getValue4());
        intent.putExtra("ID", bean.getValue0());
        intent.putExtra("IMAGE", bean.getImage());
        activity.startActivity(intent);
    }

    /**
     * 打开建议意见
     *
     * @param activity
     */
    public static void openSuggest(Activity activity) {
        activity.startActivity(new Intent(activity, SuggestActivity.class));
    }

    public static void openReviewMain(Activity activity) {
        activity.startActivity(new Intent(activity, ReviewMainActivity.class));
    }

    public static void openLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }

    public static void redirectToLoginIfNeeded() {
        // The redirect is skipped when LoginActivity is already in ActivityStack or ActivityStack
        // reports login as suppressed, so repeated calls do not stack several login screens.
        if (!ActivityStack.getInstance().contains(LoginActivity.class) && !ActivityStack.getInstance().isLoginSuppressed()) {
            Intent intent = new Intent(ThirdPlatformManager.getInstance().getContext(), LoginActivity.class);
            // NEW_TASK lets the manager's context, which need not be an Activity, start the
            // screen. Combined with CLEAR_TASK it clears the existing task, so Back cannot return
            // to the screens that were open before.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Every caller has signed the member out (logout, kick-off): login drops the stored session.
            intent.putExtra("action", "logout");
            ThirdPlatformManager.getInstance().getContext().startActivity(intent);
        }
    }

    public static void openMessageDetails(Activity activity) {
        activity.startActivity(new Intent(activity, DetialsMessageActivity.class));
    }

    public static void openMainTab(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, MainActivity.class);
        // tabIndex travels under key_fragmentindex and is not range-checked here.
        intent.putExtra("key_fragmentindex", tabIndex);
        activity.startActivity(intent);
    }

    /**
     * XWebView
     *
     * @param activity
     * @param url
     */
    public static void openXWebView(Activity activity, String url) {
        // Uses the same url key as openWebView; only the target activity differs.
        Intent intent = new Intent(activity, XWebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * WebView
     *
     * @param activity
     * @param url
     */
    public static void openWebView(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    public static void openExchangeHistory(Activity activity) {
        Intent intent = new Intent(activity, ExchangeHistoryActivity.class);
        activity.startActivity(intent);
    }

    public static void openExchangeDiamonds(Activity activity, String bills, String diamonds) {
        Intent intent = new Intent(activity, ExchangeDiamondsActivity.class);
        // Both amounts are passed through as strings, unparsed.
        intent.putExtra("INIT_BILLS", bills);
        intent.putExtra("INIT_DIAMONDS", diamonds);
        activity.startActivity(intent);
    }

    public static void openExchangeAlipayCash(Activity activity, String bills) {
        Intent intent = new Intent(activity, ExchangeAlipayCashActivity.class);
        intent.putExtra("key_alipay_bills", bills);
        activity.startActivity(intent);
    }

    public static void openOtherProfile(Activity activity, String userId) {
        Intent intent = new Intent(activity, OtherActivity.class);
        // The profile screen is chosen at call time. When NetworkUtils.isNewProfileEnabled() is
        // true, the first Intent is replaced by one for OtherActivityNew, and uid goes on
        // whichever Intent remains.
        if (NetworkUtils.isNewProfileEnabled())
            intent = new Intent(activity, OtherActivityNew.class);
        intent.putExtra("uid", userId);
        activity.startActivity(intent);
    }

    public static void openRecharge(Activity activity) {
        activity.startActivity(new Intent(activity, RechageActivity.class));
    }

    public static void openAppSettings(Activity activity) {
        // Builds a package: URI from this app's package name, so the system settings page opens on
        // this app's details.
        Uri uri = Uri.parse("package:" + ProcessUtils.getPackageName(ThirdPlatformManager.getInstance().getContext()));
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
    }


    /**
     * @param activity
     * @param rtmpUrl
     * @param roomId
     * @param id
     * @param uid
     * @param icon
     * @param nickname
     * @param level
     * @param friend
     * @param sex
     * @param type     4 隐藏类型，5 特殊类型
     */
    public static void openWatchLive(Activity activity, String rtmpUrl, String roomId, String id, String uid, String icon, String nickname, String level, String friend, String sex, int type) {
        Intent intent = new Intent(activity, WatchLiveActivity.class);
        intent.putExtra("rtmpurl", rtmpUrl);
        intent.putExtra("roomid", roomId);
        intent.putExtra("id", id);

        intent.putExtra("uid", uid);
        intent.putExtra("icon", icon);
        intent.putExtra("nickname", nickname);
        intent.putExtra("level", level);
        intent.putExtra("friend", friend);
        intent.putExtra("sex", sex);
        // type 4 adds hide_type and type 5 adds special_type. Any other type adds neither, so for
        // example type 0 sends only the nine string extras.
        if (type == 4) {
            intent.putExtra("hide_type", 52);
        }
        if (type == 5) {
            intent.putExtra("special_type", 54);
        }
        activity.startActivity(intent);
    }

    /**
     * 打开搜索页
     *
     * @param activity
     */
    public static void openSearch(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    public static void openMessage(Activity activity, String currentActivity) {
        Intent intent = new Intent(activity, MessageActivity.class);
        // The currentActivity string is passed under the key Activity.
        intent.putExtra("Activity", currentActivity);
        activity.startActivity(intent);
    }
}
