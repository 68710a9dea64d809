/*
 * Runs the broadcaster side of a live room. A start dialog collects the title, share choices and
 * an optional paid private cost; presenter.createLiveRoom then leads back into showCreateRoom,
 * which builds the two-page pager, starts pushing the stream to pushUrl and enters the chat room.
 * Chat room messages arrive through showChatMessage, are routed by attachment type to handlers
 * that update the ticket counter, gift and entry effects, audience strip, red packets, naming and
 * link requests, and are then added to the capped chat list. Network and streaming work goes
 * through the injected presenter, which answers through the AnchorView callbacks, while UiHandler
 * carries the delayed UI steps.
 */
package com.zennetro.kay.youchat.ui.anchor.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.jalnolia.uikit.attachment.CustomAttachment;
import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.close.CloseAttachment;
import com.jalnolia.uikit.gift.GiftAttachment;
import com.jalnolia.uikit.guard.GuardAttachment;
import com.jalnolia.uikit.naming.NamingAttachment;
import com.jalnolia.uikit.online.OnlineAttachment;
import com.jalnolia.uikit.attachment.proofread.ProofreadAttachment;
import com.jalnolia.uikit.attachment.redpacket.RedPacketAttachment;
import com.jalnolia.uikit.attachment.rtc.RtcAttachment;
import com.jalnolia.uikit.attachment.share.ShareAttachment;
import com.solriren.library.AppConfig;
import com.solriren.library.Logger;
import com.solriren.library.filter.SensitiveWordFilter;
import com.solriren.library.glide.CircleImageView;
import com.solriren.library.glide.CircleTransformation;
import com.solriren.library.glide.ImageLoader;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.UrlBuilder;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.ActivityListBean;
import com.zennetro.kay.youchat.bean.AdminMsg;
import com.zennetro.kay.youchat.bean.BuyPaidBean;
import com.zennetro.kay.youchat.bean.LinkAnchorBean;
import com.zennetro.kay.youchat.bean.NamingInfosBean;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.anchor.LiveFinishBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.CreateLiveRoomData;
import com.zennetro.kay.youchat.bean.main.LiveRoomStatus;
import com.zennetro.kay.youchat.bean.main.NewYearRankBean;
import com.zennetro.kay.youchat.bean.main.ProgressBean;
import com.zennetro.kay.youchat.bean.redpacket.GetRobListInfo;
import com.zennetro.kay.youchat.bean.redpacket.OpenPacketBean;
import com.zennetro.kay.youchat.bean.redpacket.RedPacketInfoBean;
import com.zennetro.kay.youchat.bean.redpacket.RobListBean;
import com.zennetro.kay.youchat.bean.redpacket.RobRedPacketBean;
import com.zennetro.kay.youchat.bean.relam.HorseAnimationInfo;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManager;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager;
import com.zennetro.kay.youchat.ui.anchor.di.AnchorComponent;
import com.zennetro.kay.youchat.ui.anchor.di.DaggerAnchorComponent;
import com.zennetro.kay.youchat.ui.anchor.presenter.AnchorPresenter;
import com.zennetro.kay.youchat.ui.guard.view.GuardActivity;
import com.zennetro.kay.youchat.ui.music.SearchMusicActivity;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.ui.share.view.ShareActivity;
import com.zennetro.kay.youchat.ui.watch.DialogRtc;
import com.zennetro.kay.youchat.ui.watch.view.LiveBaseActivity;
import com.zennetro.kay.youchat.ui.watch.view.NewYearRankAdapter;
import com.zennetro.kay.youchat.ui.watch.view.RedPacketAdapter;
import com.zennetro.kay.youchat.ui.watch.view.WatchMemberAdapter;
import com.zennetro.kay.youchat.utils.DispatchEventViewPager;
import com.zennetro.kay.youchat.utils.LrcParser;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.CustomAlertDialog;
import com.zennetro.kay.youchat.widget.LyricView;
import com.zennetro.kay.youchat.widget.NewYearRankView;
import com.zennetro.kay.youchat.widget.OpenRedPacketView;
import com.zennetro.kay.youchat.widget.RedPacketPopWindow;
import com.zennetro.kay.youchat.widget.XBubbleView;
import com.zennetro.kay.youchat.widget.danmaku.DanmuControl;
import com.zennetro.kay.youchat.widget.danmaku.DanmuMessage;
import com.zennetro.kay.youchat.widget.gift.GiftAnimator;
import com.zennetro.kay.youchat.widget.gift.GiftClickEvent;
import com.zennetro.kay.youchat.widget.gift.GiftManager;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class AnchorActivity extends LiveBaseActivity implements HasComponent, AnchorView {

    /**
     * Camera preview surface handed to presenter.initStreamer when the start dialog opens; it is
     * hidden when that dialog is closed and made visible again when the user presses start.
     */
    @BindView(R.id.cl_preview)
    TextureView mLiveSurfaceView;
    @BindView(R.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R.id.viewpager)
    DispatchEventViewPager viewPager;
    /**
     * Back arrow over the preview; resetLiveView shows it, while showCreateRoom and both
     * start-dialog exits hide it, each guarding against a null view first.
     */
    @BindView(R.id.iv_start_back)
    ImageView iv_start_back;
    /**
     * Close button for a link call; showNotice places it using the margins it receives, and a
     * click hides it and asks the presenter to stop the call.
     */
    @BindView(R.id.tv_rtc_close)
    TextView tv_rtc_close;
    /**
     * Stub for the link-call end panel, inflated at most once by showRtcView into rtcEndView and
     * sized there.
     */
    @BindView(R.id.vs_rtc_end)
    ViewStub vs_end;
    /**
     * Stub for the link loading panel, inflated at most once by setLinkEnabled into
     * rtcLoadingView.
     */
    @BindView(R.id.vs_rtc_loading)
    ViewStub vs_loading;

    private View rtcLoadingView;
    private View rtcEndView;
    AnchorComponent component;
    private EditText titleInput; // 直播标题
    /**
     * True from showStartDialog until the close button or showCreateRoom clears it; while true,
     * share successes tick the dialog's share tiles and touches outside the title box hide its
     * keyboard.
     */
    private boolean isStartDialogShowing = false;
    private boolean isChatAtBottom = true; // 是否滚动到了底部，true 则表示滚动到了底部
    /**
     * Set by showError; onResume and onOwnerLeaving send the "owner back" and "owner leaving" room
     * broadcasts only when this is true, so nothing is broadcast before the stream is up.
     */
    private boolean isLiveStarted = false;
    /**
     * Lets the very first onResume resume the preview once even though the app was never in the
     * background.
     */
    private boolean isFirstResume = true;
    private boolean isMuted = false;
    private PopupWindow morePopupWindow;//更多
    private boolean isTorchOn = false; //闪光灯
    private boolean flashOpened = false;
    private ImageView shareWeiboView;
    private ImageView shareWeiboCheck;
    private ImageView shareWechatView;
    private ImageView shareWechatCheck;
    private ImageView shareMomentsView;
    private ImageView shareMomentsCheck;
    private ImageView shareQqView;
    private ImageView shareQqCheck;
    private ImageView shareQzoneView;
    private ImageView shareFacebookView;
    private ImageView shareQzoneCheck;
    private ImageView shareFacebookCheck;
    private TextView costView;
    private CheckBox privateCheckBox;  //隐私开关
    private LinearLayout privateLayout;  //隐私设置
    /**
     * Share target picked in the start dialog, such as "weibo" or "qq"; the share-success event
     * uses it to tick the matching tile, and a null value there means the share began elsewhere,
     * so a toast is shown instead.
     */
    private String shareType;
    /**
     * Private viewing cost as a decimal string, set only after the private dialog accepts a value
     * from 10 to 2000; null means a public room, and the start button turns null into "0".
     */
    private String liveCost; //收费
    /**
     * Kept so showKickoffDialog builds a new dialog only when none is already showing.
     */
    private CustomAlertDialog kickoffDialog;
    private RedPacketPopWindow redPacketPopWindow;
    private OpenRedPacketView openRedPacketView; //开红包界面

    private BaseDialog startDialog; //直播弹框
    private BaseDialog privateLiveDialog; //私播收费界面
    /**
     * At most one stream error dialog is built while one is showing; dismissStreamError decides
     * whether it may be closed.
     */
    private BaseDialog streamErrorDialog;
    private LyricView lyricView;
    /**
     * Polls the background music position once a second for the lyric view; every path that stops
     * or replaces the song cancels it and sets it to null.
     */
    private Timer lyricTimer;
    /**
     * Server switch read from preferences; the guard list and the guard badge are used only when
     * it equals "1".
     */
    private String watchmenSwitch;
    /**
     * Server switch read from preferences; naming info is fetched and the naming tip is shown only
     * when it equals "1".
     */
    private String namingSwitch;
    private LinearLayout lyricLayout;

    private SharedPreferences configPrefs;
    /**
     * Created in initUIAndListener before showStartDialog, because the dialog posts message 3 to
     * it straight away; releaseResources detaches it.
     */
    private UiHandler uiHandler;

    PowerManager powerManager = null;
    /**
     * A full wake lock created in initUIAndListener, acquired in each onResume and released in
     * each onPause so the screen stays on while the room is visible.
     */
    PowerManager.WakeLock wakeLock = null;

    private int defaultPage = 1;
    /**
     * Passed along to the user card and chat adapter; openUserCard overwrites it with whatever
     * value its caller supplies.
     */
    private String liveType = "1";
    /**
     * True while a full-screen gift animation runs; new gifts are queued in pendingQueue until the
     * animator reports it is finished.
     */
    private boolean isGiftPlaying = false;
    /**
     * Set when the live is being ended; showMessage refuses to open a stream error dialog once
     * this is true, so no retry prompt appears over the end screen.
     */
    private boolean isLiveClosed = false;

    /**
     * One queued gift animation, holding just what playGiftView needs to play it later.
     */
    public static class PendingMessage {
        String giftId;
        String nickName;
        String giftName;
    }

    /**
     * FIFO of gift animations that arrived while another was playing; the finish listener in
     * playGiftView drains it one at a time.
     */
    Queue<PendingMessage> pendingQueue = new LinkedList<>();

    public AnchorComponent getAnchorComponent() {
        return component;
    }

    @Inject
    public AnchorPresenter presenter;
    /**
     * Created in initLiveViewPager, so gift messages that come before the room exists find it null
     * and playGiftView skips the animation.
     */
    private GiftAnimator giftAnimator;
    private long startTime = System.currentTimeMillis();
    private int currentPage = 0; // 主界面当前位置
    private View liveView; // pager page 0
    private View maskView; // pager page 1, the room controls
    private TextView namingInfoView;
    /**
     * Frame style returned with the created room and handed to the pager adapter.
     */
    private String springFrame;
    /**
     * Highest ticket total seen in a proofread type "1" message; handleTicketMessage only lets the
     * counter move upward past it.
     */
    private long lastTicketCount = 0;
    private boolean isPlayingEntry = false;
    private boolean updatingAudience = false;
    /**
     * Set by onStop when the whole app went to the background; onResume restores the stream.
     */
    private boolean wasInBackground = false;
    /**
     * Whether new entries jump the audience strip to its start; off while the user drags it.
     */
    private boolean autoScrollAudience = true;
    /**
     * Naming holder and red packet sender details copied from red packet messages and info, then
     * shown in the open-packet view.
     */
    private String redPacketNamingNick = "";
    private String redPacketNamingUid = "";
    private String redPacketSenderNick = "";
    private String redPacketSenderIcon = "";
    /**
     * Latest naming purchase details copied from a naming message; namingDiamond is added to the
     * ticket counter when the purchase status is "1".
     */
    private String namingDiamond;
    private String namingUid;
    private String namingNickname;
    private String namingStatus;
    private String namingMsg;
    private String pushUrl; // 推流地址
    private boolean isLiving; // 是否在直播
    private int screenHeight = 0; // 屏幕高度
    private int quarterScreenHeight = 0; // 屏幕高度的四分之一

    /**
     * Exposes the Dagger component built in initInjector, so fragments and views can look it up
     * through HasComponent.
     */
    @Override
    public Object getComponent() {
        return getAnchorComponent();
    }


    @Override
    public int initContentView() {
        return R.layout.activity_anchor;
    }

    /**
     * Guard list from the presenter; appendOtherInfoList replaces it, and its size drives the
     * guard badge when watchmenSwitch is "1".
     */
    public List<OtherInfo> guardList = new ArrayList<>();

    /**
     * Builds the anchor component from the app component and activity module and injects this
     * activity; presenter stays null until inject has run.
     */
    @Override
    public void initInjector() {
        component = DaggerAnchorComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build();
        component.inject(this);
    }


    /**
     * Binds the views, attaches the presenter, reads the server switches and activity banner, then
     * opens the start dialog; the live room itself is built later, in showCreateRoom.
     */
    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        presenter.attachView(this);
        // Own uid; the chat adapter, web URLs and follower loading all use it.
        myUid = presenter.getUserInfo().getUid();

        this.watchmenSwitch = PrefsHelper.getString(getActivity(), "watchmen");
        this.namingSwitch = PrefsHelper.getString(getActivity(), "naming");

        // Guard data is loaded up front only when the switch is "1"; the result arrives through
        // appendOtherInfoList.
        if ("1".equals(watchmenSwitch)) {
            presenter.loadFollowers(myUid);
        }


        uiHandler = new UiHandler(this);

        // Activity banner icon and target link, when the presenter has a list; when it returns
        // null the banner fields keep their defaults.
        ActivityListBean activityListBean = presenter.getActivityList();
        if (activityListBean != null) {
            webviewUrl = activityListBean.getIcon();
            webviewTarget = activityListBean.getUrl();
        }

        GiftManager.register(this);
        initBubbleView();

        danmakuHelper = new DanmuControl();

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // Created but not held here; onResume takes the lock and onPause gives it back.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "live");
        bottomToggleButton = (ImageButton) findViewById(R.id.imb_close);

        // Must run last, because it uses uiHandler, presenter and the bound views set above.
        showStartDialog();
    }

    @Override
    protected void resetLiveView() {
        iv_start_back.setVisibility(View.VISIBLE);
    }


    private void initBubbleView() {
        bubbleView = (XBubbleView) findViewById(R.id.XBubbleView);
        bubbleView.loadDefaultDrawables();
    }

    /**
     * Builds the pre-live dialog: starts the camera preview behind it, decides which share targets
     * are offered from the configured app ids, and wires share, privacy, close and start actions.
     * The start button leads to presenter.createLiveRoom, whose answer arrives in showCreateRoom.
     */
    private void showStartDialog() {
        this.isStartDialogShowing = true;
        startDialog = new BaseDialog(this, R.layout.dialog_anchor_start, R.style.start_dialog_tran, R.style.dialogWindowAnim, true);
        startDialog.show();
        startDialog.setCancelable(true);
        // The streamer is set up on the preview surface before the user picks anything, so the
        // camera image is live behind the dialog.
        presenter.initStreamer(this, mLiveSurfaceView);

        final LinearLayout ll_start = (LinearLayout) startDialog.findViewById(R.id.ll_start_dialog);
        ImageView iv_dialog_close = (ImageView) startDialog.findViewById(R.id.iv_dialog_close);
        TextView tv_location = (TextView) startDialog.findViewById(R.id.tv_location);
        TextView tv_agree_link = (TextView) startDialog.findViewById(R.id.tv_agree_live);
        final SpannableString ss = new SpannableString(ThirdPlatformManager.getInstance().getString(R.string.agreen_start_live));
        AgreementSpan span = new AgreementSpan();
        // The clickable part of the agreement text runs between two integer resources, used as
        // start and end character offsets into that string.
        ss.setSpan(span, getResources().getInteger(R.integer.agree_start), getResources().getInteger(R.integer.agree_end), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agree_link.setText(ss);
        tv_agree_link.setMovementMethod(LinkMovementMethod.getInstance());
        startDialog.findViewById(R.id.iv_location).setVisibility(ThirdPlatformManager.getInstance().getResources().getBoolean(R.bool.location_show) ? View.VISIBLE : View.GONE);
        tv_location.setVisibility(ThirdPlatformManager.getInstance().getResources().getBoolean(R.bool.location_show) ? View.VISIBLE : View.GONE);
        this.titleInput = (EditText) startDialog.findViewById(R.id.et_live_room_title);

        // Message 3 opens the keyboard on the title box half a second after the dialog appears,
        // which gives the dialog time to take focus.
        uiHandler.sendEmptyMessageDelayed(3, 500);

        final RelativeLayout rl_share_weibo = (RelativeLayout) startDialog.findViewById(R.id.rl_weibo);
        final RelativeLayout rl_share_wechat = (RelativeLayout) startDialog.findViewById(R.id.rl_wechat);
        final RelativeLayout rl_share_wechat_moments = (RelativeLayout) startDialog.findViewById(R.id.rl_wechat_moments);
        final RelativeLayout rl_share_qq = (RelativeLayout) startDialog.findViewById(R.id.rl_qq);
        final RelativeLayout rl_share_qq_moments = (RelativeLayout) startDialog.findViewById(R.id.rl_qq_moments);

        final RelativeLayout rl_share_facebook = (RelativeLayout) startDialog.findViewById(R.id.rl_facebook);

        RelativeLayout rl_share_link = (RelativeLayout) startDialog.findViewById(R.id.rl_link);


        shareWeiboView = (ImageView) startDialog.findViewById(R.id.dialog_start_share_weibo);
        shareWechatView = (ImageView) startDialog.findViewById(R.id.dialog_start_share_wechat);
        shareMomentsView = (ImageView) startDialog.findViewById(R.id.dialog_start_share_wechat_moments);
        shareQqView = (ImageView) startDialog.findViewById(R.id.dialog_start_share_qq);
        shareQzoneView = (ImageView) startDialog.findViewById(R.id.dialog_start_share_qq_moments);
        shareFacebookView = (ImageView) startDialog.findViewById(R.id.dialog_start_share_facebook);
        // A share target whose app id is empty cannot be used, so its tile is hidden.
        if (TextUtils.isEmpty(AppConfig.getWxAppId(this))) {
            rl_share_wechat.setVisibility(View.GONE);
            rl_share_wechat_moments.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(AppConfig.getWeiboAppKey(this))) {
            rl_share_weibo.setVisibility(View.GONE);
        }
        // With no Tencent app id the QQ Zone tile is always hidden, while the QQ tile stays
        // visible for the package names listed here.
        if (TextUtils.isEmpty(AppConfig.getTencentAppId(this))) {
            if (!"com.example.liveapp.ms".equals(getPackageName())
                    && !"com.example.liveapp.lx".equals(getPackageName())
                    && !"com.example.liveapp.mx".equals(getPackageName())
                    && !"com.example.liveapp.hp".equals(getPackageName())
                    && !"com.example.liveapp.dd".equals(getPackageName())
                    && !"com.example.liveapp.yg".equals(getPackageName())) {
                rl_share_qq.setVisibility(View.GONE);
            }
            rl_share_qq_moments.setVisibility(View.GONE);
        }
        // A configured Facebook app id hides every other share tile; without one, the Facebook
        // tile itself is hidden.
        if (TextUtils.isEmpty(AppConfig.getFacebookAppId(getActivity()))) {
            rl_share_facebook.setVisibility(View.GONE);
        } else {
            rl_share_wechat.setVisibility(View.GONE);
            rl_share_wechat_moments.setVisibility(View.GONE);
            rl_share_weibo.setVisibility(View.GONE);
            rl_share_qq_moments.setVisibility(View.GONE);
            rl_share_qq.setVisibility(View.GONE);
        }

        shareWeiboCheck = (ImageView) startDialog.findViewById(R.id.dialog_share_weibo_right);
        shareWechatCheck = (ImageView) startDialog.findViewById(R.id.dialog_share_wechat_right);
        shareMomentsCheck = (ImageView) startDialog.findViewById(R.id.dialog_share_wechat_moments_right);
        shareQqCheck = (ImageView) startDialog.findViewById(R.id.dialog_share_qq_right);
        shareQzoneCheck = (ImageView) startDialog.findViewById(R.id.dialog_share_qq_moments_right);
        shareFacebookCheck = (ImageView) startDialog.findViewById(R.id.dialog_share_facebook_right);
        // The check box starts out public, with no cost shown; checking it opens the cost dialog.
        privateCheckBox = (CheckBox) startDialog.findViewById(R.id.iv_lock);
        privateCheckBox.setText(R.string.txt_public);
        costView = (TextView) startDialog.findViewById(R.id.tv_cost);
        costView.setVisibility(View.INVISIBLE);

        privateLayout = (LinearLayout) startDialog.findViewById(R.id.ll_private);
        // A "private_live" setting of "0" hides the privacy row; INVISIBLE rather than GONE keeps
        // its space in the layout.
        String showPrivate = PrefsHelper.getString(this, "private_live");
        if ("0".equals(showPrivate)) {
            privateLayout.setVisibility(View.INVISIBLE);
        }
        final Button start_live = (Button) startDialog.findViewById(R.id.start_live);

        // One intent and bundle serve every share tile: each click overwrites "type", puts the
        // extras again and starts ShareActivity with request code 1100. The outcome comes back
        // through the share bus events below, since onActivityResult reacts to 1111 only.
        final UserInfo info = presenter.getUserInfo();
        String share_url = info.getShare_url();
        final Intent intent = new Intent(this, ShareActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("url", share_url);
        bundle.putString("iconUrl", info.getIcon());
        bundle.putString("nickName", info.getNickname());
        bundle.putInt("userType", 0);


        watchKeyboardLayout(ll_start, start_live, 32);

        String city = PrefsHelper.getString(this, "city");
        if (!TextUtils.isEmpty(city)) {
            tv_location.setText(city);
        }
        // 取消按钮
        startDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                ll_start.setVisibility(View.GONE);
                mLiveSurfaceView.setVisibility(View.INVISIBLE);
                if (iv_start_back != null)
                    iv_start_back.setVisibility(View.GONE);
                presenter.pausePreview();
                presenter.releaseStreamer();
                finish();
            }
        });
        // Same teardown as cancelling, but it also clears the showing flag and removes the cancel
        // listener before dismissing.
        iv_dialog_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ll_start.setVisibility(View.GONE);
                mLiveSurfaceView.setVisibility(View.INVISIBLE);
                isStartDialogShowing = false;
                startDialog.setOnCancelListener(null);
                startDialog.dismiss();
                if (iv_start_back != null)
                    iv_start_back.setVisibility(View.GONE);
                presenter.pausePreview();
                presenter.releaseStreamer();
                finish();

            }
        });

        // Records the chosen target so the share-success event can tick this tile, then opens the
        // share screen with no transition animation.
        shareWeiboView.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                shareType = "weibo";
                bundle.putString("type", "weibo");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1100);
                overridePendingTransition(0, 0);
            }
        });

        shareWechatView.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                shareType = "wechat";
                bundle.putString("type", "wechat");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1100);
                overridePendingTransition(0, 0);
            }
        });

        shareMomentsView.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                shareType = "wechat_moments";
                bundle.putString("type", "wechat_moments");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1100);
                overridePendingTransition(0, 0);
            }
        });

        shareQqView.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                shareType = "qq";
                bundle.putString("type", "qq");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1100);
                overridePendingTransition(0, 0);
            }
        });

        shareQzoneView.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                shareType = "qq_moments";
                bundle.putString("type", "qq_moments");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1100);
                overridePendingTransition(0, 0);
            }
        });


        shareFacebookView.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                shareType = "facebook";
                bundle.putString("type", "facebook");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1100);
                overridePendingTransition(0, 0);
            }
        });

        rl_share_link.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareType = "link";
                bundle.putString("type", "link");
                intent.putExtras(bundle);
                startActivityForResult(intent, 1100);
                overridePendingTransition(0, 0);
            }
        });

        // Validates the title, settles privacy and cost, and asks the presenter to create the
        // room; showCreateRoom continues once the server answers.
        start_live.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {

                hideSoftKeyboard(titleInput);

                // A title with a sensitive word stops here with a toast, and no room is created.
                String liveRoomTitle = titleInput.getText().toString();
                if (SensitiveWordFilter.getInstance().containsSensitiveWord(liveRoomTitle)) { // 包含敏感词语
                    ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
                    return;
                }

                if (TextUtils.isEmpty(liveRoomTitle)) {
                    liveRoomTitle = "";
                }
                // Resets the base class's live start time, which is the time shown as the live
                // duration.
                AnchorActivity.super.startTime = System.currentTimeMillis();
                String isPrivate = "0";
                // For example liveCost "50" gives isPrivate "1" and cost "50"; null gives
                // isPrivate "0", and the next check turns the cost into "0".
                if (liveCost != null && Integer.valueOf(liveCost) > 0) {
                    isPrivate = "1";
                }
                if (liveCost == null || Integer.valueOf(liveCost) < 0) {
                    liveCost = "0";
                }
                presenter.createLiveRoom(getActivity(), liveRoomTitle, isPrivate, liveCost);
                mLiveSurfaceView.setVisibility(View.VISIBLE);
            }
        });

        // Checking opens the cost dialog and shows the private label right away, and backing out
        // of that dialog reverts both; unchecking drops the cost and hides the cost label.
        privateCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (privateCheckBox.isChecked()) {

                    showPrivateLiveDialog();
                    privateCheckBox.setText(R.string.txt_private);
                } else {
                    liveCost = null;
                    costView.setVisibility(View.INVISIBLE);
                    privateCheckBox.setText(R.string.txt_public);
                }
            }
        });

    }


    /**
     * Bus event for a finished share. While the start dialog is showing, it marks the tile
     * matching shareType as selected and shows its tick; when shareType is null, it shows a plain
     * success toast.
     */
    @Subscribe(tags = {@Tag("share_success_callback")})
    public void wx_share_success_callback(String event) {
        if (shareType != null) {
            if (isStartDialogShowing) {
                if (shareType.equals("wechat")) {

                    if (shareWechatView != null) {
                        shareWechatView.setSelected(true);
                        if (shareWechatCheck != null)
                            shareWechatCheck.setVisibility(View.VISIBLE);
                    }

                } else if (shareType.equals("wechat_moments")) {

                    if (shareMomentsView != null) {
                        shareMomentsView.setSelected(true);
                        if (shareMomentsCheck != null)
                            shareMomentsCheck.setVisibility(View.VISIBLE);
                    }


                } else if (shareType.equals("weibo")) {

                    if (shareWeiboView != null) {
                        shareWeiboView.setSelected(true);
                        if (shareWeiboCheck != null)
                            shareWeiboCheck.setVisibility(View.VISIBLE);
                    }

                } else if (shareType.equals("qq")) {

                    if (shareQqView != null) {
                        shareQqView.setSelected(true);
                        if (shareQqCheck != null)
                            shareQqCheck.setVisibility(View.VISIBLE);
                    }

                } else if (shareType.equals("qq_moments")) {

                    if (shareQzoneView != null) {
                        shareQzoneView.setSelected(true);
                        if (shareQzoneCheck != null)
                            shareQzoneCheck.setVisibility(View.VISIBLE);
                    }


                } else if (shareType.equals("facebook")) {
                    if (shareFacebookView != null) {
                        shareFacebookView.setSelected(true);
                        if (shareFacebookCheck != null)
                            shareFacebookCheck.setVisibility(View.VISIBLE);
                    }


                }
            }
        } else {
            ToastUtils.show(this, getString(R.string.tip_share_success));
        }
    }

    /**
     * A tap on a gift banner opens the sender's user card.
     */
    @Subscribe(tags = {@Tag("gift_by_user_action")})
    public void onGiftClick(GiftClickEvent giftClickEvent) {
        openUserCard(giftClickEvent.getFromAccount(), liveType);

    }


    /**
     * "fail" maps to the generic failure text, any other non-null string is shown as it is, and
     * null is ignored.
     */
    @Subscribe(tags = {@Tag("share_failed_callback")})
    public void share_failed_callback(String error) {
        if (error != null) {
            if ("fail".equals(error)) {

                ToastUtils.show(this, getString(R.string.tip_share_failed));

            } else {
                ToastUtils.show(this, error);
            }
        }
    }

    /**
     * Only the exact string "cancel" produces a toast; anything else is ignored.
     */
    @Subscribe(tags = {@Tag("share_cancel_callback")})
    public void share_cancel_callback(String cancel) {
        if (cancel != null) {
            if ("cancel".equals(cancel)) {
                ToastUtils.show(this, getString(R.string.tip_share_cancel));
            }
        }
    }

    /**
     * Agreement link inside the start dialog: drawn in the link colour with no underline, and
     * opens the protocol page built from the stored URL, the user's uid, skin and live token.
     */
    private class AgreementSpan extends ClickableSpan {
        public AgreementSpan() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ThirdPlatformManager.getInstance().getResources().getColor(R.color.color_6db3ff));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View view) {
            Navigator.openWebView(AnchorActivity.this, UrlBuilder.buildUrl(PrefsHelper.getString(AnchorActivity.this, "live_protocal_url", ""), presenter.getUserInfo().getUid(), getString(R.string.app_skin), presenter.getLiveToken()));
        }
    }

    /**
     * Ends the live first and then shows the kick-off notice, so the end screen sits behind that
     * modal notice.
     */
    @Subscribe(tags = {@Tag("neteasekickoff_living")})
    public void netease_kickoff_living(String name) {
        Logger.logDebug("收到服务端错误码了");

        onExitConfirmed();
        showKickoffDialog(name);
    }


    /**
     * Builds the notice only when none is showing. Its single button releases resources, closes
     * the screen, logs out of the chat service and goes to login if needed, and the dialog cannot
     * be cancelled.
     */
    private void showKickoffDialog(String s) {
        if (kickoffDialog == null || !kickoffDialog.isShowing()) {
            kickoffDialog = new CustomAlertDialog(this).create()
                    .setTitle(ThirdPlatformManager.getInstance().getString(R.string.title_warm_title))
                    .setCancelable(false)
                    .setMessage(s)
                    .setPositiveButton(ThirdPlatformManager.getInstance().getString(R.string.btn_txt_i_known), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            releaseResources();
                            finish();
                            NetEaseManager.getInstance().logout();
                            Navigator.redirectToLoginIfNeeded();
                        }
                    });
            kickoffDialog.show();
        }
    }


    /**
     * Server reply to createLiveRoom: closes the start dialog, stores the anchor uid, stream push
     * URL and room ids, then builds the pager, which in turn starts streaming and enters the chat
     * room.
     */
    @Override
    public void showCreateRoom(CreateLiveRoomData.InfoBean roomInfo) {
        this.isStartDialogShowing = false;
        if (startDialog != null && startDialog.isShowing()) {
            startDialog.dismiss();
        }
        if (iv_start_back != null)
            iv_start_back.setVisibility(View.GONE);
        anchorUid = roomInfo.getUid();
        pushUrl = roomInfo.getPushurl();
        roomId = roomInfo.getRoomid();
        liveRoomId = roomInfo.getId();
        // The anchor manages its own room, so the manager uid is the anchor's own uid.
        managerUid = anchorUid;

        springFrame = roomInfo.getSpring_frame();
        initLiveViewPager();
    }


    /**
     * Recounts unread messages from both the chat service and UnicornManager on each update event,
     * ignoring the string it carries.
     */
    @Subscribe(tags = {@Tag("un_read_update")})
    public void setUnreadMsgCount(String unreadCount) {

        this.unreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount() + UnicornManager.getInstance().getUnreadCount();

        refreshUnreadLabel();

    }

    /**
     * Admin op "1" forces the live to end after a toast; op "4" only shows the warning; other ops
     * do nothing.
     */
    @Subscribe(tags = {@Tag("admini_notice")})
    public void adminNotice(AdminMsg msg) {

        if ("1".equals(msg.getOp())) { //强制关闭
            ToastUtils.show(this, msg.getMsg());
            onExitConfirmed();
        } else if ("4".equals(msg.getOp())) {  //警告
            Logger.logDebug("警告收到了");
            ToastUtils.showInActivity(this, msg.getMsg());
        }

    }


    /**
     * Inflates the live page and the controls page, binds the pager with the controls page
     * selected, fills the header with the anchor's own data, sets up the audience strip and its
     * auto-scroll timer, then calls initChatList, which starts the stream.
     */
    private void initLiveViewPager() {
        final UserInfo info = presenter.getUserInfo();
        LayoutInflater lf = getLayoutInflater();

        liveView = lf.inflate(R.layout.live_viewpager_live, null);
        maskView = lf.inflate(R.layout.live_viewpager_chat, null);
        pageViews.add(liveView);
        pageViews.add(maskView);
        namingInfoView = (TextView) maskView.findViewById(R.id.tv_naming_info);
        viewPager.setAdapter(new LivePagerAdapter(pageViews, anchorUid, "", info.getAuth(), springFrame, true));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                if (position == 0) {
                    liveView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Page 1 holds the room controls, so the anchor lands on them instead of the bare live
        // page.
        viewPager.setCurrentItem(1);
        bottomToggleButton.setVisibility(View.VISIBLE);
        // The counter text is later parsed as a long and added to by the ticket, gift, share and
        // naming handlers, so it must stay a plain number.
        virtualMoneyView.setText(info.getAll_bill());
        guardView.setText(R.string.txt_tickets);
        // Shows "guard N" only when the switch is on and the list is not empty, for example "guard
        // 3" for three entries.
        if ("1".equals(watchmenSwitch)) {
            if (guardList.size() > 0) {
                guardSizeView.setVisibility(View.VISIBLE);
                guardSizeView.setText(getString(R.string.txt_guard) + " " + String.valueOf(guardList.size()));
            } else {
                guardSizeView.setVisibility(View.GONE);
            }
        }

        userHeadView.setAuthIcon(info.getAuth());
        Glide.with(this.getActivity())
                .load(info.getIcon_small())
                .asBitmap()
                .placeholder(R.drawable.main_home_anchor_icon)
                .error(R.drawable.main_home_anchor_icon)
                .transform(new CircleTransformation(getActivity()))
                .into(userHeadView.getHeadView());

        timeView.setText(getTime());

        anchorUidView.setText(info.getUid());

        // Orientation 0 is horizontal in LinearLayoutManager, so the audience strip scrolls
        // sideways.
        layoutManager.setOrientation(0);
        messageRecyclerView.setLayoutManager(layoutManager);
        // A drag (state 1) turns off jumping to new audience entries; going idle (state 0)
        // restarts a 60 second wait, and message 5 then turns it back on. Each idle removes the
        // pending message first, so only the last pause counts.
        messageRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case 0:
                        uiHandler.removeMessages(5);
                        uiHandler.sendEmptyMessageDelayed(5, 60000);
                        break;
                    case 1:
                        setScrollToBottom(false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        initChatList();

        giftAnimator = new GiftAnimator();
        giftAnimator.setActivity(this);
    }

    /**
     * Cost dialog for a paid private live. Confirm accepts a whole number from 10 to 2000; back,
     * the toolbar arrow and the back key all uncheck privacy; any dismissal reopens the title
     * keyboard after half a second.
     */
    private void showPrivateLiveDialog() {
        privateLiveDialog = new BaseDialog(this, R.layout.dialog_anchor_private, R.style.start_dialog_tran, R.style.dialogWindowAnim, true);
        privateLiveDialog.show();
        privateLiveDialog.setCancelable(true);

        LinearLayout ll_start = (LinearLayout) privateLiveDialog.findViewById(R.id.ll_anchor_private_live);

        ImageView private_live_toolbar_back = (ImageView) privateLiveDialog.findViewById(R.id.private_live_toolbar).findViewById(R.id.dialog_edit_back);
        TextView private_live_toolbar_title = (TextView) privateLiveDialog.findViewById(R.id.private_live_toolbar).findViewById(R.id.dialog_edit_title);
        TextView private_live_toolbar_save = (TextView) privateLiveDialog.findViewById(R.id.private_live_toolbar).findViewById(R.id.dialog_edit_save);
        private_live_toolbar_save.setVisibility(View.INVISIBLE);
        private_live_toolbar_title.setText(R.string.title_prilive);
        final EditText et_cost = (EditText) privateLiveDialog.findViewById(R.id.et_cost);

        Button btn_confirm = (Button) privateLiveDialog.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nums = et_cost.getText().toString();
                // An empty entry gives a hint toast; "5" or "2001" gives the range toast; "10" to
                // "2000" is stored as liveCost and shown in the cost label.
                if (nums.length() <= 0) {
                    ToastUtils.show(AnchorActivity.this, getString(R.string.hint_tip_privateLive));
                } else if (Integer.valueOf(nums) >= 10 && Integer.valueOf(nums) <= 2000) {
                    liveCost = et_cost.getText().toString();

                    privateCheckBox.setChecked(true);
                    privateCheckBox.setText(R.string.txt_private);
                    privateLiveDialog.dismiss();
                    costView.setVisibility(View.VISIBLE);
                    costView.setText(String.format(getString(R.string.tip_private_live_cost), liveCost));
                } else {
                    ToastUtils.show(AnchorActivity.this, getString(R.string.tip_live_cost_limit));
                }
            }
        });

        private_live_toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privateCheckBox.setChecked(false);
                privateCheckBox.setText(R.string.txt_public);
                privateLiveDialog.dismiss();
            }
        });

        // The back key reverts to public and dismisses, and returns false so the dialog's own back
        // handling still runs.
        privateLiveDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    privateCheckBox.setChecked(false);
                    privateCheckBox.setText(R.string.txt_public);
                    privateLiveDialog.dismiss();
                }
                return false;
            }
        });

        // Reopens the title keyboard, since closing this dialog returns focus to the start dialog.
        privateLiveDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                uiHandler.sendEmptyMessageDelayed(3, 500);
            }
        });


        watchKeyboardLayout(ll_start, btn_confirm, 32);
    }


    /**
     * Binds the chat list and its scroll rules, then shows the room controls, starts streaming to
     * pushUrl, marks the anchor as living and enters the chat room. The audience adapter is made
     * last, sharing the current guard list.
     */
    private void initChatList() {
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        quarterScreenHeight = screenHeight / 4;
        super.chatAdapter.setData(this, chatMessages, true, myUid, anchorUid, liveType);
        chatListView.setAdapter(super.chatAdapter);
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // When scrolling stops on the last message the list counts as at the bottom;
                    // otherwise message 4 pulls it back down after 5 seconds. For example, with 50
                    // messages and item 49 last visible, it is at the bottom.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE: {
                        uiHandler.removeMessages(4);
                        if (chatListView.getLastVisiblePosition() == chatMessages.size() - 1) {
                            isChatAtBottom = true;
                        } else {
                            uiHandler.sendEmptyMessageDelayed(4, 5000);
                        }
                        break;
                    }

                    // A finger drag stops new messages from snapping the list down while the user
                    // is reading back.
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        isChatAtBottom = false;
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        rootLayout.setVisibility(View.VISIBLE);
        presenter.startLiveStreaming(pushUrl);
        // Read by the chat-service re-login event to decide whether to enter the chat room again.
        isLiving = true;
        presenter.enterChatRoom(roomId, liveRoomId);

        if (namingSwitch.equals("1"))
            presenter.fetchNamingInfo(anchorUid);


        pagerAdapter = new WatchMemberAdapter(this, true, guardList);
        messageRecyclerView.setAdapter(pagerAdapter);


    }

    /**
     * Redraws the chat list and scrolls to its end whether or not the user was reading older
     * messages.
     */
    @Override
    public void refreshChatView() {
        super.chatAdapter.notifyDataSetChanged();
        scrollChatToBottom();
    }

    @Override
    public void showNewYearRankError() {
        ToastUtils.show(this, getString(R.string.tip_operate_error));
    }

    /**
     * The selection is posted so it runs after the layout pass that requestLayout asks for, when
     * the new rows exist.
     */
    private void scrollChatToBottom() {
        chatListView.requestLayout();
        chatListView.post(new Runnable() {
            @Override
            public void run() {
                chatListView.setSelection(chatListView.getBottom());
            }
        });
    }

    /**
     * danmuOn 1 sends the text as a paid bullet comment, 0 as a plain chat line.
     */
    private void sendLiveMessage(String roomId, String msg, int danmuOn) {
        presenter.sendChatTextMessage(this, roomId, msg, danmuOn);
    }

    /**
     * Entry point for each chat room message: custom attachments go to their handler by type code,
     * then messages the adapter accepts are appended to the list. Any exception is logged and
     * reported, so one malformed message does not reach the caller.
     */
    @Override
    public void showChatMessage(ChatRoomMessage chatMessage, String chatRoomId) {
        try {
            if (MsgTypeEnum.text.equals(chatMessage.getMsgType())) {// 普通(弹幕)消息
                handleTextMessage(chatMessage);
            } else if (MsgTypeEnum.custom.equals(chatMessage.getMsgType())) {
                int type = ((CustomAttachment) chatMessage.getAttachment()).getType();// 获取自定义消息的类型
                if (AttachmentType.gift.getCode() == type) {// 处理礼物消息
                    handleGiftMessage(chatMessage);
                } else if (AttachmentType.share.getCode() == type) {// 处理分享消息
                    handleShareMessage(chatMessage);
                } else if (AttachmentType.guard.getCode() == type) {
                    handleGuardMessage(chatMessage);
                } else if (AttachmentType.online.getCode() == type) {// 处理进入消息
                    handleEnterMessage(chatMessage);
                } else if (AttachmentType.lighten.getCode() == type) {// 动画
                    refreshBubbleView();
                } else if (AttachmentType.close.getCode() == type) {// 管理员操作提示
                    handleNoticeMessage(chatMessage);
                } else if (AttachmentType.profread.getCode() == type) {
                    handleTicketMessage(chatMessage);
                } else if (AttachmentType.redpacket.getCode() == type) {// 红包
                    saveRedPacketSender(chatMessage);
                } else if (AttachmentType.naming.getCode() == type) {
                    handleNamingMessage(chatMessage);
                } else if (AttachmentType.rtc.getCode() == type) {// 连麦
                    handleLinkMessage(chatMessage);
                }
            }
            // A gift message is added once per gift in its count, so "3" puts three copies in the
            // list; other messages are added once.
            if (super.chatAdapter.shouldAddMessage(chatMessage)) {// 只添加符合条件的ChatMessage到列表中
                if (MsgTypeEnum.custom.equals(chatMessage.getMsgType()) && chatMessage.getAttachment() != null && AttachmentType.gift.getCode() == ((CustomAttachment) chatMessage.getAttachment()).getType()) {
                    int giftCount = Integer.parseInt(((GiftAttachment) chatMessage.getAttachment()).getGiftNum());
                    for (int i = 0; i < giftCount; i++) {
                        appendMessage(chatMessage);
                    }
                } else {
                    appendMessage(chatMessage);
                }
            }
        } catch (Exception e) {
            Logger.logError("AnchorActivity", e.getMessage());
            e.printStackTrace();
            CrashManager.getInstance().reportException(e);
        }
    }

    /**
     * Adds one message and trims the list: the 101st message removes the 10 oldest, leaving 91.
     * The list scrolls only if the user has not scrolled away.
     */
    private void appendMessage(ChatRoomMessage message) {
        chatMessages.add(message);
        if (chatMessages.size() > 100) {
            // 移除最早的 10 条消息
            for (int i = 0; i < 10; i++) {
                chatMessages.remove(0);
            }
        }
        super.chatAdapter.notifyDataSetChanged();
        if (isChatAtBottom) {
            scrollChatToBottom();
        }
    }

    /**
     * Gift id "6" plays in the centre layout and all others in the side layout; while any
     * animation is playing the gift waits in pendingQueue.
     */
    private void showGiftAnimation(String giftId, String giftName, String nickname) {
        if (!isGiftPlaying) {
            if (giftId.equals(String.valueOf(6))) {
                playGiftView(giftAniCenterLayout, giftId, giftName, nickname);
            } else {
                playGiftView(giftAniLayout, giftId, giftName, nickname);
            }
        } else {
            PendingMessage pendingMessage = new PendingMessage();
            pendingMessage.giftId = giftId;
            pendingMessage.nickName = nickname;
            pendingMessage.giftName = giftName;
            pendingQueue.add(pendingMessage);
        }
    }

    /**
     * Marks an animation as playing, shows the layout and starts the animator with the gift's webp
     * settings. The finish listener is replaced on every play: it plays the next queued gift, or
     * clears the flag and hides the layout when the queue is empty.
     */
    private void playGiftView(final RelativeLayout giftAnilayout, String giftId, String giftName, String nickname) {
        isGiftPlaying = true;
        giftAnilayout.setVisibility(View.VISIBLE);
        if (giftAnimator != null) {
            int webpStatus = presenter.getGiftWebpStatus(giftId);
            String webpRes = presenter.getGiftWebpRes(giftId);
            giftAnimator.showGift(giftAnilayout, Integer.parseInt(giftId), giftName, nickname, webpStatus, webpRes);

            giftAnimator.setListener(new GiftAnimator.OnGiftFinishedListener() {
                @Override
                public void onFinished() {
                    if (pendingQueue.size() > 0) {
                        PendingMessage pending = pendingQueue.remove();
                        if (pending.giftId.equals("6")) {
                            playGiftView(giftAniCenterLayout, pending.giftId, pending.giftName, pending.nickName);
                        } else {
                            playGiftView(giftAniLayout, pending.giftId, pending.giftName, pending.nickName);
                        }
                    } else {
                        isGiftPlaying = false;
                        giftAnilayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }


    /**
     * Plays a chosen song as background music and loads its lyrics. Nothing happens unless the
     * music file exists; the current song is stopped first, the lyric view is found once from the
     * controls page, and any running lyric timer is cancelled before the view is reset.
     */
    private void loadMusic(String musicPath, String lrcPath) {
        configPrefs = getSharedPreferences("config", Activity.MODE_PRIVATE);

        if (Environment.getDownloadCacheDirectory() != null && new File(musicPath).exists()) {
            presenter.stopBgm();
            presenter.playBgm(1.0f, musicPath);
            if (maskView != null) {
                if (lyricView == null) {
                    lyricView = (LyricView) maskView.findViewById(R.id.rl_lyricview);
                    lyricLayout = (LinearLayout) maskView.findViewById(R.id.ll_lyric);
                }
                lyricView.setVisibility(View.VISIBLE);
                if (lyricTimer != null) {
                    lyricTimer.cancel();
                    lyricTimer = null;
                }
                lyricView.reset();
            }

            File lrcFile = new File(lrcPath);
            // The text after the last dot, such as "lrc" for "song.lrc"; a path with no dot yields
            // the whole path, which matches neither type, so the view shows its empty state.
            String pathend = lrcPath.substring(lrcPath.lastIndexOf(".") + 1, lrcPath.length());
            if (lrcFile.exists() && (pathend.equals("lrc") || pathend.equals("lrcx"))) {
                try {
                    FileInputStream fin = new FileInputStream(lrcFile);
                    LrcParser lrcProcessor = new LrcParser();
                    // ".lrc" files are read as GBK and ".lrcx" files as UTF-8.
                    if (pathend.equals("lrc")) {
                        lrcProcessor.setCharset("gbk");
                    } else if (pathend.equals("lrcx")) {
                        lrcProcessor.setCharset("utf-8");
                    }
                    lrcProcessor.parse(fin);
                    if (lyricView != null) {

                        // "ti" and "ar" are the LRC tags for title and artist.
                        lyricView.setSongInfo((String) lrcProcessor.getInfo().get("ti"), (String) lrcProcessor.getInfo().get("ar"));
                        lyricView.setTimeList(lrcProcessor.getTimeList());
                        lyricView.setLyricList(lrcProcessor.getLyricList());
                        lyricView.setCallBack(new LyricView.LyricListener() {

                            // State 0 resumes the music and the timer, 1 pauses both, and 2 stops
                            // the music, hides the lyrics and drops the timer.
                            @Override
                            public void onAction(int state) {
                                if (state == 0) {
                                    presenter.resumeBgm();
                                    startLyricTimer();
                                } else if (state == 1) {
                                    presenter.pauseBgm();
                                    if (lyricTimer != null) {
                                        lyricTimer.cancel();
                                        lyricTimer = null;
                                    }
                                } else if (state == 2) {
                                    presenter.stopBgm();
                                    lyricView.setVisibility(View.GONE);
                                    if (lyricTimer != null) {
                                        lyricTimer.cancel();
                                        lyricTimer = null;
                                    }
                                }
                            }

                        });
                        startLyricTimer();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashManager.getInstance().reportException(e);
                }
            } else if (lyricView != null) {
                lyricView.showEmpty();
            }
        }
    }

    /**
     * Schedules a task that copies the music position into the lyric view every 1000 ms on the
     * Timer's own thread. It reuses an existing timer, so callers cancel and null it first to
     * avoid running two tasks.
     */
    public void startLyricTimer() {
        if (lyricTimer == null) {
            lyricTimer = new Timer();
        }
        lyricTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                lyricView.setPlayPosition(presenter.getBgmPosition());
            }

        }, 0, 1000);
    }


    /**
     * Shows the member popup above the bottom buttons at once, then asks for the user's details;
     * the answer fills the popup through showOtherInfo.
     */
    public void openUserCard(String uid, String liveType) {
        showMemberPopup(rl_bottom_btns, uid);
        this.liveType = liveType;
        presenter.fetchOtherUserInfoWithFriend(uid, anchorUid);
    }

    @Override
    public void showOtherInfo(OtherInfo info) {
        // A user status of "10" gives type 43, anything else 42; setUserRole branches on the same
        // two values.
        int msgType = presenter.getUserInfo().getStatus().equals("10") ? 43 : 42;
        showUserInfo(anchorUid, liveRoomId, roomId, info, msgType, liveType);
    }

    @Override
    public void reportUser(String msg) {
        presenter.reportUser(msg, "");
    }

    @Override
    public void setUserMuted(String roomId, String userId, String nickName, String isMuted, int watchType) {


        presenter.sendMuteMessage(roomId, userId, nickName, isMuted, watchType);
    }

    @Override
    public void setUserAdmin(String anchorUid, String userId, String nickName, int role, int isSet) {
        presenter.operateMember(roomId, anchorUid, userId, nickName, role, isSet);
    }


    @Override
    public void setUserRole(String anchorUid, String userId, String nickName, int role, int isSetAdmin, int watchType) {

        // Type 42 goes to the room member operation. Type 43 maps isSetAdmin 1 to global gag 2 and
        // isSetAdmin 0 to 0.
        if (watchType == 42) {
            this.setUserAdmin(anchorUid, userId, nickName, role, isSetAdmin);
        } else if (watchType == 43) {
            if (isSetAdmin == 1) {
                presenter.setGlobalGag(userId, 2);
            } else if (isSetAdmin == 0) {
                presenter.setGlobalGag(userId, 0);
            }
        }
    }

    @Override
    public void updateFollow(Activity activity, String objectUid, String followFlag, String roomId) {
        presenter.followUser(activity, objectUid, followFlag, roomId);
    }

    /**
     * Waits one second, then sends message 2 carrying the nickname; the handler calls
     * insertMention on the UI thread.
     */
    @Override
    public void atUser(final String nick) {
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = uiHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("nickName", nick);
                msg.setData(bundle);
                msg.what = 2;
                uiHandler.sendMessage(msg);
            }
        }, 1000L);
    }

    @Override
    public void showTitle(String url) {
    }


    /**
     * Places the link-call close button using the given right and top margins, then hands the
     * pager a rect around it. Width 1080, marginRight 20, marginTop 200 and a 60 px status bar
     * give Rect(902, 260, 1060, 346). It then prepares the end panel with the peer's avatar and
     * nickname.
     */
    @Override
    public void showNotice(int marginRight, int marginTop, String peerUrl, String peerNickname) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv_rtc_close.getLayoutParams();
        layoutParams.rightMargin = marginRight;
        layoutParams.topMargin = marginTop;
        tv_rtc_close.setLayoutParams(layoutParams);
        tv_rtc_close.setVisibility(View.VISIBLE);
        tv_rtc_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_rtc_close.setVisibility(View.GONE);
                if (presenter != null)
                    presenter.stopRtcCallAndFlag();
            }
        });
        viewPager.setmRtcRect(new Rect(ScreenUtils.getScreenWidth(this) - marginRight - 158, ScreenUtils.getStatusBarHeight(this) + marginTop,
                ScreenUtils.getScreenWidth(this) - marginRight, marginTop + 86 + ScreenUtils.getStatusBarHeight(this)));

        showRtcView(peerUrl, peerNickname);
    }

    /**
     * Shows the end panel and clears the link-call UI. The panel fades out from the 4th to the 5th
     * second and is hidden at 5 seconds, each step only if it is still visible. rtcEndView must
     * already exist from showNotice.
     */
    @Override
    public void hideLoading() {
        rtcEndView.setVisibility(View.VISIBLE);
        tv_rtc_close.setVisibility(View.GONE);
        viewPager.setmRtcRect(null);
        rtcEndView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rtcEndView != null && rtcEndView.getVisibility() == View.VISIBLE)
                    rtcEndView.setVisibility(View.GONE);
            }
        }, 5000);
        rtcEndView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rtcEndView != null && rtcEndView.getVisibility() == View.VISIBLE) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(rtcEndView, "alpha", 1.0f, 0.0f);
                    animator.setDuration(1000);
                    animator.start();
                }
            }
        }, 4000);
    }

    /**
     * Inflates the end panel on first use and places it over the link-call area, grown by 15 dp:
     * with width 1080 and 15 dp = 45 px it is 369 px wide at left 711. Each call refills it and
     * leaves it hidden at full alpha, ready for hideLoading.
     */
    private void showRtcView(String linkerAvatar, String linkerNickname) {
        if (rtcEndView == null) {
            rtcEndView = vs_end.inflate();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rtcEndView.getLayoutParams();
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(this) * 0.3) + ScreenUtils.dp2px(this, 15);
            layoutParams.height = (int) ((ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this)) * 0.3) + ScreenUtils.dp2px(this, 15);
            layoutParams.leftMargin = (int) (ScreenUtils.getScreenWidth(this) * 0.7) - ScreenUtils.dp2px(this, 15);
            layoutParams.topMargin = (int) (ScreenUtils.getRtcTopRatio() * (ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this))) - ScreenUtils.dp2px(this, 15);
            rtcEndView.setLayoutParams(layoutParams);
        }
        CircleImageView ci_rtc_icon = (CircleImageView) rtcEndView.findViewById(R.id.ci_rtc_icon);
        TextView tv_rtc_nickname = (TextView) rtcEndView.findViewById(R.id.tv_rtc_nickname);
        ImageLoader.loadAnchorIconInActivity(this, linkerAvatar, ci_rtc_icon);
        tv_rtc_nickname.setText(linkerNickname);
        rtcEndView.setVisibility(View.GONE);
        rtcEndView.setAlpha(1.0f);
    }

    /**
     * Builds a new link request dialog for each list. "Right now" starts the call to that user,
     * hides the end panel and closes the dialog; queue changes update the badge count.
     */
    @Override
    public void showLinkAnchor(LinkAnchorBean bean) {
        rtcDialog = new DialogRtc(this, bean, true);
        rtcDialog.setListener(new DialogRtc.RtcActionListener() {
            @Override
            public void onToggleRequest(String id) {
                AnchorActivity.this.presenter.handleLinkAnchor(id, true);
            }

            @Override
            public void onAvatarClick(String uid) {
            }

            @Override
            public void onRightNowClick(String uid, String pushUrl, String location) {
                AnchorActivity.this.presenter.startRtcCall(uid, pushUrl, location);
                if (rtcEndView != null)
                    rtcEndView.setVisibility(View.GONE);
                rtcDialog.dismiss();
            }

            @Override
            public void onQueueChanged(int rtcToBeConfirmed, boolean canConfirm) {
                updateRtcCount(rtcToBeConfirmed);
            }
        });
        rtcDialog.show();
    }

    /**
     * Zero or less hides the badge; any other count is shown through formatUnreadCount.
     */
    private void updateRtcCount(int length) {
        if (length <= 0) {
            linkAnchorNewMsgLabel.setVisibility(View.GONE);
        } else {
            linkAnchorNewMsgLabel.setVisibility(View.VISIBLE);
            linkAnchorNewMsgLabel.setText(formatUnreadCount(length));
        }
    }

    /**
     * Clears the dialog's current anchor only while it is showing.
     */
    @Override
    public void dismissDialog() {
        if (rtcDialog != null && rtcDialog.isShowing()) {
            rtcDialog.updateAnchor(null, true);
        }
    }

    /**
     * Inflates the loading panel once, sized like the link-call area: 30% of the width and of the
     * height below the status bar, placed at 70% of the width.
     */
    @Override
    public void setLinkEnabled(boolean show) {
        if (rtcLoadingView == null) {
            rtcLoadingView = vs_loading.inflate();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rtcLoadingView.getLayoutParams();
            layoutParams.width = (int) (ScreenUtils.getScreenWidth(this) * 0.3);
            layoutParams.height = (int) ((ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this)) * 0.3);
            layoutParams.leftMargin = (int) (ScreenUtils.getScreenWidth(this) * 0.7);
            layoutParams.topMargin = (int) (ScreenUtils.getRtcTopRatio() * (ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusBarHeight(this)));
            rtcLoadingView.setLayoutParams(layoutParams);
        }
        rtcLoadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    /**
     * A rank list is built over the controls page only when status is 1.
     */
    @Override
    public void showNewYearRank(NewYearRankBean newYearRankBean) {
        if (newYearRankBean.getStatus() == 1) {
            NewYearRankView newYearRankView = new NewYearRankView(this, maskView);
            newYearRankView.setAdapter(new NewYearRankAdapter(this, newYearRankBean.getList()));
        }
    }

    @Override
    public void finishLive() {

    }

    @Override
    public void showGiftProgress(ProgressBean progress) {
        if (newYearGiftView != null && progress != null) {
            newYearGiftView.showGift(progress.getN(), progress.getIcon(), "" + progress.getTotal(), "" + progress.getNum());
        }
    }

    @Override
    protected void onCloseClicked() {

    }

    /**
     * The send button always goes through sendDanmu, which applies the sensitive-word and mute
     * checks.
     */
    @Override
    public void onSendClicked() {
        sendDanmu();
    }

    @Override
    public void doubleClickScreen(View view) {

    }

    @Override
    public void onUserHeadClicked() {
        openUserCard(anchorUid, liveType);
    }

    @Override
    public void onFollowAnchorClicked() {

    }

    @Override
    public void onMoreClicked() {
        onMoreClick();
    }

    /**
     * Request code 1111 is the one onActivityResult handles, passing the song and lyric paths to
     * loadMusic.
     */
    @Override
    public void onMusicClicked() {
        Intent intent = new Intent(this, SearchMusicActivity.class);
        startActivityForResult(intent, 1111);
    }

    @Override
    public void onStopLiveClicked() {

    }

    @Override
    public void onClearNamingClicked() {

    }

    @Override
    public void onCloseLiveClicked() {

    }

    @Override
    public void hideLive(int status) {

    }


    @Override
    public void onRecommendLiveClicked() {

    }

    @Override
    public void onTopLiveClicked() {

    }

    @Override
    public void onVerifiedLiveClicked() {

    }

    @Override
    public void onWarnLiveClicked() {

    }

    @Override
    public void onShowGuardClicked() {
        Intent intent = new Intent(this, GuardActivity.class);
        intent.putExtra("UID", anchorUid);
        startActivity(intent);
    }

    @Override
    public void onSpecialLiveClicked(int type) {

    }

    @Override
    public void submitAnchorLevel(int anchorType) {

    }

    /**
     * Fetches red packet info; showRedPacketInfo opens the send window when it succeeds.
     */
    @Override
    public void onRedPacketClicked() {
        presenter.loadRedPacketInfo();
    }

    /**
     * Grabs a red packet in this room; the keyword argument is not passed on.
     */
    @Override
    public void onRoomAction(String type, String keyword) {
        presenter.robRedPacket(type, roomId);
    }

    /**
     * Asks for the link request list only when the dialog is not already open, so repeated taps do
     * not stack dialogs.
     */
    @Override
    public void onLinkAnchorClicked() {

        if (rtcDialog == null || !rtcDialog.isShowing()) {
            presenter.fetchLinkAnchor(liveRoomId, presenter.getUserInfo().getUid());
        }

    }

    /**
     * Appends the user's uid, skin and live token to the URL before opening it.
     */
    @Override
    protected void openWebUrl(String url) {
        Navigator.openWebView(this.getActivity(), UrlBuilder.buildUrl(url, myUid, ThirdPlatformManager.getInstance().getString(R.string.app_skin), presenter.getLiveToken()));
    }

    protected void showRoomStatusTip() {

        if (namingSwitch.equals("1")) {
            ToastUtils.show(this.getActivity(), getString(R.string.tip_anchor_cant_buynaming));
        }
    }


    /**
     * Shows the tip, then message 10 hides the in-room message 3 seconds later; any pending
     * message 10 is removed first, so the delay restarts on each tap.
     */
    @Override
    public void onShowNamingClicked() {
        showRoomStatusTip();
        uiHandler.removeMessages(10);
        uiHandler.sendEmptyMessageDelayed(10, 3000);
    }


    @Override
    public void onRoomIdTapped(String uid) {
        openUserCard(uid, liveType);
    }

    /**
     * Marks the live as started, shows the toggle button and fetches the room status with fixed
     * arguments 1 and 21; the audience answer arrives through showLookers.
     */
    @Override
    public void showError() {
        isLiveStarted = true;
        bottomToggleButton.setVisibility(View.VISIBLE);
        presenter.fetchLiveRoomStatus(liveRoomId, 1, 21);
    }

    /**
     * Sets the visitor count and the audience list together. visitorCount must be a decimal
     * string, since it is also parsed into viewerCount.
     */
    @Override
    public void showLookers(List<LiveRoomStatus.LookBean> beanList, String visitorCount) {
        if (beanList != null) {
            updatingAudience = true;
            numberView.setText(visitorCount);
            viewerCount = Integer.parseInt(visitorCount);
            pagerAdapter.setBeans(beanList);
            updatingAudience = false;
        }
    }

    /**
     * Fills the end screen: a new-fan count of 0 is shown as "0", and the income text is replaced
     * only when it is not empty. The progress spinner is hidden in all cases.
     */
    @Override
    public void showLiveFinish(LiveFinishBean data) {

        if (data != null) {
            addFansView.setText(data.getCare_me() == 0 ? String.valueOf(0) : String.valueOf(data.getCare_me()));
            if (!TextUtils.isEmpty(data.getBill())) {
                acquireMoneyView.setText(data.getBill());
            }
        }
        loadingProgress.setVisibility(View.GONE);
    }


    /**
     * After the app has been in the background it tells viewers the owner is back (if the live
     * started), then resumes the preview and retries the stream. The first resume only resumes the
     * preview. The wake lock is taken on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (danmakuHelper != null) {
            danmakuHelper.resume();
        }
        if (this.wasInBackground) {
            this.wasInBackground = false;
            if (this.isLiveStarted) {
                presenter.sendBroadcastMessage(this, roomId, this.getResources().getString(R.string.tip_onwer_back), "0");
                presenter.setWeatherCheckState(1);
            }
            this.presenter.resumePreview();
            this.presenter.retryStartStream();
        }
        if (this.isFirstResume) {
            this.presenter.resumePreview();
            this.isFirstResume = false;
        }
        this.wakeLock.acquire();
    }

    /**
     * Pauses bullet comments, closes the keyboard and gives back the wake lock taken in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (danmakuHelper != null) {
            danmakuHelper.pause();
        }
        closeSoftKeyboard(this);
        this.wakeLock.release();
    }

    /**
     * Opening the app's own screens, such as share or music, stops this activity without sending
     * the app to the background, so the leaving notice goes out only when the whole app goes to
     * the background.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (isAppInBackground()) {
            wasInBackground = true;
            onOwnerLeaving();
        }
    }

    /**
     * Releases timers, the presenter link, bullet comments and handler messages before the base
     * class tears the screen down.
     */
    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /**
     * Back opens the exit confirmation instead of closing the screen and returns false; other keys
     * keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * On each finger-down, closes the keyboard when the touch lands outside the chat input, and
     * while the start dialog is up also outside the title box; the event is then passed on as
     * usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideFocus(v, ev)) {
                closeSoftKeyboard(this);
            }
            if (isStartDialogShowing) {

                if (isTouchOutsideTitle(v, ev)) {
                    hideSoftKeyboard(titleInput);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * True when an EditText has focus and the touch is outside the input bar's window bounds;
     * edges count as outside. With the bar at y 1700 and 120 px tall, a touch at y 1650 is
     * outside.
     */
    private boolean isTouchOutsideFocus(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            inputLayout.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + inputLayout.getHeight();
            int right = left + inputLayout.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * Same test as isTouchOutsideFocus, but measured against the title box of the start dialog.
     */
    private boolean isTouchOutsideTitle(View v, MotionEvent ev) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            titleInput.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int bottom = top + titleInput.getHeight();
            int right = left + titleInput.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    /**
     * Ends the live and shows the end screen for this anchor and room.
     */
    @Override
    public void onExitConfirmed() {
        resetLiveState();

        showEndLiveDialog(this.getActivity(), false, anchorUid, "1", roomId, false, true, 1);

    }


    /**
     * Marks the live closed, forces the stream error dialog shut, hides the live controls, stops
     * the music and lyrics, and leaves the room through the presenter.
     */
    private void resetLiveState() { //关闭直播
        this.isLiveClosed = true;
        if (startDialog != null && startDialog.isShowing()) {
            startDialog.dismiss();
        }
        this.dismissStreamError(true);
        if (bottomToggleButton != null) {
            bottomToggleButton.setVisibility(View.INVISIBLE);
        }
        if (rootLayout != null) {
            rootLayout.setVisibility(View.INVISIBLE);
        }
        if (presenter != null) {
            presenter.stopBgm();
            if (lyricView != null) {
                lyricView.setVisibility(View.INVISIBLE);
            }
            if (lyricTimer != null) {
                lyricTimer.cancel();
                lyricTimer = null;
            }
            presenter.exitRoom(this.getActivity(), roomId);
        }
    }

    /**
     * Sends the "owner leaving" broadcast with flag "1" (onResume sends "0" when returning) only
     * after the live has started, and pauses the preview whether or not it has.
     */
    public void onOwnerLeaving() {//主播退到后台
        if (isLiveStarted) {
            presenter.sendBroadcastMessage(this.getActivity(), roomId, this.getString(R.string.tip_owner_is_leaving), "1");   // 发送主播离开房间消息
            presenter.setWeatherCheckState(2);
        }
        if (presenter != null) {
            presenter.pausePreview();
        }
    }

    /**
     * Called both from the kick-off dialog and from onDestroy, so it can run twice; each step
     * checks for null first. The handler is detached before its messages are cleared, so a message
     * already being handled sees no activity.
     */
    private void releaseResources() {
        if (lyricTimer != null) {
            lyricTimer.cancel();
            lyricTimer = null;
        }

        if (lyricView != null) {
            lyricView.setCallBack(null);
            lyricView = null;
        }
        if (giftControlLayout != null) {
            giftControlLayout.release();
        }

        if (presenter != null) {
            presenter.detachView();
        }

        if (danmakuView != null && danmakuView.getParent() != null) {
            ((ViewGroup) danmakuView.getParent()).removeView(danmakuView);
        }

        if (danmakuHelper != null) {
            danmakuHelper.release();
        }

        if (uiHandler != null) {
            uiHandler.detach();
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    private void onLeave() {
        showExitDialog();
    }

    /**
     * Close button bound by ButterKnife; it asks for confirmation like the back key.
     */
    @OnClick(R.id.imb_close)
    void leave() {
        onLeave();
    }

    private void onMoreClick() {
        showMorePopupWindow();
    }


    /**
     * Rules for sending: a sensitive word gives a toast and stops; empty text is ignored; status
     * "2" gets the chat-limited notice. With bullet comments on, the user needs a diamond balance
     * of at least 1 and newlines are removed; a balance of "0" opens the recharge prompt.
     */
    private void sendDanmu() {
        String content = messageInput.getText().toString();
        if (SensitiveWordFilter.getInstance().containsSensitiveWord(content)) { // 包含敏感词语
            ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
            return;
        }
        if (!TextUtils.isEmpty(content)) {
            if (!"2".equals(presenter.getUserInfo().getStatus())) {
                if (isDanmuOn) {
                    if (Long.parseLong(presenter.getUserInfo().getDiamond()) >= 1) {
                        sendLiveMessage(roomId, removeNewlines(content), 1);
                        presenter.syncDanmuDiamonds();
                        messageInput.setText("");
                    } else {
                        showRechargeDialog(getString(R.string.tip_recharge_to_send_danmu));
                    }
                } else {
                    sendLiveMessage(roomId, content, 0);
                    messageInput.setText("");
                }
            } else {
                new CustomAlertDialog(this).create().setTitle(getString(R.string.title_warm_title)).setMessage(getString(R.string.tip_chat_limited)).setPositiveButton(getString(R.string.btn_txt_i_known), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        }
    }

    /**
     * Builds a new 118 x 198 dp popup each time, holding share, torch, camera switch and beauty
     * toggles, and shows it centred just above the more button.
     */
    private void showMorePopupWindow() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // 引入popupwindow布局文件
        final View popupwindowView = inflater.inflate(R.layout.anchor_more_popupwindow, null);
        morePopupWindow = new PopupWindow(popupwindowView,
                ScreenUtils.dp2px(this, 118), ScreenUtils.dp2px(this, 198));
        // 点击空白处消失
        morePopupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the popup on older platform versions.
        morePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        morePopupWindow.setFocusable(true);
        popupwindowView.setFocusable(true);
        popupwindowView.setFocusableInTouchMode(true);
        popupwindowView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismissMorePopupWindow();
                }
                return false;
            }
        });
        final CheckBox sharedCb = (CheckBox) popupwindowView.findViewById(R.id.cb_anchor_share);
        final CheckBox camaraCb = (CheckBox) popupwindowView.findViewById(R.id.cb_camara_flashlight);
        CheckBox camaraRevCb = (CheckBox) popupwindowView.findViewById(R.id.cb_camara_reserval);
        CheckBox beautyCb = (CheckBox) popupwindowView.findViewById(R.id.cb_beautiful);
        if (this.presenter.isBeautyEnabled()) {
            beautyCb.setChecked(true);
        } else {
            beautyCb.setChecked(false);
        }
        camaraCb.setChecked(this.isTorchOn);
        sharedCb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                dismissMorePopupWindow();
                Intent intent = new Intent(getActivity(), ShareActivity.class);
                UserInfo info = presenter.getUserInfo();
                intent.putExtra("url", info.getShare_url());
                intent.putExtra("uid", info.getUid());
                intent.putExtra("iconUrl", info.getIcon());
                intent.putExtra("nickName", info.getNickname());
                intent.putExtra("userType", 0);
                startActivity(intent);
                overridePendingTransition(0, 0);
            }
        });

        camaraCb.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {
                // 前置摄像头不支持闪光灯
                if (presenter.isBackCamera()) {
                    dismissMorePopupWindow();
                    isTorchOn = !isTorchOn ? true : false;
                    presenter.setTorchEnabled(isTorchOn);
                } else {
                    ToastUtils.show(getActivity(), getString(R.string.tip_front_lenses_no_light));
                    camaraCb.setChecked(false);
                }
            }
        });

        camaraRevCb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                presenter.switchCamera();
                dismissMorePopupWindow();
            }
        });

        beautyCb.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                presenter.setBeautyEnabled(!presenter.isBeautyEnabled());
                dismissMorePopupWindow();
            }
        });

        int[] src = new int[2];
        moreButton.getLocationOnScreen(src);
        popupwindowView.measure(0, 0);
        popupwindowView.getMeasuredHeight();
        popupwindowView.getMeasuredWidth();
        // Gravity 0 uses the absolute screen point. With the button at x 900 and 120 px wide,
        // popup width 354 and 2 dp = 6 px, x = 900 - 177 + 60 - 6 = 777; y sits the popup's height
        // plus 5 dp above the button's top.
        morePopupWindow.showAtLocation(moreButton, 0,
                src[0] - morePopupWindow.getWidth() / 2 + moreButton.getWidth() / 2 - ScreenUtils.dp2px(this, 2), src[1] - morePopupWindow.getHeight() - ScreenUtils.dp2px(this, 5));
    }

    /**
     * Sets the reference to null after dismissing, so the next tap builds a fresh popup.
     */
    private void dismissMorePopupWindow() {
        if (morePopupWindow != null && morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();
            morePopupWindow = null;
        }
    }

    public void insertMention(String nick) {
        if (!this.isMuted) {
            rl_bottom_btns.setVisibility(View.GONE);
            bottomToggleButton.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
        }
        openSoftKeyboard(messageInput);
        String text = messageInput.getText().toString() + "@" + nick + " ";
        messageInput.setText(text);
        messageInput.setSelection(text.length());
    }

    /**
     * Queues a bullet comment and replaces the click listener, so tapping bullet comments opens
     * the card of the uid passed in the latest call.
     */
    public void showDanmakuMessage(final String uid, String nick, String content, String icon) {
        if (danmakuHelper != null) {
            danmakuHelper.addMessage(new DanmuMessage(uid, icon, nick, content));
        }
        danmakuView.setOnDanmakuClickListener(new master.flame.danmaku.controller.IDanmakuView.OnDanmakuClickListener() {
            @Override
            public void onDanmakuClick(master.flame.danmaku.danmaku.model.BaseDanmaku danmakuItem) {

            }

            @Override
            public void onDanmakuClick(master.flame.danmaku.danmaku.model.IDanmakus danmakus) {
                openUserCard(uid, liveType);
            }
        });
    }

    /**
     * Posted to the handler so it runs on the UI thread. It forces the stream error dialog shut
     * and sets isLiveClosed, so that dialog cannot come back; the notice cannot be cancelled and
     * its button ends the live.
     */
    @Override
    public void showAvatar(final String msg) {
        this.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                AnchorActivity.this.dismissStreamError(true);
                isLiveClosed = true;
                // Each call builds a new dialog, and only endDialog guards against a repeat.
                if (endDialog == null || !endDialog.isShowing()) {
                    new CustomAlertDialog(AnchorActivity.this).create()
                            .setTitle(getString(R.string.title_warm_title))
                            .setCancelable(false)
                            .setMessage(msg)
                            .setPositiveButton(getString(R.string.btn_txt_i_known), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onExitConfirmed();
                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Passes the operation code on to updateFollowBlackState with an empty second argument.
     */
    @Override
    public void showCover(String mOp) {
        updateFollowBlackState(mOp, "");
    }

    /**
     * Shows the first entry's small icon in the top-fan slot, or hides the slot when the list is
     * null or empty.
     */
    @Override
    public void showOtherInfoList(List<OtherInfo> data) {
        if (data != null && data.size() > 0) {
            firstFansLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImageInActivity(this.getActivity(), data.get(0).getIcon_small(), firstFansIcon);
        } else {
            firstFansLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the guard list and refreshes the guard badge by the same rule as initLiveViewPager.
     */
    @Override
    public void appendOtherInfoList(List<OtherInfo> beanList) {
        this.guardList = beanList;
        guardView.setText(R.string.txt_tickets);
        if ("1".equals(watchmenSwitch)) {
            if (guardList.size() > 0) {
                guardSizeView.setVisibility(View.VISIBLE);
                guardSizeView.setText(getString(R.string.txt_guard) + " " + String.valueOf(guardList.size()));
            } else {
                guardSizeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A count of 1 is ignored. Status -2 sets the mute state and status 1 the admin state, each to
     * the opposite of playType: playType 1 gives false and 0 gives true.
     */
    @Override
    public void showTimer(int count, int status, int playType) {
        if (count == 1) {
            return;
        }
        switch (status) {
            case -2: {
                if (playType == 1) {
                    setMuteState(false);
                } else if (playType == 0) {
                    setMuteState(true);
                }
                break;
            }
            case 1: {
                if (playType == 1) {
                    setAdminState(false);
                } else if (playType == 0) {
                    setAdminState(true);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Message 5 turns this on again a minute after the audience strip stops; a drag turns it off.
     */
    public void setScrollToBottom(boolean enabled) {
        this.autoScrollAudience = enabled;
    }

    /**
     * Shows the stream error dialog on the UI thread unless one is showing or the live is closed.
     * Codes -2002 and -2003 stop the live, lock the dialog and make its main button exit; other
     * codes make it a retry button.
     */
    @Override
    public void showMessage(final String tnote, final int status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ((AnchorActivity.this.streamErrorDialog == null || !AnchorActivity.this.streamErrorDialog.isShowing()) && !isLiveClosed) {
                    AnchorActivity.this.streamErrorDialog = new BaseDialog(AnchorActivity.this.getActivity(), R.layout.view_alertrestream, R.style.dialog_tran);
                    AnchorActivity.this.streamErrorDialog.show();
                    AnchorActivity.this.streamErrorDialog.setCancelable(false);
                    Button btn_exit = (Button) AnchorActivity.this.streamErrorDialog.findViewById(R.id.btn_exit);
                    Button btn_restream = (Button) AnchorActivity.this.streamErrorDialog.findViewById(R.id.btn_restream);
                    TextView txt_title_msg = (TextView) AnchorActivity.this.streamErrorDialog.findViewById(R.id.txt_title_msg);
                    ImageView iv_line = (ImageView) AnchorActivity.this.streamErrorDialog.findViewById(R.id.iv_line);
                    TextView txt_failed = (TextView) AnchorActivity.this.streamErrorDialog.findViewById(R.id.txt_failed);
                    txt_title_msg.setText(R.string.title_warm_title);
                    txt_failed.setText(tnote);
                    btn_restream.setText(R.string.ysf_cancel);

                    if (status == -2002) { // 摄像头权限未开启
                        presenter.markLiveStopped(false);
                        txt_failed.setText(ThirdPlatformManager.getInstance().getString(R.string.info_camera));
                        AnchorActivity.this.streamErrorDialog.setCloseEnabled(false);
                        btn_exit.setText(R.string.ysf_ok);
                    } else if (status == -2003) { // 录音权限未开启
                        presenter.markLiveStopped(false);
                        txt_failed.setText(ThirdPlatformManager.getInstance().getString(R.string.info_audio));
                        AnchorActivity.this.streamErrorDialog.setCloseEnabled(false);
                        btn_exit.setText(R.string.ysf_ok);
                    } else {
                        btn_exit.setText(R.string.steam_again);
                    }

                    btn_exit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A locked dialog (closeEnabled false) means a permission error, so
                            // the main button ends the live; otherwise it restarts streaming when
                            // the presenter reports the live started, then dismisses without
                            // forcing.
                            if (AnchorActivity.this.streamErrorDialog != null && AnchorActivity.this.streamErrorDialog.isShowing() && !AnchorActivity.this.streamErrorDialog.getCloseEnabled()) {
                                AnchorActivity.this.dismissStreamError(true);
                                onExitConfirmed();
                                scheduleDelayedAction();
                            } else if (AnchorActivity.this.presenter != null && AnchorActivity.this.streamErrorDialog != null) {
                                if (AnchorActivity.this.presenter.isLiveStarted()) {
                                    AnchorActivity.this.presenter.startLiveStreaming(pushUrl);
                                }
                                AnchorActivity.this.dismissStreamError(false);
                            }
                        }
                    });

                    // The second button, labelled cancel, always ends the live, forcing the dialog
                    // shut.
                    btn_restream.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AnchorActivity.this.dismissStreamError(true);
                            onExitConfirmed();
                        }
                    });
                }
            }
        });
    }

    /**
     * A dialog with closeEnabled false, as the permission errors set, closes only when force is
     * true; other dialogs close on any call.
     */
    @Override
    public void dismissStreamError(final boolean force) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AnchorActivity.this.streamErrorDialog != null && AnchorActivity.this.streamErrorDialog.isShowing() && (AnchorActivity.this.streamErrorDialog.getCloseEnabled() || force)) {
                    AnchorActivity.this.streamErrorDialog.dismiss();
                }
            }
        });
    }

    /**
     * For example uid "123" gives "anchorUid,123".
     */
    @Override
    public String getLiveId() {
        return "anchorUid," + anchorUid;
    }

    /**
     * Sends the naming text and price for this anchor and room, with state as a string.
     */
    @Override
    protected void submitNaming(String namingText, String diamond, int state) {
        presenter.buyPaidNaming(anchorUid, diamond, "" + state, namingText, roomId);
    }


    @Override
    public void onGiftButtonClicked() {
        presenter.loadNewYearRank(anchorUid);
    }

    /**
     * Any status from -5 to -1 shows its own toast and re-enables the buy button. Status 1 updates
     * the stored diamonds, closes the naming dialogs and re-enables the button; other statuses
     * change nothing.
     */
    @Override
    public void showPaidResult(BuyPaidBean result) {
        switch (result.getStatus()) {
            case -5:
                ToastUtils.show(this, getString(R.string.tip_buy_naminng_mask_word));
                namingProgress.setVisibility(View.GONE);
                buyNamingButton.setEnabled(true);
                break;
            case -4:
                ToastUtils.show(this, getString(R.string.tip_buy_naminng_more_text));
                namingProgress.setVisibility(View.GONE);
                buyNamingButton.setEnabled(true);
                break;
            case -3:
                ToastUtils.show(this, getString(R.string.tip_buy_naminng_buyed));
                namingProgress.setVisibility(View.GONE);
                buyNamingButton.setEnabled(true);
                break;
            case -2:
                ToastUtils.show(this, getString(R.string.tip_buy_naminng_late));
                namingProgress.setVisibility(View.GONE);
                buyNamingButton.setEnabled(true);
                break;
            case -1:
                ToastUtils.show(this, getString(R.string.tip_buy_naminng_abate));
                namingProgress.setVisibility(View.GONE);
                buyNamingButton.setEnabled(true);
                break;
            case 1:
                ToastUtils.show(this, getString(R.string.tip_buy_naminng_succed));

                presenter.updateUserDiamonds("" + result.getMy_diamond(), "" + result.getAll_diamond());

                namingDialog.dismiss();
                namingProgress.setVisibility(View.GONE);
                buyNamingButton.setEnabled(true);
                dismissBuyNamingDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the naming holder's icon as a circle when one is given, shows the naming message,
     * opens the holder's card on tap, and applies a frame when one is set.
     */
    @Override
    public void showNamingInfos(final NamingInfosBean bean) {
        if (!TextUtils.isEmpty(bean.getNaming_info().getIcon())) {
            Glide.with(this.getActivity()).load(bean.getNaming_info().getIcon()).asBitmap().placeholder(R.drawable.main_home_anchor_icon)
                    .error(R.drawable.main_home_anchor_icon).transform(new CircleTransformation(getActivity())).into(paidListIcon);
        }
        namingInfoView.setText(bean.getNaming_info().getMsg());
        paidListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getNaming_info().getUid() != null && bean != null) {
                    openUserCard(bean.getNaming_info().getUid(), liveType);
                }
            }
        });
        if (!TextUtils.isEmpty(bean.getNaming_info().getSpring_frame())) { //边框
            paidListIcon.applyStyle(bean.getNaming_info().getSpring_frame(), 0, 0, ScreenUtils.dp2px(this, 2));
        }
    }

    private void dismissBuyNamingDialog() {
        if (paidListDialog != null && paidListDialog.isShowing()) {
            paidListDialog.dismiss();
        }
    }

    /**
     * Only status 1 opens the send window. The naming holder's nick and uid are kept for the
     * open-packet view, and confirming checks the balance: diamonds "50" against amount "100"
     * shows the shortfall hint instead of sending.
     */
    @Override
    public void showRedPacketInfo(final RedPacketInfoBean bean) {
        if (bean.getStatus() == 1) {
            this.redPacketNamingNick = bean.getNaming().getNickname();
            this.redPacketNamingUid = "" + bean.getNaming().getUid();
            redPacketPopWindow = new RedPacketPopWindow(this, maskView);
            redPacketPopWindow.bindInfo(bean);
            redPacketPopWindow.setListener(new RedPacketPopWindow.RedPacketListener() {
                @Override
                public void onDismiss() {
                    redPacketPopWindow = null;
                }

                @Override
                public void onConfirm() {
                    if (Integer.valueOf(presenter.getUserInfo().getDiamond()) < Integer.valueOf(redPacketPopWindow.getAmount())) {
                        redPacketPopWindow.showInsufficientHint();
                    } else {
                        // 发红包
                        presenter.sendRedPacketResult(redPacketPopWindow.getAmount(), redPacketPopWindow.getCount(), presenter.getUserInfo().getNickname(), roomId, bean);
                    }
                }

                @Override
                public void onHead() {
                    openUserCard(redPacketNamingUid, liveType);
                }

                @Override
                public void onRecharge() {
                    Intent intent = new Intent(AnchorActivity.this, RechageActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Statuses -3, 1, 2 and 3 open the packet view; the known error codes and any other status
     * show a toast.
     */
    @Override
    public void showRobResult(RobRedPacketBean bean) {
        switch (bean.getStatus()) {
            case -4:
                ToastUtils.show(this, getString(R.string.tip_red_packet_info_error));
                break;
            case -3:
                showOpenRedPacket(bean.getStatus(), bean);
                break;
            case -2:
                ToastUtils.show(this, getString(R.string.tip_red_packet_info_error));
                break;
            case -1:
                ToastUtils.show(this, getString(R.string.tip_parameter_error));
                break;
            case 1:
            case 2:
            case 3:
                showOpenRedPacket(bean.getStatus(), bean);
                break;
            default:
                ToastUtils.show(this, getString(R.string.tip_rob_failure));
                break;
        }
    }

    /**
     * Builds a new packet view over the controls page. From showRobResult only state 2 shows the
     * amount taken from bean.getRob(); states 1, 3 and -3 show none. Details use the grab list in
     * the bean when status is 2, and are fetched otherwise.
     */
    private void showOpenRedPacket(int state, final RobRedPacketBean bean) {
        openRedPacketView = new OpenRedPacketView(this, maskView);
        String diamond = "";
        if (state == 1 || state == 3 || state == -3) {
            diamond = "";
        } else {
            diamond = "" + bean.getRob().getD();
        }
        openRedPacketView.updateState(state, redPacketSenderIcon, redPacketSenderNick,
                redPacketNamingNick + "(" + redPacketNamingUid + ")", diamond);
        openRedPacketView.setListener(new OpenRedPacketView.OpenRedPacketListener() {
            @Override
            public void onClose() {
                redPacketPopWindow = null;
            }

            @Override
            public void onConfirm() {
                presenter.openRedPacket(bean.getInfo().getId(), roomId);
            }

            @Override
            public void onDetail() {
                if (bean.getStatus() == 2) {
                    if (bean.getRob_list() != null) {
                        List list = new ArrayList<>();
                        for (int i = 0; i < bean.getRob_list().size(); i++) {
                            // Keeps the entries whose getS() equals 1, the same filter showRobList
                            // applies to fetched lists.
                            if (bean.getRob_list().get(i) != null && ((RobListBean) bean.getRob_list().get(i)).getS() == 1) {
                                list.add(bean.getRob_list().get(i));
                            }
                        }
                        openRedPacketView.showDetail(new RedPacketAdapter(AnchorActivity.this, list));
                    }
                } else {
                    presenter.fetchRobList(bean.getInfo().getId());
                }

            }

            @Override
            public void onNaming() {
                openUserCard(redPacketNamingUid, liveType);
            }

            @Override
            public void onHead() {
                openUserCard(bean.getInfo().getUid(), "" + liveType);
            }
        });
    }

    /**
     * Answer to opening a packet: -6, -3 and -5 update the open view, -5 also showing the amount;
     * 1 plays the opening animation with the amount; the rest show a toast.
     */
    @Override
    public void showOpenPacket(OpenPacketBean bean) {
        switch (bean.getStatus()) {
            case -7:
                ToastUtils.show(this, getString(R.string.tip_get_packet_failed));
                break;
            case -6:
            case -3:
                openRedPacketView.updateState(bean.getStatus(), redPacketSenderIcon, redPacketSenderNick,
                        redPacketNamingNick + "(" + redPacketNamingUid + ")", "");
                break;
            case -5:
                openRedPacketView.updateState(bean.getStatus(), redPacketSenderIcon, redPacketSenderNick,
                        redPacketNamingNick + "(" + redPacketNamingUid + ")", "" + bean.getDiamond());
                break;
            case -4:
            case -2:
                ToastUtils.show(this, getString(R.string.tip_red_packet_info_error));
                break;
            case -1:
                ToastUtils.show(this, getString(R.string.tip_parameter_error));
                break;
            case 1:
                openRedPacketView.playOpenAnimation("" + bean.getDiamond());
                break;
            default:
                ToastUtils.show(this, getString(R.string.tip_rob_failure));
                break;
        }
    }

    /**
     * Shows details only for status 1 with a list, keeping entries whose getS() equals 1; it uses
     * the open view from showOpenRedPacket.
     */
    @Override
    public void showRobList(GetRobListInfo robList) {
        if (robList.getStatus() == 1 && robList.getList() != null) {
            List list = new ArrayList<>();
            for (int i = 0; i < robList.getList().size(); i++) {
                if (robList.getList().get(i) != null && ((RobListBean) robList.getList().get(i)).getS() == 1) {
                    list.add(robList.getList().get(i));
                }
            }
            openRedPacketView.showDetail(new RedPacketAdapter(this, list));
        }
    }

    /**
     * Only successful results with data are read, and only code 1111 (music) is handled; a failing
     * loadMusic is reported rather than thrown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1111) {
                //回调解析音频
                try {
                    loadMusic(data.getExtras().getString("musicUrl"), data.getExtras().getString("lyricUrl"));
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashManager.getInstance().reportException(e);
                }
            }
        }
    }

    /**
     * Fired after the chat service logs in again; rejoins the stored room while living, ignoring
     * the event's own room id.
     */
    @Subscribe(tags = {@Tag("netease_status_logined")})
    public void start_enterChatRoom(String roomid) {
        if (this.isLiving) {
            presenter.enterChatRoom(roomId, liveRoomId);
        }
    }

    /**
     * Type "1" only moves the counter upward: counter "500", last 480 and amount 520 shows 520,
     * and a later 510 is ignored. Type "2" resets the naming slot to its default. Type "4" updates
     * the gift progress view.
     */
    private void handleTicketMessage(ChatRoomMessage message) {
        ProofreadAttachment entertainmentAttachment = (ProofreadAttachment) message.getAttachment();
        if ("1".equals(entertainmentAttachment.getProofreadType())) {
            long tiketCount = Long.parseLong(entertainmentAttachment.getAmount());
            if (tiketCount > lastTicketCount && tiketCount > Long.parseLong(virtualMoneyView.getText().toString())) {
                lastTicketCount = tiketCount;
                virtualMoneyView.setText(String.valueOf(tiketCount));
            }
        } else if ("2".equals(entertainmentAttachment.getProofreadType())) {
            paidListIcon.reset();
            namingInfoView.setText(getString(R.string.tip_outpaid_btn));
            paidListIcon.setImageResource(R.drawable.icon_paid_list_default);
            paidListIcon.reset();
        } else if ("4".equals(entertainmentAttachment.getProofreadType())) {
            if (newYearGiftView != null && entertainmentAttachment != null) {
                newYearGiftView.showGift(entertainmentAttachment.getCount(), entertainmentAttachment.getIcon(), "" + entertainmentAttachment.getTotal(), "" + entertainmentAttachment.getNum());
            }
        }
    }

    /**
     * Only op "2" acts, showing its text in the uncancellable end notice.
     */
    private void handleNoticeMessage(ChatRoomMessage message) {
        CloseAttachment adminAttachment = (CloseAttachment) message.getAttachment();
        String adminOp = adminAttachment.getOp();
        String adminMsg = adminAttachment.getMsg();
        if ("2".equals(adminOp)) {
            showAvatar(adminMsg);
        }
    }

    /**
     * Starts one floating heart sized to the bubble view; nothing happens until the view exists.
     */
    private void refreshBubbleView() {
        if (bubbleView != null) {
            bubbleView.scheduleHeart(bubbleView.getWidth(), bubbleView.getHeight());
        }
    }

    /**
     * Sender of the latest entry message; an entry from the same account right after uses the
     * rate-limited branch.
     */
    private String lastEnterAccount = "";
    private Long lastEntryTime = 0L; // 上次入场特效播放时间

    /**
     * Handles a viewer coming or going, skipping the anchor's own entries. Arrivals play one
     * effect, chosen in order: mount, guard or level. The audience strip is updated when
     * "online_list" is "1", and the viewer count moves by one.
     */
    private void handleEnterMessage(ChatRoomMessage message) {
        OnlineAttachment anEnterAttachment = (OnlineAttachment) message.getAttachment(); // 上线提醒
        if (anEnterAttachment != null) {

            String status = anEnterAttachment.getOnline();
            anEnterAttachment.getActionType();
            Map<String, Object> accountMap = message.getRemoteExtension();
            String accountLevel = (String) accountMap.get("level");
            String accountNickname = (String) accountMap.get("nickName");
            String accountExp = (String) accountMap.get("exp");
            String accountIcon = (String) accountMap.get("iconUrl");
            String isDaka = anEnterAttachment.getIsGuard();
            String timestamp = anEnterAttachment.getTimeStamp();
            String isRide = anEnterAttachment.getHasCar();
            int weight = anEnterAttachment.getWeight();
            String horseId = anEnterAttachment.getHasCar();
            // The previous sender is kept before overwriting, so the repeat check below compares
            // against the last entry, not this one.
            String previousEnterAccount = this.lastEnterAccount;
            this.lastEnterAccount = message.getFromAccount();
            if (anchorUid != null && !anchorUid.equals(message.getFromAccount())) { // 自己进入房间时不做后续操作
                if ("1".equals(status)) { // 上线
                    isPlayingEntry = true;
                    // A mount id that is set, not "-1" and known to the presenter plays the mount
                    // entry; the caption uses the ride verb for content type "1" and the drive
                    // verb otherwise.
                    if (!TextUtils.isEmpty(horseId) && !"-1".equals(horseId) && presenter.getHorseAnimation(Integer.parseInt(horseId)) != null) { // 坐骑入场
                        HorseAnimationInfo info = presenter.getHorseAnimation(Integer.parseInt(horseId));
                        String carName = info.getName();
                        String carRes = info.getWebp();
                        String carBg = info.getEnd_gas();
                        info.getCar_url();
                        String contentType = info.getContentType();
                        String action = getString(R.string.my_horse_verb_drive);
                        if ("1".equals(contentType)) {
                            action = getString(R.string.my_horse_verb_ride);
                        }
                        String text = String.format(getString(R.string.my_horse_tip_msg), accountNickname, action, carName);
                        Uri uri = Uri.parse(carRes);
                        Uri bgUri = null;
                        if (!TextUtils.isEmpty(carBg)) {
                            bgUri = Uri.parse(carBg);
                        }
                        Uri riderUri = Uri.parse("res://" + getPackageName() + "/" + R.drawable.car_entry_rider);
                        Uri rideNameUri = Uri.parse("res://" + getPackageName() + "/" + R.drawable.car_entry_name);
                        horseEntryAnimation.showOrQueue(getApplicationContext(), text, uri, bgUri, riderUri, rideNameUri);
                        // Effects store a deadline two seconds ahead in whole seconds; the guarded
                        // branches play only after it. Set at 100 it becomes 102, so an entry at
                        // second 102 is skipped and one at 103 plays.
                        lastEntryTime = System.currentTimeMillis() / 1000 + 2;
                        isPlayingEntry = false;
                    } else if ("1".equals(isDaka)) {
                        if ((System.currentTimeMillis() / 1000) > lastEntryTime) {
                            guardEntryAnimation.showEntry(accountNickname, anEnterAttachment.getGuardType());
                            lastEntryTime = System.currentTimeMillis() / 1000 + 2;
                            isPlayingEntry = false;
                        }
                    } else if (TextUtils.equals(previousEnterAccount, message.getFromAccount())) {
                        if ((System.currentTimeMillis() / 1000) > lastEntryTime) {
                            entryAnimation.play(Integer.parseInt(accountLevel), accountNickname);
                            lastEntryTime = System.currentTimeMillis() / 1000 + 2;
                            if (Integer.valueOf(accountLevel) >= 30) {
                                isPlayingEntry = false;
                            }

                        }
                    } else {
                        entryAnimation.play(Integer.parseInt(accountLevel), accountNickname);
                        lastEntryTime = System.currentTimeMillis() / 1000 + 2;
                        if (Integer.valueOf(accountLevel) >= 30) {
                            isPlayingEntry = false;
                        }

                    }
                    if ("1".equals(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "online_list"))) { // 上下线提醒
                        addWatcher(accountNickname, accountLevel, accountIcon, isDaka, anEnterAttachment.getGuardType(), anEnterAttachment.getIsGuardYear(), weight, lastEnterAccount);
                        if (autoScrollAudience && layoutManager.getItemCount() > 0 && messageRecyclerView != null) {
                            messageRecyclerView.scrollToPosition(0);
                        }
                    }
                    // Arrivals add one to the viewer count and departures take one away, whether
                    // or not the strip is shown.
                    incrementViewerCount();
                } else { // 下线
                    if ("1".equals(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "online_list"))) { // 上下线提醒
                        updateWatcher(accountNickname, accountLevel, accountIcon, isDaka, anEnterAttachment.getGuardType(), anEnterAttachment.getIsGuardYear(), weight, lastEnterAccount);
                    }
                    decrementViewerCount();
                }
            }
        }
    }

    /**
     * Refreshes guard data when the switch is "1", then swaps the sender's strip entry for one
     * with guard details when "online_list" is "1", jumping to the start unless the user is
     * dragging.
     */
    private void handleGuardMessage(ChatRoomMessage message) {
        if ("1".equals(watchmenSwitch)) {
            presenter.loadFollowers(anchorUid);
        }

        GuardAttachment guardMessageAttachment = (GuardAttachment) message.getAttachment(); // 成为守护
        if (guardMessageAttachment != null) {
            if ("1".equals(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "online_list"))) { //上下线提醒
                Map<String, Object> accountMap = message.getRemoteExtension();
                String accountLevel = (String) accountMap.get("level");
                String accountNickname = (String) accountMap.get("nickName");
                String account = message.getFromAccount();
                replaceWatcher(accountNickname,
                        accountLevel,
                        (String) accountMap.get("iconUrl"),
                        guardMessageAttachment.getIsGuard(),
                        guardMessageAttachment.getGuardType(),
                        guardMessageAttachment.getIsGuardYear(),
                        guardMessageAttachment.getWeight(), account);
                if (autoScrollAudience && layoutManager.getItemCount() > 0 && messageRecyclerView != null) {
                    messageRecyclerView.scrollToPosition(0);
                }
            }
        }
    }

    /**
     * Adds the share reward to the ticket counter: "1200" plus "10" shows "1210".
     */
    private void handleShareMessage(ChatRoomMessage message) {
        String diamond = ((ShareAttachment) message.getAttachment()).getDiamond(); // 分享成功
        virtualMoneyView.setText(String.valueOf(Long.parseLong(virtualMoneyView.getText().toString())
                + Integer.parseInt(diamond)));
    }

    /**
     * Adds the gift's price to the counter once per message, then picks the effect: webp status 1
     * plays the full animation. Status 0 sends type "1" gifts (except id "14") to the combo bar
     * with a count that defaults to 1, and plays type "2" or id "14" gifts from other users.
     */
    private void handleGiftMessage(ChatRoomMessage message) {
        GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
        String giftId = giftAttachment.getGiftId();

        String giftName = presenter.getGiftName(giftId);

        String giftNum = ((GiftAttachment) message.getAttachment()).getGiftNum();
        Map<String, Object> accountMap = message.getRemoteExtension();

        String nickname = (String) accountMap.get("nickName");
        if (TextUtils.isEmpty(nickname)) {
            nickname = getString(R.string.nickname);
        }
        virtualMoneyView.setText(String.valueOf(Long.parseLong(virtualMoneyView.getText().toString())
                + Long.parseLong(presenter.getGiftPrice(giftId))));
        // 礼物特效
        String iconUrl = (String) message.getRemoteExtension().get("iconUrl");
        int webpStatus = presenter.getGiftWebpStatus(giftId);
        if (1 == webpStatus) {
            this.showGiftAnimation(giftId, giftName, nickname);
        } else if (webpStatus == 0) {
            if ("1".equals(presenter.getGiftType(giftId))
                    && !"14".equals(giftId)) {
                int giftNumInt = 1;
                try {
                    // A count that is not a number, such as "abc", leaves the default of 1.
                    giftNumInt = Integer.parseInt(giftNum);
                } catch (Exception e) {
                }
                giftControlLayout.addGift(GiftClickEvent.create(giftId, giftName, giftNumInt, presenter.getGiftIconRes(AnchorActivity.this, giftId), message.getFromAccount(), nickname, iconUrl, presenter.getGiftRes(giftId)));
            }
            if (!message.getFromAccount().equals(presenter.getUserInfo().getUid()) &&
                    ("2".equals(presenter.getGiftType(giftId)) || "14".equals(giftId))) {
                this.showGiftAnimation(giftId, giftName, nickname);
            }
        }
    }

    /**
     * Only textType 1 becomes a bullet comment, and only while the activity is alive; plain chat
     * lines reach the list through showChatMessage instead.
     */
    private void handleTextMessage(ChatRoomMessage message) {

        Map<String, Object> accountMap = message.getRemoteExtension();
        String accountLevel = (String) accountMap.get("level");
        int textType = 0;
        if (accountMap.get("textType") != null) {
            // The extension value must be a boxed Integer for this cast to work.
            textType = (int) accountMap.get("textType");
        }

        String accountNickname = (String) accountMap.get("nickName");
        if (TextUtils.isEmpty(accountNickname)) {
            accountNickname = getString(R.string.nickname);
        }
        String content = message.getContent();
        if (textType == 1) { // 弹幕
            String iconUrl = (String) accountMap.get("iconUrl");
            if (!isActivityDestoryed) {
                this.showDanmakuMessage(message.getFromAccount(), accountNickname, content, iconUrl);
            }
        }
    }

    /**
     * Refetches naming info, copies the purchase details, and for status "1" adds the price to the
     * counter: "800" plus "200" shows "1000".
     */
    private void handleNamingMessage(ChatRoomMessage message) {
        presenter.fetchNamingInfo(anchorUid);
        namingDiamond = ((NamingAttachment) message.getAttachment()).getTitleRightPrice();
        namingUid = message.getFromAccount();
        namingNickname = ((NamingAttachment) message.getAttachment()).getTitleRightUserName();
        namingStatus = ((NamingAttachment) message.getAttachment()).getMessageStatus();
        namingMsg = ((NamingAttachment) message.getAttachment()).getTitleRightText();
        if ("1".equals(namingStatus)) {
            virtualMoneyView.setText(String.valueOf(Long.parseLong(virtualMoneyView.getText().toString())
                    + Integer.parseInt(namingDiamond)));
        }
    }

    /**
     * Link request events: type "1" adds the requester and "-1", "2", "3" and "4" remove them.
     * With the dialog open the dialog's queue changes; otherwise the static list in DialogRtc
     * changes and the badge updates only when an entry was really added or removed.
     */
    private void handleLinkMessage(ChatRoomMessage message) {
        RtcAttachment rttAttachment = (RtcAttachment) message.getAttachment();
        LinkAnchorBean.LinksListBean linker = new LinkAnchorBean.LinksListBean();
        String rtcType = rttAttachment.getRtcType();
        linker.setUid(rttAttachment.getDoUid());
        if (rtcDialog != null && rtcDialog.isShowing()) {
            Map<String, Object> accountMap = message.getRemoteExtension();
            String accountLevel = (String) accountMap.get("level");
            String accountNickname = (String) accountMap.get("nickName");
            linker.setIcon((String) accountMap.get("iconUrl"));
            linker.setLevel(accountLevel);
            linker.setNickname(accountNickname);
            if ("1".equals(rtcType)) {
                rtcDialog.addLinkToQueue(linker);
            } else if ("-1".equals(rtcType) || "2".equals(rtcType) || "4".equals(rtcType) ||
                    "3".equals(rtcType)) {
                rtcDialog.removeLinkFromQueue(linker);
            }

        } else {
            if ("1".equals(rtcType)) {
                if (DialogRtc.addLinkIfAbsent(linker)) {
                    updateRtcCount(DialogRtc.linksList.size());
                }
            } else if ("-1".equals(rtcType) || "2".equals(rtcType) || "4".equals(rtcType) ||
                    "3".equals(rtcType)) {
                if (DialogRtc.removeLinkIfPresent(linker)) {
                    updateRtcCount(DialogRtc.linksList.size());
                }
            }
        }
    }


    /**
     * Keeps the naming holder and sender details from the latest red packet message so the
     * open-packet view can show who sent it.
     */
    private void saveRedPacketSender(ChatRoomMessage message) {
        redPacketNamingUid = ((RedPacketAttachment) message.getAttachment()).getNamingUid();
        redPacketNamingNick = ((RedPacketAttachment) message.getAttachment()).getNaming();
        Map<String, Object> accountMap = message.getRemoteExtension();
        redPacketSenderNick = (String) accountMap.get("nickName");
        redPacketSenderIcon = (String) accountMap.get("iconUrl");
    }

    /**
     * Static handler holding the activity until detach is called; after that, messages are
     * ignored. Codes: 2 insert a mention, 3 open the title keyboard, 4 scroll chat down, 5
     * re-enable audience auto-scroll, 10 hide the in-room message.
     */
    public static class UiHandler extends Handler {
        private AnchorActivity activity;

        public UiHandler(AnchorActivity activity) {
            this.activity = activity;
        }

        public void detach() {
            this.activity = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.activity != null) {
                switch (msg.what) {
                    case 2: {// @ 某人
                        this.activity.insertMention((String) msg.getData().get("nickName"));
                        break;
                    }
                    case 3:// 弹出直播标题输入键盘
                        activity.openSoftKeyboard(this.activity.titleInput);
                        break;

                    case 4: {// 停止滑动 5s 后自动滚动到最下面
                        // Marks the list at the bottom again so new messages keep it scrolled,
                        // then scrolls down.
                        activity.isChatAtBottom = true;
                        this.activity.scrollChatToBottom();
                        break;
                    }
                    case 5: {
                        this.activity.setScrollToBottom(true);
                        break;
                    }
                    case 10: {
                        this.activity.hideInRoomMessage();
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }
}
