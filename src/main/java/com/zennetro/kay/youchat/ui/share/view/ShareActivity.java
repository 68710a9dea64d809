/*
 * Runs a share screen that publishes a profile link, icon and formatted message to WeChat, WeChat
 * Moments, Weibo, QQ, QQ Zone or Facebook, or copies the message and link to the clipboard. The
 * launching intent's extras supply the link, icon URL, nickname and user type. When a type extra
 * is present, the window is made fully transparent and that platform's share starts at once;
 * otherwise the panel waits for a tap. WeChat and Weibo first load the icon through Glide as an 80
 * by 80 bitmap and send only when it arrives, or fall back to the bundled icon. QQ shares pass the
 * icon URL instead. Weibo, QQ and Facebook results are recorded in shareResult before finishing,
 * and onDestroy turns that outcome into a bus event.
 */
package com.zennetro.kay.youchat.ui.share.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.solriren.library.AppConfig;
import com.solriren.library.Logger;
import com.solriren.library.bus.DefaultBus;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.share.ShareObjectFactory;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.share.component.DaggerShareComponent;
import com.zennetro.kay.youchat.ui.share.presenter.SharePresenter;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the Weibo response interface so the Weibo SDK can hand share results back to
 * onResponse, and ShareView so the injected presenter can attach to it.
 */
public class ShareActivity extends BaseActivity implements IWeiboHandler.Response, ShareView {
    @BindView(R.id.iv_share_wechat)
    ImageView iv_share_wechat;

    @BindView(R.id.iv_share_wechat_moments)
    ImageView iv_share_wechat_moments;

    @BindView(R.id.iv_share_weibo)
    ImageView iv_share_weibo;

    @BindView(R.id.iv_share_qq_moments)
    ImageView iv_share_qq_moments;

    @BindView(R.id.iv_share_qq)
    ImageView iv_share_qq;

    @BindView(R.id.iv_share_facebook)
    ImageView iv_share_facebook;

    /**
     * Name of the platform currently being shared to. It comes from the intent or is set by a
     * click handler before the share method runs. sendWechatMessage and onActivityResult read it
     * later to choose the scene or to route results.
     */
    private String type;
    private String url;
    private String iconUrl;
    private String nickName;
    /**
     * Read from the intent but not used anywhere else in this class.
     */
    private String urlPath;
    /**
     * Selects the message template: 0 uses the anchor message with only the app name, and any
     * other value uses a template that also includes the nickname.
     */
    private int userType;

    /**
     * Built in onCreate only when the intent carries extras; both QQ share paths read the link and
     * icon from it.
     */
    private UserInfo userInfo;
    /**
     * Set to "main" when a share starts automatically from a type extra, and to an empty string
     * otherwise; nothing else in this class reads it.
     */
    private String source;
    /**
     * Kept so shareWeibo can tell a recreated activity, whose intent may carry a pending Weibo
     * response, from a fresh start.
     */
    private Bundle savedState;
    /**
     * Static, so the Weibo API survives activity recreation and onNewIntent can dispatch a
     * response even if shareWeibo has not run in this instance.
     */
    private static IWeiboShareAPI weiboShareApi;
    private static IWXAPI wechatApi;
    private Tencent tencent;
    private QqShareListener qqListener;
    /**
     * Null means no outcome is known and no bus event is posted. An empty string means success,
     * and "cancel" or "fail" mean the other outcomes; onDestroy maps each value to its bus tag.
     */
    private String shareResult = null;

    @Inject
    SharePresenter presenter;

    /**
     * Set when a Weibo share starts and cleared after the fallback icon is sent from onLoadFailed,
     * so that fallback sends at most once per start.
     */
    private boolean weiboPending = false;
    /**
     * Plays the same role as weiboPending for the WeChat image-load fallback.
     */
    private boolean wechatPending = false;

    @BindView(R.id.ll_share)
    LinearLayout ll_share;

    @BindView(R.id.ll_share_wechat)
    LinearLayout ll_share_wechat;

    @BindView(R.id.ll_share_wechat_moments)
    LinearLayout ll_share_wechat_moments;

    @BindView(R.id.ll_share_weibo)
    LinearLayout ll_share_weibo;

    @BindView(R.id.ll_share_qq_moments)
    LinearLayout ll_share_qq_moments;

    @BindView(R.id.ll_share_qq)
    LinearLayout ll_share_qq;

    @BindView(R.id.ll_copy_link)
    LinearLayout ll_copy_link;

    @BindView(R.id.rl_blank)
    RelativeLayout rl_blank;

    @Override
    public int initContentView() {
        return R.layout.activity_share;
    }

    @Override
    public void initInjector() {
        DaggerShareComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        // Must follow injection and view binding, because the presenter is only non-null after
        // initInjector has run.
        presenter.attachView(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // shareWeibo is called from onCreate, before any saved state would otherwise be reachable,
        // so the bundle is stored in a field here.
        savedState = savedInstanceState;

        // All share data comes from these extras. Without extras, url, nickName and iconUrl stay
        // null and userInfo is never created.
        if (getIntent().getExtras() != null) {
            url = getIntent().getExtras().getString("url");
            type = getIntent().getExtras().getString("type");
            nickName = getIntent().getExtras().getString("nickName");
            iconUrl = getIntent().getExtras().getString("iconUrl");
            Logger.logDebug("mIcon: " + iconUrl);
            userType = getIntent().getExtras().getInt("userType");

            userInfo = new UserInfo();
            userInfo.setIcon(iconUrl);
            userInfo.setNickname(nickName);
            userInfo.setShare_url(url);

            urlPath = getIntent().getStringExtra("url_path");
        }

        // Registers before any share starts so share_success_callback can receive events.
        // onDestroy unregisters after posting the result.
        DefaultBus.getBus().register(this);

        if (type != null) {
            source = "main";

            // Alpha 0 hides the share panel while an automatic share runs, so only the target
            // app's screen appears. finish() also suppresses the exit animation.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0f;
            getWindow().setAttributes(params);

            if (type.equals("weibo")) {
                shareWeibo();
            } else if (type.equals("qq")) {
                shareQq();
            } else if (type.equals("qq_moments")) {
                shareQqMoments();
            } else if (type.equals("wechat") || type.equals("wechat_moments")) {
                shareWechat();
            } else if (type.equals("facebook")) {
                Intent intentFacebook = new Intent();

                // Started by class name and not by a class reference, so no compile-time
                // dependency on that activity is needed here.
                intentFacebook.setClassName(this, "com.zennetro.kay.facebook.FacebookHelpActivity");

                HashMap<String, String> paras = new HashMap<String, String>();

                // The title follows the same template choice used elsewhere. For example, userType
                // 0 formats the anchor text with only the app name, while userType 1 formats the
                // moments text with the nickname and then the app name.
                paras.put("contentTitle", userType == 0 ? String.format(getString(R.string.anchor_share_msg_content), getString(R.string.app_name)) : String.format(getString(R.string.share_moments_msg_content), nickName, getString(R.string.app_name)));
                paras.put("contentUri", url);
                paras.put("imageUri", iconUrl);
                paras.put("description", "");

                Bundle bundle = new Bundle();
                bundle.putSerializable("data", paras);
                bundle.putString("type", "shareLink");

                intentFacebook.putExtras(bundle);
                // Request code 2005 is what onActivityResult matches to read the "code" extra
                // returned by this activity.
                this.startActivityForResult(intentFacebook, 2005);
            } else if (type.equals("link")) {
                // The share panel is hidden so only the copy-link dialog shows for a "link"
                // request.
                ll_share.setVisibility(View.GONE);
                copyLink();
            }
        } else {
            source = "";
        }

        // Runs after any automatic share has started, so it only changes how the panel looks, not
        // which share was already launched.
        updateShareIcons();
    }

    /**
     * 未配置第三方平台AppId时禁用对应的分享图标
     */
    private void updateShareIcons() {
        //微信
        if (TextUtils.isEmpty(AppConfig.getWxAppId(this))) {
            // Both WeChat rows depend on the same app ID, so both are greyed out and disabled
            // together.
            iv_share_wechat.setImageResource(R.drawable.room_share_wechat_disable);
            iv_share_wechat_moments.setImageResource(R.drawable.room_share_wechat_moments_disable);
            ll_share_wechat.setEnabled(false);
            ll_share_wechat_moments.setEnabled(false);
        }

        //微博
        if (TextUtils.isEmpty(AppConfig.getWeiboAppKey(this))) {
            iv_share_weibo.setImageResource(R.drawable.room_share_weibo_disable);
            ll_share_weibo.setEnabled(false);
        }
        //QQ
        if (TextUtils.isEmpty(AppConfig.getTencentAppId(this))) {
            // For a fixed set of package names, the QQ friend entry stays enabled even without a
            // configured ID, while the QQ Zone entry below is disabled in every case.
            if (!"com.bratedex.showtime.appms".equals(getPackageName()) &&
                    !"com.bratedex.showtime.applx".equals(getPackageName()) &&
                    !"com.bratedex.showtime.appmx".equals(getPackageName()) &&
                    !"com.bratedex.showtime.apphp".equals(getPackageName()) &&
                    !"com.bratedex.showtime.appdd".equals(getPackageName()) &&
                    !"com.bratedex.showtime.appyg".equals(getPackageName())) {
                iv_share_qq.setImageResource(R.drawable.room_share_qq_disable);
                ll_share_qq.setEnabled(false);
            }
            iv_share_qq_moments.setImageResource(R.drawable.room_share_qq_moments_disable);
            ll_share_qq_moments.setEnabled(false);
        }

        //facebook
        if (TextUtils.isEmpty(AppConfig.getFacebookAppId(getActivity()))) {
            // Here only the icon view is disabled, unlike the other platforms where the whole row
            // is disabled.
            iv_share_facebook.setImageResource(R.drawable.room_share_facebook_disable);
            iv_share_facebook.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Detached first so the presenter no longer calls back into an activity that is being torn
        // down.
        presenter.detachView();
        // A null result posts nothing, so listeners only hear about shares that reported an
        // outcome. Success is posted with an empty payload, and failure or cancel carry their own
        // word.
        if (shareResult != null) {
            if ("".equals(shareResult)) {
                DefaultBus.getBus().post("share_success_callback", "");
            } else if ("cancel".equals(shareResult)) {
                DefaultBus.getBus().post("share_cancel_callback", "cancel");
            } else if ("fail".equals(shareResult)) {
                DefaultBus.getBus().post("share_failed_callback", "fail");
            }
        }

        // Unregistered after posting so the instance stays subscribed until its own result has
        // been sent.
        DefaultBus.getBus().unregister(this);
        super.onDestroy();
    }

    protected void showCopyLinkDialog() {
        // The dialog is shown before its views are looked up, because findViewById on the dialog
        // is done after show().
        final BaseDialog baseDialog = new BaseDialog(this, R.layout.view_alertdialog, R.style.dialog_tran);
        baseDialog.show();
        baseDialog.setCancelable(true);

        // Each button opens the app named in the text it is given below, so the text and listener
        // set on each button must stay paired.
        Button button_neg = (Button) baseDialog.findViewById(R.id.btn_pos);
        Button button_pos = (Button) baseDialog.findViewById(R.id.btn_neg);
        TextView txt_msg = (TextView) baseDialog.findViewById(R.id.txt_title);
        TextView txt_m = (TextView) baseDialog.findViewById(R.id.txt_msg);
        txt_msg.setText(R.string.share_by_copy_link);
        txt_m.setText(R.string.copy_link_dialog_msg);
        button_neg.setText(R.string.copy_link_go_to_qq);
        button_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                openQq();
            }
        });

        button_pos.setText(R.string.copy_link_go_to_wechat);
        button_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseDialog.dismiss();
                openWechat();
            }
        });
    }

    private void openWechat() {
        // Checks before launching, because getLaunchIntentForPackage gives no intent for an app
        // that is not installed.
        if (!isWechatInstalled(this)) {
            ToastUtils.show((Context) this, getString(R.string.tip_uninstall_wechat));
        } else {
            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            // NEW_TASK starts the other app in its own task and not on top of this share screen.
            LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(LaunchIntent);
        }
    }

    private void openQq() {
        if (!isQqInstalled(this)) {
            ToastUtils.show((Context) this, getString(R.string.tip_uninstall_qq));
        } else {
            Intent LaunchIntent = getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq");
            LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(LaunchIntent);
        }
    }

    public boolean isWechatInstalled(Context context) {
        // Scans every installed package for an exact package-name match. It returns false if the
        // list is null or empty, and stops at the first match.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isQqInstalled(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                if (packages.get(i).packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    private void copyToClipboard(String s) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Uses the ClipboardManager text setter, which replaces whatever plain text was on the
        // clipboard.
        cmb.setText(s);
    }

    @OnClick(R.id.ll_copy_link)
    void copyLink() {
        showCopyLinkDialog();
        // The copied text is the formatted message directly followed by the URL, with no separator
        // between them. If url is null, "null" is appended.
        copyToClipboard((userType == 0 ? String.format(getString(R.string.anchor_share_msg_content), getString(R.string.app_name)) : String.format(getString(R.string.share_moments_msg_content), nickName, getString(R.string.app_name))) + url);
    }

    @OnClick(R.id.ll_share_wechat)
    void shareToWechat() {
        Logger.logDebug("wechat");
        // type must be set before shareWechat, because that method and sendWechatMessage pick the
        // chat scene from it.
        type = "wechat";
        shareWechat();
    }

    @OnClick(R.id.ll_share_wechat_moments)
    void shareToWechatMoments() {
        Logger.logDebug("wechat_moments");
        // Selecting "wechat_moments" switches both the message text and the send scene to
        // Timeline.
        type = "wechat_moments";
        shareWechat();
    }

    @OnClick(R.id.ll_share_qq)
    void shareToQQ() {
        type = "qq";
        shareQq();
    }

    @OnClick(R.id.ll_share_qq_moments)
    void shareToQQMoments() {
        type = "qq_moments";
        shareQqMoments();
    }

    @OnClick(R.id.ll_share_close)
    void close() {
        // Calls the overridden finish(), so closing skips the exit animation.
        finish();
    }

    @OnClick(R.id.ll_share_weibo)
    void shareToWeibo() {
        type = "weibo";
        shareWeibo();
    }

    private void shareWeibo() {
        // Marks the share as started so the image-load failure path may send a fallback once.
        weiboPending = true;
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, AppConfig.getWeiboAppKey(this));
        weiboShareApi.registerApp();
        if (savedState != null) {
            // On a recreated activity, the current intent may carry a Weibo response, which is
            // dispatched to onResponse.
            weiboShareApi.handleWeiboResponse(getIntent(), this);
        }
        // The not-installed toast only shows for an explicit Weibo share. The method still goes on
        // to build and send the message afterwards.
        if (!weiboShareApi.isWeiboAppInstalled() && (type != null && type.equals("weibo"))) {
            ToastUtils.show((Context) this, getString(R.string.tip_uninstall_weibo));
        } else if (!weiboShareApi.registerApp()) {
            weiboShareApi.launchWeibo(this);
        }

        final com.sina.weibo.sdk.api.WeiboMultiMessage message = new com.sina.weibo.sdk.api.WeiboMultiMessage();

        // The same message and link text used for the clipboard is reused as Weibo's text object.
        String shareText = (userType == 0 ? String.format(getString(R.string.anchor_share_msg_content), getString(R.string.app_name)) : String.format(getString(R.string.share_moments_msg_content), nickName, getString(R.string.app_name))) + url;
        message.textObject = ShareObjectFactory.createTextObject(shareText);

        Logger.logDebug("mShareUrl: " + url + ";shareText: " + shareText);

        // The 80 by 80 target size makes Glide deliver a bitmap scaled for a small share
        // thumbnail, not the full-size image.
        SimpleTarget bitmapTarget = new SimpleTarget(80, 80) {
            @Override
            public void onResourceReady(Object resource, GlideAnimation transition) {
                // The cast holds because the load below requests asBitmap().
                showBitmap((Bitmap) resource, transition);
            }

            public void showBitmap(Bitmap output, GlideAnimation<? super Bitmap> animation) {
                if (output != null) {
                    message.imageObject = ShareObjectFactory.createImageObject(ShareActivity.this, output);
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    // The current time in milliseconds serves as a transaction ID that tells
                    // separate requests apart.
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = message;
                    weiboShareApi.sendRequest(ShareActivity.this, request);
                } else {
                    // A null bitmap sends nothing and is only reported, so the share does not
                    // proceed from this path.
                    CrashManager.getInstance().reportException(new Exception("微博分享用户icon为空：" + iconUrl));
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                // Without the pending check, a second failure callback could send the same Weibo
                // request twice.
                if (weiboPending) {
                    // The bundled icon is decoded here so the share still goes out with an image
                    // when the profile icon cannot be loaded.
                    message.imageObject = ShareObjectFactory.createImageObject(ShareActivity.this, BitmapFactory.decodeResource(getResources(), R.drawable.icon));
                    SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
                    request.transaction = String.valueOf(System.currentTimeMillis());
                    request.multiMessage = message;
                    weiboShareApi.sendRequest(ShareActivity.this, request);
                    weiboPending = false;
                }
            }
        };

        // Glide may show the placeholder first and then deliver either the loaded icon or the
        // error drawable's failure callback. The request is sent from whichever of those callbacks
        // runs.
        Glide.with(this).load(iconUrl).asBitmap().placeholder(R.drawable.icon).error(R.drawable.icon).into(bitmapTarget);
    }

    private void shareQq() {
        // A new listener is created for each share so onActivityResult forwards results to the
        // listener of the latest request.
        qqListener = new QqShareListener();
        String tencentAppId = AppConfig.getTencentAppId(this);
        if ("com.bratedex.showtime.appms".equals(getPackageName()))
            tencentAppId = "";
        else if ("com.bratedex.showtime.applx".equals(getPackageName()))
            tencentAppId = "";
        else if ("com.bratedex.showtime.appmx".equals(getPackageName()))
            tencentAppId = "";
        else if ("com.bratedex.showtime.apphp".equals(getPackageName()))
            tencentAppId = "";
        else if ("com.bratedex.showtime.appdd".equals(getPackageName()))
            tencentAppId = "";
        else if ("com.bratedex.showtime.appyg".equals(getPackageName()))
            tencentAppId = "";
        tencent = Tencent.createInstance(tencentAppId, this);

        // Reset to "qq" so onActivityResult forwards the QQ result even when the share started
        // from the intent.
        type = "qq";
        final Bundle params = new Bundle();
        // The same req_type value 1 is used for both the QQ and the QQ Zone shares.
        params.putInt("req_type", 1);
        params.putString("title", String.format(getString(R.string.share_moments_msg_title), nickName));
        // This summary uses share_other_msg_content for non-anchor users, unlike the moments
        // template used for QQ Zone and Weibo.
        params.putString("summary", userType == 0 ? String.format(getString(R.string.anchor_share_msg_content), getString(R.string.app_name)) : String.format(getString(R.string.share_other_msg_content), nickName, getString(R.string.app_name)));
        // Reads from userInfo, so a screen opened without intent extras cannot reach this line
        // without a null userInfo.
        params.putString("targetUrl", userInfo.getShare_url());
        params.putString("imageUrl", userInfo.getIcon());
        params.putString("appName", getString(R.string.app_name));

        tencent.shareToQQ(this, params, qqListener);
    }

    private void shareQqMoments() {
        qqListener = new QqShareListener();
        String tencentAppId = AppConfig.getTencentAppId(this);

        tencent = Tencent.createInstance(tencentAppId, this);
        type = "qq_moments";
        final Bundle params = new Bundle();
        // QQ Zone takes its images as a list under "imageUrl", while the QQ friend share takes a
        // single string under the same key.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(userInfo.getIcon());
        params.putInt("req_type", 1);
        params.putString("title", String.format(getString(R.string.share_moments_msg_title), nickName));
        params.putString("summary", userType == 0 ? String.format(getString(R.string.anchor_share_msg_content), getString(R.string.app_name)) : String.format(getString(R.string.share_moments_msg_content), nickName, getString(R.string.app_name)));
        params.putString("targetUrl", userInfo.getShare_url());
        params.putStringArrayList("imageUrl", imageUrls);
        tencent.shareToQzone(this, params, qqListener);
    }

    private void shareWechat() {
        Logger.logDebug("startToWechat");
        // Allows the image-failure path to send once. It is cleared only after that fallback send.
        wechatPending = true;
        wechatApi = WXAPIFactory.createWXAPI(this, AppConfig.getWxAppId(this));
        // The app must be registered with its ID before requests are sent through this API
        // instance.
        wechatApi.registerApp(AppConfig.getWxAppId(this));
        if (wechatApi != null) {
            boolean wxAppInstalled = wechatApi.isWXAppInstalled();
            // For an explicit WeChat share on a device without the app, the screen shows a toast
            // and starts finishing. The code below still runs and starts the image load.
            if (!wxAppInstalled && (type != null && (type.equals("wechat") || type.equals("wechat_moments")))) {
                ToastUtils.show((Context) this, getString(R.string.tip_uninstall_wechat));
                finish();
            }
        }

        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage message = new WXMediaMessage(webpage);

        // Moments shows only a title, so both fields carry the full message. A chat share gets the
        // nickname title plus a separate description.
        if (type.equals("wechat_moments")) {
            message.title = userType == 0 ? String.format(getString(R.string.anchor_share_msg_content), getString(R.string.app_name)) : String.format(getString(R.string.share_moments_msg_content), nickName, getString(R.string.app_name));
            message.description = userType == 0 ? String.format(getString(R.string.anchor_share_msg_content), getString(R.string.app_name)) : String.format(getString(R.string.share_moments_msg_content), nickName, getString(R.string.app_name));
        } else {
            message.title = String.format(getString(R.string.share_moments_msg_title), nickName);
            message.description = userType == 0 ? String.format(getString(R.string.anchor_share_msg_content), getString(R.string.app_name)) : String.format(getString(R.string.share_other_msg_content), nickName, getString(R.string.app_name));
        }

        SimpleTarget bitmapTarget = new SimpleTarget(80, 80) {
            @Override
            public void onResourceReady(Object resource, GlideAnimation transition) {
                showBitmap((Bitmap) resource, transition);
            }

            public void showBitmap(Bitmap output, GlideAnimation<? super Bitmap> animation) {
                Logger.logDebug("wechat onResourceReady");
                if (output != null) {
                    // The Glide bitmap is passed with false, so it is not recycled here.
                    message.thumbData = bitmapToBytes(output, false);
                    sendWechatMessage(message);
                } else {
                    CrashManager.getInstance().reportException(new Exception("微信分享用户icon为空：" + iconUrl));
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                Logger.logError("wechat onLoadFailed");
                if (wechatPending) {
                    // Passes true because this decoded bitmap is created and used only here, so it
                    // can be recycled once its bytes are taken.
                    message.thumbData = bitmapToBytes(BitmapFactory.decodeResource(getResources(), R.drawable.icon), true);
                    sendWechatMessage(message);
                    wechatPending = false;
                }
            }
        };
        // Unlike the Weibo load, there is no placeholder, so only the final bitmap or the failure
        // callback reaches the target.
        Glide.with(this).load(iconUrl).asBitmap().error(R.drawable.icon).into(bitmapTarget);
    }

    private byte[] bitmapToBytes(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality 100 keeps full JPEG quality. The output size depends only on the 80 by 80 bitmap
        // that is passed in.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Recycling happens after compress has already copied the pixels into the stream, so the
        // bytes stay valid.
        if (isRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so that no exit animation runs, which keeps the transparent
        // screen from flashing.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls, such as in shareWeibo, see the
        // intent that carries the response.
        setIntent(intent);
        // The static API may be null if no Weibo share has run in this process, so the response is
        // dispatched only when it exists.
        if (weiboShareApi != null) {
            weiboShareApi.handleWeiboResponse(intent, this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    // 微博分享结果回调：0 成功，1 取消，2 失败
    @Override
    public void onResponse(com.sina.weibo.sdk.api.share.BaseResponse baseResponse) {
        // Any other code leaves shareResult unchanged, so onDestroy posts nothing for it, but the
        // screen still closes.
        switch (baseResponse.errCode) {
            case 0:
                shareResult = "";
                break;
            case 1:
                shareResult = "cancel";
                break;
            case 2:
                shareResult = "fail";
                break;
            default:
                break;
        }

        finish();
    }

    private void sendWechatMessage(WXMediaMessage message) {
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is "webpage" followed by the current milliseconds; for example, 123
        // gives "webpage123".
        req.transaction = buildTransaction("webpage");
        req.message = message;

        // type must already be "wechat" or "wechat_moments" here. Any value other than
        // "wechat_moments" goes to a chat.
        if (type.equals("wechat_moments")) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }

        // A null API skips the send without any error.
        if (wechatApi != null) {
            wechatApi.sendReq(req);
        }
    }

    private String buildTransaction(final String type) {
        // With a null prefix the ID is just the milliseconds; otherwise the prefix comes directly
        // before them.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Closes this screen when any success event is posted under this tag on the default bus.
     */
    @Subscribe(
            tags = {
                    @Tag("share_success_callback")
            }
    )
    public void share_success_callback(String result) {
        finish();
    }

    /**
     * Maps the three QQ SDK outcomes onto shareResult and closes the screen, so onDestroy can post
     * the matching bus event.
     */
    private class QqShareListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            shareResult = "";
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            shareResult = "fail";
            finish();
        }

        @Override
        public void onCancel() {
            shareResult = "cancel";
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ results are forwarded only while a QQ share is the current type and its listener
        // exists. Both SDK hooks are called with the same listener.
        if (("qq".equals(type) || "qq_moments".equals(type)) && this.tencent != null && qqListener != null) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
            Tencent.handleResultData(data, qqListener);
        }

        // A null data intent for the Facebook request sets no result, so the screen stays open and
        // no event is posted.
        if (requestCode == 2005 && data != null) {
            // 1 means success and 2 means cancel. Any other value, including a missing extra that
            // defaults to 0, is treated as a failure.
            int code = data.getIntExtra("code", 0);
            if (code == 1) {
                shareResult = "";
                finish();
            } else if (code == 2) {
                shareResult = "cancel";
                finish();
            } else {
                shareResult = "fail";
                finish();
            }
        }
    }
}
