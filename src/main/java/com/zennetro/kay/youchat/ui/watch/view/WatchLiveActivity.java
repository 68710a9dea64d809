/*
 * Runs one viewer's session in a live room. initUIAndListener reads the launch extras, starts
 * playback and asks for the room status; the chat room is only entered from showRoomStatus, so
 * room messages begin after the status is known. Every chat-room message passes through
 * showChatMessage, which dispatches custom attachments by type to handlers that change tickets,
 * animations, the audience row, the mute flag or the static link queue, then appends the row.
 * Presenter results return as WatchLiveView callbacks, and fields such as isLinking, isMuted,
 * liveRoomStatus and the red packet strings carry state between them; onDestroy leaves the chat
 * room, releases the player and cuts UiHandler off from the activity.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.jalnolia.uikit.attachment.AttachmentType;
import com.jalnolia.uikit.attachment.CustomAttachment;
import com.jalnolia.uikit.attachment.proofread.ProofreadAttachment;
import com.jalnolia.uikit.attachment.redpacket.RedPacketAttachment;
import com.jalnolia.uikit.attachment.rtc.RtcAttachment;
import com.jalnolia.uikit.attachment.share.ShareAttachment;
import com.jalnolia.uikit.close.CloseAttachment;
import com.jalnolia.uikit.gift.GiftAttachment;
import com.jalnolia.uikit.guard.GuardAttachment;
import com.jalnolia.uikit.mute.MuteAttachment;
import com.jalnolia.uikit.attachment.admin.SetAdminAttachment;
import com.jalnolia.uikit.online.OnlineAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.solriren.library.LiveConfig;
import com.solriren.library.Logger;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.filter.SensitiveWordFilter;
import com.solriren.library.glide.CircleImageView;
import com.solriren.library.glide.ImageLoader;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.UrlBuilder;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.ActivityListBean;
import com.zennetro.kay.youchat.bean.BuyAnchorGuardBean;
import com.zennetro.kay.youchat.bean.BuyPaidBean;
import com.zennetro.kay.youchat.bean.LinkAnchorBean;
import com.zennetro.kay.youchat.bean.NamingInfosBean;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.PaidListBean;
import com.zennetro.kay.youchat.bean.anchor.Status;
import com.zennetro.kay.youchat.bean.chat.SendGiftResult;
import com.zennetro.kay.youchat.bean.login.GiftInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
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
import com.zennetro.kay.youchat.ui.guard.view.GuardActivity;
import com.zennetro.kay.youchat.ui.guard.view.GuardItem;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.ui.sendmessage.GiftPagerAdapter;
import com.zennetro.kay.youchat.ui.share.view.ShareActivity;
import com.zennetro.kay.youchat.ui.watch.DialogRtc;
import com.zennetro.kay.youchat.ui.watch.component.DaggerWatchLiveComponent;
import com.zennetro.kay.youchat.ui.watch.component.WatchLiveComponent;
import com.zennetro.kay.youchat.ui.watch.presenter.WatchLivePresenter;
import com.zennetro.kay.youchat.utils.DispatchEventViewPager;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BottomDialog;
import com.zennetro.kay.youchat.widget.CustomAlertDialog;
import com.zennetro.kay.youchat.widget.NewYearRankView;
import com.zennetro.kay.youchat.widget.OpenRedPacketView;
import com.zennetro.kay.youchat.widget.RedPacketPopWindow;
import com.zennetro.kay.youchat.widget.VideoSurfaceView;
import com.zennetro.kay.youchat.widget.XBubbleView;
import com.zennetro.kay.youchat.widget.danmaku.DanmuControl;
import com.zennetro.kay.youchat.widget.danmaku.DanmuMessage;
import com.zennetro.kay.youchat.widget.gift.GiftAnimator;
import com.zennetro.kay.youchat.widget.gift.GiftClickEvent;
import com.zennetro.kay.youchat.widget.gift.GiftManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import javax.inject.Inject;

/**
 * The viewer's live room. The anchor's stream plays in mNENEVideoView through presenter; the
 * chat, gifts, red packets, naming, guard and link-mic controls are the LiveBaseActivity pages.
 * Started by Navigator.openWatchLive and the notification and profile screens with the extras
 * rtmpurl, roomid (chat room), id (live), uid (anchor), icon, nickname, level, friend, sex,
 * causerie and optionally hide_type / special_type.
 */
public class WatchLiveActivity extends LiveBaseActivity implements WatchLiveView, HasComponent {

    /**
     * Set when ButterKnife.bind(this) runs at the top of initUIAndListener; they are null before
     * that, so nothing may use them earlier.
     */
    DispatchEventViewPager viewPager;
    ImageView sdv_video_background;
    VideoSurfaceView mNENEVideoView;
    TextView tv_rtc_switch;
    TextView tv_rtc_close;
    ViewStub vs_end;
    TextureView textureView;
    RelativeLayout rl_vedio_container;

    /**
     * Filled by component.inject in initInjector; every server request, the player and the link
     * streamer are reached through it.
     */
    @Inject
    public WatchLivePresenter presenter;

    /**
     * Built in initInjector and returned by getComponent for HasComponent callers.
     */
    private WatchLiveComponent component;
    /**
     * Created in initUIAndListener; the scroll listener, showNotice and atUser post to it, and
     * onDestroy detaches it before clearing its queue.
     */
    private UiHandler uiHandler;
    private View liveView;
    private View maskView;
    /**
     * Inflated from vs_end the first time a call ends and reused for later calls, since a ViewStub
     * can only be inflated once.
     */
    private View rtcEndView;
    private TextView namingInfoView;
    private GiftAnimator giftAnimator;
    private RedPacketPopWindow redPacketPopWindow;
    private OpenRedPacketView openRedPacketView;
    /**
     * Kept so a tap while the sheet shows is ignored and onDestroy can dismiss it.
     */
    private BottomDialog giftDialog;
    /**
     * The balance shown inside the gift sheet; showGiftResult refreshes it after a paid gift.
     */
    private TextView giftDiamondView;
    /**
     * Snapshot of presenter.getGiftList() taken when the sheet opens; the pager adapter's selected
     * position indexes into this list.
     */
    private List<GiftInfo> giftList;
    /**
     * Created by doubleClickScreen; the target view's touch listener feeds every event to it.
     */
    private GestureDetector gestureDetector;

    private String rtmpUrl;
    private String anchorSex;
    private String anchorCauserie;
    /**
     * Null until showRoomStatus; the admin toast, re-entering after an IM login and watch type 42
     * test it to know whether the room status was ever received.
     */
    private LiveRoomStatus liveRoomStatus;
    /**
     * The anchor's top guards; showMoreOtherInfo replaces it and never leaves it null.
     */
    private List<OtherInfo> guardList = new ArrayList<>();
    /**
     * Read once from prefs at start; only "1" turns the guard count and the naming feature on for
     * this room.
     */
    private String watchmenSwitch;
    private String namingSwitch;
    /**
     * "1" for chat rows and member cards; it is passed on to selectSource.
     */
    private final String liveType = "1";
    /**
     * True while new rows should scroll the chat to the end; a touch scroll clears it, and idling
     * on the last row or UiHandler message 4 sets it again.
     */
    private boolean isChatAtBottom = true;
    /**
     * True from showFollowCount to onRobFinished; the end-of-live and exit paths stop the call
     * only while it is set.
     */
    private boolean isLinking = false;
    /**
     * The streamer is attached on the first link request and kept for later requests in this
     * session.
     */
    private boolean streamerAttached = false;
    /**
     * After the first double tap, later light-ups send "0" instead of "1".
     */
    private boolean hasLightened = false;
    /**
     * Set from the room role (-2) and from mute messages aimed at this viewer; it blocks sending
     * and keeps the input row closed for mentions.
     */
    private boolean isMuted = false;
    /**
     * True while a full-screen gift animation plays; meanwhile new ones wait in pendingGifts.
     */
    private boolean isGiftPlaying = false;
    /**
     * The gift id of the last send request; showGiftResult announces this id once payment
     * succeeds.
     */
    private String pendingGiftId;
    /**
     * Platform of the last successful share, echoed in the share announcement from showGiftCount.
     */
    private String shareType;
    /**
     * Highest total taken from a ticket message; a later one must beat both this and the shown
     * total to be displayed.
     */
    private long lastTicketCount = 0;
    /**
     * Entry animation throttling: lastEnterAccount is the last account that entered, and
     * lastEntryTime is 2 seconds past the last effect, in epoch seconds.
     */
    private String lastEnterAccount = "";
    private long lastEntryTime = 0L;
    /** When this viewer last sent a chat line (elapsed realtime), 0 before the first. */
    private long lastChatSendTime = 0L;
    /**
     * The naming holder and sender of the current red packet, taken from the room's red packet
     * message or the info request, and shown on the opened packet and its detail.
     */
    private String redPacketNamingUid = "";
    private String redPacketNamingNick = "";
    private String redPacketSenderNick = "";
    private String redPacketSenderIcon = "";

    /**
     * One waiting full-screen gift animation.
     */
    private static class PendingGift {
        String giftId;
        String nickName;
        String giftName;
    }

    /**
     * Served first in, first out, so waiting animations play in arrival order.
     */
    private final Queue<PendingGift> pendingGifts = new LinkedList<>();

    @Override
    public Object getComponent() {
        return component;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_watch_live;
    }

    @Override
    public void initInjector() {
        // The component is kept in a field because getComponent hands it out; inject then fills
        // presenter.
        component = DaggerWatchLiveComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build();
        component.inject(this);
    }

    /**
     * Views are bound before the presenter attaches, because presenter callbacks touch them.
     */
    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        presenter.attachView(this);
        // myUid must be set before any chat message arrives, because the enter, mute, admin and
        // red packet paths compare senders and targets against it.
        UserInfo me = presenter.getUserInfo();
        myUid = me.getUid();

        Intent intent = getIntent();
        rtmpUrl = intent.getStringExtra("rtmpurl");
        // roomid is the chat room id and id the live id; they are different values and go to
        // different presenter calls.
        setRoomId(intent.getStringExtra("roomid"));
        liveRoomId = intent.getStringExtra("id");
        anchorUid = intent.getStringExtra("uid");
        // The same anchor uid is copied into the base-class fields that the shared pages read.
        liveAnchorUid = anchorUid;
        managerUid = anchorUid;
        anchorIcon = intent.getStringExtra("icon");
        anchorAvatar = anchorIcon;
        anchorNickname = intent.getStringExtra("nickname");
        anchorLevel = intent.getStringExtra("level");
        anchorSex = intent.getStringExtra("sex");
        anchorCauserie = intent.getStringExtra("causerie");
        // Only "1" counts as following; a missing extra leaves the follow button visible until the
        // room status says otherwise.
        isFollowing = "1".equals(intent.getStringExtra("friend"));
        // 52 and 54 mark a room that is already hidden or special; the admin buttons start disabled.
        hideLiveState = intent.getIntExtra("hide_type", 51);
        specialLiveState = intent.getIntExtra("special_type", 53);

        watchmenSwitch = PrefsHelper.getString(getActivity(), "watchmen");
        namingSwitch = PrefsHelper.getString(getActivity(), "naming");

        // An optional activity banner: its icon and target go to the base class's web entry;
        // without it those fields keep their defaults.
        ActivityListBean activityListBean = presenter.getActivityList();
        if (activityListBean != null) {
            webviewUrl = activityListBean.getIcon();
            webviewTarget = activityListBean.getUrl();
        }

        // UiHandler must exist before the chat scroll listener, showNotice or atUser can post to
        // it.
        uiHandler = new UiHandler(this);
        GiftManager.register(this);
        danmakuHelper = new DanmuControl();
        bubbleView = (XBubbleView) findViewById(R.id.XBubbleView);
        bubbleView.loadDefaultDrawables();
        bottomToggleButton = (ImageButton) findViewById(R.id.imb_close);
        // The close button opens the same leave dialog as the back key.
        bottomToggleButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                showExitDialog();
            }
        });

        // The blurred anchor avatar covers the video until the player is prepared.
        sdv_video_background.setVisibility(View.VISIBLE);
        ImageLoader.loadBlurredAnchorIconInActivity(this, anchorIcon, sdv_video_background);

        // Runs after the views are bound and the player cover is set, since it fills the header,
        // audience strip and chat list.
        initLiveViewPager(me);

        // Watch history is only recorded when the launch extras carried a level.
        if (!TextUtils.isEmpty(anchorLevel)) {
            presenter.recordWatchHistory(anchorCauserie, anchorIcon, anchorLevel, anchorNickname, anchorSex, anchorUid);
        }
        // Playback and the status request start together; the chat room is entered later, from
        // showRoomStatus.
        presenter.startPlayback(mNENEVideoView, rtmpUrl, liveRoomId);
        presenter.fetchLiveRoomStatus(liveRoomId, anchorUid, anchorNickname);
        // Guards are only loaded when the guard switch is on, so showMoreOtherInfo never runs
        // otherwise.
        if ("1".equals(watchmenSwitch)) {
            presenter.loadFollowList(anchorUid);
        }
        if ("1".equals(namingSwitch)) {
            presenter.loadNamingInfos(anchorUid);
        }
    }

    /**
     * Page 0 is the anchor info page and page 1 holds every room control; the pager opens on page
     * 1. roomKind is the viewer's own status, so a super-admin ("10") gets the admin panel.
     */
    private void initLiveViewPager(UserInfo me) {
        LayoutInflater lf = getLayoutInflater();
        // Inflated without a parent; the pager adapter adds them to the pager.
        liveView = lf.inflate(R.layout.live_viewpager_live, null);
        maskView = lf.inflate(R.layout.live_viewpager_chat, null);
        pageViews.add(liveView);
        pageViews.add(maskView);
        viewPager.setAdapter(new LivePagerAdapter(pageViews, anchorUid, me.getStatus(), 0, null, false));
        viewPager.setCurrentItem(1);
        // The naming line lives on the controls page; the naming handlers check it for null before
        // writing.
        namingInfoView = (TextView) maskView.findViewById(R.id.tv_naming_info);

        ImageLoader.loadAnchorIconInActivity(this, anchorIcon, userHeadView.getHeadView());
        timeView.setText(getTime());
        anchorUidView.setText(anchorUid);
        followAnchorButton.setVisibility(isFollowing ? View.GONE : View.VISIBLE);
        // Tickets start at "0"; the room status total and later gift, share and ticket messages
        // replace it.
        virtualMoneyView.setText("0");
        numberView.setText(String.valueOf(viewerCount));

        // The audience strip scrolls horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        messageRecyclerView.setLayoutManager(layoutManager);
        pagerAdapter = new WatchMemberAdapter(this, false, guardList);
        messageRecyclerView.setAdapter(pagerAdapter);

        chatAdapter.setData(this, chatMessages, false, getRoomId(), anchorUid, liveType);
        chatListView.setAdapter(chatAdapter);
        // A touch scroll stops following new rows; idle at the last row follows again, otherwise
        // message 4 returns to the bottom after 5 s.
        chatListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        uiHandler.removeMessages(4);
                        // The end is reached when the last visible row is the last message, e.g.
                        // 40 messages and last visible position 39.
                        if (chatListView.getLastVisiblePosition() == chatMessages.size() - 1) {
                            isChatAtBottom = true;
                        } else {
                            // removeMessages above keeps only one pending return, so the 5 s
                            // restart on each idle.
                            uiHandler.sendEmptyMessageDelayed(4, 5000);
                        }
                        break;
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

        // The animator needs the activity before playGiftView first uses it.
        giftAnimator = new GiftAnimator();
        giftAnimator.setActivity(this);
    }

    // ---------------------------------------------------------------- room state

    @Override
    public void showRoomStatus(LiveRoomStatus status, String title) {
        this.liveRoomStatus = status;
        // Cleared again by showRobDialog when the live ends.
        isLiveRunning = true;
        isFollowing = status.getFriend() == 1;
        followAnchorButton.setVisibility(isFollowing ? View.GONE : View.VISIBLE);
        // Role -2 is a gag in this room; onSendClicked refuses to send while isMuted is set.
        isMuted = status.getRole() == -2;
        shareUrl = status.getShare_url();
        if (!TextUtils.isEmpty(status.getAll_bill())) {
            virtualMoneyView.setText(status.getAll_bill());
        }
        // A hide flag of 1 hides the ticket or viewer counter; any other value shows it.
        virtualMoneyLayout.setVisibility(status.getHide_bill() == 1 ? View.GONE : View.VISIBLE);
        viewerCount = status.getOnline();
        numberView.setText(String.valueOf(viewerCount));
        numberView.setVisibility(status.getHide_online() == 1 ? View.GONE : View.VISIBLE);
        if (status.getLook() != null) {
            pagerAdapter.setBeans(status.getLook());
        }
        // The guard count is shown only with the guard switch on, and only when it is above 0.
        if ("1".equals(watchmenSwitch)) {
            guardSizeView.setVisibility(status.getWatchmen_num() > 0 ? View.VISIBLE : View.GONE);
            guardSizeView.setText(getString(R.string.txt_guard) + " " + status.getWatchmen_num());
        }
        if (!TextUtils.isEmpty(status.getAnchor_frame())) {
            userHeadView.setUserName(status.getAnchor_frame());
        }
        showGiftProgress(status.getSpring_progressBar());
        UserInfo me = presenter.getUserInfo();
        // The only first entry into the chat room; onNimLogined repeats it after an IM login once
        // liveRoomStatus is set.
        presenter.enterChatRoom(getRoomId(), "1", myUid, me.getExp(), me.getNickname(), status);
    }

    /**
     * The room could not be entered: status 0 is a failed request, any other value a room that is
     * not live (or not open to this viewer).
     */
    @Override
    public void setPaidCount(int status) {
        if (status == 0) {
            ToastUtils.show(this, getString(R.string.tip_operate_error));
        }
        // A failed request and a closed room both end in the same end-of-live view.
        showRobDialog();
    }

    private void showGiftProgress(ProgressBean progress) {
        // The layout may have no spring festival view, and the status may have no progress; either
        // case skips it.
        if (newYearGiftView != null && progress != null) {
            newYearGiftView.showGift(progress.getN(), progress.getIcon(), "" + progress.getTotal(), "" + progress.getNum());
        }
    }

    @Override
    public void onChatRoomEntered() {
        // Once in the room, the anchor's card is checked once (at the first 15 s tick) to remind a
        // viewer who does not follow yet.
        presenter.pollRoomInfo(anchorUid, myUid);
    }

    @Override
    public void hideLoading() {
        // The blurred avatar cover goes away once the player reports it is showing video.
        sdv_video_background.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        sdv_video_background.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateCount(int onlineCount, int count) {
        viewerCount = onlineCount;
        numberView.setText(String.valueOf(viewerCount));
    }

    @Override
    public void showTabIndex(int type) {
        viewPager.setCurrentItem(type);
    }

    @Override
    public void showNotice(String s, int imageId, int txtId) {
        // The text appears in the base class's in-room message line.
        showInRoomMessage(new SpannableString(s));
        // Removing the earlier message 10 first restarts the 3 s for each new notice, so it hides
        // 3 s after the latest one.
        uiHandler.removeMessages(10);
        uiHandler.sendEmptyMessageDelayed(10, 3000);
    }

    @Override
    public void showToast(String msg) {
        // The presenter reports rtc engine events here; they are for the log, not the viewer.
        Logger.logDebug("WatchLiveActivity", msg);
    }

    @Override
    public void showLoadError() {
        ToastUtils.show(this, getString(R.string.tip_operate_error));
    }

    /**
     * The stream ended, the room was closed or could not be entered: playback stops and the end
     * view is shown.
     */
    @Override
    public void showRobDialog() {
        // The end view gets the current viewer count and the ticket text as shown; a running call
        // is stopped and any open member card closed first.
        isLiveRunning = false;
        presenter.releasePlayer();
        if (isLinking) {
            presenter.stopCall();
        }
        dismissMemberPopup();
        showEndLiveDialog(this, isFollowing, String.valueOf(viewerCount), virtualMoneyView.getText().toString(), "", true, false, 0);
    }

    // ---------------------------------------------------------------- chat

    @Override
    public void showChatMessage(ChatRoomMessage chatMessage, String myNickname) {
        // A failure while handling one message is reported and only that message is dropped.
        try {
            if (MsgTypeEnum.text.equals(chatMessage.getMsgType())) {
                handleTextMessage(chatMessage);
            } else if (MsgTypeEnum.custom.equals(chatMessage.getMsgType())) {
                // Every custom message is cast to CustomAttachment; a different attachment class
                // throws and only this message is dropped by the catch below.
                int type = ((CustomAttachment) chatMessage.getAttachment()).getType();
                if (AttachmentType.gift.getCode() == type) {
                    handleGiftMessage(chatMessage);
                } else if (AttachmentType.share.getCode() == type) {
                    handleShareMessage(chatMessage);
                } else if (AttachmentType.guard.getCode() == type) {
                    handleGuardMessage(chatMessage);
                } else if (AttachmentType.online.getCode() == type) {
                    handleEnterMessage(chatMessage);
                } else if (AttachmentType.lighten.getCode() == type) {
                    refreshBubbleView();
                } else if (AttachmentType.close.getCode() == type) {
                    handleCloseMessage(chatMessage);
                } else if (AttachmentType.profread.getCode() == type) {
                    handleTicketMessage(chatMessage);
                } else if (AttachmentType.redpacket.getCode() == type) {
                    saveRedPacketSender(chatMessage);
                } else if (AttachmentType.naming.getCode() == type) {
                    presenter.loadNamingInfos(anchorUid);
                } else if (AttachmentType.rtc.getCode() == type) {
                    handleLinkMessage(chatMessage);
                } else if (AttachmentType.mute.getCode() == type) {
                    handleMuteMessage(chatMessage);
                } else if (AttachmentType.setAdmin.getCode() == type) {
                    handleAdminMessage(chatMessage);
                }
            }
            // The handlers above run for every message; whether a row is listed is left to the
            // adapter.
            if (chatAdapter.shouldAddMessage(chatMessage)) {
                if (MsgTypeEnum.custom.equals(chatMessage.getMsgType())
                        && AttachmentType.gift.getCode() == ((CustomAttachment) chatMessage.getAttachment()).getType()) {
                    // One row per gift unit, as in the anchor's room.
                    int giftCount = Integer.parseInt(((GiftAttachment) chatMessage.getAttachment()).getGiftNum());
                    for (int i = 0; i < giftCount; i++) {
                        appendMessage(chatMessage);
                    }
                } else {
                    appendMessage(chatMessage);
                }
            }
        } catch (Exception e) {
            Logger.logError("WatchLiveActivity", e.getMessage());
            CrashManager.getInstance().reportException(e);
        }
    }

    /**
     * Keeps about 100 rows: at 101 the 10 oldest are dropped.
     */
    private void appendMessage(ChatRoomMessage message) {
        chatMessages.add(message);
        if (chatMessages.size() > 100) {
            for (int i = 0; i < 10; i++) {
                chatMessages.remove(0);
            }
        }
        chatAdapter.notifyDataSetChanged();
        if (isChatAtBottom) {
            scrollChatToBottom();
        }
    }

    private void scrollChatToBottom() {
        // requestLayout first and the selection in a post, so it is applied after the new row is
        // laid out.
        chatListView.requestLayout();
        chatListView.post(new Runnable() {
            @Override
            public void run() {
                chatListView.setSelection(chatListView.getBottom());
            }
        });
    }

    @Override
    public void refreshChatView() {
        chatAdapter.notifyDataSetChanged();
        scrollChatToBottom();
    }

    private void handleTextMessage(ChatRoomMessage message) {
        Map<String, Object> accountMap = message.getRemoteExtension();
        if (accountMap == null) {
            return;
        }
        // A missing textType counts as 0, which produces no danmaku.
        int textType = 0;
        if (accountMap.get("textType") != null) {
            // The value must be an Integer for this cast; another type throws and the caller's
            // catch drops the message.
            textType = (int) accountMap.get("textType");
        }
        // Only textType 1 becomes a danmaku, and none is queued once the activity is destroyed.
        if (textType == 1 && !isActivityDestoryed) {
            String nickname = (String) accountMap.get("nickName");
            if (TextUtils.isEmpty(nickname)) {
                // An empty nickname is shown with the default nickname text.
                nickname = getString(R.string.nickname);
            }
            showDanmakuMessage(message.getFromAccount(), nickname, message.getContent(), (String) accountMap.get("iconUrl"));
        }
    }

    private void showDanmakuMessage(final String uid, String nick, String content, String icon) {
        if (danmakuHelper != null) {
            danmakuHelper.addMessage(new DanmuMessage(uid, icon, nick, content));
        }
    }

    /**
     * Adds one gift's price to the anchor's ticket total and plays the gift's effect: webp status
     * 1 queues the full animation; status 0 sends type "1" gifts (not id "14") to the combo column
     * and plays type "2" gifts and id "14" in full.
     */
    private void handleGiftMessage(ChatRoomMessage message) {
        GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
        String giftId = giftAttachment.getGiftId();
        String giftName = presenter.getGiftName(giftId);
        Map<String, Object> accountMap = message.getRemoteExtension();
        // A missing extension or nickname falls back to the default nickname text.
        String nickname = accountMap == null ? null : (String) accountMap.get("nickName");
        if (TextUtils.isEmpty(nickname)) {
            nickname = getString(R.string.nickname);
        }
        // The price comes from the local gift table; a price that is not a number throws and the
        // message is dropped by showChatMessage's catch.
        addTickets(Long.parseLong(presenter.getGiftPrice(giftId)));
        int webpStatus = presenter.getGiftWebpStatus(giftId);
        if (webpStatus == 1) {
            showGiftAnimation(giftId, giftName, nickname);
        } else if (webpStatus == 0) {
            // So a type "1" gift other than "14" shows only in the combo column, while "14" always
            // plays in full whatever its type.
            if ("1".equals(presenter.getGiftType(giftId)) && !"14".equals(giftId)) {
                int giftNum = 1;
                try {
                    // A count that is not a number falls back to 1.
                    giftNum = Integer.parseInt(giftAttachment.getGiftNum());
                } catch (Exception e) {
                }
                String iconUrl = accountMap == null ? null : (String) accountMap.get("iconUrl");
                giftControlLayout.addGift(GiftClickEvent.create(giftId, giftName, giftNum, presenter.getGiftIconRes(this, giftId),
                        message.getFromAccount(), nickname, iconUrl, presenter.getGiftRes(giftId)));
            }
            if ("2".equals(presenter.getGiftType(giftId)) || "14".equals(giftId)) {
                showGiftAnimation(giftId, giftName, nickname);
            }
        }
    }

    private void addTickets(long amount) {
        // An unparsable shown value counts as 0, e.g. "" plus 520 shows "520".
        long shown = 0;
        try {
            shown = Long.parseLong(virtualMoneyView.getText().toString());
        } catch (NumberFormatException e) {
        }
        virtualMoneyView.setText(String.valueOf(shown + amount));
    }

    /**
     * Full animations play one at a time; gift "6" plays in the centre layout.
     */
    private void showGiftAnimation(String giftId, String giftName, String nickname) {
        if (!isGiftPlaying) {
            playGiftView("6".equals(giftId) ? giftAniCenterLayout : giftAniLayout, giftId, giftName, nickname);
        } else {
            PendingGift pending = new PendingGift();
            pending.giftId = giftId;
            pending.giftName = giftName;
            pending.nickName = nickname;
            pendingGifts.add(pending);
        }
    }

    private void playGiftView(final RelativeLayout layout, String giftId, String giftName, String nickname) {
        // The flag is set before the animation starts, so a gift arriving meanwhile is queued.
        isGiftPlaying = true;
        layout.setVisibility(View.VISIBLE);
        // The gift id must be numeric here; Integer.parseInt throws otherwise.
        giftAnimator.showGift(layout, Integer.parseInt(giftId), giftName, nickname,
                presenter.getGiftWebpStatus(giftId), presenter.getGiftWebpRes(giftId));
        // The listener is replaced on each play; when an animation ends it starts the next waiting
        // gift on that gift's own layout, and only an empty queue clears the flag and hides the
        // layout.
        giftAnimator.setListener(new GiftAnimator.OnGiftFinishedListener() {
            @Override
            public void onFinished() {
                if (pendingGifts.size() > 0) {
                    PendingGift next = pendingGifts.remove();
                    playGiftView("6".equals(next.giftId) ? giftAniCenterLayout : giftAniLayout, next.giftId, next.giftName, next.nickName);
                } else {
                    isGiftPlaying = false;
                    layout.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void handleShareMessage(ChatRoomMessage message) {
        String diamond = ((ShareAttachment) message.getAttachment()).getDiamond();
        // A share message with no diamond amount leaves the tickets unchanged.
        if (!TextUtils.isEmpty(diamond)) {
            addTickets(Long.parseLong(diamond));
        }
    }

    private void handleGuardMessage(ChatRoomMessage message) {
        // The guard list reloads only with the guard switch on; the audience row is only changed
        // when the online list pref is "1".
        if ("1".equals(watchmenSwitch)) {
            presenter.loadFollowList(anchorUid);
        }
        GuardAttachment guard = (GuardAttachment) message.getAttachment();
        Map<String, Object> accountMap = message.getRemoteExtension();
        if (guard != null && accountMap != null
                && "1".equals(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "online_list"))) {
            replaceWatcher((String) accountMap.get("nickName"), (String) accountMap.get("level"), (String) accountMap.get("iconUrl"),
                    guard.getIsGuard(), guard.getGuardType(), guard.getIsGuardYear(), guard.getWeight(), message.getFromAccount());
        }
    }

    /**
     * Join and leave notices. The viewer's own notices only adjust nothing: the count was taken
     * from the room status already.
     */
    private void handleEnterMessage(ChatRoomMessage message) {
        OnlineAttachment online = (OnlineAttachment) message.getAttachment();
        Map<String, Object> accountMap = message.getRemoteExtension();
        // Notices missing the attachment or extension are skipped as well as this viewer's own.
        if (online == null || accountMap == null || myUid.equals(message.getFromAccount())) {
            return;
        }
        String level = (String) accountMap.get("level");
        String nickname = (String) accountMap.get("nickName");
        String icon = (String) accountMap.get("iconUrl");
        String isGuard = online.getIsGuard();
        String horseId = online.getHasCar();
        boolean listEnabled = "1".equals(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "online_list"));
        if ("1".equals(online.getOnline())) {
            // Epoch seconds, the same unit as lastEntryTime.
            long now = System.currentTimeMillis() / 1000;
            // A car id that is not empty or "-1" and has a known animation takes precedence over
            // the guard and plain entry effects; it is queued, not throttled.
            if (!TextUtils.isEmpty(horseId) && !"-1".equals(horseId)
                    && presenter.getHorseAnimation(Integer.parseInt(horseId)) != null) {
                HorseAnimationInfo info = presenter.getHorseAnimation(Integer.parseInt(horseId));
                String action = getString("1".equals(info.getContentType()) ? R.string.my_horse_verb_ride : R.string.my_horse_verb_drive);
                String text = String.format(getString(R.string.my_horse_tip_msg), nickname, action, info.getName());
                Uri bgUri = TextUtils.isEmpty(info.getEnd_gas()) ? null : Uri.parse(info.getEnd_gas());
                horseEntryAnimation.showOrQueue(getApplicationContext(), text, Uri.parse(info.getWebp()), bgUri,
                        Uri.parse("res://" + getPackageName() + "/" + R.drawable.car_entry_rider),
                        Uri.parse("res://" + getPackageName() + "/" + R.drawable.car_entry_name));
                // Each shown effect holds off the next for 2 s: an entry at 1000 sets 1002, so a
                // guard entering at 1001 or 1002 gets no effect and one at 1003 does.
                lastEntryTime = now + 2;
            } else if ("1".equals(isGuard)) {
                if (now > lastEntryTime) {
                    guardEntryAnimation.showEntry(nickname, online.getGuardType());
                    lastEntryTime = now + 2;
                }
            } else if (!lastEnterAccount.equals(message.getFromAccount()) || now > lastEntryTime) {
                // An empty level plays as level 0; a non-numeric level throws and drops the
                // message.
                entryAnimation.play(TextUtils.isEmpty(level) ? 0 : Integer.parseInt(level), nickname);
                lastEntryTime = now + 2;
            }
            lastEnterAccount = message.getFromAccount();
            if (listEnabled) {
                addWatcher(nickname, level, icon, isGuard, online.getGuardType(), online.getIsGuardYear(), online.getWeight(), message.getFromAccount());
            }
            // The viewer count moves by one per join or leave notice, on top of the count from the
            // room status.
            incrementViewerCount();
        } else {
            if (listEnabled) {
                updateWatcher(nickname, level, icon, isGuard, online.getGuardType(), online.getIsGuardYear(), online.getWeight(), message.getFromAccount());
            }
            decrementViewerCount();
        }
    }

    /**
     * Op "2" is the live closed by an admin.
     */
    private void handleCloseMessage(ChatRoomMessage message) {
        CloseAttachment close = (CloseAttachment) message.getAttachment();
        // Any other op is ignored and the live goes on.
        if ("2".equals(close.getOp())) {
            if (!TextUtils.isEmpty(close.getMsg())) {
                ToastUtils.show(this, close.getMsg());
            }
            showRobDialog();
        }
    }

    /**
     * Type "1" raises the ticket total (never lowers it), "2" clears the naming, "4" updates the
     * spring festival progress.
     */
    private void handleTicketMessage(ChatRoomMessage message) {
        ProofreadAttachment proofread = (ProofreadAttachment) message.getAttachment();
        if ("1".equals(proofread.getProofreadType())) {
            // A non-numeric amount throws and the message is dropped by showChatMessage's catch.
            long tickets = Long.parseLong(proofread.getAmount());
            // With last 500 and shown 520, a message of 510 is ignored, while 530 is shown and
            // becomes the new floor.
            if (tickets > lastTicketCount && tickets > shownTickets()) {
                lastTicketCount = tickets;
                virtualMoneyView.setText(String.valueOf(tickets));
            }
        } else if ("2".equals(proofread.getProofreadType())) {
            // Clearing the naming resets the naming icon to the default and the line to its empty
            // prompt.
            paidListIcon.reset();
            paidListIcon.setImageResource(R.drawable.icon_paid_list_default);
            if (namingInfoView != null) {
                namingInfoView.setText(R.string.tip_outpaid_btn);
            }
        } else if ("4".equals(proofread.getProofreadType())) {
            if (newYearGiftView != null) {
                // The short key "n" (read into count) carries the gift name, as in ProgressBean.
                newYearGiftView.showGift(proofread.getCount(), proofread.getIcon(), proofread.getTotal(), proofread.getNum());
            }
        }
    }

    private long shownTickets() {
        // An unparsable shown value counts as 0, so any positive total replaces it.
        try {
            return Long.parseLong(virtualMoneyView.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void handleMuteMessage(ChatRoomMessage message) {
        MuteAttachment mute = (MuteAttachment) message.getAttachment();
        // Only mutes aimed at this viewer count; enable "1" mutes and any other value unmutes.
        if (myUid.equals(mute.getUid())) {
            isMuted = "1".equals(mute.getEnable());
        }
    }

    private void handleAdminMessage(ChatRoomMessage message) {
        SetAdminAttachment admin = (SetAdminAttachment) message.getAttachment();
        // The toast shows only for this viewer, and only once the room status was received.
        if (liveRoomStatus != null && myUid.equals(admin.getUid())) {
            ToastUtils.show(this, admin.getText());
        }
    }

    /**
     * Keeps an open link sheet's queue in step with the room: "1" adds, "-1", "2", "3" and "4"
     * remove.
     */
    private void handleLinkMessage(ChatRoomMessage message) {
        RtcAttachment rtc = (RtcAttachment) message.getAttachment();
        // A queue entry is rebuilt from the message: doUid is the acting user, and the extension
        // supplies the row's icon, level and nickname when present.
        LinkAnchorBean.LinksListBean linker = new LinkAnchorBean.LinksListBean();
        linker.setUid(rtc.getDoUid());
        Map<String, Object> accountMap = message.getRemoteExtension();
        if (accountMap != null) {
            linker.setIcon((String) accountMap.get("iconUrl"));
            linker.setLevel((String) accountMap.get("level"));
            linker.setNickname((String) accountMap.get("nickName"));
        }
        String rtcType = rtc.getRtcType();
        // With the sheet showing, the dialog changes and redraws; otherwise only the static queue
        // changes, so the next sheet starts from it. Removal matches by uid alone.
        boolean showing = rtcDialog != null && rtcDialog.isShowing();
        if ("1".equals(rtcType)) {
            if (showing) {
                rtcDialog.addLinkToQueue(linker);
            } else {
                DialogRtc.addLinkIfAbsent(linker);
            }
        } else if ("-1".equals(rtcType) || "2".equals(rtcType) || "3".equals(rtcType) || "4".equals(rtcType)) {
            if (showing) {
                rtcDialog.removeLinkFromQueue(linker);
            } else {
                DialogRtc.removeLinkIfPresent(linker);
            }
        }
    }

    private void saveRedPacketSender(ChatRoomMessage message) {
        RedPacketAttachment packet = (RedPacketAttachment) message.getAttachment();
        // These are overwritten by each red packet message, so an opened packet shows the most
        // recent sender.
        redPacketNamingUid = packet.getNamingUid();
        redPacketNamingNick = packet.getNaming();
        Map<String, Object> accountMap = message.getRemoteExtension();
        if (accountMap != null) {
            redPacketSenderNick = (String) accountMap.get("nickName");
            redPacketSenderIcon = (String) accountMap.get("iconUrl");
        }
    }

    private void refreshBubbleView() {
        if (bubbleView != null) {
            // One heart rises from the bubble view's current size; a light-up message adds no chat
            // row of its own here.
            bubbleView.scheduleHeart(bubbleView.getWidth(), bubbleView.getHeight());
        }
    }

    @Override
    public void onSendClicked() {
        String content = messageInput.getText().toString();
        // The word check runs first; an empty line passes it and is then dropped without a
        // message.
        if (SensitiveWordFilter.getInstance().containsSensitiveWord(content)) {
            ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        UserInfo me = presenter.getUserInfo();
        // A viewer status of "2" is refused like a room gag, with the same dialog.
        if (isMuted || "2".equals(me.getStatus())) {
            new CustomAlertDialog(this).create().setTitle(getString(R.string.title_warm_title)).setMessage(getString(R.string.tip_chat_limited))
                    .setPositiveButton(getString(R.string.btn_txt_i_known), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    }).show();
            return;
        }
        // The server's chat_send_sec: no line sooner than that after the last one.
        if (lastChatSendTime > 0 && SystemClock.elapsedRealtime() - lastChatSendTime < LiveConfig.getInstance().getChatSendIntervalMs()) {
            // The too-fast notice goes out on the bus with the unsent text, and the input keeps
            // it.
            DefaultBus.getBus().post("msg_too_fase", content);
            return;
        }
        if (isDanmuOn) {
            // A danmaku costs diamonds; the balance is synced after sending.
            if (Long.parseLong(me.getDiamond()) >= 1) {
                presenter.sendTextMessage(this, getRoomId(), content, 1);
                presenter.loadDanmuInfo();
                messageInput.setText("");
                // The send time is stamped only when a line really goes out, so a refused attempt
                // does not restart the interval.
                lastChatSendTime = SystemClock.elapsedRealtime();
            } else {
                showRechargeDialog(getString(R.string.tip_recharge_to_send_danmu));
            }
        } else {
            presenter.sendTextMessage(this, getRoomId(), content, 0);
            messageInput.setText("");
            lastChatSendTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void atUser(final String nick) {
        // The mention reaches mentionUser 1 s later through UiHandler message 2, with the nickname
        // in the bundle; a destroyed activity makes the handler drop it.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = uiHandler.obtainMessage(2);
                Bundle bundle = new Bundle();
                bundle.putString("nickName", nick);
                msg.setData(bundle);
                uiHandler.sendMessage(msg);
            }
        }, 1000L);
    }

    /**
     * Puts "@nick " into the input row, opening it unless the viewer is muted.
     */
    public void mentionUser(String nick) {
        if (!isMuted) {
            rl_bottom_btns.setVisibility(View.GONE);
            bottomToggleButton.setVisibility(View.GONE);
            inputLayout.setVisibility(View.VISIBLE);
        }
        // The keyboard opens even for a muted viewer; only the input row stays closed.
        openSoftKeyboard(messageInput);
        // The mention is appended, so "hi" becomes "hi@Ann " and several mentions add up.
        String text = messageInput.getText().toString() + "@" + nick + " ";
        messageInput.setText(text);
        // The cursor goes after the added space, ready for typing.
        messageInput.setSelection(text.length());
    }

    // ---------------------------------------------------------------- member card

    /**
     * Opens the member card for uid and loads its data; showOtherInfo fills it.
     */
    public void selectSource(String uid, String type) {
        // Any card already open is closed first, so only one shows at a time.
        dismissMemberPopup();
        showMemberPopup(rootLayout, uid);
        presenter.loadRoomInfo(uid, anchorUid);
    }

    @Override
    public void showOtherInfo(OtherInfo info) {
        // Data that arrives after the card was closed is dropped.
        if (info == null || memberPopupView == null) {
            return;
        }
        // 43 is a super-admin, 42 a room admin; both get the mute control. Others get 41.
        int watchType = 41;
        if ("10".equals(presenter.getUserInfo().getStatus())) {
            watchType = 43;
        } else if (liveRoomStatus != null && liveRoomStatus.getRole() == 1) {
            watchType = 42;
        }
        showUserInfo(myUid, anchorUid, getRoomId(), info, watchType, liveType);
    }

    @Override
    public void showOtherInfoList(List<OtherInfo> items) {
        if (firstFansLayout == null) {
            return;
        }
        // Only the first entry's small icon is shown; an empty or null list hides the slot.
        if (items != null && items.size() > 0) {
            firstFansLayout.setVisibility(View.VISIBLE);
            ImageLoader.loadImageInActivity(this, items.get(0).getIcon_small(), firstFansIcon);
        } else {
            firstFansLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The anchor's card, polled once after entering: a viewer who does not follow gets the follow
     * button back.
     */
    @Override
    public void addOtherInfo(OtherInfo info) {
        // The follow button returns whatever the card says; this is the poll's reminder path.
        isFollowing = false;
        followAnchorButton.setVisibility(View.VISIBLE);
    }

    /**
     * The anchor's top guards.
     */
    @Override
    public void showMoreOtherInfo(List<OtherInfo> items) {
        // A null list becomes an empty one, so guardList is never null.
        guardList = items == null ? new ArrayList<OtherInfo>() : items;
        if ("1".equals(watchmenSwitch) && guardSizeView != null) {
            // The count is hidden at 0 and shown only with the guard switch on.
            guardSizeView.setVisibility(guardList.size() > 0 ? View.VISIBLE : View.GONE);
            guardSizeView.setText(getString(R.string.txt_guard) + " " + guardList.size());
        }
    }

    @Override
    public void updateFollow(Activity activity, String objectUid, String followFlag, String roomId) {
        // The result comes back through showMessage.
        presenter.updateFollow(activity, objectUid, followFlag, true);
    }

    /**
     * A follow ("1"), unfollow/unblock ("0") or block ("2") of uid went through. everCare 1 means
     * the viewer followed this user before, so a repeat follow of the anchor is not announced.
     */
    @Override
    public void showMessage(String uid, String followFlag, int everCare) {
        // The card's follow or block state is updated for any uid; the follow button only changes
        // for the anchor.
        updateFollowBlackState(followFlag, uid);
        if (anchorUid.equals(uid)) {
            isFollowing = "1".equals(followFlag);
            followAnchorButton.setVisibility(isFollowing ? View.GONE : View.VISIBLE);
            if (isFollowing && everCare != 1) {
                presenter.sendAnnounceMessage(getRoomId(), anchorNickname, anchorUid);
            }
        }
    }

    @Override
    public void reportUser(String uid) {
        presenter.reportUser(uid, liveRoomId);
    }

    /**
     * Room admins change the target's role in this live (-2 gag); a super-admin (type 43) bans or
     * unbans the account instead.
     */
    @Override
    public void setUserRole(String anchorUid, String userId, String nickName, int role, int isSet, int watchType) {
        if (watchType == 43) {
            // isSet 1 bans with 2, isSet 0 lifts it with 0.
            presenter.setGlobalGag(userId, isSet == 1 ? 2 : 0);
        } else {
            presenter.updateUserRole(liveRoomId, userId, role, isSet);
        }
    }

    @Override
    public void setUserMuted(String roomId, String userId, String nickName, String isMuted, int watchType) {
        presenter.sendMuteMessage(roomId, userId, nickName, isMuted, watchType);
    }

    @Override
    public void setUserAdmin(String anchorUid, String userId, String nickName, int role, int isSet) {
        presenter.updateUserRole(liveRoomId, userId, role, isSet);
    }

    /**
     * A refused role change puts the card's checkbox back.
     */
    @Override
    public void showUserRoleResult(int status, int roleType, int enable) {
        // Status 1 is success, and a closed card has nothing to put back.
        if (status == 1 || memberPopup == null || !memberPopup.isShowing()) {
            return;
        }
        if (roleType == -2) {
            // The checkbox is set to the opposite of the request, e.g. a refused enable 1 unchecks
            // it.
            setMuteState(enable != 1);
        } else if (roleType == 1) {
            setAdminState(enable != 1);
        }
    }

    @Override
    public void showGlobalGagResult(int status, int result) {
        if (result < 0 && memberPopup != null && memberPopup.isShowing()) {
            // A refused ban (status 2) unchecks the box; a refused unban checks it again.
            setMuteState(status != 2);
        }
    }

    // ---------------------------------------------------------------- bottom bar

    @Override
    public void onUserHeadClicked() {
        selectSource(anchorUid, liveType);
    }

    @Override
    public void onRoomIdTapped(String uid) {
        // The in-room message is hidden even when it carried no uid.
        hideInRoomMessage();
        if (!TextUtils.isEmpty(uid)) {
            selectSource(uid, liveType);
        }
    }

    @Override
    public void onFollowAnchorClicked() {
        presenter.followAnchor(this, anchorUid, "1");
    }

    /**
     * Shares the room; the reward for a successful share is claimed in the share callback.
     */
    @Override
    public void onMoreClicked() {
        UserInfo me = presenter.getUserInfo();
        Intent intent = new Intent(this, ShareActivity.class);
        // The room's share url when the status gave one, else the viewer's own share url.
        intent.putExtra("url", TextUtils.isEmpty(shareUrl) ? me.getShare_url() : shareUrl);
        intent.putExtra("uid", anchorUid);
        intent.putExtra("iconUrl", anchorIcon);
        intent.putExtra("nickName", anchorNickname);
        intent.putExtra("userType", 1);
        startActivity(intent);
        // Passing 0, 0 turns off the transition animation.
        overridePendingTransition(0, 0);
    }

    @Subscribe(tags = {@Tag("share_success_callback")})
    public void onShareSuccess(String platform) {
        // Remembered for the announcement that showGiftCount sends once the reward request
        // returns.
        shareType = platform;
        presenter.shareObtainDiamond(getRoomId());
    }

    @Subscribe(tags = {@Tag("share_failed_callback")})
    public void onShareFailed(String error) {
        if (error != null) {
            // Only "fail" maps to the generic text; any other string is shown as given, and null
            // shows nothing.
            ToastUtils.show(this, "fail".equals(error) ? getString(R.string.tip_share_failed) : error);
        }
    }

    @Subscribe(tags = {@Tag("share_cancel_callback")})
    public void onShareCancel(String cancel) {
        if ("cancel".equals(cancel)) {
            ToastUtils.show(this, getString(R.string.tip_share_cancel));
        }
    }

    /**
     * The share reward: status 1 earned diamond diamonds, 0 earned none. Either way the share is
     * announced in the room.
     */
    @Override
    public void showGiftCount(String roomId, int diamond, int status) {
        ToastUtils.show(this, getString(R.string.tip_share_success));
        // A missing platform is sent as an empty string, and the diamond count is 0 unless status
        // is 1.
        presenter.sendScoreMessage(roomId, shareType == null ? "" : shareType, status == 1 ? diamond : 0, 0);
    }

    /**
     * For viewers the music button is the gift button.
     */
    @Override
    public void onMusicClicked() {
        showGiftDialog();
    }

    private void showGiftDialog() {
        // A sheet already showing is left as it is; otherwise a new one is built with the current
        // gift list and balance.
        if (giftDialog != null && giftDialog.isShowing()) {
            return;
        }
        giftList = presenter.getGiftList();
        giftDialog = new BottomDialog(this, R.layout.live_gift_dialog, R.style.bottom_dialog_tran, R.style.dialogWindowAnim, false);
        giftDialog.setCanceledOnTouchOutside(true);
        ViewPager giftPager = (ViewPager) giftDialog.findViewById(R.id.viewpager);
        giftDiamondView = (TextView) giftDialog.findViewById(R.id.tv_diamond_number);
        final Button sendButton = (Button) giftDialog.findViewById(R.id.bt_donate_gift);
        LinearLayout payLayout = (LinearLayout) giftDialog.findViewById(R.id.ll_pay);
        giftDiamondView.setText(presenter.getUserInfo().getDiamond());
        final GiftPagerAdapter giftAdapter = new GiftPagerAdapter();
        // Eight gifts per page, rounded up: 17 gifts make 3 pages.
        giftAdapter.bind(this, (int) Math.ceil(giftList.size() / 8.0), giftList, new GiftPagerAdapter.GiftSelectListener() {
            @Override
            public void onSelectionChanged(boolean selecting) {
                sendButton.setEnabled(selecting);
            }
        });
        giftPager.setAdapter(giftAdapter);
        sendButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                int position = giftAdapter.getSelectedPosition();
                // No selection (a negative position) or a stale one sends nothing.
                if (position < 0 || position >= giftList.size()) {
                    return;
                }
                GiftInfo gift = giftList.get(position);
                long diamonds = Long.parseLong(presenter.getUserInfo().getDiamond());
                // An empty price counts as 0; a gift dearer than the cached balance opens the
                // recharge prompt instead.
                if (Long.parseLong(TextUtils.isEmpty(gift.getPrice()) ? "0" : gift.getPrice()) > diamonds) {
                    showRechargeDialog(getString(R.string.tip_recharge_to_send_gift));
                } else {
                    // Stored before the request so showGiftResult knows which gift to announce.
                    pendingGiftId = gift.getId();
                    presenter.sendGift(WatchLiveActivity.this, getRoomId(), liveRoomId, gift.getId(), 1);
                }
            }
        });
        payLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WatchLiveActivity.this, RechageActivity.class));
            }
        });
        giftDialog.show();
    }

    /**
     * A gift was paid for: it goes to the room and is shown here, where the room would not echo
     * it back.
     */
    @Override
    public void showGiftResult(SendGiftResult result, String liveId) {
        if (result.getStatus() == 1 && pendingGiftId != null) {
            presenter.sendGiftMessage(getRoomId(), pendingGiftId, 1);
            presenter.sendLocalMessage(getRoomId(), pendingGiftId);
            if (giftDiamondView != null) {
                // The sheet's balance is refreshed from the user info after the payment.
                giftDiamondView.setText(presenter.getUserInfo().getDiamond());
            }
        }
    }

    /**
     * The spring festival badge opens the gift ranking.
     */
    @Override
    public void onGiftButtonClicked() {
        presenter.loadNewYearRank(anchorUid);
    }

    @Override
    public void showNewYearRank(NewYearRankBean rankBean) {
        // Only status 1 opens the ranking; anything else shows nothing.
        if (rankBean != null && rankBean.getStatus() == 1) {
            NewYearRankView rankView = new NewYearRankView(this, maskView);
            rankView.setAdapter(new NewYearRankAdapter(this, rankBean.getList()));
        }
    }

    /**
     * Double tap lights the room up: hearts rise here and in every viewer's room. Only the first
     * light-up is written into the chat.
     */
    @Override
    public void doubleClickScreen(View targetView) {
        // Each call builds a new detector and replaces the view's touch listener.
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taking the down event lets the rest of the gesture reach the detector.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                refreshBubbleView();
                presenter.sendLightenMessage(getRoomId(), hasLightened ? "0" : "1");
                hasLightened = true;
                return true;
            }
        });
        targetView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's answer is the touch result; since onDown returns true, every
                // gesture is taken by this view.
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    protected void openWebUrl(String url) {
        // UrlBuilder adds the viewer uid, the skin name and the live token to the page address.
        Navigator.openWebView(this, UrlBuilder.buildUrl(url, myUid, ThirdPlatformManager.getInstance().getString(R.string.app_skin), presenter.getLiveToken()));
    }

    @Subscribe(tags = {@Tag(GiftManager.TAG_GIFT_CLICK)})
    public void onGiftClick(GiftClickEvent event) {
        selectSource(event.getFromAccount(), liveType);
    }

    @Subscribe(tags = {@Tag("un_read_update")})
    public void onUnreadUpdate(String ignored) {
        // The label shows IM unread plus customer service unread.
        unreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount() + UnicornManager.getInstance().getUnreadCount();
        refreshUnreadLabel();
    }

    // ---------------------------------------------------------------- guard

    @Override
    public void onShowGuardClicked() {
        // The purchase page only opens after this request returns in showGuardPurchase.
        presenter.buyAnchorGuard(myUid, anchorUid);
    }

    /**
     * The guard status was loaded; the guard page offers the purchase.
     */
    @Override
    public void showGuardPurchase(BuyAnchorGuardBean bean) {
        // A null bean means the request failed.
        if (bean == null) {
            ToastUtils.show(this, getString(R.string.guard_internet_error));
            return;
        }
        Intent intent = new Intent(this, GuardActivity.class);
        intent.putExtra("UID", anchorUid);
        startActivity(intent);
    }

    /**
     * Posted by GuardActivity after a purchase made from this room.
     */
    @Subscribe(tags = {@Tag("handle_guard_msg")})
    public void onGuardBought(GuardItem item) {
        // Announces the purchase to the room.
        presenter.sendGuardMessage(getRoomId(), item);
    }

    // ---------------------------------------------------------------- naming

    @Override
    protected void onShowNamingClicked() {
        presenter.loadPaidList(anchorUid);
    }

    @Override
    public void showPaidList(PaidListBean paidListBean) {
        if (paidListBean != null) {
            // The base class builds the naming sheet from the list, the viewer's balance and the
            // anchor's icon.
            showPaidList(paidListBean, presenter.getUserInfo().getDiamond(), anchorIcon);
        }
    }

    @Override
    protected void submitNaming(String nickName, String flag, int needDiamond) {
        // The price is sent as a decimal string.
        presenter.buyPaidNaming(anchorUid, flag, String.valueOf(needDiamond), nickName, getRoomId());
    }

    /**
     * Every refusal re-enables the buy button; success updates the balances and closes the sheet.
     */
    @Override
    public void showPaidPurchase(BuyPaidBean bean) {
        int tip;
        switch (bean.getStatus()) {
            case -5:
                tip = R.string.tip_buy_naminng_mask_word;
                break;
            case -4:
                tip = R.string.tip_buy_naminng_more_text;
                break;
            case -3:
                tip = R.string.tip_buy_naminng_buyed;
                break;
            case -2:
                tip = R.string.tip_buy_naminng_late;
                break;
            case -1:
                tip = R.string.tip_buy_naminng_abate;
                break;
            case 1:
                tip = R.string.tip_buy_naminng_succed;
                // The new balances come from the response, and only success closes the naming
                // sheet.
                presenter.updateDiamonds("" + bean.getMy_diamond(), "" + bean.getAll_diamond());
                if (namingDialog != null && namingDialog.isShowing()) {
                    namingDialog.dismiss();
                }
                break;
            default:
                tip = R.string.tip_operate_failed;
                break;
        }
        ToastUtils.show(this, getString(tip));
        // The progress spinner hides and the buy button re-enables after every answer.
        if (namingProgress != null) {
            namingProgress.setVisibility(View.GONE);
        }
        if (buyNamingButton != null) {
            buyNamingButton.setEnabled(true);
        }
    }

    @Override
    public void showNamingInfo(final NamingInfosBean bean) {
        final NamingInfosBean.NamingInfoBean info = bean.getNaming_info();
        // A response without naming info changes nothing.
        if (info == null) {
            return;
        }
        if (!TextUtils.isEmpty(info.getIcon())) {
            ImageLoader.loadAnchorIconInActivity(this, info.getIcon(), paidListIcon);
        }
        if (namingInfoView != null) {
            namingInfoView.setText(info.getMsg());
        }
        // Tapping the naming icon opens the holder's card; a null uid does nothing.
        paidListIcon.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (info.getUid() != null) {
                    selectSource(info.getUid(), liveType);
                }
            }
        });
        if (!TextUtils.isEmpty(info.getSpring_frame())) {
            // A spring festival frame is drawn around the icon 2 dp wide.
            paidListIcon.applyStyle(info.getSpring_frame(), 0, 0, ScreenUtils.dp2px(this, 2));
        }
    }

    // ---------------------------------------------------------------- red packets

    @Override
    public void onRedPacketClicked() {
        presenter.loadRedPacketInfo();
    }

    @Override
    public void showRedPacketInfo(final RedPacketInfoBean bean) {
        // Only status 1 opens the window; the naming holder is stored for the head tap and the
        // opened packet.
        if (bean == null || bean.getStatus() != 1) {
            return;
        }
        redPacketNamingNick = bean.getNaming().getNickname();
        redPacketNamingUid = "" + bean.getNaming().getUid();
        redPacketPopWindow = new RedPacketPopWindow(this, maskView);
        redPacketPopWindow.bindInfo(bean);
        redPacketPopWindow.setListener(new RedPacketPopWindow.RedPacketListener() {
            @Override
            public void onDismiss() {
                // Cleared when the window closes so no stale window is kept.
                redPacketPopWindow = null;
            }

            @Override
            public void onConfirm() {
                // Balance and amount compare as whole numbers: balance 80 and amount 100 show the
                // insufficient hint instead of sending.
                if (Integer.valueOf(presenter.getUserInfo().getDiamond()) < Integer.valueOf(redPacketPopWindow.getAmount())) {
                    redPacketPopWindow.showInsufficientHint();
                } else {
                    presenter.sendRedPacket(redPacketPopWindow.getAmount(), redPacketPopWindow.getCount(),
                            presenter.getUserInfo().getNickname(), getRoomId(), bean);
                }
            }

            @Override
            public void onHead() {
                selectSource(redPacketNamingUid, liveType);
            }

            @Override
            public void onRecharge() {
                startActivity(new Intent(WatchLiveActivity.this, RechageActivity.class));
            }
        });
    }

    /**
     * A tap on a red packet row in the chat.
     */
    @Override
    public void onRoomAction(String packetId, String naming) {
        // The naming text is not sent; only the packet id and chat room id are.
        presenter.robRedPacket(packetId, getRoomId());
    }

    @Override
    public void showRobResult(RobRedPacketBean bean) {
        // -3, 1, 2 and 3 open the packet view in that state; other negatives toast, and unknown
        // codes show the rob failure text.
        switch (bean.getStatus()) {
            case -4:
            case -2:
                ToastUtils.show(this, getString(R.string.tip_red_packet_info_error));
                break;
            case -1:
                ToastUtils.show(this, getString(R.string.tip_parameter_error));
                break;
            case -3:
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

    private void showOpenRedPacket(int state, final RobRedPacketBean bean) {
        openRedPacketView = new OpenRedPacketView(this, maskView);
        // Only state 2 shows an amount, from the rob record; 1, 3 and -3 pass an empty string.
        String diamond = (state == 1 || state == 3 || state == -3) ? "" : "" + bean.getRob().getD();
        openRedPacketView.updateState(state, redPacketSenderIcon, redPacketSenderNick,
                redPacketNamingNick + "(" + redPacketNamingUid + ")", diamond);
        openRedPacketView.setListener(new OpenRedPacketView.OpenRedPacketListener() {
            @Override
            public void onClose() {
                openRedPacketView = null;
            }

            @Override
            public void onConfirm() {
                // Opening goes through the presenter; the answer arrives in showOpenPacket.
                presenter.openRedPacket(bean.getInfo().getId(), getRoomId());
            }

            @Override
            public void onDetail() {
                // State 2 carries the rob list already; others load it.
                if (bean.getStatus() == 2 && bean.getRob_list() != null) {
                    openRedPacketView.showDetail(new RedPacketAdapter(WatchLiveActivity.this, robbedOnly(bean.getRob_list())));
                } else {
                    presenter.fetchRobList(bean.getInfo().getId());
                }
            }

            @Override
            public void onNaming() {
                selectSource(redPacketNamingUid, liveType);
            }

            @Override
            public void onHead() {
                selectSource(bean.getInfo().getUid(), liveType);
            }
        });
    }

    private List<RobListBean> robbedOnly(List<RobListBean> all) {
        List<RobListBean> list = new ArrayList<>();
        for (RobListBean item : all) {
            // Keeps only rows whose s is 1, skipping null rows.
            if (item != null && item.getS() == 1) {
                list.add(item);
            }
        }
        return list;
    }

    @Override
    public void showOpenPacket(OpenPacketBean bean) {
        // Ignored when the packet view was closed before the answer.
        if (openRedPacketView == null) {
            return;
        }
        // Shown as "nickname(uid)".
        String packetName = redPacketNamingNick + "(" + redPacketNamingUid + ")";
        switch (bean.getStatus()) {
            case -7:
                ToastUtils.show(this, getString(R.string.tip_get_packet_failed));
                break;
            case -6:
            case -3:
                openRedPacketView.updateState(bean.getStatus(), redPacketSenderIcon, redPacketSenderNick, packetName, "");
                break;
            case -5:
                openRedPacketView.updateState(bean.getStatus(), redPacketSenderIcon, redPacketSenderNick, packetName, "" + bean.getDiamond());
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

    @Override
    public void showRobList(GetRobListInfo info) {
        // A failed or empty list leaves the view as it is.
        if (openRedPacketView != null && info.getStatus() == 1 && info.getList() != null) {
            openRedPacketView.showDetail(new RedPacketAdapter(this, robbedOnly(info.getList())));
        }
    }

    // ---------------------------------------------------------------- link mic

    @Override
    public void onLinkAnchorClicked() {
        // No new check while a sheet shows, so only one sheet is open at a time.
        if (rtcDialog == null || !rtcDialog.isShowing()) {
            presenter.checkLinkAnchor(liveRoomId, anchorUid);
        }
    }

    /**
     * The anchor accepts links: the sheet shows the queue and the apply / cancel button.
     */
    @Override
    public void showLinkAnchor(LinkAnchorBean bean) {
        // false makes it a viewer's sheet: no right-now buttons, and the toggle applies or
        // cancels.
        rtcDialog = new DialogRtc(this, bean, false);
        rtcDialog.setListener(new DialogRtc.RtcActionListener() {
            @Override
            public void onToggleRequest(String type) {
                // The camera is only opened once the viewer asks to link.
                if (!streamerAttached) {
                    presenter.attachStreamer(WatchLiveActivity.this, textureView);
                    streamerAttached = true;
                }
                // The request goes out on every toggle, but the streamer is attached only the
                // first time.
                presenter.requestLinkAnchor(liveRoomId, anchorUid, type, true);
            }

            @Override
            public void onAvatarClick(String uid) {
                selectSource(uid, liveType);
            }

            @Override
            public void onRightNowClick(String uid, String icon, String nickname) {
            }

            @Override
            public void onQueueChanged(int count, boolean canConfirm) {
            }
        });
        rtcDialog.show();
    }

    /**
     * An apply or cancel went through, which flips the sheet's button.
     */
    @Override
    public void showLinkAnchorState(LinkAnchorBean bean, boolean isStop) {
        // Only apply_status 1 flips the sheet's button; null keeps the queue as it is.
        if (rtcDialog != null && rtcDialog.isShowing() && bean.getApply_status() == 1) {
            rtcDialog.updateAnchor(null, true);
        }
    }

    @Override
    public void dismissDialog() {
        if (rtcDialog != null && rtcDialog.isShowing()) {
            rtcDialog.dismiss();
        }
    }

    @Override
    public boolean isLinking() {
        return isLinking;
    }

    /**
     * The call started. The streamer now draws the anchor (main) and this viewer (small window)
     * into textureView, which replaces the player. marginRight and marginTop place the hang-up and
     * camera buttons; the small window's area is handed to the pager so touches reach it.
     */
    @Override
    public void showFollowCount(int marginRight, int screenHeight, int marginTop, int height) {
        isLinking = true;
        // The sheet closes once the call starts.
        dismissDialog();
        mNENEVideoView.setVisibility(View.GONE);
        textureView.setVisibility(View.VISIBLE);
        // The hang-up button is placed with the margins the presenter computed.
        ViewGroup.MarginLayoutParams closeParams = (ViewGroup.MarginLayoutParams) tv_rtc_close.getLayoutParams();
        closeParams.rightMargin = marginRight;
        closeParams.topMargin = marginTop;
        tv_rtc_close.setLayoutParams(closeParams);
        tv_rtc_close.setVisibility(View.VISIBLE);
        tv_rtc_close.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                presenter.stopCall();
            }
        });
        tv_rtc_switch.setVisibility(View.VISIBLE);
        tv_rtc_switch.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                presenter.switchCamera();
            }
        });
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // e.g. screen height 1920, status bar 60 and a ratio of 0.2 give top 372.
        int top = (int) (ScreenUtils.getRtcTopRatio() * (screenHeight - ScreenUtils.getStatusBarHeight(this)));
        // The small window is the right 30% of the width and 30% of the height tall: width 1080
        // gives left 756, and with top 372 and height 1920 the rect ends at 372 + 576 = 948.
        viewPager.setmRtcRect(new Rect((int) (screenWidth * 0.7), top, screenWidth, top + (int) (screenHeight * 0.3)));
    }

    /**
     * The call is over: the player is back and a card with the anchor shows for a few seconds.
     */
    @Override
    public void onRobFinished() {
        isLinking = false;
        // The player view comes back and the camera buttons and touch area for the small window
        // are removed.
        textureView.setVisibility(View.INVISIBLE);
        mNENEVideoView.setVisibility(View.VISIBLE);
        tv_rtc_close.setVisibility(View.GONE);
        tv_rtc_switch.setVisibility(View.GONE);
        viewPager.setmRtcRect(null);
        if (rtcEndView == null) {
            // A ViewStub inflates only once, so the view is cached for later calls.
            rtcEndView = vs_end.inflate();
        }
        CircleImageView endIcon = (CircleImageView) rtcEndView.findViewById(R.id.ci_rtc_icon);
        TextView endName = (TextView) rtcEndView.findViewById(R.id.tv_rtc_nickname);
        ImageLoader.loadAnchorIconInActivity(this, anchorIcon, endIcon);
        endName.setText(anchorNickname);
        // Alpha is reset to 1 because the last card faded to 0.
        rtcEndView.setAlpha(1.0f);
        rtcEndView.setVisibility(View.VISIBLE);
        // At 4 s the card fades for 1 s, and at 5 s onRobDismissed hides it.
        rtcEndView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // No fade starts if the card was already hidden.
                if (rtcEndView != null && rtcEndView.getVisibility() == View.VISIBLE) {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(rtcEndView, "alpha", 1.0f, 0.0f);
                    animator.setDuration(1000);
                    animator.start();
                }
            }
        }, 4000);
        rtcEndView.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRobDismissed();
            }
        }, 5000);
    }

    @Override
    public void onRobDismissed() {
        if (rtcEndView != null) {
            rtcEndView.setVisibility(View.GONE);
        }
    }

    /**
     * The streamer reported a camera (-2002) or microphone (-2003) problem, or another capture
     * error; a running call is ended.
     */
    @Override
    public void updateMicState(int what, boolean registered, boolean started) {
        int tip = R.string.rtc_failed;
        if (what == -2002) {
            tip = R.string.info_camera;
        } else if (what == -2003) {
            tip = R.string.info_audio;
        }
        ToastUtils.show(this, getString(tip));
        // started means a call is running, so it is stopped after the toast.
        if (started) {
            presenter.stopCall();
        }
    }

    // ---------------------------------------------------------------- super-admin panel

    @Override
    protected void onCloseClicked() {
        // The admin panel shows or hides on each tap.
        adminLayout.setVisibility(adminLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onStopLiveClicked() {
        // Stopping the live bans the anchor with 2, the same value a super-admin ban uses.
        presenter.setGlobalGag(anchorUid, 2);
    }

    @Override
    public void onCloseLiveClicked() {
        // Both arguments are the live id.
        presenter.closeRoom(liveRoomId, liveRoomId);
    }

    @Override
    public void hideLive(int option) {
        presenter.updateUserState(anchorUid, option);
    }

    /**
     * Result of hiding the room: 1 done, 0 already hidden, -1 refused.
     */
    @Override
    public void showOnlineCount(int status, int result) {
        // Both done (1) and already hidden (0) disable the button; -1 leaves it.
        if (result >= 0) {
            hideLiveState = 52;
            hideLiveButton.setEnabled(false);
        }
    }

    @Override
    public void onRecommendLiveClicked() {
        presenter.sendRecommend(liveRoomId);
    }

    @Override
    public void showAnchorStatus(Status status) {
        // Any answer disables recommending for this session.
        recommendLiveButton.setEnabled(false);
    }

    @Override
    public void onTopLiveClicked() {
        presenter.setLiveTop(liveRoomId);
    }

    @Override
    public void showLiveTopResult(int result) {
        if (result == 1) {
            // Only result 1 disables the top button.
            topLiveButton.setEnabled(false);
        }
    }

    @Override
    public void onVerifiedLiveClicked() {
        ToastUtils.show(this, getString(R.string.no_permission));
    }

    @Override
    public void onWarnLiveClicked() {
        presenter.warnAnchor(anchorUid);
    }

    @Override
    public void onSpecialLiveClicked(int tag) {
        presenter.setSpecialLive(liveRoomId, tag);
    }

    /**
     * Result of tagging the room special: 1 done, 0 already, -1 refused.
     */
    @Override
    public void showSpecialLiveResult(int tag, int result) {
        // Both done and already tagged disable the button; -1 leaves it.
        if (result >= 0) {
            specialLiveState = 54;
            specialLiveButton.setEnabled(false);
        }
    }

    @Override
    public void onClearNamingClicked() {
        presenter.clearAdminNaming(this, anchorUid, "0");
    }

    @Override
    public void submitAnchorLevel(int level) {
        presenter.setRate(anchorUid, level);
    }

    // ---------------------------------------------------------------- leaving

    @Override
    protected void resetLiveView() {
    }

    @Override
    public void onExitConfirmed() {
        // A running call is stopped before leaving; onRoomLeft then finishes the activity.
        if (isLinking) {
            presenter.stopCall();
        }
        UserInfo me = presenter.getUserInfo();
        presenter.leaveRoom(getRoomId(), myUid, me.getExp(), true, liveRoomStatus, true);
    }

    @Override
    public void onRoomLeft() {
        finish();
    }

    @Subscribe(tags = {@Tag("netease_status_logined")})
    public void onNimLogined(String ignored) {
        // After the IM logs in again, the chat room is re-entered only once the room status was
        // loaded.
        if (liveRoomStatus != null) {
            UserInfo me = presenter.getUserInfo();
            presenter.enterChatRoom(getRoomId(), "1", myUid, me.getExp(), me.getNickname(), liveRoomStatus);
        }
    }

    @Subscribe(tags = {@Tag("neteasekickoff")})
    public void onNimKickoff(String message) {
        // Playback and the chat room stop at once; finishing, IM logout and the login redirect
        // wait for the dialog's button.
        presenter.releasePlayer();
        presenter.exitChatRoom(getRoomId());
        new CustomAlertDialog(this).create().setTitle(getString(R.string.title_warm_title)).setMessage(message)
                .setPositiveButton(getString(R.string.btn_txt_i_known), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        NetEaseManager.getInstance().logout();
                        Navigator.redirectToLoginIfNeeded();
                    }
                }).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter and danmaku resume after the base class.
        presenter.onResume();
        if (danmakuHelper != null) {
            danmakuHelper.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter pauses and the keyboard closes when the screen loses focus.
        presenter.pause();
        closeSoftKeyboard(this);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are dismissed before the window goes away.
        if (giftDialog != null && giftDialog.isShowing()) {
            giftDialog.dismiss();
        }
        if (rtcDialog != null && rtcDialog.isShowing()) {
            rtcDialog.dismiss();
        }
        if (giftControlLayout != null) {
            giftControlLayout.release();
        }
        // The chat room is left and the player released before the presenter lets go of the view.
        presenter.exitChatRoom(getRoomId());
        presenter.releasePlayer();
        presenter.detachView();
        if (danmakuHelper != null) {
            danmakuHelper.release();
        }
        // detach first, so a message already taken from the queue finds no activity; then the
        // queue is cleared.
        uiHandler.detach();
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Back asks before leaving the room.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            // super is not called, so the default back handling does not run and the activity
            // stays open until the dialog decides.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Static, holding the activity only until detach(). Codes: 2 @-mention, 4 chat back to the
     * bottom, 10 hide the in-room message.
     */
    static class UiHandler extends Handler {
        /**
         * Cleared by detach; handleMessage checks it before every message.
         */
        private WatchLiveActivity activity;

        UiHandler(WatchLiveActivity activity) {
            this.activity = activity;
        }

        void detach() {
            activity = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 2:
                    activity.mentionUser(msg.getData().getString("nickName"));
                    break;
                case 4:
                    activity.isChatAtBottom = true;
                    activity.scrollChatToBottom();
                    break;
                case 10:
                    activity.hideInRoomMessage();
                    break;
                default:
                    break;
            }
        }
    }
}
