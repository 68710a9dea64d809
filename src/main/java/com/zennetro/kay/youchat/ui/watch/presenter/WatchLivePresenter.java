/*
 * Runs a viewer's live room screen. It plays the room stream with a KSY media player and joins a
 * NIM chat room. It calls YouChatApi for gifts, follows, red packets, naming, moderation and room
 * state. It drives a KSY RTC streamer that links the viewer's camera to the anchor. Most requests
 * read the live token from the Realm Session row, observe on the main thread, report to the
 * attached WatchLiveView and add their Subscription to a list that detachView unsubscribes. Chat
 * output goes through dispatchMessage, which stamps the cached UserInfo, so attachView must come
 * before sending; player, chat and RTC progress live in boolean fields that SDK callbacks flip.
 */
package com.zennetro.kay.youchat.ui.watch.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.TextureView;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaMeta;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.rtc.kit.KSYRtcStreamer;
import com.ksyun.media.rtc.kit.RTCClient;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.solriren.library.Logger;
import com.solriren.library.bus.AnyThreadBus;
import com.solriren.library.database.RealmManager;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.ActivityListBean;
import com.zennetro.kay.youchat.bean.AddressBean;
import com.zennetro.kay.youchat.bean.AdminNamingBean;
import com.zennetro.kay.youchat.bean.BuyAnchorGuardBean;
import com.zennetro.kay.youchat.bean.BuyPaidBean;
import com.zennetro.kay.youchat.bean.DanmuBean;
import com.zennetro.kay.youchat.bean.FollowPeopleList;
import com.zennetro.kay.youchat.bean.LeaveRoomBean;
import com.zennetro.kay.youchat.bean.LinkAnchorBean;
import com.zennetro.kay.youchat.bean.NamingInfosBean;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.PaidListBean;
import com.zennetro.kay.youchat.bean.RoomMsgBean;
import com.zennetro.kay.youchat.bean.RtcauthinfoBean;
import com.zennetro.kay.youchat.bean.ShareObtainDiamondBean;
import com.zennetro.kay.youchat.bean.anchor.Status;
import com.zennetro.kay.youchat.bean.chat.FollowBean;
import com.zennetro.kay.youchat.bean.chat.OtherBean;
import com.zennetro.kay.youchat.bean.chat.SendGiftResult;
import com.zennetro.kay.youchat.bean.login.GiftInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.LiveRoomStatus;
import com.zennetro.kay.youchat.bean.main.NewYearRankBean;
import com.zennetro.kay.youchat.bean.redpacket.GetRobListInfo;
import com.zennetro.kay.youchat.bean.redpacket.OpenPacketBean;
import com.zennetro.kay.youchat.bean.redpacket.RedPacketInfoBean;
import com.zennetro.kay.youchat.bean.redpacket.RobRedPacketBean;
import com.zennetro.kay.youchat.bean.redpacket.SendRedPacketBean;
import com.zennetro.kay.youchat.bean.relam.HorseAnimationInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.bean.relam.WatchHistoryBean;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.thirdplatform.json.GsonManager;
import com.zennetro.kay.youchat.ui.ActivityStack;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.guard.view.GuardItem;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveView;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.VideoSurfaceView;
import com.jalnolia.uikit.attachment.CustomAttachment;
import com.jalnolia.uikit.care.CareAttachment;
import com.jalnolia.uikit.gift.GiftAttachment;
import com.jalnolia.uikit.guard.GuardAttachment;
import com.jalnolia.uikit.lighten.LightenAttachment;
import com.jalnolia.uikit.mute.MuteAttachment;
import com.jalnolia.uikit.naming.NamingAttachment;
import com.jalnolia.uikit.notice.NoticeAttachment;
import com.jalnolia.uikit.online.OnlineAttachment;
import com.jalnolia.uikit.attachment.proofread.ProofreadAttachment;
import com.jalnolia.uikit.attachment.redpacket.RedPacketAttachment;
import com.jalnolia.uikit.attachment.rtc.RtcAttachment;
import com.jalnolia.uikit.attachment.share.ShareAttachment;

import io.realm.Realm;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Scoped with ActivityScope, so injection inside one activity component yields one instance, and
 * the state fields below carry over between all calls made on it.
 */
@ActivityScope
public class WatchLivePresenter {

    /**
     * Every server call goes through this service and returns an rx Observable that is observed on
     * the main thread here.
     */
    private YouChatApi apiService;

    /**
     * Realm wrapper holding the Session (live token), UserInfo, gifts, watch history, room notices
     * and animations. Nearly every request starts with findFirst(Session.class).getLiveToken(), so
     * those methods need a stored Session row.
     */
    private RealmManager dataStore;

    /**
     * Null before attachView and after detachView. Most callbacks check it before touching the UI,
     * and dispatchMessage drops messages entirely while it is null.
     */
    private WatchLiveView view;

    /**
     * Every Subscription created in this class is appended here so detachView can cancel pending
     * requests and timers. Entries are not removed when they complete.
     */
    private List<Subscription> subscriptions;
    /**
     * Mirrors the last argument given to observeMessages, so detachView unregisters the chat
     * observer only when it is registered.
     */
    private boolean observingMessages;
    /**
     * Set in the enterChatRoom success callback and cleared by exitChatRoom. It blocks a second
     * enter and turns exitChatRoom into a no-op when the viewer is not in a room.
     */
    private boolean inChatRoom;
    /**
     * Created in startPlayback and set to null by releasePlayer. Player callbacks and helpers
     * check for null because the player can be released before they run.
     */
    private KSYMediaPlayer mediaPlayer;
    /**
     * Saved so a reloaded player (after a reconnect or an RTC call) can be given the display
     * again.
     */
    private SurfaceHolder surfaceHolder;
    private boolean stopRequested;
    /**
     * True between pause and onResume. While it is set, onCallIncoming rejects every incoming RTC
     * call.
     */
    private boolean inBackground;
    private Context context;
    /**
     * Built in attachStreamer. startCamera, unregisterRtc, startRtcRoom and onCallIncoming use it
     * without a null check, so they need attachStreamer to have run.
     */
    private KSYRtcStreamer rtcStreamer;
    private TextureView textureView;
    /**
     * True while an RTC call is live. onRtcStarted sets it; the stop, broken-connection,
     * start-failure, register-failure and unregister handlers clear it.
     */
    private boolean rtcStarted;
    /**
     * Records that startCamera ran, so pause and releaseRtc stop the preview and call onPause only
     * once.
     */
    private boolean cameraPreviewing;
    /**
     * Set when the RTC client reports registration, cleared on unregister, register failure and
     * auth failure. Until it is true, requestLinkAnchor queues link requests instead of sending
     * them.
     */
    private boolean rtcRegistered;
    /**
     * Set only by attachStreamer. It gates the preview restart in onResume and the teardown in
     * releaseRtc.
     */
    private boolean rtcInitialized;
    /**
     * Set by auth or registration failure and cleared only by onRtcRegistered. While it is set,
     * requestLinkAnchor shows an error toast and sends nothing.
     */
    private boolean lookAnchorFailed;
    /**
     * Set by startPlayback and requestLinkAnchor. leaveRoom, the post-playback checkRoomStatus
     * call and drained link requests all read this field rather than a parameter.
     */
    private String roomId;
    /**
     * Server address given to setRTCAuthInfo in startRtcRoom.
     */
    private final String URL_RTC = "https://rtc.vcloud.ks-live.com:6001";
    /**
     * FIFO of uidType values waiting for linkAnchor. Values are added while RTC is unregistered or
     * while a request is queued. applyLinkAnchor (after each response or error) and
     * onRtcRegistered remove them one at a time.
     */
    private LinkedList<String> pendingLinkTypes;
    /**
     * True after pausePlayerForRtc stopped playback for a call. resumePlayerAfterRtc reloads only
     * while it is set, so repeated pause or resume calls do nothing extra.
     */
    private boolean playerPaused;
    /**
     * True from reconnectPlayer until the next onPrepared with a view attached. The completion
     * handler and its 15-second timer read it to tell a reload in progress from one that has
     * finished.
     */
    private boolean reconnecting;
    /**
     * Becomes true on the first successful prepare and is never reset in this class. onCompletion
     * uses it to separate a stream that never started from one that dropped mid-play.
     */
    private boolean playerPrepared;
    /**
     * Retries left for enterChatRoom failure codes 415 and 514. It is lowered once per retry and
     * also feeds the attempt number in reportEnterFailure.
     */
    private int retryCount;
    /**
     * Stream address reused by every reload: reconnectPlayer and resumePlayerAfterRtc.
     */
    private String playUrl;
    /**
     * Loaded from Realm in attachView. sendTextMessage, dispatchMessage, the observer and
     * getChatJoinDelay read level, nickname and icons from it, so these need attachView first.
     */
    private UserInfo userInfo;
    /**
     * Set once the delayed online notice has been broadcast. leaveRoom sends a leave notice only
     * when it is true, so the room never sees a leave without a matching join.
     */
    private boolean enterDelayed;
    /**
     * Set by the first pollRoomInfo response or error. Later poll ticks are filtered out from then
     * on, and nothing here resets it.
     */
    private boolean roomInfoLoaded;
    /**
     * Stored at the top of enterChatRoom, before its early return. sendTipMessage,
     * sendNoticeMessage and the link-anchor system message read it, so it is null until
     * enterChatRoom is first called.
     */
    private String chatRoomId;

    /**
     * Only sets defaults and keeps the injected collaborators. view, userInfo, the player and the
     * streamer stay unset until attachView, startPlayback and attachStreamer run.
     */
    @Inject
    public WatchLivePresenter(final YouChatApi apiService, RealmManager dataStore, Context context) {
        subscriptions = new ArrayList<>();
        stopRequested = true;
        inBackground = false;
        userInfo = null;
        // With 3 the retry check (retryCount >= 0) passes at 3, 2, 1 and 0, so up to four retries
        // run before a fifth 415/514 failure falls through to the report branch.
        retryCount = 3;
        playerPrepared = false;
        playUrl = "";
        pendingLinkTypes = new LinkedList<>();
        this.apiService = apiService;
        this.dataStore = dataStore;
        this.context = context;
    }

    /**
     * Asks the server to push a recommendation for this chat room. Status 1 toasts success and
     * passes the status to showAnchorStatus, -1 toasts failure, -10 toasts the missing-permission
     * text. Other statuses and network errors show nothing.
     */
    public void sendRecommend(String chatRoomId) {
        Subscription subscription = apiService.sendRecommendToUser(dataStore.findFirst(Session.class).getLiveToken(), chatRoomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        if (view != null) {
                            if (status != null && status.getStatus() == 1) {
                                ToastUtils.show(context, "发送推荐消息成功!");
                                view.showAnchorStatus(status);
                            } else if (status != null && status.getStatus() == -1) {
                                ToastUtils.show(context, "发送推荐消息失败!");
                            }


                            if (status != null && status.getStatus() == -10) {
                                ToastUtils.show(context, "没有权限");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        subscriptions.add(subscription);
    }


    /**
     * Fetches the guard status for roomId and uid and gives the bean to showGuardPurchase. Network
     * errors are dropped.
     */
    public void buyAnchorGuard(String roomId, String uid) {
        Subscription subscription = apiService.fetchGuardStatus(dataStore.findFirst(Session.class).getLiveToken(),
                roomId, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BuyAnchorGuardBean>() {
                    @Override
                    public void call(BuyAnchorGuardBean buyAnchorGuardBean) {
                        view.showGuardPurchase(buyAnchorGuardBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * The only place userInfo is loaded, so it must run before any message is built or the chat
     * join delay is computed.
     */
    public void attachView(@NonNull WatchLiveView view) {
        this.view = view;
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        userInfo = getUserInfo();
    }

    /**
     * Reads the token from the Session row on every call instead of caching it, so a refreshed
     * session is picked up at once.
     */
    public String getLiveToken() {
        return dataStore.findFirst(Session.class).getLiveToken();
    }

    /**
     * Teardown order: unregister the chat observer, cancel all requests and timers, free the RTC
     * streamer, then clear the view and holder. The media player is not touched here;
     * releasePlayer handles it.
     */
    public void detachView() {
        if (observingMessages) {
            observeMessages(false);
        }
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                Log.e("WatchLivePresenter", "detachView:subscription.unsubscribe() ");
            }
        }
        // releaseRtc does nothing unless attachStreamer ran, and it runs while view is still set.
        releaseRtc();
        view = null;
        surfaceHolder = null;
    }

    /**
     * Builds a new player, wires every listener and starts async preparation. The surface callback
     * attaches the display when the surface exists, and preparedListener starts playback once
     * preparation ends.
     */
    public void startPlayback(VideoSurfaceView videoView, String playUrl, String roomId) {
        this.roomId = roomId;
        this.playUrl = playUrl;
        surfaceHolder = videoView.getHolder();
        surfaceHolder.addCallback(surfaceCallback);
        videoView.setKeepScreenOn(true);
        mediaPlayer = new KSYMediaPlayer.Builder(ThirdPlatformManager.getInstance().getContext()).build();
        mediaPlayer.setOnCompletionListener(completionListener);
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnLogEventListener(logEventListener);
        mediaPlayer.setOnInfoListener(infoListener);
        mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        mediaPlayer.setOnErrorListener(errorListener);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setBufferTimeMax(2);
        // If setDataSource or prepareAsync throws, the trace is printed and nothing else happens:
        // no prepare callback arrives and the view gets no error.
        try {
            mediaPlayer.setDataSource(playUrl);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For the screen going to the background. It ends a live RTC call, reporting any SDK exception
     * instead of rethrowing it, and stops the camera preview. Registration is kept, so onResume
     * only has to restart the preview.
     */
    public void pause() {
        stopRequested = true;
        inBackground = true;
        if (rtcStarted) {
            try {
                rtcStreamer.getRtcClient().stopCall();
            } catch (Exception e) {
                e.getMessage();
                Log.e("WatchLivePresenter", "Exception: " + e.getMessage());
                CrashManager.getInstance().reportException(e);
            }

        }
        if (cameraPreviewing) {
            rtcStreamer.stopCameraPreview();
            rtcStreamer.onPause();
            cameraPreviewing = false;
        }
    }

    /**
     * Used by the completion and chat-failure paths. It fully releases the player, so playing
     * again needs a new startPlayback.
     */
    public void resetPlayer() {
        releasePlayer();
    }

    /**
     * Listeners are cleared before release so no late callback reaches this presenter, and
     * mediaPlayer is set to null so the null checks elsewhere treat the player as gone. If the SDK
     * throws midway, the exception is reported and mediaPlayer keeps its old value.
     */
    public void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnPreparedListener(null);
                mediaPlayer.setOnInfoListener(null);
                mediaPlayer.setOnVideoSizeChangedListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.setOnLogEventListener(null);
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashManager.getInstance().reportException(e);
        }

    }

    /**
     * Fetches the room's guard list and passes its entries to showMoreOtherInfo. Network errors
     * are dropped.
     */
    public void loadFollowList(String roomId) {
        Subscription subscription = apiService.fetchGuardInfo(dataStore.findFirst(Session.class).getLiveToken(), roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowPeopleList>() {
                    @Override
                    public void call(FollowPeopleList followPeopleList) {
                        view.showMoreOtherInfo(followPeopleList.getList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        subscriptions.add(subscription);
    }

    // 进入聊天室
    public void enterChatRoom(final String chatRoomId, final String roomId, final String uid, final String title, final String nickName, final LiveRoomStatus liveRoomStatus) {
        // Saved before the guard below, so tips and later sends know the room even when this call
        // returns early.
        this.chatRoomId = chatRoomId;
        // Skips entry when already in the room, when no view is attached, or when the NIM client
        // is not logged in. Nothing in this method schedules a later attempt.
        if (inChatRoom || view == null || NIMClient.getStatus() != StatusCode.LOGINED) {
            return;
        }

        EnterChatRoomData data = new EnterChatRoomData(chatRoomId);
        // Shows a local reconnecting tip before the request. sendRoomMessage only displays it;
        // nothing is sent to the room.
        sendTipMessage(R.string.chat_reconnect);
        NIMClient.getService(ChatRoomService.class)
                .enterChatRoom(data)
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData result) {
                        // Success order: mark in-room, notify the view, show the success tip,
                        // replay the cached notices, start observing incoming messages, then send
                        // the online notice. Observing starts only after the replayed notices are
                        // shown.
                        if (view != null) {
                            inChatRoom = true;
                            view.onChatRoomEntered();
                            sendTipMessage(R.string.chat_success);

                            // Every RoomMsgBean cached in Realm is shown again as a local notice,
                            // in stored order.
                            List<RoomMsgBean> msgBeans = getRoomMessages();
                            if (msgBeans != null) {
                                for (int i = 0; i < msgBeans.size(); i++) {
                                    sendRoomMessage(chatRoomId, msgBeans.get(i));
                                }
                            }

                            observeMessages(true);
                            // Shows this viewer's join locally now and broadcasts it after
                            // getChatJoinDelay seconds.
                            scheduleEnterChatRoom(chatRoomId, roomId, uid, "1", title, liveRoomStatus);
                            Log.e("WatchLivePresenter", "enteronSuccess: " );
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.logError("WatchLivePresenter", "enterChatRoom failed: " + code);
                        if (view != null) {

                            sendTipMessage(R.string.chat_failed);
                            // 415 和 514 在剩余次数内重试
                            if ((code == 415 || code == 514) && retryCount >= 0) {
                                retryCount--;
                                enterChatRoom(chatRoomId, roomId, uid, title, nickName, liveRoomStatus);
                            } else if (code == 302) {
                                ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_login_neteaste_error));
                                if (ActivityStack.getInstance().contains(AnchorActivity.class)) {
                                    AnyThreadBus.getBus().post("neteasekickoff_living", ThirdPlatformManager.getInstance().getString(R.string.tip_login_neteaste_error));
                                } else {
                                    AnyThreadBus.getBus().post("neteasekickoff", ThirdPlatformManager.getInstance().getString(R.string.tip_login_neteaste_error));
                                }
                            } else {
                                // Any other code, or a 415/514 after retries run out, releases the
                                // player, shows the dialog and reports. The attempt number is 3 -
                                // retryCount + 1: a first failure gives 1, and after four retries
                                // retryCount is -1, giving 5.
                                resetPlayer();
                                view.showRobDialog();
                                reportEnterFailure(code, 3 - retryCount + 1);
                            }
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        // Exceptions are only reported. inChatRoom stays false, so a later
                        // enterChatRoom call can try again.
                        if (view == null) {
                            return;
                        }
                        CrashManager.getInstance().reportException(new Exception("观众进入聊天室失败" + exception.getMessage()));
                    }
                });

    }

    // 发送上线消息，并在延迟后再次发送
    private void scheduleEnterChatRoom(final String chatRoomId, final String roomId, final String uid, final String actionType, final String title, final LiveRoomStatus liveRoomStatus) {
        // First send with needSend=false and needShow=true: the online notice appears only on this
        // device, right away.
        sendEnterMessage(chatRoomId, roomId, uid, "1", title, liveRoomStatus, false, true);

        // The timer runs on the io scheduler and delivers on the main thread; with a delay of 0 it
        // fires almost at once. Its send has needSend=true and needShow=false, so the room gets
        // the notice and this device does not show it a second time.
        Subscription subscription = Observable.timer(getChatJoinDelay(liveRoomStatus), TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long tick) {
                        handleTick(tick);
                    }

                    public void handleTick(Long tick) {
                        // Marks that the room has seen this viewer's join, which leaveRoom checks
                        // before broadcasting a leave.
                        enterDelayed = true;
                        sendEnterMessage(chatRoomId, roomId, uid, "1", title, liveRoomStatus, true, false);
                    }
                });

        subscriptions.add(subscription);
    }

    //发送提示消息
    private void sendTipMessage(@StringRes int textId) {
        // The fixed id "11" plus the resolved string become a local NoticeAttachment sent to the
        // chatRoomId field.
        RoomMsgBean bean = new RoomMsgBean();
        bean.setId("11");
        bean.setInfo(ThirdPlatformManager.getInstance().getString(textId));
        sendRoomMessage(chatRoomId, bean);
    }

    //上传错误日志
    private void reportEnterFailure(final int code, final int retryCount) {
        // Failures with code 404 or 13002 are never reported.
        if (code == 404 || code == 13002) {
            return;
        }

        // Fetches address info to attach to the report. Null beans are filtered out, so a null
        // response produces no report at all.
        Subscription subscription = apiService.fetchAddress()
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<AddressBean, Boolean>() {
                    @Override
                    public Boolean call(AddressBean addressBean) {
                        return addressBean != null;
                    }
                })
                .subscribe(new Subscriber<AddressBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the address lookup itself fails, the report carries that lookup's
                        // error message instead of the address JSON. Any exception while building
                        // it is only printed.
                        try {
                            StringBuilder csb = new StringBuilder();
                            csb.append("观众第").append(retryCount).append("次进入聊天室失败，当前登录状态 = ").append(NIMClient.getStatus().getValue()).append(" 错误码 i ＝ ").append(code)
                                    .append("当前地理位置 = ").append(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(),
                                    "city")).append("当前错误信息  = ").append(e.getMessage())
                                    .append(" 当前网络名称 = ").append(NetworkUtils.getNetworkName(ThirdPlatformManager.getInstance().getContext()));
                            CrashManager.getInstance().reportException(new Exception(csb.toString()));
                        } catch (Exception error) {
                            error.printStackTrace();
                        }

                    }

                    @Override
                    public void onNext(AddressBean addressBean) {
                        // Only ret "ok" produces a report, which includes the address bean as
                        // JSON. Any other ret value is dropped. Here retryCount is the attempt
                        // number passed in, not the field.
                        if ("ok".equals(addressBean.getRet())) {
                            StringBuilder csb = new StringBuilder();
                            csb.append("观众第").append(retryCount).append("次进入聊天室失败，当前登录状态 = ").append(NIMClient.getStatus().getValue()).append(" 错误码 i ＝ ").append(code)
                                    .append("当前地理位置 = ").append(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(),
                                    "city")).append("当前ip状态信息 ＝ ").append(GsonManager.getInstance().getGson().toJson(addressBean))
                                    .append(" 当前网络名称 = ").append(NetworkUtils.getNetworkName(ThirdPlatformManager.getInstance().getContext()));
                            CrashManager.getInstance().reportException(new Exception(csb.toString()));
                        }
                    }
                });

        subscriptions.add(subscription);
    }


    /**
     * Returns an empty list instead of null, so callers can loop without checking.
     */
    public List<RoomMsgBean> getRoomMessages() {
        List<RoomMsgBean> msgs = dataStore.findAll(RoomMsgBean.class);
        return msgs != null ? msgs : new ArrayList<>();
    }


    // 发送文本消息
    public void sendTextMessage(Activity activity, String chatRoomId, String message, int textType) {
        // Builds a text message whose remote extension holds level, nickname and textType, plus
        // the full-size icon only when textType is 1. It is sent and also shown locally. There is
        // no view check here, so it needs an attached view.
        ChatRoomMessage chatMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(chatRoomId, message);
        Map<String, Object> map = new HashMap<>();
        map.put("level", userInfo.getLevel());
        map.put("nickName", userInfo.getNickname());
        map.put("textType", textType);
        if (textType == 1) {
            map.put("iconUrl", userInfo.getIcon());
        }
        chatMessage.setRemoteExtension(map);
        NIMClient.getService(ChatRoomService.class).sendMessage(chatMessage, true);
        view.showChatMessage(chatMessage, userInfo.getNickname());
    }

    /**
     * Reads the animation row whose int field "type" equals the given value.
     */
    public HorseAnimationInfo getHorseAnimation(int type) {
        return dataStore.findFirstByIntField(HorseAnimationInfo.class, "type", type);
    }

    /**
     * Reads the first UserInfo row from Realm on every call; refreshUserInfo keeps a copy of it in
     * the field.
     */
    public UserInfo getUserInfo() {

        return dataStore.findFirst(UserInfo.class);
    }

    public ActivityListBean getActivityList() {
        return dataStore.findFirst(ActivityListBean.class);
    }

    // 发送礼物并刷新个人钻石和等级
    public void sendGift(Activity activity, String chatRoomId, final String uid, String giftId, final int giftNum) {
        // Charges the server for giftNum gifts of giftId to uid.
        Subscription subscription = apiService.sendGift(dataStore.findFirst(Session.class).getLiveToken(), uid, giftId, giftNum)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendGiftResult>() {
                    @Override
                    public void call(final SendGiftResult sendGiftResult) {
                        // Only status 1 with a view attached updates Realm and the view. Other
                        // statuses and errors leave both unchanged, and errors are only logged.
                        if (view != null && sendGiftResult != null && sendGiftResult.getStatus() == 1) {
                            // Copies the server's new diamond count, level (stored as text) and
                            // exp into UserInfo in one transaction, before the view shows the
                            // result.
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                                    userInfo.setDiamond(sendGiftResult.getChange().getMember().getDiamond());
                                    userInfo.setLevel(String.valueOf(sendGiftResult.getChange().getMember().getLevel()));
                                    userInfo.setExp(sendGiftResult.getChange().getMember().getExp());
                                }
                            });
                            view.showGiftResult(sendGiftResult, uid);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    public void sendNoticeMessage(final String price, final String type, final String text, final String messageStatus, String nickName) {
        // Sends and shows a naming banner to the chatRoomId field. clearAdminNaming passes "0" for
        // every field to show a cleared naming; buyPaidNaming passes the bought values with
        // messageStatus "1".
        NamingAttachment namingAttachment = new NamingAttachment();
        namingAttachment.setTitleRightPrice(price);
        namingAttachment.setTitleRightText(text);
        namingAttachment.setTitleRightType(type);
        namingAttachment.setMessageStatus(messageStatus);
        namingAttachment.setTitleRightUserName(nickName);
        sendAttachment(chatRoomId, namingAttachment);
    }


    // 发送守护信息
    public void sendGuardMessage(String chatRoomId, GuardItem item) {
        // Broadcasts and shows a guard notice with the item's desc and weight, always flagged
        // isGuard "1".
        GuardAttachment attachment = new GuardAttachment();
        attachment.setGuardType(item.getDesc());
        attachment.setWeight(item.getWeight());
        attachment.setIsGuard("1");
        sendAttachment(chatRoomId, attachment);
    }

    public void sendPlainMessage(String chatRoomId, String giftType) {
        // Gift attachment with no count, both sent and shown.
        GiftAttachment giftAttachment = new GiftAttachment();
        giftAttachment.setGiftId(giftType);
        dispatchMessage(chatRoomId, giftAttachment, true, true);

    }

    public void sendLocalMessage(String chatRoomId, String giftType) {
        // Same attachment as sendPlainMessage but shown only on this device; nothing is sent.
        GiftAttachment giftAttachment = new GiftAttachment();
        giftAttachment.setGiftId(giftType);
        dispatchMessage(chatRoomId, giftAttachment, false, true);

    }

    // 发送礼物消息
    public void sendGiftMessage(String chatRoomId, String giftType, int giftNum) {
        Log.e("WatchLivePresenter", "sendGiftMsgWithNum() called with: chatRoomId = [" + chatRoomId + "], giftId = [" + giftType + "], num = [" + giftNum + "]");
        // Sends the gift with its count to the room, with needShow=false so this device does not
        // echo it through dispatchMessage.
        GiftAttachment giftAttachment = new GiftAttachment();
        giftAttachment.setGiftId(giftType);
        giftAttachment.setGiftNum(String.valueOf(giftNum));
        dispatchMessage(chatRoomId, giftAttachment, true, false);
    }

    // 发送分享等消息
    public void sendScoreMessage(String chatRoomId, String type, int number, int bill) {
        // Share notice carrying the platform plus diamond and bill counts as decimal strings.
        ShareAttachment shareAttachment = new ShareAttachment();
        shareAttachment.setPlatform(type);
        shareAttachment.setDiamond(String.valueOf(number));
        shareAttachment.setBill(String.valueOf(bill));
        sendAttachment(chatRoomId, shareAttachment);
    }

    // 点亮封面 消息
    public void sendLightenMessage(String chatRoomId, String isShow) {
        // Lighten notice whose text comes from a string resource; isShow is passed through
        // unchanged.
        LightenAttachment lightenAttachment = new LightenAttachment();
        lightenAttachment.setMessage(context.getString(R.string.tip_msg_i_lighten));
        lightenAttachment.setIsShow(isShow);
        sendAttachment(chatRoomId, lightenAttachment);
    }

    // 发送关注信息
    public void sendAnnounceMessage(String chatRoomId, String title, String uid) {
        // Follow notice: sender nickname from the cached userInfo, followed name from title and
        // followed uid from uid.
        CareAttachment careAttachment = new CareAttachment();
        careAttachment.setNickName(userInfo.getNickname());
        careAttachment.setNickNameAttended(title);
        careAttachment.setUidAttended(uid);
        sendAttachment(chatRoomId, careAttachment);
    }

    // 发送禁言消息
    public void sendMuteMessage(String chatRoomId, String uid, String title, String enable, int role) {
        // The text is title followed by one of four suffixes. enable "1" uses the mute wording and
        // anything else uses the lift wording; role 43 picks the super-admin variant. Example:
        // enable "1", role 43 gives title + tip_super_admin_mute; enable "0", role 5 gives title +
        // was_lifted.
        MuteAttachment muteAttachment = new MuteAttachment();

        if ("1".equals(enable)) {
            if (role == 43) {
                muteAttachment.setText(title + context.getString(R.string.tip_super_admin_mute));
            } else {
                muteAttachment.setText(title + context.getString(R.string.was_banned));
            }

        } else {
            if (role == 43) {
                muteAttachment.setText(title + context.getString(R.string.tip_super_admin_cancle_mute));
            } else {
                muteAttachment.setText(title + context.getString(R.string.was_lifted));
            }

        }
        muteAttachment.setEnable(enable);
        muteAttachment.setUid(uid);
        sendAttachment(chatRoomId, muteAttachment);
    }


    // 发送上下线消息
    public void sendEnterMessage(String chatRoomId, String onlineCount, String uid, String actionType, String authType, LiveRoomStatus liveRommStatus, boolean onThread, boolean forceSave) {
        // Builds the online or offline notice: scheduleEnterChatRoom passes actionType "1" and
        // leaveRoom passes "0". Guard, weight and car data come from liveRommStatus, which must
        // not be null. onThread and forceSave go straight to dispatchMessage's needSend and
        // needShow.
        OnlineAttachment onlineAttachment = new OnlineAttachment();
        onlineAttachment.setOnline(onlineCount);
        // The timestamp is the current time in milliseconds, as a decimal string.
        onlineAttachment.setTimeStamp(String.valueOf(System.currentTimeMillis()));
        onlineAttachment.setActionType(actionType);
        onlineAttachment.setUid(uid);
        onlineAttachment.setExp(authType);
        onlineAttachment.setWeight(liveRommStatus.getWeight());
        onlineAttachment.setIsGuard(String.valueOf(liveRommStatus.getIs_watchmen()));
        onlineAttachment.setGuardType(String.valueOf(liveRommStatus.getWatch_type()));
        onlineAttachment.setIsGuardYear(String.valueOf(liveRommStatus.getWatch_year()));
        // A stored "car" preference of 0 reports the car as "-1"; any other value sends the room
        // status's car value.
        if (PrefsHelper.getInt(context, "car") == 0) {
            onlineAttachment.setHasCar("-1");
        } else {
            onlineAttachment.setHasCar(String.valueOf(liveRommStatus.getMyCar()));
        }

        dispatchMessage(chatRoomId, onlineAttachment, onThread, forceSave);
    }

    // 发送房间消息
    public void sendRoomMessage(String chatRoomId, RoomMsgBean roomMsgBean) {
        // Local-only notice (needSend=false) for tips and cached room notices; nothing is
        // broadcast.
        NoticeAttachment noticeAttachment = new NoticeAttachment();
        noticeAttachment.setId(roomMsgBean.getId());
        noticeAttachment.setInfo(roomMsgBean.getInfo());
        dispatchMessage(chatRoomId, noticeAttachment, false, true);
    }

    public void sendProofreadMessage(String chatRoomId, String proofType, String amount) {
        // Proofread notice with type and amount strings, sent and shown.
        ProofreadAttachment proofreadAttachment = new ProofreadAttachment();
        proofreadAttachment.setProofreadType(proofType);
        proofreadAttachment.setAmount(amount);
        sendAttachment(chatRoomId, proofreadAttachment);
    }


    // 发送红包消息
    public void sendCustomMessage(String chatRoomId, String id, String naming, String nickName, String uid) {
        // Red packet announcement, sent and shown. sendRedPacket fills naming with the naming
        // user's nickname, nickName with its own uid argument, and namingUid with the naming
        // user's uid.
        RedPacketAttachment redPacketAttachment = new RedPacketAttachment();
        redPacketAttachment.setRedPacketId(id);
        redPacketAttachment.setNaming(naming);
        redPacketAttachment.setNickName(nickName);
        redPacketAttachment.setNamingUid(uid);
        sendAttachment(chatRoomId, redPacketAttachment);
    }


    public void sendSystemMessage(String chatRoomId, String roomType, String uid) {
        // RTC status broadcast that is not shown locally. It names the acting uid and a type
        // string: leaveRoom uses "4", applyLinkAnchor uses the uidType it just applied.
        RtcAttachment rtcAttachment = new RtcAttachment();
        rtcAttachment.setDoUid(uid);
        rtcAttachment.setRtcType(roomType);
        dispatchMessage(chatRoomId, rtcAttachment, true, false);
    }

    private void sendAttachment(String chatRoomId, CustomAttachment customAttachment) {
        // Default path for custom attachments: send to the room and show locally.
        dispatchMessage(chatRoomId, customAttachment, true, true);
    }

    // 发送消息并显示
    private void dispatchMessage(String chatRoomId, CustomAttachment customAttachment, boolean needSend, boolean needShow) {
        // Returns before building anything when no view is attached, so after detachView messages
        // are neither sent nor shown.
        if (view == null) {
            return;
        }

        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(chatRoomId, customAttachment);
        // Every custom message carries the sender's level, nickname and small icon URL in its
        // remote extension.
        Map<String, Object> map = new HashMap<>();
        map.put("level", userInfo.getLevel());
        map.put("nickName", userInfo.getNickname());
        map.put("iconUrl", userInfo.getIcon_small());
        message.setRemoteExtension(map);
        if (needSend) {
            NIMClient.getService(ChatRoomService.class).sendMessage(message, true);
        }

        if (needShow) {
            view.showChatMessage(message, userInfo.getNickname());
        }
    }

    public void observeMessages(boolean enable) {
        // Registers or unregisters chatMessageObserver with the NIM observer service. The flag
        // lets detachView undo the registration only when it is active.
        observingMessages = enable;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatMessageObserver, enable);
    }

    public void onResume() {
        // Clears the background flag so RTC calls can be answered again. Whenever a streamer
        // exists it restarts the camera preview, whether or not the preview ran before pause.
        inBackground = false;
        if (rtcInitialized) {
            startCamera();
        }
    }

    public void loadRoomInfo(String roomId, String uid) {
        // One-shot form of the room info request. isPolling is passed as false.
        fetchRoomInfo(roomId, false, uid);
    }

    public void pollRoomInfo(final String roomId, final String uid) {
        // Ticks every 15 seconds for 60 seconds, giving requests at about 15, 30 and 45 seconds
        // and possibly 60. A tick is dropped once roomInfoLoaded is set, with no view, or while
        // the view is linking. The first response or error sets the flag, which stops later ticks.
        Subscription subscription = Observable.interval(15L, TimeUnit.SECONDS)
                .take(60L, TimeUnit.SECONDS)
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return !roomInfoLoaded;
                    }
                })
                .filter(new Func1<Long, Boolean>() {
                    @Override
                    public Boolean call(Long aLong) {
                        return view != null && !view.isLinking();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Long, Observable<OtherBean>>() {
                    @Override
                    public Observable<OtherBean> call(Long aLong) {
                        return apiService.fetchOtherUserInfoWithFriend(dataStore.findFirst(Session.class).getLiveToken(),
                                roomId, uid);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OtherBean>() {
                    @Override
                    public void call(OtherBean otherBean) {
                        roomInfoLoaded = true;
                        // Only status 1 with a non-null info whose friend value is 0 is added to
                        // the view.
                        if (otherBean != null && otherBean.getStatus() == 1) {
                            if (view != null) {
                                OtherInfo info = otherBean.getInfo();
                                if (info != null) {
                                    if (info.getFriend() == 0) {
                                        view.addOtherInfo(info);
                                    }
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        roomInfoLoaded = true;
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    public void fetchRoomInfo(String roomId, boolean isPolling, String uid) {
        // Fetches the other user's info and top list and shows both when status is 1. Errors are
        // only logged.
        Subscription subscription = apiService.fetchOtherUserInfoWithFriend(dataStore.findFirst(Session.class).getLiveToken(),
                roomId, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OtherBean>() {
                    @Override
                    public void call(OtherBean otherBean) {
                        if (otherBean != null && otherBean.getStatus() == 1) {
                            if (view != null) {
                                view.showOtherInfo(otherBean.getInfo());
                                view.showOtherInfoList(otherBean.getTop_list());
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    public void fetchLiveRoomStatus(final String roomId, final String uid, final String title) {
        // Null status resets the paid count to 0. Status 1 shows the full room status with title.
        // Any other status is passed to setPaidCount as the count. View exceptions and network
        // errors also fall back to 0.
        Subscription subscription = apiService.fetchLiveRoomStatus(dataStore.findFirst(Session.class).getLiveToken(), roomId, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LiveRoomStatus>() {
                    @Override
                    public void call(LiveRoomStatus liveRoomStatus) {
                        if (view != null) {
                            try {
                                if (liveRoomStatus == null) {
                                    view.setPaidCount(0);
                                } else if (liveRoomStatus.getStatus() == 1) {
                                    view.showRoomStatus(liveRoomStatus, title);
                                } else {
                                    view.setPaidCount(liveRoomStatus.getStatus());
                                }
                            } catch (Exception e) {
                                CrashManager.getInstance().reportException(e);
                                Logger.logError("error: " + e.getMessage());
                                e.printStackTrace();
                                if (view != null) {
                                    view.setPaidCount(0);
                                }
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        Logger.logError("error: " + throwable.getMessage());
                        if (view != null) {
                            view.setPaidCount(0);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    public void followAnchor(final Activity activity, final String roomId, final String uid) {
        // Follow with notification: the view's showMessage is called on success.
        updateFollow(activity, roomId, uid, true);
    }

    // 关注主播
    public void updateFollow(final Activity activity, final String roomId, final String uid, final boolean needNotify) {
        // Toggles follow on the server. On status 1 it writes the returned my_care into UserInfo.
        // The toast is chosen by the uid argument: "1" follow success, "0" operate success, "2"
        // blacklist success, any other value no toast. needNotify also passes ever_care to
        // showMessage.
        Subscription subscription = apiService.setFollowStatus(dataStore.findFirst(Session.class).getLiveToken(), roomId, uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FollowBean>() {
                    @Override
                    public void call(FollowBean followBean) {
                        if (view != null) {
                            if (followBean != null && followBean.getStatus() == 1) {
                                final String follow = followBean.getChange().getMember().getMy_care();
                                dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                                        userInfo.setMy_care(follow);
                                    }
                                });
                                if ("1".equals(uid)) {
                                    ToastUtils.show(activity, activity.getString(R.string.tip_follow_success));
                                } else if ("0".equals(uid)) {
                                    ToastUtils.show(activity, activity.getString(R.string.tip_operate_success));
                                } else if ("2".equals(uid)) {
                                    ToastUtils.show(activity, activity.getString(R.string.tip_into_blacklist_success));
                                }
                                if (needNotify) {
                                    view.showMessage(roomId, uid, followBean.getEver_care());
                                }
                            } else {
                                ToastUtils.show(activity, activity.getString(R.string.tip_operate_failed));
                            }

                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        try {
                            ToastUtils.show(activity, activity.getString(R.string.tip_operate_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }

                    }
                });

        subscriptions.add(subscription);
    }

    // 离开房间
    public void leaveRoom(final String chatRoomId, final String uid, final String authType, final boolean needEnter, final LiveRoomStatus liveRoomStatus, boolean needLeave) {
        // needLeave broadcasts RTC type "4" for the current user and sends the user's uid and the
        // roomId field to the API; without it, both are sent as empty strings.
        if (needLeave) {
            sendSystemMessage(chatRoomId, "4", getUserInfo().getUid());
        }
        Subscription subscription = apiService.leaveRoom(dataStore.findFirst(Session.class).getLiveToken(),
                needLeave ? getUserInfo().getUid() : "",
                needLeave ? roomId : "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<LeaveRoomBean>() {
                    @Override
                    public void call(LeaveRoomBean leaveRoomBean) {
                        if (view != null) {
                            if (needEnter) {
                                if (leaveRoomBean != null && leaveRoomBean.getStatus() == 1 && leaveRoomBean.getSend_msg() != null) {
                                    // The leave notice goes out only if the delayed join notice
                                    // was broadcast, using the server's online count. A viewer who
                                    // leaves before the join delay ends never appears to leave.
                                    if (inChatRoom && enterDelayed) {
                                        sendEnterMessage(chatRoomId, leaveRoomBean.getSend_msg().getOnline(), uid, "0", authType, liveRoomStatus, true, false);
                                    }
                                }
                                // Exit and onRoomLeft run whenever needEnter is true and a view is
                                // attached, whatever the server status.
                                exitChatRoom(chatRoomId);
                                view.onRoomLeft();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            // On a network error the chat room is still exited and onRoomLeft
                            // still called, so the screen can close when the request fails.
                            if (needEnter) {
                                if (view == null) {
                                    return;
                                }
                                exitChatRoom(chatRoomId);
                                view.onRoomLeft();
                            }
                            Logger.logError("error: " + throwable.getMessage());
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }

                    }
                });

        subscriptions.add(subscription);
    }

    public void exitChatRoom(String chatRoomId) {
        // Exits only when in a room and then clears the flag, so repeated calls send one exit.
        if (inChatRoom) {
            NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomId);
            inChatRoom = false;
        }
    }

    public List<GiftInfo> getGiftList() {
        // Gift rows ordered by their "sort" field.
        return dataStore.findAllSorted(GiftInfo.class, "sort", true);
    }

    public String getGiftName(String id) {
        // This and the other getGift* lookups below assume a GiftInfo row with this id exists in
        // Realm.
        return dataStore.findFirstByField(GiftInfo.class, "id", id).getName();
    }

    public String getGiftType(String id) {
        return dataStore.findFirstByField(GiftInfo.class, "id", id).getType();
    }

    public String getGiftPrice(String id) {
        String price = dataStore.findFirstByField(GiftInfo.class, "id", id).getPrice();
        // A null or empty price becomes "0", so callers always get a parseable string.
        if (TextUtils.isEmpty(price)) {
            price = "0";
        }
        return price;
    }

    public int getGiftWebpStatus(String id) {
        return dataStore.findFirstByField(GiftInfo.class, "id", id).getWebp_status();
    }

    public String getGiftWebpRes(String id) {
        return dataStore.findFirstByField(GiftInfo.class, "id", id).getWebp_res();
    }

    public String getGiftRes(String id) {
        return dataStore.findFirstByField(GiftInfo.class, "id", id).getRes();
    }

    public int getGiftIconRes(Activity activity, String giftId) {
        // giftId must be a decimal integer string or parseInt throws.
        return GiftIcons.getGiftDrawable(activity, Integer.parseInt(giftId));
    }

    // 弹幕信息
    public void loadDanmuInfo() {
        // On status 1, copies the server's diamond and all_diamond from the change block into
        // UserInfo. The view is not involved, and errors are only logged.
        Subscription subscription = apiService.fetchDanmu(dataStore.findFirst(Session.class).getLiveToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DanmuBean>() {
                    @Override
                    public void call(final DanmuBean danmuBean) {
                        if (danmuBean != null && danmuBean.getStatus() == 1) {
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                                    userInfo.setDiamond(danmuBean.getChange().getMember().getDiamond());
                                    userInfo.setAll_diamond(danmuBean.getChange().getMember().getAll_diamond());
                                }
                            });
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    // 举报
    public void reportUser(String text, String roomId) {
        // Feedback is by toast through context alone, so this works without an attached view.
        Subscription subscription = apiService.reportError(dataStore.findFirst(Session.class).getLiveToken(), text, roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        if (status != null && status.getStatus() == 1) {
                            Logger.logDebug("举报成功");
                            ToastUtils.show(context, context.getString(R.string.tip_report_success));
                        } else {
                            Logger.logDebug("举报不成功");
                            ToastUtils.show(context, context.getString(R.string.tip_report_failed));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        try {
                            ToastUtils.show(context, context.getString(R.string.tip_report_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }


                    }
                });

        subscriptions.add(subscription);
    }

    // 获取分享奖励钻石
    public void shareObtainDiamond(final String roomId) {
        // On status 1, adds the reward to both stored balances by parsing them as long. Example:
        // diamond "100" with reward 20 becomes "120". The view then gets the reward with flag 1;
        // status -1 reports 0 with flag 0, and other statuses do nothing. Parsing throws if a
        // stored balance is not numeric.
        Subscription subscription = apiService.fetchShareDiamond(dataStore.findFirst(Session.class).getLiveToken(), userInfo.getUid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareObtainDiamondBean>() {
                    @Override
                    public void call(final ShareObtainDiamondBean shareObtainDiamondBean) {
                        if (shareObtainDiamondBean != null) {
                            if (shareObtainDiamondBean.getStatus() == 1) {
                                shareObtainDiamondBean.getTimes();
                                dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                                        userInfo.setDiamond(String.valueOf(Long.parseLong(userInfo.getDiamond()) + shareObtainDiamondBean.getDiamond()));
                                        userInfo.setAll_diamond(String.valueOf(Long.parseLong(userInfo.getAll_diamond()) + shareObtainDiamondBean.getDiamond()));
                                    }
                                });
                                view.showGiftCount(roomId, shareObtainDiamondBean.getDiamond(), 1);
                            } else if (shareObtainDiamondBean.getStatus() == -1) {
                                view.showGiftCount(roomId, 0, 0);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logDebug("error; " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }


    // 设置用户角色
    public void updateUserRole(final String roomId, String uid, final int roleType, final int enable) {
        // roleType and enable are sent as decimal strings.
        Subscription subscription = apiService.updateUserOption(dataStore.findFirst(Session.class).getLiveToken(), roomId,
                uid, roleType + "", enable + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        if (status != null && status.getStatus() == 1) {
                            String content = context.getString(R.string.tip_operate_success);
                            // On status 1 the toast depends on roleType and enable: -1 blacklist,
                            // 1 manager, -2 gag, each with a set (1) or cancel (0) text. Example:
                            // roleType 1, enable 0 shows tip_cancel_setup_to_manager_success. Any
                            // other pair keeps the generic success text.
                            switch (roleType) {
                                case -1:
                                    if (enable == 1) {
                                        content = context.getString(R.string.tip_addto_blacklist_success);
                                    } else if (enable == 0) {
                                        content = context.getString(R.string.tip_cancel_addto_blacklist_success);
                                    }
                                    break;
                                case 1:
                                    if (enable == 1) {
                                        content = context.getString(R.string.tip_setup_to_manager_success);
                                    } else if (enable == 0) {
                                        content = context.getString(R.string.tip_cancel_setup_to_manager_success);
                                    }
                                    break;
                                case -2:
                                    if (enable == 1) {
                                        content = context.getString(R.string.tip_gag_success);
                                    } else if (enable == 0) {
                                        content = context.getString(R.string.tip_cancel_gag_success);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            ToastUtils.show(context, content);
                        } else if (status.getStatus() == -7) {
                            ToastUtils.show(context, context.getString(R.string.not_sed_gold));
                        } else if (status.getStatus() == -8) {
                            ToastUtils.show(context, context.getString(R.string.tip_report_admin_level));
                        } else if (status.getStatus() == -2) {
                            ToastUtils.show(context, context.getString(R.string.cant_not_set_superadmian));
                        } else {
                            ToastUtils.show(context, context.getString(R.string.tip_operate_failed));
                        }

                        // The view gets the raw server status after every response. A network
                        // error reports status 0.
                        view.showUserRoleResult(status.getStatus(), roleType, enable);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            ToastUtils.show(context, context.getString(R.string.tip_operate_error));
                            view.showUserRoleResult(0, roleType, enable);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }

                    }
                });

        subscriptions.add(subscription);
    }

    // 设置状态
    public void updateUserState(String roomId, final int status) {
        // Sends the block status as a string. Server status 1 toasts and reports (status, 1), 0
        // reports (status, 0), -10 toasts no-permission and reports -1. A network error reports
        // -1; other statuses report nothing.
        Subscription subscription = apiService.setBlockStatus(dataStore.findFirst(Session.class).getLiveToken(), roomId,
                String.valueOf(status))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status liveStatusResponse) {
                        if (view != null) {


                            if (liveStatusResponse != null && liveStatusResponse.getStatus() == 1) {
                                ToastUtils.show(context, context.getString(R.string.tip_operate_success));
                                view.showOnlineCount(status, 1);
                            } else if (liveStatusResponse != null && liveStatusResponse.getStatus() == 0) {
                                view.showOnlineCount(status, 0);
                            }


                            if (liveStatusResponse != null && liveStatusResponse.getStatus() == -10) {
                                ToastUtils.show(context, context.getString(R.string.no_permission));
                                view.showOnlineCount(status, -1);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            if (view == null) {
                                return;
                            }
                            Logger.logError("error: " + throwable.getMessage());
                            ToastUtils.show(context, "操作失败");
                            view.showOnlineCount(status, -1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }

                    }
                });

        subscriptions.add(subscription);
    }


    // 全局禁言
    public void setGlobalGag(String roomId, final int status) {
        // Uses the same endpoint as updateUserState. Here the success toast appears only when
        // status is 2, and server status 0 toasts that the state is already set.
        Subscription subscription = apiService.setBlockStatus(dataStore.findFirst(Session.class).getLiveToken(), roomId,
                String.valueOf(status))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status liveStatusResponse) {
                        if (view != null) {
                            if (liveStatusResponse != null && liveStatusResponse.getStatus() == 1) {
                                switch (status) {
                                    case 2:
                                        ToastUtils.show(context, context.getString(R.string.tip_global_gag_success));
                                        break;
                                    default:
                                        break;
                                }
                                view.showGlobalGagResult(status, 1);
                            } else if (liveStatusResponse != null && liveStatusResponse.getStatus() == 0) {
                                ToastUtils.show(context, context.getString(R.string.tip_status_correct));
                                view.showGlobalGagResult(status, 0);
                            }


                            if (liveStatusResponse != null && liveStatusResponse.getStatus() == -10) {
                                ToastUtils.show(context, context.getString(R.string.no_permission));
                                view.showGlobalGagResult(status, -1);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            if (view != null) {
                                Logger.logError("error: " + throwable.getMessage());
                                view.showGlobalGagResult(status, -1);
                                ToastUtils.show(context, context.getString(R.string.tip_operate_error));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }

                    }
                });


        subscriptions.add(subscription);
    }


    public void clearAdminNaming(final Activity activity, String roomId, String type) {
        // Fetches the room's admin naming. Status 1 sends and shows a naming notice of "0" values
        // with the returned nickname. -2 shows the nobody-has-named-it toast, and anything else
        // shows the failure toast.
        Subscription subscription = apiService.fetchAdminNaming(dataStore.findFirst(Session.class).getLiveToken(), roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AdminNamingBean>() {
                    @Override
                    public void call(AdminNamingBean adminNamingBean) {
                        if (adminNamingBean.getStatus() == 1) {
                            sendNoticeMessage("0", "0", "0", "0", adminNamingBean.getNickname());
                            ToastUtils.show(context, context.getString(R.string.tip_admin_clear_secced));
                        } else if (adminNamingBean.getStatus() == -2) {
                            ToastUtils.show(context, "还没有人冠名");
                        }
                        else{
                            ToastUtils.show(context, context.getString(R.string.tip_admin_clear_fail));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        ToastUtils.show(context, context.getString(R.string.tip_admin_clear_fail));
                        Logger.logDebug("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    public void setLiveTop(String roomId) {
        // Reports 1 on success and 0 for already-set, no permission or a network error. Other
        // statuses report nothing.
        Subscription subscription = apiService.setLiveTop(dataStore.findFirst(Session.class).getLiveToken(), roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        if (view != null) {
                            if (status != null && status.getStatus() == 1) {
                                Logger.logDebug("操作成功");
                                view.showLiveTopResult(1);
                            } else if (status != null && status.getStatus() == 0) {
                                Logger.logDebug("已是当前状态");
                                view.showLiveTopResult(0);
                            }


                            if (status != null && status.getStatus() == -10) {
                                Logger.logDebug("没有权限");
                                view.showLiveTopResult(0);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            if (view != null) {
                                Logger.logError("error: " + throwable.getMessage());
                                view.showLiveTopResult(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }

                    }
                });

        subscriptions.add(subscription);
    }

    public void setSpecialLive(String roomId, final int tag) {
        // tag is sent as a string. Results are 1 on success, 0 when already set, and -1 for no
        // permission or a network error.
        Subscription subscription = apiService.updateRoomStatus(dataStore.findFirst(Session.class).getLiveToken(), roomId,
                String.valueOf(tag))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        if (view != null) {

                            if (status != null && status.getStatus() == 1) {
                                ToastUtils.show(context, "操作成功");
                                view.showSpecialLiveResult(tag, 1);
                            } else if (status != null && status.getStatus() == 0) {
                                view.showSpecialLiveResult(tag, 0);
                            }


                            if (status != null && status.getStatus() == -10) {
                                ToastUtils.show(context, "没有权限");
                                view.showSpecialLiveResult(tag, -1);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            if (view != null) {
                                Logger.logDebug("error: " + throwable.getMessage());
                                ToastUtils.show(context, "操作失败");
                                view.showSpecialLiveResult(tag, -1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }

                    }
                });

        subscriptions.add(subscription);
    }

    // 警示主播
    public void warnAnchor(String anchorUid) {
        // Toasts success only for status 1. Any other status, a null status or a network error
        // shows the failure text.
        Subscription subscription = apiService.warnAnchor(dataStore.findFirst(Session.class).getLiveToken(), anchorUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        if (status != null && status.getStatus() == 1) {
                            ToastUtils.show(context, context.getString(R.string.tip_warn_anchor_success));
                        } else {
                            ToastUtils.show(context, context.getString(R.string.tip_warn_anchor_failed));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            Logger.logError("error: " + throwable.getMessage());
                            ToastUtils.show(context, context.getString(R.string.tip_warn_anchor_failed));
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }

                    }
                });

        subscriptions.add(subscription);
    }

    // 评分主播
    public void setRate(String roomId, final int rate) {
        // Status 1 means submitted, 0 means already rated, and anything else, or an error, shows
        // the error text.
        Subscription subscription = apiService.setRate(dataStore.findFirst(Session.class).getLiveToken(), roomId, rate)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        if (status.getStatus() == 1) {
                            ToastUtils.show(context, context.getString(R.string.submit_anchor_grade_success));
                        } else if (status.getStatus() == 0) {
                            ToastUtils.show(context, context.getString(R.string.submit_anchor_grade_duplicate));
                        } else {
                            ToastUtils.show(context, context.getString(R.string.submit_anchor_grade_error));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        ToastUtils.show(context, context.getString(R.string.submit_anchor_grade_error));
                    }
                });

        subscriptions.add(subscription);
    }

    public void checkRoomStatus(String roomId) {
        // Logs the room's status after playback ends; nothing reaches the view.
        Subscription subscription = apiService.fetchRoomStatusById(dataStore.findFirst(Session.class).getLiveToken(), roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        Logger.logDebug("status: " + status.getStatus());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    private void reconnectPlayer() {
        // The flag is set first, so onPrepared skips hideLoading and the completion timer sees a
        // reload in progress. softReset keeps the same player and its listeners, and the saved URL
        // is loaded again.
        reconnecting = true;
        if (mediaPlayer != null) {
            mediaPlayer.softReset();
            try {
                // If setDataSource fails it is only printed, and prepareAsync still runs.
                mediaPlayer.setDataSource(playUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }
            mediaPlayer.prepareAsync();

            // The display is set again from the saved holder, when there is one.
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
        }
    }

    public void recordWatchHistory(final String causerie, final String iconUrl, final String level, final String nickName, final String sex, final String uid) {
        // Stores a history row by uid and caps the table at 50. An existing uid is replaced
        // through copyToRealmOrUpdate with the new time. A new uid arriving when 50 rows exist
        // first deletes the row at index 0, so the count stays at 50. level must be a decimal
        // string or Integer.valueOf throws.
        final WatchHistoryBean history = new WatchHistoryBean();
        history.setCauserie(causerie);
        history.setIconUrl(iconUrl);
        history.setLevel(Integer.valueOf(level));
        history.setNickName(nickName);
        history.setSex(sex);
        history.setUid(uid);
        history.setTime(System.currentTimeMillis());

        List<WatchHistoryBean> list = dataStore.findAll(WatchHistoryBean.class);
        if (list.size() > 0) {
            WatchHistoryBean watchHistoryBean = dataStore.findFirstByField(WatchHistoryBean.class, "uid", uid);
            if (watchHistoryBean != null) {
                dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(history);
                    }
                });
            } else {
                if (dataStore.findAll(WatchHistoryBean.class).size() >= 50) {
                    dataStore.deleteAt(WatchHistoryBean.class, 0);
                }
                dataStore.insert(history);
            }
        } else {
            dataStore.insert(history);
        }
    }

    public void closeRoom(final String roomId, String chatRoomId) {
        // The close request is keyed by chatRoomId. Success toasts and shows the end dialog;
        // failure and errors only toast.
        Subscription subscription = apiService.closeLive(dataStore.findFirst(Session.class).getLiveToken(), chatRoomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Status>() {
                    @Override
                    public void call(Status status) {
                        if (status.getStatus() == 1) {
                            ToastUtils.show(context, "关闭成功");
                            view.showRobDialog();
                        } else {
                            ToastUtils.show(context, "关闭失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        try {
                            ToastUtils.show(context, "关闭失败");
                        } catch (Exception e) {
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }

                    }
                });

        subscriptions.add(subscription);
    }

    // 用户等级低于房间要求时返回进入聊天室的延迟秒数
    public int getChatJoinDelay(LiveRoomStatus liveRoomStatus) {
        // Example: chat_join_sec "10" and chat_level "5". A user at level "3" waits 10 seconds,
        // while level "5" or above waits 0. Either setting being "0" turns the delay off. All
        // three strings must parse as ints or parseInt throws.
        int delaySec = Integer.parseInt(liveRoomStatus.getChat_join_sec());
        int level = Integer.parseInt(liveRoomStatus.getChat_level());
        return delaySec != 0 && level != 0 && Integer.parseInt(userInfo.getLevel()) < level ? delaySec : 0;
    }

    // 获取红包信息
    public void loadRedPacketInfo() {
        // Passes the bean to showRedPacketInfo as-is; errors are only logged.
        Subscription subscription = apiService.fetchRedPacketInfo(dataStore.findFirst(Session.class).getLiveToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RedPacketInfoBean>() {
                    @Override
                    public void call(RedPacketInfoBean redPacketInfoBean) {
                        view.showRedPacketInfo(redPacketInfoBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    // 发送红包
    public void sendRedPacket(final String amount, final String num, final String uid, final String chatRoomId, final RedPacketInfoBean packetInfo) {
        // On status 1, announces the packet and subtracts amount from both balances as ints.
        // Example: diamond "500" with amount "100" becomes "400". Each negative status shows its
        // own toast, and any other status shows the generic failure text.
        Subscription subscription = apiService.sendRedPacket(dataStore.findFirst(Session.class).getLiveToken(), amount, num, chatRoomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendRedPacketBean>() {
                    @Override
                    public void call(SendRedPacketBean sendRedPacketBean) {
                        switch (sendRedPacketBean.getStatus()) {
                            case 1:
                                sendCustomMessage(chatRoomId, sendRedPacketBean.getInfo().getId(), packetInfo.getNaming().getNickname(), uid, "" + packetInfo.getNaming().getUid());
                                dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        UserInfo info = realm.where(UserInfo.class).findFirst();
                                        info.setDiamond(Integer.valueOf(info.getDiamond()) - Integer.valueOf(amount) + "");
                                        info.setAll_diamond(Integer.valueOf(info.getAll_diamond()) - Integer.valueOf(amount) + "");
                                    }
                                });
                                break;
                            case -1:
                                ToastUtils.show(context, context.getString(R.string.tip_parameter_error));
                                break;
                            case -2:
                                ToastUtils.show(context, context.getString(R.string.tip_daimonds_less));
                                break;
                            case -3:
                                ToastUtils.show(context, context.getString(R.string.tip_sub_diamonds_failure));
                                break;
                            case -6:
                                ToastUtils.show(context, context.getString(R.string.tip_create_packet_failure));
                                break;
                            case -7:
                                ToastUtils.show(context, context.getString(R.string.red_packet_init_failure));
                                break;
                            case -4:
                                ToastUtils.show(context, context.getString(R.string.tip_add_exp_failed));
                                break;
                            default:
                                ToastUtils.show(context, context.getString(R.string.tip_operate_failed));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    // 抢红包
    public void robRedPacket(final String roomId, String packetId) {
        // The rob result goes to the view whatever its status; errors are only logged.
        Subscription subscription = apiService.robRedPacket(dataStore.findFirst(Session.class).getLiveToken(), roomId, packetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RobRedPacketBean>() {
                    @Override
                    public void call(RobRedPacketBean robRedPacketBean) {

                        view.showRobResult(robRedPacketBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    // 拆红包
    public void openRedPacket(final String roomId, String packetId) {
        // On status 1, both balances are replaced with the server's post-open values rather than
        // summed locally. The view receives the bean for every status.
        Subscription subscription = apiService.openRedPacket(dataStore.findFirst(Session.class).getLiveToken(), roomId, packetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenPacketBean>() {
                    @Override
                    public void call(final OpenPacketBean packetBean) {
                        if (packetBean.getStatus() == 1) {
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo info = realm.where(UserInfo.class).findFirst();
                                    info.setDiamond(packetBean.getChange().getDiamond() + "");
                                    info.setAll_diamond(packetBean.getChange().getAll_diamond() + "");
                                }
                            });
                        }
                        view.showOpenPacket(packetBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    // 抢红包列表
    public void fetchRobList(String roomId) {
        // Passes the rob list to the view unchanged; errors are only logged.
        Subscription subscription = apiService.fetchRobList(dataStore.findFirst(Session.class).getLiveToken(), roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<GetRobListInfo>() {
                    @Override
                    public void call(GetRobListInfo getRobListInfo) {
                        view.showRobList(getRobListInfo);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    // 加载冠名列表
    public void loadPaidList(String roomId) {
        // Passes the naming list to the view; errors are dropped.
        Subscription subscription = apiService.fetchPaidList(dataStore.findFirst(Session.class).getLiveToken(), roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PaidListBean>() {
                    @Override
                    public void call(PaidListBean paidListBean) {
                        view.showPaidList(paidListBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

        subscriptions.add(subscription);
    }

    // 购买冠名服务
    public void buyPaidNaming(String roomId, String type, String text, String day, String hour) {
        // The view receives every response first. Only status 1 also broadcasts the naming notice
        // with the bought price, type (int turned into a string), message and buyer nickname, with
        // messageStatus "1".
        Subscription subscription = apiService.buyPaidMessage(dataStore.findFirst(Session.class).getLiveToken(), roomId, type, text, day, hour)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BuyPaidBean>() {
                    @Override
                    public void call(BuyPaidBean buyPaidBean) {

                        view.showPaidPurchase(buyPaidBean);

                        switch (buyPaidBean.getStatus()) {
                            case 1:
                                sendNoticeMessage(buyPaidBean.getNaming().getPrice(), buyPaidBean.getNaming().getType() + "", buyPaidBean.getNaming().getMsg(), "1", buyPaidBean.getNaming().getNickname());
                                break;
                            default:
                                break;
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        subscriptions.add(subscription);
    }

    // 已付费冠名信息
    public void loadNamingInfos(String roomId) {
        // Shows the naming info only when has_naming is 1.
        Subscription subscription = apiService.fetchNamingInfos(dataStore.findFirst(Session.class).getLiveToken(), roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NamingInfosBean>() {
                    @Override
                    public void call(NamingInfosBean namingInfosBean) {
                        if (namingInfosBean.getHas_naming() == 1) {
                            view.showNamingInfo(namingInfosBean);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    public void updateDiamonds(final String diamond, final String allDiamond) {
        // Overwrites both balances with the given strings in one transaction.
        dataStore.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                userInfo.setDiamond(diamond);
                userInfo.setAll_diamond(allDiamond);
            }
        });

    }


    public void attachStreamer(Activity anchorView, TextureView texureView) {
        // Configures the viewer's RTC streamer on the given TextureView and attaches the listeners
        // that drive the RTC state. The camera is not started here; startCamera does that.
        textureView = texureView;
        rtcStreamer = new KSYRtcStreamer(anchorView);
        rtcStreamer.setVideoKBitrate(400, 700, 500);
        rtcStreamer.setPreviewFps(18);
        rtcStreamer.setTargetFps(18);
        rtcStreamer.setIFrameInterval(3);
        rtcStreamer.setAudioSampleRate(44100);
        rtcStreamer.setAudioKBitrate(32);
        rtcStreamer.setFrontCameraMirror(true);
        rtcStreamer.setTargetResolution(0);
        rtcStreamer.setPreviewResolution(0);
        rtcStreamer.setEncodeMethod(3);
        rtcStreamer.setDisplayPreview(texureView);

        rtcStreamer.setOnInfoListener(streamerInfoListener);
        rtcStreamer.setOnErrorListener(streamerErrorListener);
        // SDK error and event codes reach rtcErrorListener and rtcEventListener, which map them to
        // the onRtc* handlers below.
        rtcStreamer.getRtcClient().setRTCErrorListener(rtcErrorListener);
        rtcStreamer.getRtcClient().setRTCEventListener(rtcEventListener);
        rtcStreamer.enableDebugLog(false);
        rtcStreamer.getImgTexFilterMgt().setFilter(rtcStreamer.getGLRender(), 19);
        // Lets onResume restart the preview and releaseRtc free the streamer.
        rtcInitialized = true;
    }

    private void releaseRtc() {
        // Ends any call and unregisters, stops the preview if it runs, then releases the streamer.
        if (rtcInitialized && rtcStreamer != null) {
            stopRtcCall();
            if (cameraPreviewing) {
                rtcStreamer.stopCameraPreview();
                rtcStreamer.onPause();
                cameraPreviewing = false;
            }
            if (rtcStreamer != null) {
                rtcStreamer.release();
            }
        }
    }

    public void startCamera() {
        // The flag is set before starting, so pause and releaseRtc will stop this preview. It
        // needs attachStreamer to have run.
        cameraPreviewing = true;
        rtcStreamer.startCameraPreview();
        rtcStreamer.onResume();
    }

    public void checkLinkAnchor(String rtcpro, String anchorUid) {
        // Asks whether the anchor takes links. Status 1 with anchor_is_open 1 shows the link UI,
        // status 1 with any other value toasts that RTC is unavailable, and other statuses or
        // errors show nothing.
        Subscription subscription = apiService.fetchLinkAnchor(this.getLiveToken(), rtcpro, anchorUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LinkAnchorBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("WatchLivePresenter", e.getMessage());
                    }

                    @Override
                    public void onNext(LinkAnchorBean bean) {
                        this.handleResult(bean);
                    }

                    public void handleResult(LinkAnchorBean bean) {
                        if ((WatchLivePresenter.this.view != null) && (bean != null) && (1 == bean.getStatus())) {
                            if (1 == bean.getAnchor_is_open()) {
                                WatchLivePresenter.this.view.showLinkAnchor(bean);
                            } else {
                                ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_unavaliable));
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }


    public void requestLinkAnchor(String roomId, String anchorUid, String uidType, boolean z) {
        // Decision order: a previous failure blocks everything; a live call blocks a request made
        // with z true. Unregistered: start the camera and queue the type. Registered with a queue:
        // append to keep order. Otherwise apply now. Example: the first request while unregistered
        // queues "1"; registration later sends it from onRtcRegistered.
        this.roomId = roomId;
        if (lookAnchorFailed) {
            ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.look_anchor_error));
        } else if (rtcStarted && z) {
            ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_apply_connected));
        } else if (!rtcRegistered) {
            this.startCamera();
            pendingLinkTypes.add(uidType);
        } else if (pendingLinkTypes.size() != 0) {
            pendingLinkTypes.add(uidType);
        } else {
            applyLinkAnchor(roomId, anchorUid, uidType);
        }
    }

    private void applyLinkAnchor(String roomId, String anchorUid, final String uidType) {
        // Queued requests run one at a time: each response or error sends the oldest queued type.
        // Drained requests use the roomId field and the current user's uid in the anchor-uid
        // position.
        Subscription subscription = apiService.linkAnchor(this.getLiveToken(), roomId, anchorUid, uidType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LinkAnchorBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError("WatchLivePresenter", e.getMessage());
                        // On error the queue keeps moving, so one failed request does not block
                        // the ones behind it.
                        if (WatchLivePresenter.this.view != null && pendingLinkTypes.size() != 0) {
                            applyLinkAnchor(WatchLivePresenter.this.roomId, getUserInfo().getUid(), pendingLinkTypes.getFirst());
                            pendingLinkTypes.removeFirst();
                        }
                    }

                    @Override
                    public void onNext(LinkAnchorBean bean) {
                        handleResult(bean);
                    }

                    public void handleResult(LinkAnchorBean bean) {
                        if ((WatchLivePresenter.this.view != null) && (bean != null)) {
                            if (bean.getStatus() == 1) {
                                WatchLivePresenter.this.view.showLinkAnchorState(bean, false);
                                // Apply status -2 toasts the wait-limit text. Status 1 broadcasts
                                // an RTC message of this uidType, then toasts apply success for
                                // "1" or cancel success for "-1".
                                if (bean.getApply_status() == -2) {
                                    ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_wait_number_limit));
                                } else if (bean.getApply_status() == 1) {
                                    sendSystemMessage(chatRoomId, uidType, getUserInfo().getUid());
                                    if ("1".equals(uidType)) {
                                        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_apply_success));
                                    } else if ("-1".equals(uidType)) {
                                        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_cancel_success));
                                    }
                                }
                            }
                            // The next queued request is sent after every handled response,
                            // whatever its status.
                            if (pendingLinkTypes.size() != 0) {
                                applyLinkAnchor(WatchLivePresenter.this.roomId, getUserInfo().getUid(), pendingLinkTypes.getFirst());
                                pendingLinkTypes.removeFirst();
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void fetchRtcAuth() {
        // Called only from streamerInfoListener while not registered. Responses with no view are
        // filtered out. Status 1 with tmp data starts the RTC room; anything else, or a network
        // error, marks the link as failed.
        Subscription subscription = apiService.fetchRtcAuth(getLiveToken())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1<RtcauthinfoBean, Boolean>() {
                    @Override
                    public Boolean call(RtcauthinfoBean bean) {
                        return WatchLivePresenter.this.view != null;
                    }
                }).subscribe(new Subscriber<RtcauthinfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        WatchLivePresenter.this.onRtcAuthFailed();
                    }

                    @Override
                    public void onNext(RtcauthinfoBean bean) {
                        this.handleResult(bean);
                    }

                    public void handleResult(RtcauthinfoBean bean) {
                        if ((bean.getStatus() == 1) && (bean.getTmp() != null)) {
                            startRtcRoom(bean.getStr(), bean.getTmp().getUid(), bean.getTmp().getUniqname());
                        } else {
                            onRtcAuthFailed();
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    private void startRtcRoom(String authStr, String uid, String uniqname) {
        // Sets the RTC server, auth string, uid and unique name, then chat-room mode, a 0.5
        // resolution scale, 15 fps and 256 * 1024 = 262144 video bitrate, and registers. The
        // result arrives later: event 1 calls onRtcRegistered, error -2 calls onRtcRegisterFailed.
        rtcStreamer.setRTCSubScreenRect(0.7f, ScreenUtils.getScreenWidth(), 0.3f, 0.3f, 2);
        rtcStreamer.getRtcClient().setRTCAuthInfo(URL_RTC, authStr, uid);
        rtcStreamer.getRtcClient().setRTCUniqueName(uniqname);
        rtcStreamer.setRTCMainScreen(2);
        rtcStreamer.getRtcClient().openChattingRoom(false);
        rtcStreamer.getRtcClient().setRTCResolutionScale(0.5f);
        rtcStreamer.getRtcClient().setRTCFps(15);
        rtcStreamer.getRtcClient().setRTCVideoBitrate(256 * 1024);
        rtcStreamer.getRtcClient().registerRTC();
    }

    private void unregisterRtc() {
        rtcStreamer.getRtcClient().unRegisterRTC();
    }

    private void onRtcStarted() {
        // When a call starts: toast, stop the pulled stream, mark the call live, then request link
        // type "2" with z false. z false skips the already-connected check, so the request is
        // applied or queued. The view layout uses 4 + statusBar * 0.7, e.g. a 60 px bar gives
        // (int) 46.0 = 46.
        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(),
                ThirdPlatformManager.getInstance().getString(R.string.rtc_success));
        pausePlayerForRtc();
        this.rtcStarted = true;
        requestLinkAnchor(roomId, getUserInfo().getUid(), "2", false);
        if (view != null) {
            view.showFollowCount(4, ScreenUtils.getScreenHeight(), (int) (4 + ScreenUtils.getStatusBarHeight(ThirdPlatformManager.getInstance().getContext()) * 0.7), ScreenUtils.getScreenHeight());
        }
    }

    private void pausePlayerForRtc() {
        // Stops without releasing. The flag makes a second call a no-op until resumePlayerAfterRtc
        // clears it.
        if (mediaPlayer != null && !playerPaused) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            playerPaused = true;
        }
    }

    private void resumePlayerAfterRtc() {
        // Reloads the saved URL rather than calling start. preparedListener then starts playback
        // and, with reconnecting false, hides loading. Exceptions are only printed.
        if (mediaPlayer != null && playerPaused) {
            playerPaused = false;
            try {
                mediaPlayer.softReset();
                mediaPlayer.setDataSource(playUrl);
                mediaPlayer.prepareAsync();
                mediaPlayer.setDisplay(surfaceHolder);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void onCallIncoming(String caller) {
        // A call is rejected while in the background or when a call is already live. Otherwise the
        // stream is stopped and the call answered.
        if (inBackground) {
            rtcStreamer.getRtcClient().rejectCall();
            return;
        }
        if (rtcStarted) {
            rtcStreamer.getRtcClient().rejectCall();
        } else {
            pausePlayerForRtc();
            rtcStreamer.getRtcClient().answerCall();
        }
    }

    private void onRtcRegistered() {
        // Clears the failure flag and sends the oldest queued link request; the rest follow one
        // per response in applyLinkAnchor.
        rtcRegistered = true;
        lookAnchorFailed = false;
        if (pendingLinkTypes.size() != 0) {
            applyLinkAnchor(roomId, getUserInfo().getUid(), pendingLinkTypes.getFirst());
            pendingLinkTypes.removeFirst();
        }
    }

    private void onRtcStopped() {
        // A normal call end: playback reloads and the view is told the link finished.
        rtcStarted = false;
        resumePlayerAfterRtc();
        if (view != null) {
            view.onRobFinished();
        }
    }

    private void onRtcUnregistered() {
        // Clears registration and any live-call flag but does not reload the player; only the
        // stop, broken and start-failure paths do.
        rtcRegistered = false;
        if (rtcStarted) {
            rtcStarted = false;
        }
    }

    private void onRtcAuthFailed() {
        // Blocks further link requests until a registration succeeds, and toasts the error.
        lookAnchorFailed = true;
        rtcRegistered = false;
        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.look_anchor_error));
    }

    private void onRtcRegisterFailed(int errorCode) {
        // Same blocking as auth failure, and also ends any live-call flag.
        rtcRegistered = false;
        lookAnchorFailed = true;
        if (rtcStarted) {
            rtcStarted = false;
        }
        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.look_anchor_error));
    }

    private void onRtcConnectBroken() {
        // Like onRtcStopped, plus a toast that the link broke.
        rtcStarted = false;
        resumePlayerAfterRtc();
        if (view != null) {
            view.onRobFinished();
        }
        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_break));
    }

    private void onRtcStartFailed(int errorCode) {
        // Reloads playback without telling the view or showing a toast.
        rtcStarted = false;
        resumePlayerAfterRtc();
    }

    public void stopCall() {
        // Ends a live call only; registration is kept. SDK exceptions are reported, not rethrown.
        try {
            if (rtcStarted) {
                rtcStreamer.getRtcClient().stopCall();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashManager.getInstance().reportException(e);
        }


    }

    public void stopRtcCall() {
        // Ends a live call and then unregisters when registered; releaseRtc uses this before
        // releasing.
        try {
            if (rtcStarted) {
                rtcStreamer.getRtcClient().stopCall();
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashManager.getInstance().reportException(e);
        }


        if (rtcRegistered) {
            unregisterRtc();
        }
    }

    public void switchCamera() {
        // The only RTC helper here that checks for a missing streamer.
        if (rtcStreamer != null) {
            rtcStreamer.switchCamera();
        }
    }

    public void loadNewYearRank(String roomId) {
        // Shows the rank bean; on error logs and asks the view to show its load error. Neither
        // path checks view.
        Subscription subscription = apiService.fetchNewYearRank(dataStore.findFirst(Session.class).getLiveToken(), roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewYearRankBean>() {
                    @Override
                    public void call(NewYearRankBean newYearRankBean) {
                        view.showNewYearRank(newYearRankBean);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        view.showLoadError();
                    }
                });

        subscriptions.add(subscription);
    }


    /**
     * Runs after every prepare: first load, reconnect and post-RTC reload. It marks the player
     * prepared, hides loading except after a reconnect, and clears reconnecting, which tells the
     * completion timer a reconnect worked. Then it scales, starts and logs resolution and timings.
     * With no view nothing runs, and reconnecting stays set.
     */
    private IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (view != null) {
                playerPrepared = true;
                if (!reconnecting) {
                    view.hideLoading();
                }
                reconnecting = false;
                if (mediaPlayer != null) {
                    mediaPlayer.setVideoScalingMode(2);
                    mediaPlayer.start();
                    KSYMediaMeta ksyMediaMeta = KSYMediaMeta.parse(mediaPlayer.getMediaMeta());
                    if (ksyMediaMeta != null) {
                        int width = mediaPlayer.getVideoWidth();
                        int height = mediaPlayer.getVideoHeight();
                        Logger.logInfo("WatchLivePresenter", "直播开始;" + "分辨率:" + width + "x" + height + "\n" +
                                "SDK version：" + KSYMediaPlayer.getVersion() + "\n" +
                                "Http Connect Time Cost（获取Http建联耗时）:" + ksyMediaMeta.mHttpConnectTime + "\n" +
                                "Http DNS Time Cost（获取Http DNS解析耗时）:" + ksyMediaMeta.mAnalyzeDnsTime);
                    }
                }
            }
        }
    };

    // 直播播放结束回调：重连中则继续重连，否则 15 秒内未重连成功时关闭播放
    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // Ignored after detachView or releasePlayer.
            if (view == null || mediaPlayer == null) {
                return;
            }

            // Ended again while a reload runs: reload once more and leave the existing timer
            // running.
            if (reconnecting) {
                reconnectPlayer();
            } else if (!playerPrepared) {
                resetPlayer();
                view.showRobDialog();
                if (NetworkUtils.isNetworkAvailable(context)) {
                    checkRoomStatus(roomId);
                }
            } else if (playerPrepared && !reconnecting) {
                reconnectPlayer();
                Subscription subscription = Observable.timer(15L, TimeUnit.SECONDS, Schedulers.io())
                        .filter(new Func1<Long, Boolean>() {
                            @Override
                            public Boolean call(Long aLong) {
                                if (!reconnecting) {
                                    Logger.logInfo("WatchLivePresenter", "重连成功");
                                }
                                return reconnecting;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Long>() {
                            @Override
                            public void onCompleted() {
                            }

                            // An error in the watchdog chain leads to the same release-and-dialog
                            // path as a timeout.
                            @Override
                            public void onError(Throwable e) {
                                try {
                                    resetPlayer();
                                    if (view != null) {
                                        view.showRobDialog();
                                    }
                                    if (NetworkUtils.isNetworkAvailable(context)) {
                                        checkRoomStatus(roomId);
                                    }
                                } catch (Exception error) {
                                    error.printStackTrace();
                                    CrashManager.getInstance().reportException(error);
                                }

                            }

                            @Override
                            public void onNext(Long tick) {
                                handleTick(tick);
                            }

                            public void handleTick(Long tick) {
                                // Still reconnecting after 15 seconds: give up, release the
                                // player, show the dialog and log the room status when the network
                                // is up.
                                resetPlayer();
                                if (view != null) {
                                    view.showRobDialog();
                                }
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    checkRoomStatus(roomId);
                                }
                            }
                        });

                subscriptions.add(subscription);
            }
        }
    };

    /**
     * Attaches the player when the surface appears and detaches it when the surface is destroyed,
     * so the same player survives surface recreation.
     */
    private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(surfaceHolder);
                mediaPlayer.setScreenOnWhilePlaying(true);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        }
    };

    // 播放视频出错
    private IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            // Returns false, so the error is not marked handled by this listener, and no recovery
            // runs here.
            return false;
        }
    };

    private IMediaPlayer.OnLogEventListener logEventListener = new IMediaPlayer.OnLogEventListener() {
        @Override
        public void onLogEvent(IMediaPlayer iMediaPlayer, String log) {
        }
    };

    public IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Returns false for every info event, so nothing is handled here.
            return false;
        }
    };

    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        }
    };


    /**
     * Receives message batches from NIM while observeMessages(true) is in effect. Each message is
     * shown with the current user's nickname. If the view goes away mid-batch, the rest of the
     * batch is dropped.
     */
    Observer<List<ChatRoomMessage>> chatMessageObserver = new Observer<List<ChatRoomMessage>>() {

        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            handleMessages(messages);
        }

        public void handleMessages(List<ChatRoomMessage> messages) {
            for (int i = 0; i < messages.size(); i++) {
                ChatRoomMessage message = messages.get(i);
                if (MsgTypeEnum.custom.equals(message.getMsgType())) {
                    CustomAttachment attachment = (CustomAttachment) message.getAttachment();
                    attachment.getData();
                }
                if (view == null) {
                    return;
                }
                view.showChatMessage(message, userInfo.getNickname());
            }
        }
    };

    /**
     * Maps SDK event codes 1 to 5 to the registered, unregistered, started, stopped and
     * incoming-call handlers, matching the toast texts. With no view attached, events are ignored,
     * so the RTC flags do not change.
     */
    private RTCClient.RTCEventChangedListener rtcEventListener = new RTCClient.RTCEventChangedListener() {
        @Override
        public void onEventChanged(int event, Object arg1) {
            if (view != null) {
                switch (event) {
                    case 1:
                        view.showToast("RTCClient.RTC_EVENT_REGISTED");
                        Log.d("WatchLivePresenter", "onEventChanged() called with: event = [" + event + "], arg1 = [" + arg1 + "]");
                        onRtcRegistered();
                        break;
                    case 2:
                        view.showToast("RTCClient.RTC_EVENT_UNREGISTED");
                        Log.d("WatchLivePresenter", "unregister result:" + arg1);
                        onRtcUnregistered();
                        break;
                    case 3:
                        view.showToast("RTCClient.RTC_EVENT_STARTED");
                        Log.d("WatchLivePresenter", "onEventChanged() called with: event = [" + event + "], arg1 = [" + arg1 + "]");
                        onRtcStarted();
                        break;
                    case 4:
                        view.showToast("RTCClient.RTC_EVENT_STOPPED  arg1 = " + arg1);
                        Log.d("WatchLivePresenter", "stop result:" + arg1);
                        onRtcStopped();
                        break;
                    case 5:
                        view.showToast("RTCClient.RTC_EVENT_CALL_COMMING arg1 = " + arg1);
                        Log.e("WatchLivePresenter", "RTC_EVENT_CALL_COMMING: " + arg1);
                        onCallIncoming("" + arg1);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * -4 and -5 are handled as a broken connection, -3 as a start failure, -2 as a registration
     * failure and -1 as an auth failure. Other codes and events without a view are ignored.
     */
    private RTCClient.RTCErrorListener rtcErrorListener = new RTCClient.RTCErrorListener() {
        @Override
        public void onError(int error, int arg1) {
            if (view != null) {
                switch (error) {
                    case -5:
                    case -4:
                        view.showToast("RTCClient.RTC_ERROR_SERVER_ERROR ||  RTCClient.RTC_ERROR_CONNECT_FAIL");
                        onRtcConnectBroken();
                        break;

                    case -3:
                        view.showToast("RTCClient.RTC_ERROR_STARTED_FAILED  arg1 = " + arg1);
                        onRtcStartFailed(arg1);
                        break;
                    case -2:
                        view.showToast("RTCClient.RTC_ERROR_REGISTED_FAILED arg1 = " + arg1);
                        onRtcRegisterFailed(arg1);
                        break;
                    case -1:
                        view.showToast("RTCClient.RTC_ERROR_AUTH_FAILED");
                        onRtcAuthFailed();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Info code 1000 is the only trigger for fetchRtcAuth, and only while not registered. Auth,
     * room setup and registration all start from here.
     */
    private KSYStreamer.OnInfoListener streamerInfoListener = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int arg1, int arg2) {
            switch (what) {
                case 1000:
                    if (!rtcRegistered) {
                        fetchRtcAuth();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The listed codes are ignored. -2001, -2002, -2003 and -2005 pass the code and the current
     * registration and call flags to updateMicState. Any other code is only logged. Nothing runs
     * without a view.
     */
    private KSYStreamer.OnErrorListener streamerErrorListener = new KSYStreamer.OnErrorListener() {
        @Override
        public void onError(int what, int msg1, int msg2) {
            if (view != null) {

                switch (what) {
                    case -2006:
                    case -2004:
                    case -1011:
                    case -1010:
                    case -1009:
                    case -1008:
                    case -1007:
                    case -1006:
                    case -1004:
                    case -1003:
                        break;
                    case -2005:
                        view.updateMicState(what, rtcRegistered, rtcStarted);
                        break;
                    case -2003:
                        view.updateMicState(what, rtcRegistered, rtcStarted);
                        break;
                    case -2002:
                        view.updateMicState(what, rtcRegistered, rtcStarted);
                        break;
                    case -2001:
                        view.updateMicState(what, rtcRegistered, rtcStarted);
                        break;
                    default:
                        Log.d("WatchLivePresenter", "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                        break;
                }
            }
        }
    };

}
