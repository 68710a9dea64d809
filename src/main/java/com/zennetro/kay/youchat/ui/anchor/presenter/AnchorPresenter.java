/*
 * Runs the anchor side of a live broadcast. It drives a KSYRtcStreamer for camera preview, push
 * streaming, RTC link calls and background music, uses the NIM chat room service to enter the
 * room, send custom messages and receive them, and calls YouChatApi for room, member, follow, red
 * packet and naming actions while keeping the stored Realm UserInfo up to date. The expected order
 * is attachView, then initStreamer, then startLiveStreaming and enterChatRoom. infoListener and
 * errorListener then react to the stream's success or failure by starting RTC auth, the status
 * poll or the connect-break notices. Every Rx subscription is collected in one list, and
 * detachView unsubscribes the ones still active after releasing the streamer and the chat
 * observer. Results go to AnchorView only while it is attached, and most callbacks drop them once
 * detachView has nulled the view.
 */
package com.zennetro.kay.youchat.ui.anchor.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;

import com.ksyun.media.player.IMediaPlayer;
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
import com.jalnolia.uikit.attachment.CustomAttachment;
import com.jalnolia.uikit.attachment.admin.SetAdminAttachment;
import com.jalnolia.uikit.inandout.InAndOutAttachment;
import com.jalnolia.uikit.mute.MuteAttachment;
import com.jalnolia.uikit.naming.NamingAttachment;
import com.jalnolia.uikit.notice.NoticeAttachment;
import com.jalnolia.uikit.attachment.redpacket.RedPacketAttachment;
import com.jalnolia.uikit.attachment.rtc.RtcAttachment;
import com.solriren.library.DeviceInfo;
import com.solriren.library.Logger;
import com.solriren.library.bus.AnyThreadBus;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.solriren.library.database.RealmManager;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.ActivityListBean;
import com.zennetro.kay.youchat.bean.BuyPaidBean;
import com.zennetro.kay.youchat.bean.DanmuBean;
import com.zennetro.kay.youchat.bean.FollowPeopleList;
import com.zennetro.kay.youchat.bean.LinkAnchorBean;
import com.zennetro.kay.youchat.bean.NamingInfosBean;
import com.zennetro.kay.youchat.bean.RoomMsgBean;
import com.zennetro.kay.youchat.bean.RtcauthinfoBean;
import com.zennetro.kay.youchat.bean.anchor.LiveFinishBean;
import com.zennetro.kay.youchat.bean.anchor.Status;
import com.zennetro.kay.youchat.bean.chat.FollowBean;
import com.zennetro.kay.youchat.bean.chat.OtherBean;
import com.zennetro.kay.youchat.bean.login.GiftInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.CreateLiveRoomData;
import com.zennetro.kay.youchat.bean.main.LiveRoomStatus;
import com.zennetro.kay.youchat.bean.main.NewYearRankBean;
import com.zennetro.kay.youchat.bean.redpacket.GetRobListInfo;
import com.zennetro.kay.youchat.bean.redpacket.OpenPacketBean;
import com.zennetro.kay.youchat.bean.redpacket.RedPacketInfoBean;
import com.zennetro.kay.youchat.bean.redpacket.RobRedPacketBean;
import com.zennetro.kay.youchat.bean.redpacket.SendRedPacketBean;
import com.zennetro.kay.youchat.bean.relam.HorseAnimationInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.injector.ActivityScope;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.ui.ActivityStack;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorView;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * One instance per activity component. The flags below are shared by the stream callbacks, the RTC
 * callbacks and the public methods, all of which are expected to run on the main thread because
 * every network result is observed on AndroidSchedulers.mainThread().
 */
@ActivityScope
public class AnchorPresenter {

    private static final String TAG = "AnchorPresenter";

    /**
     * Decremented by enterRoomCallback.onFailed for codes 415 and 514. The retry check is
     * enterRetryCount >= 0 before the decrement, so with the start value 3 a retry happens at 3,
     * 2, 1 and 0, which gives at most four extra entry attempts.
     */
    private int enterRetryCount = 3;
    private YouChatApi apiService;
    private RealmManager dataStore;
    private DeviceInfo resourceService;
    /**
     * Each Rx subscription the presenter starts is appended here, and entries are only added.
     * detachView walks the whole list and unsubscribes any that are still active, so in-flight
     * requests and timers stop once the screen goes away.
     */
    private List<Subscription> subscriptions = new ArrayList<>();
    private AnchorView view;
    private boolean liveRequested = false;
    /**
     * True until the first stream-open success. That first success starts the live-status poll,
     * and each later success (a reconnect after an error) posts a stream_success notice in the
     * chat room instead.
     */
    private boolean firstStreamPending = true;
    /**
     * Set by startLiveStreaming and cleared by releaseStreamer and markLiveStopped.
     * retryStartStream does nothing while it is false, so a released stream is not restarted.
     */
    private boolean liveStarted;
    /**
     * Set true only in enterRoomCallback.onSuccess. While true, enterChatRoom skips entry, and a
     * stream reconnect may post its stream_success notice.
     */
    private boolean chatRoomJoined = false;
    private boolean streamStarting = true;
    /**
     * Stored by enterChatRoom and later used as the target of system tips, link notices,
     * buyPaidNaming and cancelLinkRequest.
     */
    private String chatRoomId;
    /**
     * Also stored by enterChatRoom. It is the account sent to setLinkType, linkAnchorWithDo and
     * the live-status poll.
     */
    private String anchorAccount;
    private String pushUrl;
    private Subscription streamSubscription;
    /**
     * True after an open-stream success and false after any negative stream error.
     * retryStartStream's five-second check and the connect-break notice timer both read it.
     */
    private boolean streamStarted;
    /**
     * 监听耳机插拔，耳机插入时开启音频预览
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra "state" is 0 for unplugged and 1 for plugged. Any other value is logged
            // and treated as unplugged.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                switch (intent.getIntExtra("state", -1)) {
                    case 0:
                        headsetConnected = false;
                        break;
                    case 1:
                        headsetConnected = true;
                        break;
                    default:
                        Logger.logError("未知状态");
                        headsetConnected = false;
                        break;
                }
                // The streamer is null before initStreamer and after releaseStreamer. While it
                // exists, audio preview is turned on exactly when a headset is present, and mixing
                // is re-enabled on every plug event.
                if (streamer != null) {
                    streamer.setEnableAudioPreview(headsetConnected);
                    streamer.setEnableAudioMix(true);
                }
            }
        }
    };
    /**
     * Last headset state reported by the receiver. playBgm reads it through isHeadsetConnected so
     * audio preview matches the current headset when music starts.
     */
    private boolean headsetConnected;
    /**
     * Mirrors the last argument passed to observeChatRoomMessages, so detachView unregisters the
     * observer only if it was registered.
     */
    private boolean chatRoomObserving;
    /**
     * Set by the first scheduleConnectBreakNotice call and not cleared afterwards, so at most one
     * connect-break timer runs per presenter.
     */
    private boolean connectBreakScheduled;

    /**
     * The injected activity. It is used for the headset receiver, string lookups and most toasts.
     */
    private Activity hostActivity;
    /**
     * The activity passed to initStreamer. Only the red packet failure toasts use it, so those
     * need initStreamer to have run.
     */
    private Activity streamActivity;

    /**
     * 摄像头预览是否已完成初始化
     */
    private boolean cameraInitDone;
    /**
     * Starts true because initStreamer applies the same filter id that setBeautyEnabled(true)
     * applies.
     */
    private boolean beautyEnabled = true;
    /**
     * Set inside the teardown subscription that releaseStreamer runs on the calling thread. A
     * later release finds streamer null and skips the teardown.
     */
    private boolean released;
    private TextureView previewView;
    /**
     * Starts false (the front camera) and flips on every switchCamera call. isBackCamera returns
     * this flag rather than asking the streamer.
     */
    private boolean cameraSwitched = false;

    /**
     * The constructor only stores its dependencies. Nothing runs until attachView and initStreamer
     * are called.
     */
    @Inject
    public AnchorPresenter(YouChatApi apiService, RealmManager dataStore, DeviceInfo resourceService, Activity activity) {
        this.apiService = apiService;
        this.dataStore = dataStore;
        this.resourceService = resourceService;
        this.hostActivity = activity;
    }

    /**
     * Must run before any result can reach the screen. The receiver registered here is
     * unregistered in detachView.
     */
    public void attachView(@NonNull AnchorView view) {
        this.view = view;
        // 注册监听耳机插入的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        hostActivity.registerReceiver(headsetReceiver, intentFilter);
    }

    /**
     * Teardown order: headset receiver, then streamer (RTC and the streamer are both stopped
     * synchronously), then the chat observer, then every still-active subscription.
     */
    public void detachView() {

        // The field is nulled after unregistering, so a second detachView skips this step.
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        if (headsetReceiver != null) {
            hostActivity.unregisterReceiver(headsetReceiver);
            headsetReceiver = null;
        }

        // exitRoom may already have run releaseStreamer, and its teardown sets released. This
        // check prevents stopping RTC and the streamer a second time.
        if (!released) {
            releaseStreamer();
        }

        // The observer is removed only if observeChatRoomMessages(true) was called. After this,
        // incoming room messages no longer reach the presenter.
        if (chatRoomObserving) {
            observeChatRoomMessages(false);
        }

        // Unsubscribing drops pending network results and stops the interval timers, including the
        // status poll and the connect-break notices. Without it they would keep firing after the
        // screen is gone.
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                Logger.logError(TAG, "detachView: ");
            }
        }

        // With view null, the callbacks that check it skip their UI work. Any result that still
        // arrives is discarded.
        this.view = null;
        this.enterRoomCallback = null;
    }

    /**
     * Must be called before startLiveStreaming, switchCamera, setTorchEnabled and
     * setBeautyEnabled, which use streamer without a null check. It builds the streamer with fixed
     * encoder and preview settings and wires the info, error and RTC listeners. RTC callbacks
     * arrive only after registerRtc.
     */
    public void initStreamer(Activity activity, TextureView textureView) {
        streamActivity = activity;
        previewView = textureView;

        // 初始化直播视频流推流器
        //实例化
        streamer = new KSYRtcStreamer(activity);
        //设置视频码率
        streamer.setVideoKBitrate(400, 700, 500);
        //设置预览帧率
        streamer.setPreviewFps(18);
        //设置目标帧率
        streamer.setTargetFps(18);
        //设置关键帧间隔
        streamer.setIFrameInterval(3);
        //音频采样频率
        streamer.setAudioSampleRate(44100);
        //音频目标码率
        streamer.setAudioKBitrate(32);
        //前置摄像头预览镜像
        streamer.setFrontCameraMirror(true);
        //设置目标分辨率
        streamer.setTargetResolution(1);
        //设置预览分辨率
        streamer.setPreviewResolution(1);
        //设置编码方式
        streamer.setEncodeMethod(3);
        //设置用于显示预览的TextureView
        streamer.setDisplayPreview(textureView);
        //设置状态回调函数
        streamer.setOnInfoListener(infoListener);
        //设置错误回调函数
        streamer.setOnErrorListener(errorListener);

        // The RTC listeners go on the streamer's own RTC client. They receive registration and
        // call events once requestRtcAuth leads to registerRtc.
        streamer.getRtcClient().setRTCErrorListener(rtcErrorListener);
        streamer.getRtcClient().setRTCEventListener(rtcEventListener);
        streamer.enableDebugLog(false);
        // Uses the same filter id that setBeautyEnabled(true) applies, so the picture matches
        // beautyEnabled starting out true.
        streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 19);
    }

    /**
     * Requires initStreamer. The outcome comes back asynchronously: infoListener case 0 on
     * success, or a negative code to errorListener on failure.
     */
    public void startLiveStreaming(String pushUrl) {
        Logger.logError(TAG, "startLiveStreaming() called with: pushUrl = [" + pushUrl + "]");
        this.pushUrl = pushUrl;
        liveStarted = true;
        liveRequested = true;
        streamer.setUrl(pushUrl);
        streamer.startStream();

    }

    /**
     * Does anything only while liveStarted is true. For a call at time t, the stream is restarted
     * at t+2s. At t+7s the failure avatar is shown if streamStarted is still false, for example
     * when no open-stream success arrived in between.
     */
    public void retryStartStream() {
        if (liveStarted) {
            Subscription subscription = Observable.timer(2, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .filter(new Func1() {
                        @Override
                        public Object call(Object aVoid) {
                            // A restart happens while the streamer exists. If it has been released
                            // and a view is attached, the failure avatar is shown at once and
                            // returning false stops the chain, so no second check follows.
                            if (streamer != null) {
                                streamer.startStream();
                            } else if (view != null) {
                                view.showAvatar(ThirdPlatformManager.getInstance().getString(R.string.anchor_failed));
                                return false;
                            }
                            return true;
                        }

                    })
                    .delay(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(Object aLong) {
                            // streamStarted is set by infoListener case 0. If it is still false
                            // five seconds after the restart, the retry is treated as failed.
                            if (!streamStarted) {
                                view.showAvatar(ThirdPlatformManager.getInstance().getString(R.string.anchor_failed));
                            }
                        }
                    });

            subscriptions.add(subscription);
        }
    }

    /**
     * Returns the new flag, which is true after an odd number of calls. The flag is toggled
     * locally and not read back from the streamer.
     */
    public boolean switchCamera() {
        streamer.switchCamera();//切换镜头
        cameraSwitched = !cameraSwitched;
        return cameraSwitched;
    }

    public boolean isBackCamera() {
        return cameraSwitched;
    }

    /**
     * Calls the streamer without a null check, so it needs initStreamer and must not run after
     * releaseStreamer.
     */
    public void setTorchEnabled(boolean enabled) {
        streamer.toggleTorch(enabled);//闪光灯开关
    }

    /**
     * Records the choice first so isBeautyEnabled reports it. Filter id 19 is used when enabled
     * and 0 when disabled, the same ids initStreamer uses.
     */
    public void setBeautyEnabled(boolean enabled) {
        //开关美颜
        beautyEnabled = enabled;
        if (enabled) {
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 19);
        } else {
            streamer.getImgTexFilterMgt().setFilter(streamer.getGLRender(), 0);
        }
    }

    public boolean isBeautyEnabled() {
        return beautyEnabled == true;
    }

    /**
     * Does nothing once releaseStreamer has nulled the streamer. Otherwise the streamer resumes
     * and the camera preview restarts, pairing with pausePreview.
     */
    public void resumePreview() {
        if (streamer == null) return;

        streamer.onResume();
        streamer.startCameraPreview();
    }

    public void pausePreview() {
        if (streamer == null) return;

        // An active link call is stopped before the preview pauses. rtcInCall is cleared later,
        // when the stop event reaches onRtcStopped.
        if (rtcInCall) {
            streamer.getRtcClient().stopCall();
        }

        streamer.onPause();
        streamer.stopCameraPreview();
    }

    /**
     * Sets the check state to 0 so the live-status poll drops its ticks. RTC is stopped
     * synchronously while the streamer is still present. The streamer teardown itself then runs
     * inside a subscription that emits at once on the calling thread.
     */
    public void releaseStreamer() {
        // Poll ticks are dropped from this point. RTC has to be stopped here, while streamer is
        // still set, because stopRtcIfActive checks it.
        setWeatherCheckState(0);
        stopRtcIfActive();
        // Observable.just emits on subscribe in the calling thread, so the teardown below is
        // finished before releaseStreamer returns.
        Subscription subscription = Observable
                .just(0L)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError " + e.getMessage());
                    }

                    @Override
                    public void onNext(Object aLong) {
                        // Cleared first so a pending retryStartStream no longer restarts the
                        // stream.
                        liveStarted = false;
                        try {
                            // Set before the teardown steps, so even if one of them throws,
                            // detachView will not call releaseStreamer again.
                            released = true;
                            if (streamer != null) {
                                streamer.stopStream();
                                streamer.stopCameraPreview();
                                // The listeners are detached before release so no further stream
                                // info or error callbacks reach the presenter.
                                streamer.setOnInfoListener(null);
                                streamer.setOnErrorListener(null);
                                streamer.stopBgm();
                                streamer.release();
                                // Nulling the streamer makes the null-guarded methods
                                // (resumePreview, pausePreview, playBgm and the other music calls)
                                // do nothing afterwards.
                                streamer = null;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "onDestory: " + e.getMessage());
                            e.printStackTrace();
                            CrashManager.getInstance().reportException(e);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Reads the live token from the first Session row, so a Session must be stored.
     */
    public void createLiveRoom(Activity activity, String name, String liveType, String liveCost) {
        Session session = dataStore.findFirst(Session.class);
        createLiveRoom(activity, session.getLiveToken(), name, liveType, liveCost);
    }

    private void createLiveRoom(final Activity activity, String token, String name, String liveType, String liveCost) {

        // Status 1 saves online_list into preferences, shows the room info, and shows the gift
        // progress when the server sends one. Any other status toasts an error on the given
        // activity, and a network error toasts the generic create-room error.
        Subscription subscription = apiService.createLiveRoom(token, name, liveType, liveCost)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        CreateLiveRoomData s = (CreateLiveRoomData) o;
                        if (s != null && view != null) {
                            if (s.getStatus() == 1) {
                                PrefsHelper.putString(ThirdPlatformManager.getInstance().getContext(), "online_list", s.getOnline_list());
                                view.showCreateRoom(s.getInfo());
                                if (s.getSpring_progressBar() != null) {
                                    view.showGiftProgress(s.getSpring_progressBar());
                                }
                            } else {
                                Logger.logError("error code: " + s.getStatus());
                                // The default text appends the status, so status -3 gives the
                                // create-room error followed by "(-3)". Statuses -7, -6 and -5
                                // replace it with a specific tip, and -5 fills the required level
                                // into tip_level_low.
                                String error = hostActivity.getString(R.string.tip_create_room_error) + "(" + s.getStatus() + ")";
                                switch (s.getStatus()) {
                                    case -7:
                                        error = hostActivity.getString(R.string.tip_need_certification);
                                        break;
                                    case -6:
                                        error = hostActivity.getString(R.string.tip_forbid_live);
                                        break;
                                    case -5:
                                        error = String.format(hostActivity.getString(R.string.tip_level_low), String.valueOf(s.getLevel()));
                                        break;
                                }
                                ToastUtils.show(activity, error);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, "callretry: Throwable");
                        Logger.logError("error: " + throwable.getMessage());
                        ToastUtils.show(activity, activity.getString(R.string.tip_create_room_error));
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * page is sent to the server as a decimal string. pageSize is not used in the request.
     */
    public void fetchLiveRoomStatus(String liveRoomId, int page, int pageSize) {
        // Reads the live token once, up front. A missing Session row fails here, before the
        // request is sent.
        final String token = dataStore.findFirst(Session.class).getLiveToken();
        Subscription subscription = apiService.checkRoomStatus(token, liveRoomId, "" + page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        LiveRoomStatus s = (LiveRoomStatus) o;
                        if (view != null && s != null) {
                            if (s.getStatus() == 1) {
                                Log.e(TAG, "call: " + s.toString());
                                List<LiveRoomStatus.LookBean> look = s.getLook();
                                // A missing look list becomes an empty list, so the view always
                                // receives a list. The online count is passed as a string.
                                if (look == null) {
                                    look = new ArrayList<>();
                                }
                                view.showLookers(look, String.valueOf(s.getOnline()));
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

    /**
     * The order is release the streamer synchronously, then leave the NIM room, then tell the
     * server the live has finished. The finish result, or null on a network error, goes to
     * showLiveFinish.
     */
    public void exitRoom(Activity activity, String chatRoomId) {
        this.releaseStreamer();
        NIMClient.getService(ChatRoomService.class).exitChatRoom(chatRoomId);
        Subscription subscription = apiService.finishLive(dataStore.findFirst(Session.class).getLiveToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        LiveFinishBean s = (LiveFinishBean) o;
                        if (view != null) {
                            Logger.logDebug("status: " + s.getStatus());
                            view.showLiveFinish(s);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logDebug("error: " + throwable.getMessage());
                        view.showLiveFinish(null);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * The ids are stored even when entry is skipped, because the retry in enterRoomCallback and
     * later notices reuse them. Entry is tried only when not yet joined, a view is attached and
     * NIM reports LOGINED; otherwise nothing happens.
     */
    public void enterChatRoom(String chatRoomId, String anchorAccount) {
        Logger.logDebug("chatRoomId: " + chatRoomId);
        this.chatRoomId = chatRoomId;
        this.anchorAccount = anchorAccount;

        if (!chatRoomJoined && view != null) {
            if (NIMClient.getStatus() == StatusCode.LOGINED) {
                // The reconnect tip goes through sendRoomInfoMessage, so it is only shown locally
                // and not sent to the room.
                sendSystemTip(R.string.chat_reconnect);
                EnterChatRoomData data = new EnterChatRoomData(chatRoomId);
                NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(enterRoomCallback);
            }
        }
    }

    /**
     * Receives the outcome of enterChatRoom. Success shows the cached notices and starts
     * observing, known failure codes retry or report a login problem, and everything else shows
     * the failure state.
     */
    RequestCallback<EnterChatRoomResultData> enterRoomCallback = new RequestCallback<EnterChatRoomResultData>() {
        @Override
        public void onSuccess(EnterChatRoomResultData result) {
            Logger.logError(TAG, "enterChatroom success.");
            if (view != null) {
                // Marked joined before anything else, so a later enterChatRoom call is skipped and
                // stream reconnects may post their notice.
                chatRoomJoined = true;
                view.showError();
                sendSystemTip(R.string.chat_success);
                // Every cached RoomMsgBean row from Realm is replayed as a local notice in stored
                // order. Only after that is the room observer registered.
                List<RoomMsgBean> cached = getCachedRoomMessages();
                if (cached != null) {
                    for (int i = 0; i < cached.size(); i++) {
                        sendRoomInfoMessage(chatRoomId, cached.get(i));
                    }
                }
                observeChatRoomMessages(true);
            }

        }

        @Override
        public void onFailed(int code) {
            Logger.logError(TAG, "enterChatRoom failed: " + code);
            if (view != null) {
                sendSystemTip(R.string.chat_failed);
                // Codes 415 and 514 re-enter the room while retries remain, and each retry sends
                // another local failure tip first.
                if ((code == 415 || code == 514)
                        && enterRetryCount >= 0) {
                    enterRetryCount--;
                    enterChatRoom(chatRoomId, anchorAccount);
                } else if (code == 302) {
                    ToastUtils.show(ThirdPlatformManager.getInstance().getContext(),
                            ThirdPlatformManager.getInstance().getString(R.string.tip_login_neteaste_error));
                    if (ActivityStack.getInstance().contains(AnchorActivity.class)) {
                        AnyThreadBus.getBus().post("neteasekickoff_living", ThirdPlatformManager.getInstance().getString(R.string.tip_login_neteaste_error));
                    } else {
                        AnyThreadBus.getBus().post("neteasekickoff", ThirdPlatformManager.getInstance().getString(R.string.tip_login_neteaste_error));
                    }
                } else {
                    ToastUtils.show(hostActivity, hostActivity.getString(R.string.tip_loading_room_error));
                    view.showAvatar(ThirdPlatformManager.getInstance().getString(R.string.anchor_failed));
                    // Every other code shows the failure UI. Codes other than 404 and 13002 are
                    // also reported to CrashManager with the current NIM status value.
                    if (code != 404 && code != 13002) {
                        CrashManager.getInstance().reportException(new Exception("主播进入聊天室失败" + code + "当前status=" + NIMClient.getStatus().getValue()));
                    }
                }
            }
        }

        @Override
        public void onException(Throwable exception) {
            // The toast is shown even when the view has already detached. Only the avatar update
            // needs the view.
            ToastUtils.show(hostActivity, hostActivity.getString(R.string.tip_loading_room_error));
            Logger.logError(TAG, "enterChatRoom exception: " + exception.getMessage());
            if (view != null) {
                view.showAvatar(ThirdPlatformManager.getInstance().getString(R.string.anchor_failed));
            }
        }
    };

    /**
     * Returns all cached room notices. onSuccess handles a null result by skipping the replay.
     */
    public List<RoomMsgBean> getCachedRoomMessages() {
        return dataStore.findAll(RoomMsgBean.class);
    }

    /**
     * The extension carries level, nickName and textType, plus iconUrl when textType is 1. The
     * message is sent through NIM and then shown locally with the anchor's nickname. A stored
     * UserInfo row is needed.
     */
    public void sendChatTextMessage(Activity activity, String roomId, String text, int textType) {
        ChatRoomMessage msg = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, text);
        Map<String, Object> ext = new HashMap<>();
        ext.put("level", getUserInfo().getLevel());
        ext.put("nickName", getUserInfo().getNickname());
        ext.put("textType", textType);
        if (textType == 1) {
            ext.put("iconUrl", dataStore.findFirst(UserInfo.class).getIcon());
        }
        msg.setRemoteExtension(ext);
        NIMClient.getService(ChatRoomService.class).sendMessage(msg, true);
        if (view != null) {
            view.showChatMessage(msg, getUserInfo().getNickname());
        }

    }

    /**
     * text is the displayed text and isLeave is passed through as the leave marker. The message is
     * both sent and shown locally.
     */
    public void sendBroadcastMessage(Activity activity, String roomId, String text, String isLeave) {
        InAndOutAttachment bcAttachment = new InAndOutAttachment();
        bcAttachment.setText(text);
        bcAttachment.setIsLeave(isLeave);
        sendRoomMessageInternal(roomId, bcAttachment, true, true);
    }

    /**
     * Passes needSend false, so the notice is only shown on this screen and not sent to the room.
     * System tips, the cached-notice replay and the reconnect notice all go through here.
     */
    public void sendRoomInfoMessage(String roomId, RoomMsgBean roomMsgBean) {
        NoticeAttachment attachment = new NoticeAttachment();
        attachment.setId(roomMsgBean.getId());
        attachment.setInfo(roomMsgBean.getInfo());
        sendRoomMessageInternal(roomId, attachment, false, true);
    }

    /**
     * needSend controls sending through NIM and needShow controls local display, as in
     * sendRoomMessageInternal.
     */
    public void sendRoomInfoMessageWithOptions(String roomId, RoomMsgBean roomMsgBean, boolean needSend, boolean needShow) {
        NoticeAttachment attachment = new NoticeAttachment();
        attachment.setId(roomMsgBean.getId());
        attachment.setInfo(roomMsgBean.getInfo());
        sendRoomMessageInternal(roomId, attachment, needSend, needShow);
    }

    /**
     * 发送 禁言或解除禁言/超管禁言消息
     */
    public void sendMuteMessage(String roomId, String uid, String nickname, String isMuted, int watchType) {
        // isMuted "1" means mute and any other value means unmute. watchType == 43 selects the
        // super-admin wording. The text is nickname followed by the tip, and the message is sent
        // to room roomId for user uid.
        MuteAttachment attachment = new MuteAttachment();
        if ("1".equals(isMuted)) {
            if (watchType == 43) {
                attachment.setText(nickname + hostActivity.getString(R.string.tip_super_admin_mute));
            } else {
                attachment.setText(nickname + hostActivity.getString(R.string.was_banned));
            }
        } else {
            if (watchType == 43) {
                attachment.setText(nickname + hostActivity.getString(R.string.tip_super_admin_cancle_mute));
            } else {
                attachment.setText(nickname + hostActivity.getString(R.string.was_lifted));
            }
        }
        // enable carries the raw isMuted string, whatever its value, so receivers get the same
        // flag that chose the text.
        attachment.setEnable(isMuted);
        attachment.setUid(uid);
        sendRoomMessage(roomId, attachment);
    }

    /**
     * 发送管理员消息
     */
    public void sendManagerNotice(String roomId, String uid, String nickname, String enable) {
        // The text is set only for enable "1" (promote) or "0" (demote). Any other enable still
        // sends the attachment with no text.
        SetAdminAttachment attachment = new SetAdminAttachment();
        attachment.setUid(uid);
        attachment.setEnable(enable);
        // For example, enable "1" with nickname "Ann" produces "Ann" followed by
        // tip_improve_manage_room. operateMember sends "1" or "0" here when it promotes or
        // demotes.
        if ("1".equals(enable)) {
            attachment.setText(nickname + hostActivity.getString(R.string.tip_improve_manage_room));
        } else if ("0".equals(enable)) {
            attachment.setText(nickname + hostActivity.getString(R.string.tip_cancel_manage_room));
        }
        sendRoomMessage(roomId, attachment);
    }

    public void sendRedPacket(String roomId, String redPacketId, String naming, String namingUid, String nickName) {
        // The packet is announced in room roomId. naming and namingUid are the naming nickname and
        // uid, and nickName is the sender's nickname.
        RedPacketAttachment attachment = new RedPacketAttachment();
        // The packet id is the one the server returned from sendRedPacketResult.
        attachment.setRedPacketId(redPacketId);
        attachment.setNaming(naming);
        attachment.setNamingUid(namingUid);
        attachment.setNickName(nickName);
        sendRoomMessage(roomId, attachment);

    }

    /**
     * Sends to the room and shows locally. Every custom attachment other than notices uses this
     * path.
     */
    private void sendRoomMessage(String roomId, CustomAttachment attachment) {
        sendRoomMessageInternal(roomId, attachment, true, true);
    }

    /**
     * needSend controls sending through NIM and needShow controls local display. Every custom
     * message carries level, nickName and iconUrl from the stored UserInfo, so a UserInfo row must
     * exist.
     */
    private void sendRoomMessageInternal(String roomId, CustomAttachment attachment, boolean needSend, boolean needShow) {
        ChatRoomMessage msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId, attachment);
        Map<String, Object> ext = new HashMap<>();
        ext.put("level", getUserInfo().getLevel());
        ext.put("nickName", getUserInfo().getNickname());
        ext.put("iconUrl", dataStore.findFirst(UserInfo.class).getIcon());
        msg.setRemoteExtension(ext);
        // With needSend false the message is built only so the view can render it.
        if (needSend == true) {
            NIMClient.getService(ChatRoomService.class).sendMessage(msg, true);
        }
        if (view != null && needShow == true) {
            view.showChatMessage(msg, getUserInfo().getNickname());
        }

    }

    /**
     * Returns the first UserInfo row. Callers dereference the result directly, so the row must
     * exist.
     */
    public UserInfo getUserInfo() {
        return dataStore.findFirst(UserInfo.class);
    }

    /**
     * Looks up the HorseAnimationInfo whose int field "type" equals the argument.
     */
    public HorseAnimationInfo getHorseAnimation(int type) {
        return dataStore.findFirstByIntField(HorseAnimationInfo.class, "type", type);
    }

    public String getLiveToken() {
        return dataStore.findFirst(Session.class).getLiveToken();
    }

    public ActivityListBean getActivityList() {
        return dataStore.findFirst(ActivityListBean.class);
    }

    /**
     * Registers or unregisters the same observer instance and records the state, so detachView can
     * undo only an active registration.
     */
    public void observeChatRoomMessages(boolean enable) {
        chatRoomObserving = enable;
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatMessageObserver, enable);
    }

    /**
     * Each received batch is shown in order with the anchor's own nickname. Batches that arrive
     * while the view is detached are dropped.
     */
    Observer<List<ChatRoomMessage>> chatMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            if (view != null) {
                for (int i = 0; i < messages.size(); i++) {
                    ChatRoomMessage msg = messages.get(i);
                    view.showChatMessage(msg, getUserInfo().getNickname());
                }
            }
        }
    };

    /**
     * Status 1 shows the user's info and top list, while -1 and -2 are only logged. Any other
     * status and any network error leave the view unchanged.
     */
    public void fetchOtherUserInfoWithFriend(String uid, String anchorUid) {
        Subscription subscription = apiService.fetchOtherUserInfoWithFriend(dataStore.findFirst(Session.class).getLiveToken(), uid, anchorUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        OtherBean s = (OtherBean) o;
                        if (view != null) {
                            if (s != null && s.getStatus() == 1) {
                                view.showOtherInfo(s.getInfo());
                                view.showOtherInfoList(s.getTop_list());
                            } else if (s != null && s.getStatus() == -1) {
                                Logger.logDebug("参数错误");
                            } else if (s != null && s.getStatus() == -2) {
                                Logger.logDebug("用户信息错误");
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logDebug("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * followFlag selects the action: "1" follow, "0" undo, "2" blacklist. Each has its own toast. On
     * success the stored my_care is replaced with the server's value inside a Realm transaction.
     */
    public void followUser(final Activity activity, String uid, final String followFlag, String roomId) {
        Subscription subscription = apiService.setFollowStatus(dataStore.findFirst(Session.class).getLiveToken(), uid, followFlag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        FollowBean s = (FollowBean) o;
                        if (s != null && s.getStatus() == 1) {
                            // Only my_care is taken from the returned member. It is copied into
                            // the stored UserInfo inside a transaction before the toast and
                            // showCover.
                            final UserInfo userInfo = s.getChange().getMember();
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo member = dataStore.findFirst(UserInfo.class);
                                    member.setMy_care(userInfo.getMy_care());
                                }
                            });
                            if ("1".equals(followFlag)) {
                                ToastUtils.show(activity, hostActivity.getString(R.string.tip_follow_success));
                            } else if ("0".equals(followFlag)) {
                                ToastUtils.show(activity, hostActivity.getString(R.string.tip_operate_success));
                            } else if ("2".equals(followFlag)) {
                                ToastUtils.show(activity, hostActivity.getString(R.string.tip_into_blacklist_success));
                            }
                            // The view receives the same flag the request used, so it can update
                            // the cover for follow, undo or blacklist.
                            view.showCover(followFlag);
                        } else {
                            ToastUtils.show(activity, hostActivity.getString(R.string.tip_operate_fail));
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

    /**
     * opt is the operation and optValue is 1 to apply or 0 to revoke. -2 is gag, -1 is blacklist,
     * 1 is manager. For example, opt=1 and optValue=1 shows the set-manager toast and sends a
     * manager notice with enable "1" for user userId named nickname to room roomId.
     */
    public void operateMember(final String roomId, String anchorUid, final String userId, final String nickname, final int opt, final int optValue) {
        // opt and optValue are sent as decimal strings. The view gets showTimer with the response
        // status even when the operation fails.
        Subscription subscription = apiService.updateUserOption(dataStore.findFirst(Session.class).getLiveToken(), anchorUid, userId, "" + opt, "" + optValue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Status s = (Status) o;
                        if (s != null && s.getStatus() == 1) {
                            String toastText = hostActivity.getString(R.string.tip_operate_success);
                            Logger.logDebug("status: " + s + ";opt: " + opt + ";optValue； " + optValue);

                            // Each known opt picks a toast text by optValue. Only the manager case
                            // also announces the change in the room.
                            switch (opt) {
                                case -2://1表示禁言,0表示解除
                                    if (optValue == 1) {
                                        toastText = hostActivity.getString(R.string.tip_gag_success);
                                    } else if (optValue == 0) {
                                        toastText = hostActivity.getString(R.string.tip_cancel_gag_success);
                                    }
                                    break;
                                case -1://将其加入小黑屋
                                    if (optValue == 1) {
                                        toastText = hostActivity.getString(R.string.tip_addto_blacklist_success);
                                    } else if (optValue == 0) {
                                        toastText = hostActivity.getString(R.string.tip_cancel_addto_blacklist_success);
                                    }
                                    break;
                                case 1://将其设为管理员
                                    if (optValue == 1) {
                                        toastText = hostActivity.getString(R.string.tip_setup_to_manager_success);
                                        // The manager notice is sent to the room and shown locally
                                        // with the same user id and nickname.
                                        sendManagerNotice(roomId, userId, nickname, "1");
                                    } else if (optValue == 0) {
                                        toastText = hostActivity.getString(R.string.tip_cancel_setup_to_manager_success);
                                        sendManagerNotice(roomId, userId, nickname, "0");
                                    }
                                    break;
                            }

                            // Any other opt or optValue keeps the generic success toast.
                            ToastUtils.show(hostActivity, toastText);
                        } else if (s != null && s.getStatus() == -6) {
                            // The remaining failure statuses each have their own toast: -6 manager
                            // limit, -7 gold, -8 admin level, -2 super admin. Anything else uses
                            // the generic failure text.
                            ToastUtils.show(hostActivity, hostActivity.getString(R.string.tip_manager_num_execeed));
                        } else if (s.getStatus() == -7) {
                            ToastUtils.show(hostActivity, hostActivity.getString(R.string.not_sed_gold));
                        } else if (s.getStatus() == -8) {
                            ToastUtils.show(hostActivity, hostActivity.getString(R.string.tip_report_admin_level));
                        } else if (s.getStatus() == -2) {
                            ToastUtils.show(hostActivity, hostActivity.getString(R.string.cant_not_set_superadmian));
                        } else {
                            ToastUtils.show(hostActivity, hostActivity.getString(R.string.tip_operate_fail));
                        }
                        view.showTimer(s.getStatus(), opt, optValue);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        // A network error reports status 0 to the timer view together with the
                        // original opt and optValue.
                        view.showTimer(0, opt, optValue);
                        ToastUtils.show(hostActivity, hostActivity.getString(R.string.tip_operate_error));
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * These lookups find the GiftInfo whose "id" field equals giftId and dereference it, so the
     * gift must be stored in Realm.
     */
    public String getGiftName(String giftId) {
        return dataStore.findFirstByField(GiftInfo.class, "id", giftId).getName();
    }

    public String getGiftType(String giftId) {
        return dataStore.findFirstByField(GiftInfo.class, "id", giftId).getType();
    }

    public String getGiftPrice(String giftId) {
        // An empty or null price becomes "0", so callers can parse the result as a number.
        String price = dataStore.findFirstByField(GiftInfo.class, "id", giftId).getPrice();
        return TextUtils.isEmpty(price) ? "0" : price;
    }

    public String getGiftRes(String giftId) {
        return dataStore.findFirstByField(GiftInfo.class, "id", giftId).getRes();
    }

    public int getGiftWebpStatus(String giftId) {
        return dataStore.findFirstByField(GiftInfo.class, "id", giftId).getWebp_status();
    }

    public String getGiftWebpRes(String giftId) {
        return dataStore.findFirstByField(GiftInfo.class, "id", giftId).getWebp_res();
    }

    /**
     * giftId must be a decimal integer, or Integer.parseInt throws NumberFormatException. The
     * return value is whatever GiftIcons.getGiftDrawable gives for that number.
     */
    public int getGiftIconRes(Activity activity, String giftId) {
        int t = Integer.parseInt(giftId);
        return GiftIcons.getGiftDrawable(activity, t);
    }

    /**
     * On status 1 the stored diamond and all_diamond are overwritten with the member values from
     * the response. Other statuses and errors change nothing.
     */
    public void syncDanmuDiamonds() {
        Subscription subscription = apiService.fetchDanmu(dataStore.findFirst(Session.class).getLiveToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        final DanmuBean s = (DanmuBean) o;
                        // The values are read inside the transaction from the final response
                        // object captured in s.
                        if (s != null && s.getStatus() == 1) {
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo m = realm.where(UserInfo.class).findFirst();
                                    m.setDiamond(s.getChange().getMember().getDiamond());
                                    m.setAll_diamond(s.getChange().getMember().getAll_diamond());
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


    /**
     * Status 1 toasts success, any other status toasts failure, and a network error toasts the
     * error text.
     */
    public void reportUser(String uid, String roomId) {
        Subscription subscription = apiService.reportError(dataStore.findFirst(Session.class).getLiveToken(), uid, roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Status s = (Status) o;
                        if (s != null && s.getStatus() == 1) {
                            ToastUtils.show(hostActivity, hostActivity.getString(R.string.tip_report_success));
                        } else {
                            ToastUtils.show(hostActivity, hostActivity.getString(R.string.tip_report_failed));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        ToastUtils.show(hostActivity, hostActivity.getString(R.string.tip_report_error));
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * status is sent as a decimal string. Only status == 2 has its own success text. A response
     * status of 0 means the user is already in that state.
     */
    public void setGlobalGag(String uid, final int status) {
        Subscription subscription = apiService.setBlockStatus(dataStore.findFirst(Session.class).getLiveToken(), uid, String.valueOf(status))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Status s = (Status) o;
                        if (s != null && s.getStatus() == 1) {
                            Logger.logDebug("操作成功");
                            String text = hostActivity.getString(R.string.tip_operate_success);
                            // Only status 2 has its own success text. Every other status value
                            // uses the generic success toast.
                            switch (status) {
                                case 2:
                                    text = hostActivity.getString(R.string.tip_global_gag_success);
                                    break;
                            }
                            ToastUtils.show(hostActivity, text);
                        } else if (s != null && s.getStatus() == 0) {
                            Logger.logDebug("已是当前状态");
                            ToastUtils.show(hostActivity, hostActivity.getString(R.string.tip_status_correct));
                        } else if (s.getStatus() == -7) {
                            ToastUtils.show(hostActivity, hostActivity.getString(R.string.not_sed_gold));
                        }

                        // Checked separately from the chain above, so -10 shows the no-permission
                        // toast.
                        if (s != null && s.getStatus() == -10) {
                            Logger.logDebug("没有权限");
                            ToastUtils.show(hostActivity, hostActivity.getString(R.string.no_permission));
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        ToastUtils.show(hostActivity, hostActivity.getString(R.string.tip_operate_error));
                    }
                });

        subscriptions.add(subscription);

    }

    /**
     * RTC
     */
    private String rtcServerUrl = "https://rtc.vcloud.ks-live.com:6001";
    /**
     * Created in initStreamer and nulled by releaseStreamer. Methods that check it for null
     * quietly do nothing after release.
     */
    private KSYRtcStreamer streamer;
    /**
     * True after the registered event and false after unregistered, auth failure or registration
     * failure. startRtcCall and handleLinkAnchor with showTip depend on it.
     */
    private boolean rtcRegistered = false;
    /**
     * True from the call-started event until stopped, connect failure, start failure or
     * unregistration.
     */
    private boolean rtcInCall = false;
    /**
     * Set by stopRtcCallAndFlag so the following stop event skips the other-side-quit toast. It is
     * reset when a new call starts.
     */
    private boolean rtcUserHangup = false;
    /**
     * Set when a call is dialed and cleared on start or start failure. It blocks a second dial
     * while one is in progress.
     */
    private boolean rtcCallPending = false;
    /**
     * The peer id, used by cancelLinkRequest when a call fails to start. The name and icon below
     * are shown once the call starts.
     */
    private String rtcTargetId;
    private String rtcPeerName;
    private String rtcPeerIcon;

    /**
     * 通话状态监听者，在注册成功/开始/结束时产生回调
     */
    private RTCClient.RTCEventChangedListener rtcEventListener = new RTCClient.RTCEventChangedListener() {
        @Override
        public void onEventChanged(int what, Object arg1) {
            // Events that arrive while the view is detached are ignored entirely, so the RTC flags
            // are not updated for them either.
            if (view == null) {
                return;
            }

            // The title strings name each event code. Each code hands off to its own handler,
            // which updates the call flags.
            switch (what) {
                case 1:
                    view.showTitle("RTCClient.RTC_EVENT_REGISTED");
                    onRtcRegistered();
                    break;
                case 2:
                    view.showTitle("RTCClient.RTC_EVENT_UNREGISTED + arg1" + arg1);
                    onRtcUnregistered();
                    break;
                case 3:
                    view.showTitle("RTCClient.RTC_EVENT_STARTED");
                    onRtcStarted();
                    break;
                case 4:
                    view.showTitle("RTCClient.RTC_EVENT_STOPPED arg1 = " + arg1);
                    onRtcStopped();
                    break;
                case 5:
                    view.showTitle("RTCClient.RTC_EVENT_CALL_COMMING arg1 ＝ " + arg1);
                    onRtcCallIncoming(String.valueOf(arg1));
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 错误监听者，在注册失败/开始通话失败/通话出错时产生回调
     */
    private RTCClient.RTCErrorListener rtcErrorListener = new RTCClient.RTCErrorListener() {
        @Override
        public void onError(int what, int arg1) {
            // As with events, errors that arrive after detachView change no flags. This is also
            // why onRtcStartFailed can use view without a check.
            if (view == null) {
                return;
            }

            switch (what) {
                case -1:
                    view.showTitle("RTCClient.RTC_ERROR_AUTH_FAILED");
                    onRtcAuthFailed();
                    break;
                case -2:
                    view.showTitle("RTC_ERROR_REGISTED_FAILED");
                    onRtcRegistrationFailed(arg1);
                    break;
                case -3:
                    view.showTitle("RTCClient.RTC_ERROR_STARTED_FAILED");
                    onRtcStartFailed(arg1);
                    break;
                // Codes -5 and -4 share the connect-failure handling.
                case -5:
                case -4:
                    view.showTitle("RTC_ERROR_CONNECT_FAIL|| RTCClient.RTC_ERROR_SERVER_ERROR");
                    onRtcConnectFailed();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The guards run in order: not registered, already in a call, already dialing, empty user id.
     * All but the dialing guard show a toast. The outcome arrives later as the started event or
     * error -3.
     */
    public void startRtcCall(String userId, String peerName, String peerIcon) {
        if (!rtcRegistered) {
            ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.look_anchor_error));
            return;
        }

        if (rtcInCall) {
            ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_number_limit));
            return;
        }

        if (rtcCallPending) {
            return;
        }

        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_failed));
        } else {
            // The peer data is stored after dialing, so onRtcStarted can show the name and icon
            // and cancelLinkRequest can use the id.
            streamer.getRtcClient().startCall(userId);
            //视图显示
            rtcCallPending = true;
            rtcTargetId = userId;
            rtcPeerName = peerName;
            rtcPeerIcon = peerIcon;
            if (view != null) {
                view.setLinkEnabled(true);
            }
        }
    }

    /**
     * The price, type, text, status and naming name go into a NamingAttachment that is sent to
     * roomId and shown locally.
     */
    public void sendLinkMessage(String price, String type, String text, String roomId, String status, String naming) {
        NamingAttachment attachment = null;
        attachment = new NamingAttachment();
        attachment.setTitleRightPrice(price);
        attachment.setTitleRightText(text);
        attachment.setTitleRightType(type);
        attachment.setMessageStatus(status);
        attachment.setTitleRightUserName(naming);
        sendRoomMessage(roomId, attachment);
    }

    /**
     * roomId is the room, rtcType the RTC type and targetUid the uid acted on. cancelLinkRequest
     * uses type "3".
     */
    public void setLinkStatus(String roomId, String rtcType, String targetUid) {
        // The uid acted on and the RTC type travel in an RtcAttachment that is sent and shown.
        RtcAttachment attachment = new RtcAttachment();
        attachment.setDoUid(targetUid);
        attachment.setRtcType(rtcType);
        sendRoomMessage(roomId, attachment);
    }

    /**
     * Besides the arguments, the request sends the chatRoomId stored by enterChatRoom. Every
     * response goes to the view. On status 1 the naming is announced with message status "1", and
     * buyId is passed as the room id. Network errors are ignored.
     */
    public void buyPaidNaming(String anchorUid, String type, String cost, String namingText, final String buyId) {
        Subscription subscription = apiService.buyPaidMessage(dataStore.findFirst(Session.class).getLiveToken(), anchorUid, type, cost, namingText, chatRoomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        BuyPaidBean s = (BuyPaidBean) o;
                        view.showPaidResult(s);
                        if (s.getStatus() == 1) {
                            sendLinkMessage(s.getNaming().getPrice(), s.getNaming().getType() + "", s.getNaming().getMsg(), buyId, "1", s.getNaming().getNickname());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

        subscriptions.add(subscription);

    }

    public void fetchNamingInfo(String anchorUid) {
        Subscription subscription = apiService.fetchNamingInfos(dataStore.findFirst(Session.class).getLiveToken(), anchorUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        NamingInfosBean s = (NamingInfosBean) o;
                        // Naming info reaches the view only when has_naming is 1.
                        if (s.getHas_naming() == 1) {
                            view.showNamingInfos(s);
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

    /**
     * The response is passed to the view whatever its status. Network errors are only logged.
     */
    public void loadRedPacketInfo() {
        Subscription subscription = apiService.fetchRedPacketInfo(dataStore.findFirst(Session.class).getLiveToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        RedPacketInfoBean s = (RedPacketInfoBean) o;
                        view.showRedPacketInfo(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * On status 1 the packet is announced in room roomId and amount is subtracted from both stored
     * balances.
     */
    public void sendRedPacketResult(final String amount, String num, final String nickName, final String roomId, final RedPacketInfoBean packetInfo) {
        Subscription subscription = apiService.sendRedPacket(dataStore.findFirst(Session.class).getLiveToken(), amount, num, roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        final SendRedPacketBean s = (SendRedPacketBean) o;
                        // Each failure status maps to its own toast on streamActivity, and an
                        // unknown status uses the generic failure text.
                        switch (s.getStatus()) {
                            case 1:
                                // The naming uid is turned into a string. The announcement is sent
                                // before the local balances are reduced.
                                sendRedPacket(roomId, s.getInfo().getId(), packetInfo.getNaming().getNickname(), packetInfo.getNaming().getUid() + "", nickName);
                                dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                    @Override
                                    public void execute(Realm realm) {
                                        UserInfo member = realm.where(UserInfo.class).findFirst();
                                        // The arithmetic is on strings parsed as integers. For
                                        // example, a diamond of "500" and an amount of "120" store "380".
                                        // A non-numeric value makes Integer.valueOf throw inside
                                        // the transaction.
                                        member.setDiamond("" + (Integer.valueOf(member.getDiamond()).intValue() - Integer.valueOf(amount).intValue()));
                                        member.setAll_diamond("" + (Integer.valueOf(member.getAll_diamond()).intValue() - Integer.valueOf(amount).intValue()));
                                    }
                                });
                                break;
                            case -1:
                                ToastUtils.show(streamActivity, hostActivity.getString(R.string.tip_parameter_error));
                                break;
                            case -2:
                                ToastUtils.show(streamActivity, hostActivity.getString(R.string.tip_daimonds_less));
                                break;
                            case -3:
                                ToastUtils.show(streamActivity, hostActivity.getString(R.string.tip_sub_diamonds_failure));
                                break;
                            case -6:
                                ToastUtils.show(streamActivity, hostActivity.getString(R.string.tip_create_packet_failure));
                                break;
                            case -7:
                                ToastUtils.show(streamActivity, hostActivity.getString(R.string.red_packet_init_failure));
                                break;
                            case -4:
                                ToastUtils.show(streamActivity, hostActivity.getString(R.string.tip_add_exp_failed));
                                break;
                            default:
                                ToastUtils.show(streamActivity, hostActivity.getString(R.string.tip_operate_failed));
                                break;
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

    /**
     * Every response goes straight to showRobResult. Network errors are only logged.
     */
    public void robRedPacket(final String nickName, final String roomId) {
        Subscription subscription = apiService.robRedPacket(dataStore.findFirst(Session.class).getLiveToken(), nickName, roomId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        RobRedPacketBean s = (RobRedPacketBean) o;
                        view.showRobResult(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
        subscriptions.add(subscription);
    }

    public void openRedPacket(String packetId, final String tokenPacket) {
        final String token = dataStore.findFirst(Session.class).getLiveToken();
        Subscription subscription = apiService.openRedPacket(token, packetId, tokenPacket)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {

                        final OpenPacketBean s = (OpenPacketBean) o;

                        // On status 1 the stored balances are overwritten with the server's
                        // values, converted to strings. showOpenPacket then receives the response
                        // whatever its status.
                        if (s.getStatus() == 1) {
                            dataStore.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    UserInfo member = realm.where(UserInfo.class).findFirst();
                                    member.setDiamond(s.getChange().getDiamond() + "");
                                    member.setAll_diamond(s.getChange().getAll_diamond() + "");
                                }
                            });
                        }
                        view.showOpenPacket(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * The rob list is passed to the view unchanged.
     */
    public void fetchRobList(String packetId) {
        final String token = dataStore.findFirst(Session.class).getLiveToken();
        Subscription subscription = apiService.fetchRobList(token, packetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        GetRobListInfo s = (GetRobListInfo) o;
                        view.showRobList(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Both balances are written in a single Realm transaction, so readers never see one updated
     * without the other.
     */
    public void updateUserDiamonds(final String diamond, final String allDiamond) {
        dataStore.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                UserInfo member = realm.where(UserInfo.class).findFirst();
                member.setDiamond(diamond);
                member.setAll_diamond(allDiamond);
            }
        });
    }


    /**
     * RTC通话主播端逻辑
     */


    /**
     * 推流器存在时结束RTC通话并反注册
     */
    private void stopRtcIfActive() {
        // stopRtcCallIfAny dereferences the streamer when a call is active, so it is only called
        // while the streamer exists.
        if (streamer != null) {
            stopRtcCallIfAny();
        }
    }

    /**
     * 请求RTC权限
     */
    private void requestRtcAuth() {
        // RTC is requested only on API level 19 (KITKAT) and above. On older devices registration
        // never happens and link calls stay unavailable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Subscription subscription = apiService.fetchRtcAuthInfo(getLiveToken())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(new Func1() {
                        @Override
                        public Object call(Object o) {
                            return view != null;
                        }
                    })
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            onRtcAuthFailed();
                        }

                        @Override
                        public void onNext(Object o) {
                            RtcauthinfoBean authinfBean = (RtcauthinfoBean) o;
                            // Registration needs status 1 and a tmp block. It uses str as the
                            // access token with tmp's uid and uniqname. Everything else, including
                            // a network error, is handled as an auth failure.
                            if (authinfBean.getStatus() == 1 && authinfBean.getTmp() != null) {
                                registerRtc(authinfBean.getStr(), authinfBean.getTmp().getUid(), authinfBean.getTmp().getUniqname());
                            } else {
                                onRtcAuthFailed();
                            }
                        }
                    });
            subscriptions.add(subscription);
        }
    }

    /**
     * 用来注册RTC服务
     */
    private void registerRtc(String accessToken, String uid, String uniqueName) {
        // The sub-screen layout, main screen and RTC video settings are applied before
        // registerRTC, which starts registration. The outcome comes back as event 1 or error -1 or
        // -2.
        streamer.setRTCSubScreenRect(0.7f, ScreenUtils.getRtcSubScreenTop(), 0.3f, 0.3f, 2);
        streamer.getRtcClient().setRTCAuthInfo(rtcServerUrl, accessToken, uid);
        streamer.getRtcClient().setRTCUniqueName(uniqueName);
        streamer.setRTCMainScreen(1);
        streamer.getRtcClient().openChattingRoom(false);

        streamer.getRtcClient().setRTCResolutionScale(.5f);
        streamer.getRtcClient().setRTCFps(15);
        // 256 * 1024 evaluates to 262144.
        streamer.getRtcClient().setRTCVideoBitrate(256 * 1024);

        streamer.getRtcClient().registerRTC();
    }

    /**
     * 反注册RTC
     */
    private void unregisterRtc() {
        // Returns quietly when registration never succeeded, so there is nothing to undo.
        if (!rtcRegistered) {
            return;
        }
        streamer.getRtcClient().unRegisterRTC();
    }

    /**
     * The call is now live. Pending and hang-up flags are reset so the next stop event toasts
     * again unless the anchor hangs up.
     */
    private void onRtcStarted() {
        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_success));
        rtcInCall = true;
        rtcCallPending = false;
        rtcUserHangup = false;
        if (view != null) {
            // The sub-screen size from ScreenUtils and the stored peer name and icon go to the
            // notice.
            view.showNotice(10, ScreenUtils.getRtcSubScreenSize(), rtcPeerName, rtcPeerIcon);
            view.setLinkEnabled(false);
        }
    }

    private void onRtcRegistered() {
        rtcRegistered = true;
        // showTip false skips the rtcRegistered gate and the room notice. Registration therefore
        // reports link type "1" to the server without telling viewers.
        handleLinkAnchor("1", false);
    }

    /**
     * The other-side-quit toast is skipped when stopRtcCallAndFlag started the hang-up.
     */
    private void onRtcStopped() {
        if (!rtcUserHangup) {
            ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_otherside_quit));
        }
        rtcInCall = false;

        if (view != null) {
            view.hideLoading();
            view.setLinkEnabled(false);
        }
    }

    private void onRtcUnregistered() {
        // After releaseStreamer the flags are left alone.
        if (streamer == null) {
            return;
        }
        rtcRegistered = false;
        if (rtcInCall) {
            rtcInCall = false;
        }
    }

    /**
     * 如果rtc权限校验失败，就会调用
     */
    private void onRtcAuthFailed() {
        // Only the registered flag is cleared. The anchor can still stream, but startRtcCall
        // refuses to dial.
        rtcRegistered = false;
    }

    private void onRtcRegistrationFailed(int arg1) {
        rtcRegistered = false;
        if (rtcInCall) {
            rtcInCall = false;
        }
    }

    /**
     * Ends the call state and turns off the link UI, even when no call was active.
     */
    private void onRtcConnectFailed() {
        rtcInCall = false;
        if (view != null) {
            view.hideLoading();
            view.setLinkEnabled(false);
        }
        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_failed));
    }

    /**
     * Besides the toast, the server-side link request is cancelled and the dial-in-progress flag
     * is cleared so the anchor can dial again.
     */
    private void onRtcStartFailed(int arg1) {
        rtcInCall = false;
        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_failed));
        //取消连麦请求
        cancelLinkRequest();
        view.setLinkEnabled(false);
        rtcCallPending = false;
    }

    private void onRtcCallIncoming(String type) {
    }

    private void cancelLinkRequest() {
        // Action type "3" is sent for rtcTargetId. When apply_status is 1, the same type is
        // announced in the room through setLinkStatus.
        Subscription subscription = apiService.linkAnchorWithDo(getLiveToken(), anchorAccount, getUserInfo().getUid(), "3", rtcTargetId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        LinkAnchorBean bean = (LinkAnchorBean) o;
                        if (bean != null && view != null) {
                            if (bean.getApply_status() == 1) {
                                setLinkStatus(chatRoomId, "3", rtcTargetId);
                            }
                        }
                    }
                });
        subscriptions.add(subscription);
    }


    /**
     * 用于请求连麦列表
     */
    public void fetchLinkAnchor(String from, String to) {
        // The link list is shown only when status is 1 and a view is attached. Errors are logged.
        Subscription subscription = apiService.fetchLinkAnchor(getLiveToken(), from, to)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.logError(TAG, e.getMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        LinkAnchorBean bean = (LinkAnchorBean) o;
                        if (view != null && bean != null && 1 == bean.getStatus()) {
                            view.showLinkAnchor(bean);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * @param action 1-表示要开启连麦，-1-表示要关闭连麦
     *               根据返回值判断是更改连麦状态成功
     */
    public void handleLinkAnchor(final String action, final boolean showTip) {
        // Proceeds when registered or when showTip is false. A user toggle with showTip true while
        // unregistered gets the look_anchor_error toast instead.
        if (rtcRegistered || !showTip) {
            Subscription subscription = apiService.setLinkType(getLiveToken(), action, anchorAccount)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.logError(TAG, e.getMessage());
                        }

                        @Override
                        public void onNext(Object o) {
                            Status status = (Status) o;
                            // UI work happens only when status and links_type are both 1. With
                            // showTip, action "1" or "-1" posts a notice with id "13" that is sent
                            // and shown, followed by a toast.
                            if (view != null && status.getStatus() == 1 && status.getLinks_type() == 1) {
                                view.dismissDialog();
                                if (showTip && "1".equals(action)) {
                                    //发送房间公告以提示观众：允许连麦
                                    RoomMsgBean messageBean = new RoomMsgBean();
                                    messageBean.setId("13");
                                    messageBean.setInfo(ThirdPlatformManager.getInstance().getString(R.string.rtc_anchor_chatroom_open));
                                    sendRoomInfoMessageWithOptions(chatRoomId, messageBean, true, true);
                                    //启用主播连麦

                                    ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_anchor_open_success));
                                } else if (showTip && "-1".equals(action)) {
                                    //发送房间公告以提示观众：禁止连麦
                                    RoomMsgBean messageBean = new RoomMsgBean();
                                    messageBean.setId("13");
                                    messageBean.setInfo(ThirdPlatformManager.getInstance().getString(R.string.rtc_anchor_chatroom_close));
                                    sendRoomInfoMessageWithOptions(chatRoomId, messageBean, true, true);
                                    //禁用主播连麦

                                    ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.rtc_anchor_close_success));
                                }
                            }
                        }
                    });
            subscriptions.add(subscription);
        } else {
            ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.look_anchor_error));
        }
    }

    /**
     * The flag is set before stopping, so the stop event that follows is treated as the anchor's
     * own hang-up. Failures from stopCall are reported rather than thrown.
     */
    public void stopRtcCallAndFlag() {
        rtcUserHangup = true;
        try {
            if (rtcInCall) {
                streamer.getRtcClient().stopCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashManager.getInstance().reportException(e);
        }
    }

    /**
     * Stops the call, then unregisters. rtcInCall and rtcRegistered are cleared only later, by the
     * stop and unregister events.
     */
    public void stopRtcCallIfAny() {
        if (rtcInCall) {
            streamer.getRtcClient().stopCall();
        }
        if (rtcRegistered) {
            unregisterRtc();
        }
    }

    /**
     * The rank goes to the view on success. A network error calls showNewYearRankError.
     */
    public void loadNewYearRank(String anchorUid) {
        Subscription subscription = apiService.fetchNewYearRank(dataStore.findFirst(Session.class).getLiveToken(), anchorUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        NewYearRankBean s = (NewYearRankBean) o;
                        view.showNewYearRank(s);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                        view.showNewYearRankError();
                    }
                });
        subscriptions.add(subscription);
    }

    private boolean isHeadsetConnected() {
        return headsetConnected;
    }

    /**
     * Does nothing before initStreamer or after release. Each call replaces the media player's
     * completion and error listeners, then starts path in the streamer's music player.
     */
    public void playBgm(float volume, String path) {
        if (streamer != null) {
            //打开混音开关
            streamer.getAudioPlayerCapture().setEnableMediaPlayer(true);
            //设置播完一轮事件监听
            streamer.getAudioPlayerCapture().getMediaPlayer().setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    Log.d(TAG, "End of the currently playing music");
                }
            });
            //设置错误事件监听
            streamer.getAudioPlayerCapture().getMediaPlayer().setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                    Log.e(TAG, "OnErrorListener, Error:" + what + ", extra:" + extra);
                    return false;
                }
            });
            // The volume is applied to both channels, and audio preview follows the current headset
            // state.
            streamer.getAudioPlayerCapture().getMediaPlayer().setVolume(volume, volume);//设置混音bgm二级音量
            streamer.setEnableAudioMix(true);//打开bgm混音开关
            streamer.startBgm(path, true);//开始播放bgm
            streamer.setEnableAudioPreview(isHeadsetConnected());//如果是耳机听，就开启预览
        }
    }

    public void stopBgm() {
        if (streamer != null) {
            streamer.stopBgm();
        }
    }

    public void pauseBgm() {
        if (streamer != null) {
            // Skipped when the streamer has no media player yet.
            if (streamer.getAudioPlayerCapture().getMediaPlayer() != null)
                streamer.getAudioPlayerCapture().getMediaPlayer().pause();
        }
    }

    public void resumeBgm() {
        if (streamer != null) {
            if (streamer.getAudioPlayerCapture().getMediaPlayer() != null)
                streamer.getAudioPlayerCapture().getMediaPlayer().start();
        }
    }

    /**
     * Returns 0 when there is no media player or any exception is thrown. That includes a released
     * streamer, since the resulting NullPointerException is caught.
     */
    public long getBgmPosition() {
        long bgmPosition = 0;
        try {
            if (streamer.getAudioPlayerCapture().getMediaPlayer() != null) {
                bgmPosition = streamer.getAudioPlayerCapture().getMediaPlayer().getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bgmPosition;
    }

    /**
     * The follower page for anchorUid is appended to the view. Errors are ignored.
     */
    public void loadFollowers(String anchorUid) {
        Subscription subscription = apiService.fetchGuardInfo(dataStore.findFirst(Session.class).getLiveToken(), anchorUid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        FollowPeopleList s = (FollowPeopleList) o;
                        view.appendOtherInfoList(s.getList());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 0 makes the poll drop its ticks, any positive value lets it request, and 2 means only the
     * next response is taken before it resets to 0. The log line prints the previous value,
     * because it runs before the assignment.
     */
    public void setWeatherCheckState(int state) {
        Logger.logDebug("weitherCheck: " + weatherCheckState);
        this.weatherCheckState = state;
    }

    /**
     * 每5秒push一次监测是否关播
     */
    private int weatherCheckState;

    /**
     * Started once, on the first stream-open success. Every 5 seconds on the main thread, while
     * the state is positive, it requests the room status for anchorAccount and logs the result. An
     * error terminates the Rx chain, so polling stops after the first failed request.
     */
    private void pollLinkStatus() {
        Subscription subscription = Observable.interval(5, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .filter(new Func1() {
                    @Override
                    public Object call(Object aLong) {
                        return weatherCheckState > 0;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1() {
                    @Override
                    public Object call(Object aLong) {
                        return apiService.fetchRoomStatusById(dataStore.findFirst(Session.class).getLiveToken(), anchorAccount);
                    }
                })
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        Status s = (Status) o;
                        // A state of 2 lets exactly one response through before ticks are dropped
                        // again.
                        if (weatherCheckState == 2) {
                            setWeatherCheckState(0);
                        }
                        Logger.logDebug("status: " + s.getStatus());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });

        subscriptions.add(subscription);
    }

    public boolean isLiveStarted() {
        return liveStarted;
    }

    /**
     * Clears liveStarted so retryStartStream stops restarting the stream.
     */
    public void markLiveStopped(boolean started) {
        this.liveStarted = false;
    }


    public void scheduleConnectBreakNotice() {
        // ensure only one scheduler...
        if (connectBreakScheduled) {
            return;
        }
        connectBreakScheduled = true;

        // Every 3 seconds, while streamStarted is false and a view is attached, the connect-break
        // message is shown. After a stream success the ticks are filtered out but the timer keeps
        // running, so the message returns on the next failure until detachView unsubscribes it.
        Subscription subscription = Observable.interval(3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Func1() {
                    @Override
                    public Object call(Object aLong) {
                        return !streamStarted;
                    }
                })
                .filter(new Func1() {
                    @Override
                    public Object call(Object aLong) {
                        return view != null;
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object aLong) {
                        view.showMessage(ThirdPlatformManager.getInstance().getString(R.string.KSYVIDEO_CONNECT_BREAK), 0);
                    }
                });

        subscriptions.add(subscription);
    }

    /**
     * Builds a notice with id "11" from a string resource for chatRoomId. Because it goes through
     * sendRoomInfoMessage, it is only shown locally.
     */
    private void sendSystemTip(@StringRes int resId) {
        RoomMsgBean roomMsgBean = new RoomMsgBean();
        roomMsgBean.setId("11");
        roomMsgBean.setInfo(ThirdPlatformManager.getInstance().getString(resId));
        sendRoomInfoMessage(chatRoomId, roomMsgBean);
    }

    /**
     * 推流状态回调
     */
    private KSYStreamer.OnInfoListener infoListener = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int msg1, int msg2) {
            // Only the open-stream success case changes state; the other cases just log.
            switch (what) {
                case 1000:
                    /**
                     * 首次开启预览完成初始化的通知,表示可以进行推流，默认整个KSYStreamer生命周期只会回调一次
                     */
                    Log.e(TAG, "KSY_STREAMER_CAMERA_INIT_DONE");
                    Logger.logError(TAG, "首次开启预览完成初始化的通知,表示可以进行推流，默认整个KSYStreamer生命周期只会回调一次");
                    cameraInitDone = true;
                    break;
                case 0:
                    /**
                     * 连接推流服务器成功,表示开始进行推流
                     */
                    if ("1".equals(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "mic", "0"))) {
                        // Runs only when the "mic" preference is "1", with "0" as the default. The
                        // RTC auth request is repeated on every open-stream success, reconnects
                        // included.
                        requestRtcAuth();
                    }

                    Log.e(TAG, "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                    Logger.logError(TAG, "推流成功");
                    // Any still-active streamSubscription is cancelled once the stream is open.
                    if (streamSubscription != null && !streamSubscription.isUnsubscribed()) {
                        streamSubscription.unsubscribe();
                        Logger.logError(TAG, "接触订阅");
                    }
                    streamStarting = false;
                    streamStarted = true;
                    // The first success switches the poll on and starts it. Later successes
                    // announce the stream in the room, but only after the chat room has been
                    // joined.
                    if (firstStreamPending) {
                        firstStreamPending = false;
                        setWeatherCheckState(1);
                        pollLinkStatus();
                    } else {
                        //发送在线广播
                        if (chatRoomJoined) {
                            final RoomMsgBean roomMsgBean = new RoomMsgBean();
                            roomMsgBean.setId("11");
                            roomMsgBean.setInfo(ThirdPlatformManager.getInstance().getString(R.string.stream_success));
                            // A zero-length timer on the main thread posts the notice on a later
                            // main-loop pass instead of inside the streamer callback. The
                            // subscription is tracked for detachView.
                            Subscription subscription = Observable.timer(0, TimeUnit.MICROSECONDS, AndroidSchedulers.mainThread())
                                    .subscribe(new Subscriber<Object>() {
                                        @Override
                                        public void onCompleted() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                        }

                                        @Override
                                        public void onNext(Object aLong) {
                                            sendRoomInfoMessage(chatRoomId, roomMsgBean);
                                        }
                                    });
                            subscriptions.add(subscription);
                        }
                    }

                    // Passing false tells the view to clear its stream error state.
                    if (view != null) {
                        view.dismissStreamError(false);
                    }
                    break;

                case 3001:
                    /**
                     * 网络状态不佳，数据发送出现滞后
                     */
                    Log.e(TAG, "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                    Log.e(TAG, "网络状态不佳，数据发送可能有延迟");
                    break;

                case 3002:
                    /**
                     * 预估的上行网络带宽升高的通知
                     */
                    Logger.logInfo(TAG, "码率开始上调的通知");
                    break;

                case 3003:
                    /**
                     * 预估的上行网络带宽下降的通知
                     */
                    Logger.logInfo(TAG, "码率开始下调的通知");
                    break;

                default:
                    Log.e(TAG, "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);

                    break;
            }
        }
    };

    /**
     * 推流错误回调
     */
    private KSYStreamer.OnErrorListener errorListener = new KSYStreamer.OnErrorListener() {
        @Override
        public void onError(int what, int msg1, int msg2) {
            // Only negative codes count as failures. They mark the stream as not started and start
            // the connect-break timer, which is created once.
            if (what < 0) {
                streamStarted = false;
                scheduleConnectBreakNotice();
                // The default message formats the error code into steam_failed. Code -1007
                // replaces it with the connect-break text, and the other listed codes only add a
                // log line.
                String errorMessage = String.format(ThirdPlatformManager.getInstance().getString(R.string.steam_failed), what);

                switch (what) {
                    case -2002:
                    case -2001:
                        Logger.logInfo(TAG, "打开摄像头失败");
                        break;
                    case -2005:
                        Logger.logDebug("录音开始失败");
                        break;
                    case -1004:
                        Logger.logDebug("推流失败编码器初始化失败");
                        break;
                    case -1007:
                        /**通常由于网络中断导致连接断开*/
                        String state = ThirdPlatformManager.getInstance().getString(R.string.KSYVIDEO_CONNECT_BREAK);
                        errorMessage = state;
                        Logger.logError(TAG, "网络中断");
                        break;
                    case -1009:
                        Logger.logError(TAG, "url域名解析失败");
                        break;
                    case -1010:
                        Log.e(TAG, "推流失败==错误码：-1006");
                        break;
                }
                // The view is told and the error is reported only while a view is attached,
                // because the report includes the live id from the view.
                if (view != null) {
                    view.showMessage(errorMessage, what);
                    // For example, code -1009 gives the message, then "what =-1009", then the live
                    // id with no separator. For -1007 the current network name is appended as
                    // well.
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(errorMessage).append("what =").append(what).append(view.getLiveId())
                            .append(what == -1007 ? "当前网络名称 =" + NetworkUtils.getNetworkName(ThirdPlatformManager.getInstance().getContext()) : "");
                    CrashManager.getInstance().reportException(new Exception(buffer.toString()));
                    // The same text is sent to the server's error report endpoint. A failure there
                    // is only printed.
                    Subscription subscription = apiService.reportError(buffer.toString())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Object>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    throwable.printStackTrace();
                                }

                                @Override
                                public void onNext(Object an) {

                                }
                            });
                    subscriptions.add(subscription);

                }
            }
        }
    };
}
