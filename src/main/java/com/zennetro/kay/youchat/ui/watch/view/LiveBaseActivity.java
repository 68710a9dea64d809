/*
 * Shared base for a live-room screen, used both by a viewer and by the anchor who hosts the room.
 * LivePagerAdapter binds the room's controls from the second page view into the activity's
 * protected fields and routes every button to an abstract hook that a subclass implements with its
 * own network calls. The member popup lets the viewer follow, block, report, mute or promote
 * another user; results come back through updateFollowBlackState, setAdminState and setMuteState.
 * showPaidList and showNamingDialog run a purchase flow that ends in submitNaming.
 * showEndLiveDialog shows the end-of-live summary. onCreate registers two event buses and a
 * system-dialog receiver, and onDestroy releases them together with any open dialog or popup.
 */
package com.zennetro.kay.youchat.ui.watch.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.solriren.library.Logger;
import com.solriren.library.bus.AnyThreadBus;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.filter.SensitiveWordFilter;
import com.solriren.library.glide.CircleImageView;
import com.solriren.library.glide.ImageLoader;
import com.solriren.library.prefs.PrefsHelper;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.LinkAnchorPersonInfo;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.PaidListBean;
import com.zennetro.kay.youchat.bean.main.LiveRoomStatus;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.concern.view.ConcernActivity;
import com.zennetro.kay.youchat.ui.contributioncharts.view.ContributionchartsActivity;
import com.zennetro.kay.youchat.ui.message.session.SessionTypes;
import com.zennetro.kay.youchat.ui.message.view.MessageActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;
import com.zennetro.kay.youchat.ui.watch.DialogRtc;
import com.zennetro.kay.youchat.ui.ActivityStack;
import com.zennetro.kay.youchat.utils.LocationFormatter;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.BottomDialog;
import com.zennetro.kay.youchat.widget.HorseEnterAnimation;
import com.zennetro.kay.youchat.widget.MyCircleImageView;
import com.zennetro.kay.youchat.widget.NewYearGiftView;
import com.zennetro.kay.youchat.widget.ScrollSpeedLinearLayoutManger;
import com.zennetro.kay.youchat.widget.UserHeadView;
import com.zennetro.kay.youchat.widget.XBubbleView;
import com.zennetro.kay.youchat.widget.XEntryAnimation;
import com.zennetro.kay.youchat.widget.XGuardEntryAnimation;
import com.zennetro.kay.youchat.widget.danmaku.DanmuControl;
import com.zennetro.kay.youchat.widget.gift.LeftGiftControlLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.inject.Inject;

import master.flame.danmaku.ui.widget.DanmakuView;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Subclasses supply all server work through the abstract methods: this class only builds dialogs
 * and popups, tracks local UI state and calls those hooks. Most view fields stay null until a
 * LivePagerAdapter is constructed, so code that touches them must run after that point.
 */
public abstract class LiveBaseActivity extends BaseActivity {
    /**
     * Static, so every instance and every adapter built later sees the same value. initViews
     * enables the hide button when it is 51, disables it when it is 52, and leaves the button as
     * the layout defines it for any other value.
     */
    protected static int hideLiveState = 51;
    /**
     * Static like hideLiveState and read the same way by initViews: 53 enables the special button
     * with its label, 54 disables it, and any other value leaves it untouched.
     */
    protected static int specialLiveState = 53;
    protected String anchorNickname;
    protected String anchorAvatar;
    protected String anchorStatus;
    protected String anchorLevel;
    protected String anchorRank;
    protected String anchorTag;
    protected String anchorCity;
    /**
     * Target of addWatcher, updateWatcher and replaceWatcher; those methods check for null, so
     * member events that arrive before it is assigned are dropped.
     */
    protected WatchMemberAdapter pagerAdapter;
    /**
     * initViews calls attach on this helper with no null check, so a subclass must assign it
     * before constructing LivePagerAdapter.
     */
    protected DanmuControl danmakuHelper;
    protected String familyName;
    /**
     * Replaced by a new dialog on each showExitDialog call; the older dialog is not dismissed when
     * that happens.
     */
    public BaseDialog alertDialog;
    protected ImageButton bottomToggleButton;
    protected View liveContentView;
    protected View liveCoverView;
    protected XBubbleView bubbleView;
    protected TextView familyTextView;
    protected RelativeLayout closeLayout;
    protected ImageView webviewEntry;
    protected XEntryAnimation entryAnimation;
    protected XGuardEntryAnimation guardEntryAnimation;
    protected HorseEnterAnimation horseEntryAnimation;
    protected LinearLayout virtualMoneyLayout;
    protected ListView chatListView;
    protected RelativeLayout rootLayout;
    protected RelativeLayout rl_bottom_btns;
    protected LinearLayout inputLayout;
    protected ImageButton bulletScreenButton;
    protected EditText messageInput;
    protected RelativeLayout bulletScreenLayout;
    protected FrameLayout linkAnchorLayout;
    protected ImageButton moreButton;
    protected ImageButton privateChatButton;
    protected ImageButton linkAnchorButton;
    protected TextView unreadLabel;
    protected TextView linkAnchorNewMsgLabel;
    protected RelativeLayout privateChatLayout;
    protected ImageButton inputButton;
    protected ImageButton musicButton;
    protected RecyclerView messageRecyclerView;
    protected TextView sendText;
    protected TextView inRoomMsgView;
    protected RadioGroup levelRadioGroup;
    protected ImageView intoGuardIcon;
    protected LinearLayout showGuardLayout;
    protected RadioButton levelRadioA;
    protected RadioButton levelRadioB;
    protected RadioButton levelRadioC;
    protected RelativeLayout adminLayout;
    protected Button stopLiveButton;
    protected Button closeLiveButton;
    protected Button hideLiveButton;
    protected Button recommendLiveButton;
    protected Button topLiveButton;
    protected Button verifiedLiveButton;
    protected Button followAnchorButton;
    protected Button warnLiveButton;
    protected Button specialLiveButton;
    protected Button clearNamingButton;
    protected ImageView otherGiftGif;
    protected ImageView otherGiftGifCenter;
    protected RelativeLayout giftAniLayout;
    protected RelativeLayout giftAniCenterLayout;
    protected RelativeLayout extraLayout;
    protected DanmakuView danmakuView;
    protected LeftGiftControlLayout giftControlLayout;
    protected TextView timeView;
    protected TextView anchorUidView;
    protected UserHeadView userHeadView;
    protected TextView numberView;
    protected TextView guardSizeView;
    protected LinearLayout topLayout;
    protected TextView virtualMoneyView;
    protected TextView guardView;
    protected String fromKey;
    protected DialogRtc rtcDialog;
    protected ProgressBar loadingProgress;
    protected Button followButton;
    protected PopupWindow memberPopup;
    protected View memberPopupView;
    protected CheckBox adminCheckBox;
    protected CheckBox muteCheckBox;
    protected RelativeLayout firstFansLayout;
    protected ImageView firstFansIcon;
    protected Button buyNamingButton;
    protected ProgressBar namingProgress;
    /**
     * concernIcon and concernText are bound in showUserInfo; updateFollowBlackState writes to them
     * only while the member popup is showing.
     */
    private ImageView concernIcon;
    private TextView concernText;
    /**
     * The four flags below are read from preferences, and only the string "1" turns a feature on.
     * watchmenFlag is read again in showUserInfo, where it shapes the mute logic.
     */
    private String watchmenFlag;
    private String namingFlag;
    private String redPacketsFlag;
    private String springFestivalFlag;
    /**
     * Admin state of the user shown in the member popup. The admin checkbox listener reads this
     * field and not the checkbox, because a click has already flipped the checkbox before the
     * listener runs.
     */
    private boolean isAdmin;
    private boolean isMuted;
    protected RadioButton levelRadioD;
    protected RadioButton levelRadioE;
    protected Button submitLevelButton;
    protected ImageView redPacketIcon;
    protected RelativeLayout showNamingLayout;
    protected NewYearGiftView newYearGiftView;
    protected TextView liveAnchorUidView;
    protected TextView liveTimeView;
    protected LinearLayout anchorInfoLayout;
    protected long lastTickTime;
    /**
     * Returned by isLiveRunning().
     */
    protected boolean isLiveRunning;
    protected BaseDialog endDialog;
    protected BottomDialog paidListDialog;
    public BaseDialog namingDialog;
    protected MyCircleImageView paidListIcon;
    protected String anchorIcon;
    protected String myUid;
    protected String roomTitle;
    protected String roomCover;
    protected TextView noticeTextView;
    protected String shareUrl;
    protected String shareTitle;
    protected String shareContent;
    protected String shareIcon;
    /**
     * Lazily created by showTitle and then reused. The positive button field is rebound on every
     * showTitle call, so callers set its text and listener after calling showTitle.
     */
    private BaseDialog tipDialog;
    private Button tipPositiveButton;
    private Button tipNegativeButton;
    private TextView blockView;
    /**
     * Filled in by the injector, not by this class.
     */
    @Inject
    protected ChatMessageAdapter chatAdapter;
    protected String roomId;
    protected TextView addFansView;
    protected TextView acquireMoneyView;
    protected List<String> stringList;
    protected String webviewUrl;
    protected String webviewTarget;
    protected List<LinkAnchorPersonInfo> linkAnchorList;
    protected String liveAnchorUid;
    protected String anchorUid;
    protected String liveRoomId;
    /**
     * Built during field initialisation when the activity instance is constructed, which is before
     * onCreate runs.
     */
    protected ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
    protected List<ChatRoomMessage> chatMessages = new ArrayList<>();
    private final int ticketType = 0;
    private final String fromKeyValue = "FROM";
    /**
     * Also set at construction. showEndLiveDialog measures the live duration from this value, so
     * the time shown counts from when the activity object was created.
     */
    protected long startTime = System.currentTimeMillis();
    /**
     * Seeded in initViews from the sum of the messaging and customer-service unread totals;
     * refreshUnreadLabel turns it into the badge text.
     */
    protected int unreadCount = 0;
    /**
     * Viewer count shown in the anchor's end dialog when numberView was never bound.
     */
    protected String defaultViewerText = "0";
    /**
     * 0 means no level has been chosen yet. The level radio group sets a value from 1 to 5, and
     * the submit button refuses any value of 0 or less.
     */
    protected int levelChoice = 0;
    /**
     * Compared against both the viewer's uid and the target's uid in showUserInfo to decide who
     * may set admins and who cannot be muted.
     */
    protected String managerUid = "";
    protected boolean keyboardOpened = false;
    /**
     * Toggled by the bullet-screen button; it also picks the input hint when initViews runs.
     */
    protected boolean isDanmuOn = false;
    /**
     * keyboardVisible lets watchKeyboardLayout act only when the keyboard state changes, not on
     * every layout pass.
     */
    protected boolean keyboardVisible = false;
    protected List<LiveRoomStatus.LookBean> lookBeans = new ArrayList<>();
    protected List<View> pageViews = new ArrayList<>();
    /**
     * Set to true by the follow row and to false by the block row in the member popup.
     * updateFollowBlackState uses it to decide whether a type "0" result resets the follow display
     * or the block display. It is a boxed Boolean that is unboxed in those checks.
     */
    private Boolean pendingFollow = false;
    protected Boolean isFollowing = false;
    protected boolean isActive = true;
    /**
     * Registered in onCreate and unregistered in onDestroy. It only logs, so it does not change
     * room state.
     */
    private BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        // 系统相关键
        String reasonExtra = "reason";
        // These are the values of the "reason" extra that the receiver compares against; any other
        // reason is logged and then ignored.
        String homeReason = "homekey";
        String recentAppsReason = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            // The reason extra tells a short home press apart from the recent-apps request; both
            // branches only write a debug log.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonExtra); // 获得原因
                Logger.logDebug("reason: " + reason);
                if (TextUtils.equals(reason, homeReason)) {
                    // 处理短按home键
                    Logger.logDebug("home键触发了");
                } else if (TextUtils.equals(reason, recentAppsReason)) {
                    // 处理长按home键
                    Logger.logDebug("长按home键");
                }
            }
        }
    };
    /**
     * Last trimmed name entered in the naming dialog, kept in a field so it is still available
     * after the click handler returns.
     */
    private String namingText = "";
    /**
     * Local viewer counter behind numberView, changed by incrementViewerCount and
     * decrementViewerCount; it starts at 0.
     */
    protected int viewerCount = 0;

    /**
     * Registers this activity on both event buses and the receiver. Each registration has a
     * matching release in onDestroy, so adding one here means adding its counterpart there.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DefaultBus.getBus().register(this);
        AnyThreadBus.getBus().register(this);
        /*注册广播*/
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // The two lists are created here rather than at their declaration, so they are null until
        // onCreate has run.
        stringList = new ArrayList<>();
        linkAnchorList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Releases everything onCreate set up. It also dismisses the end dialog and the member popup
     * so their windows do not outlive the activity, and calls super last so the base class tears
     * down after this class's own cleanup.
     */
    @Override
    protected void onDestroy() {
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
        ActivityStack.getInstance().removeActivity(this);
        dismissEndLiveDialog();
        dismissMemberPopup();
        DefaultBus.getBus().unregister(this);
        AnyThreadBus.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public int initContentView() {
        return initContentView();
    }

    @Override
    public void initInjector() {
        initInjector();
    }

    @Override
    public void initUIAndListener() {
        initUIAndListener();
    }

    /**
     * Builds the end-of-live dialog. It returns early when one is already showing. The dialog
     * object is created even after the activity is destroyed, but it is filled and shown only
     * while the activity is alive. The viewer branch hides the income and fan rows; the anchor
     * branch calls resetLiveView and shows a loading indicator.
     */
    protected void showEndLiveDialog(final Activity activity, final boolean isFollowing, String watchNum, String bills, String time, boolean followBtnShowable, final boolean isAnchor, final int isClearLiveRoom) {
        if (endDialog == null || !endDialog.isShowing()) {
            // Example: a live session of 3,725,000 ms is formatted by formatLiveDuration as
            // "01:02:05".
            long liveTime = System.currentTimeMillis() - startTime;
            endDialog = new BaseDialog(this, R.layout.dialog_anchor_end, R.style.dialog_tran, R.style.dialogWindowAnim, true);
            if (!isActivityDestoryed) {
                endDialog.show();
                // Called after show so that the back key and outside taps cannot close it; the
                // back-to-main button is the only way out.
                endDialog.setCancelable(false);
                loadingProgress = (ProgressBar) endDialog.findViewById(R.id.request_loading);
                // addFansView and acquireMoneyView are stored in fields rather than locals, so
                // they can still be reached after this method returns.
                addFansView = (TextView) endDialog.findViewById(R.id.tv_add_fans);
                TextView tvWatch_number = (TextView) endDialog.findViewById(R.id.tv_watch_number); //观众
                TextView tv_time_description = (TextView) endDialog.findViewById(R.id.tv_time_description); //直播时间
                TextView tv_end_title = (TextView) endDialog.findViewById(R.id.tv_end_title); //结束标题
                acquireMoneyView = (TextView) endDialog.findViewById(R.id.tv_acquire_money); //获得钻石
                LinearLayout ll_virtual_money = (LinearLayout) endDialog.findViewById(R.id.ll_virtual_money);
                TextView tvLiveTime = (TextView) endDialog.findViewById(R.id.tv_live_time); //直播时间
                LinearLayout ll_number = (LinearLayout) endDialog.findViewById(R.id.ll_number);
                LinearLayout ll_add_fans = (LinearLayout) endDialog.findViewById(R.id.ll_add_fans);
                View add_fans_line = endDialog.findViewById(R.id.add_fans_line);
                View number_line = endDialog.findViewById(R.id.number_line);

                tvLiveTime.setText(formatLiveDuration(liveTime));
                Button bt_back_main = (Button) endDialog.findViewById(R.id.bt_back_main);
                followButton = (Button) endDialog.findViewById(R.id.bt_whether_follow);
                bt_back_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The anchor posts a refresh event on the default bus before finishing, so
                        // subscribers learn the live has ended before this screen closes.
                        if (isAnchor) {
                            DefaultBus.getBus().post("anchor_close_live_refresh_hall", "refresh");
                        }
                        dismissEndLiveDialog();
                        finish();
                    }
                });
                // Viewers see only the title and duration; the fan, income and viewer rows and
                // their dividers are hidden. The follow button is offered only to a viewer who
                // does not follow the anchor yet.
                if (!isAnchor) {
                    loadingProgress.setVisibility(View.GONE);
                    tv_time_description.setText(R.string.watcher_detail_key_live_time);
                    tv_end_title.setText(R.string.watcher_detail_option_end_live);
                    ll_virtual_money.setVisibility(View.GONE);
                    add_fans_line.setVisibility(View.GONE);
                    number_line.setVisibility(View.GONE);
                    ll_add_fans.setVisibility(View.GONE);
                    ll_number.setVisibility(View.GONE);
                    if (!isFollowing) {
                        followButton.setVisibility(View.VISIBLE);
                        followButton.setSelected(isFollowing);
                        // Calls the abstract follow hook and right away shows the button as
                        // followed, without waiting for the request to return.
                        followButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onFollowAnchorClicked();
                                followButton.setBackgroundResource(R.drawable.follow_end_btn_pressed);
                                followButton.setText(R.string.txt_follow_over);
                            }
                        });
                    }
                } else {
                    // Anchor branch: the live view is reset first, and the loading progress stays
                    // visible until other code hides it.
                    resetLiveView();
                    loadingProgress.setVisibility(View.VISIBLE);
                    tv_end_title.setText(R.string.detail_option_end_live);
                    // numberView is null when no LivePagerAdapter was built; in that case the "0"
                    // default is shown.
                    tvWatch_number.setText(numberView == null ? defaultViewerText : numberView.getText());
                    tv_time_description.setText(R.string.detail_key_live_time);
                }
            }
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden. It is called both from onDestroy
     * and from the dialog's own back button.
     */
    public void dismissEndLiveDialog() {
        if (endDialog != null && endDialog.isShowing()) {
            endDialog.dismiss();
        }
    }

    /**
     * unreadLabel is null until initViews runs, so an early call does nothing. A count of zero or
     * less makes the label INVISIBLE, which keeps its layout space.
     */
    protected void refreshUnreadLabel() {
        if (unreadLabel != null) {
            if (unreadCount > 0) {
                unreadLabel.setVisibility(View.VISIBLE);
                unreadLabel.setText(formatUnreadCount(unreadCount));
            } else {
                unreadLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    protected String formatUnreadCount(int unreadCount) {
        // Example: 5 gives "5", 99 gives "99", and 100 or more gives "99+".
        return unreadCount <=99 ? String.valueOf(unreadCount) : "99+";
    }

    /**
     * Formats elapsed milliseconds as HH:MM:SS when at least one hour has passed, and as MM:SS
     * otherwise. Sub-second time is dropped. Examples: 999 ms gives "00:00", 45,000 gives "00:45",
     * 65,000 gives "01:05", and 3,605,000 gives "01:00:05".
     */
    protected String formatLiveDuration(long timeInMilliSeconds) {
        long seconds = timeInMilliSeconds/1000;
        int returnSeconds = (int) (seconds % 60);
        // Minutes wrap at 60 because whole hours are taken out separately; 3,660 s gives minutes 1
        // and hours 1.
        int minutes = (int) ((seconds / 60) % 60);
        // Hours are not wrapped at 24. 36,000 s gives "10:00:00", and 100 or more hours print
        // three digits.
        int hours = (int) (seconds / 3600);
        String time = "";
        // With hours present, each of the three fields is padded to two digits by its own zero
        // check.
        if (hours > 0) {
            if (hours < 10) {
                time += "0" + hours + ":";
            } else {
                time += hours + ":";
            }
            if (minutes > 0) {
                if (minutes < 10) {
                    time += "0" + minutes + ":";
                } else {
                    time += minutes + ":";
                }
            } else {
                time += "00:";
            }
            if (returnSeconds > 0) {
                if (returnSeconds < 10) {
                    time += "" + "0" + returnSeconds;
                } else {
                    time += returnSeconds;
                }
            } else {
                time += "00";
            }
        } else {
            // Without hours the output is only MM:SS, so 59 minutes 59 seconds prints "59:59".
            if (minutes > 0) {
                if (minutes < 10) {
                    time += "0" + minutes + ":";
                } else {
                    time += minutes + ":";
                }
                if (returnSeconds > 0) {
                    if (returnSeconds < 10) {
                        time += "" + "0" + returnSeconds;
                    } else {
                        time += returnSeconds;
                    }
                } else {
                    time += "00";
                }
            } else {
                // When both hours and minutes are zero, a "00:" prefix keeps the same MM:SS shape;
                // 7 s gives "00:07".
                if (returnSeconds < 10) {
                    time += "00:0" + returnSeconds;
                } else {
                    time += "00:" + returnSeconds;
                }

            }
        }
        return time;
    }

    /**
     * Each call builds a new confirm dialog. OK dismisses the dialog before calling
     * onExitConfirmed, so the dialog is gone even if the subclass finishes the activity.
     * NoDoubleClickListener blocks repeated taps.
     */
    protected void showExitDialog() {
        alertDialog = new BaseDialog(this, R.layout.view_alertdialog, R.style.dialog_tran);
        alertDialog.show();
        alertDialog.setCancelable(true);
        Button btnPos = (Button) alertDialog.findViewById(R.id.btn_pos);
        Button btnNeg = (Button) alertDialog.findViewById(R.id.btn_neg);
        TextView txtTitle = (TextView) alertDialog.findViewById(R.id.txt_title);
        TextView txtMsg = (TextView) alertDialog.findViewById(R.id.txt_msg);
        txtTitle.setText(R.string.title_warm_title);
        txtMsg.setText(R.string.title_warm_title_out);
        btnPos.setText(R.string.ysf_ok);
        btnPos.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
                onExitConfirmed();
            }
        });
        btnNeg.setText(R.string.ysf_cancel);
        btnNeg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
    }

    /**
     * The field is made focusable in touch mode before requestFocus, because showSoftInput only
     * works on a focused view. A null field is ignored.
     */
    @Override
    protected void openSoftKeyboard(EditText editText) {
        if (editText != null) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * Acts only when the context is an Activity that has a focused view. Focus is cleared before
     * the keyboard is hidden, and any exception is printed and swallowed.
     */
    @Override
    protected void closeSoftKeyboard(Context context) {
        if (context != null && (context instanceof Activity)
                && ((Activity) context).getCurrentFocus() != null) {
            try {
                View view = ((Activity) context).getCurrentFocus();
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
                view.clearFocus();
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs a window token; for a view that is not attached to a window this does nothing.
     */
    protected void hideSoftKeyboard(View view) {
        if (view != null) {
            if (view.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    /**
     * Builds a new dialog on each call. The positive button closes it and opens the recharge
     * screen, and the negative button only closes it.
     */
    protected void showRechargeDialog(String contentStr) {
        final BaseDialog dialog = new BaseDialog(getActivity(), R.layout.view_alertdialog, R.style.dialog_tran);
        dialog.show();
        dialog.setCancelable(true);
        Button btnPos = (Button) dialog.findViewById(R.id.btn_pos);
        Button btnNeg = (Button) dialog.findViewById(R.id.btn_neg);
        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txtMsg = (TextView) dialog.findViewById(R.id.txt_msg);
        txtTitle.setText(R.string.title_warm_title);
        txtMsg.setText(contentStr);
        btnPos.setText(R.string.txt_recharge);
        btnPos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), RechageActivity.class);
                startActivity(intent);
            }
        });
        btnNeg.setText(R.string.ysf_cancel);
        btnNeg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Inflates a new popup view on each call and replaces memberPopupView and memberPopup.
     * showUserInfo reads memberPopupView, so it must be called after this method.
     */
    protected void showMemberPopup(View parent, final String uid) {
        if (!isActivityDestoryed) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            memberPopupView = inflater.inflate(R.layout.watch_room_member_popup,
                    (ViewGroup) findViewById(android.R.id.content), false);
            memberPopup = new PopupWindow(memberPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            memberPopup.setAnimationStyle(R.style.watcher_privatechat_popup_anim_style);
            memberPopup.setOutsideTouchable(true);
            // A background drawable is set so that outside touches can dismiss the popup, which is
            // how PopupWindow behaves on older Android versions.
            memberPopup.setBackgroundDrawable(new BitmapDrawable());
            // Both the window and its view take focus so the popup receives key events and the
            // back-key listener below can close it.
            memberPopup.setFocusable(true);
            memberPopupView.setFocusable(true);
            memberPopupView.setFocusableInTouchMode(true);
            memberPopupView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        dismissMemberPopup();
                    }
                    // Returns false so the back event keeps propagating after the popup is
                    // dismissed.
                    return false;
                }
            });
            // show the popup window
            memberPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Lets a subclass sync the admin checkbox with a server result. adminCheckBox is bound in
     * showUserInfo, so that must have run first. The checked state shows the cancel label, which
     * offers to revoke admin.
     */
    protected void setAdminState(boolean isAdmin) {
        this.isAdmin = isAdmin;
        adminCheckBox.setChecked(this.isAdmin);
        if (this.isAdmin) {
            adminCheckBox.setText(R.string.ysf_cancel);
        } else {
            adminCheckBox.setText(R.string.txt_admin);
        }
    }

    /**
     * Same pattern as setAdminState for the mute checkbox. It needs muteCheckBox, which
     * showUserInfo binds.
     */
    protected void setMuteState(boolean isMute) {
        this.isMuted = isMute;
        muteCheckBox.setChecked(this.isMuted);
        if (this.isMuted) {
            muteCheckBox.setText(R.string.btn_txt_mute_over);
        } else {
            muteCheckBox.setText(R.string.msg_part_mute);
        }
    }

    /**
     * Fills the member popup from otherInfo and wires its actions. Report and block are hidden for
     * the viewer's own profile and for status "10". Mute and admin appear only when watchType is
     * at least 42 and status is not "10". Integer.parseInt on the level, diamond and preference
     * strings throws NumberFormatException on non-numeric input, which stops the popup from being
     * filled.
     */
    protected void showUserInfo(final String myUid, final String anchorUid, final String roomId, final OtherInfo otherInfo, final int watchType, final String imSn) {
        watchmenFlag = PrefsHelper.getString(getActivity(), "watchmen");
        LinearLayout rootLayout = (LinearLayout) memberPopupView.findViewById(R.id.ll_userinfo_root);
        // A tap on the popup's root layout closes the popup.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissMemberPopup();
            }
        });
        TextView tv_virtual_money = (TextView) memberPopupView.findViewById(R.id.tv_virtual_money);
        TextView tv_user_live_id = (TextView) memberPopupView.findViewById(R.id.tv_user_live_id);
        TextView tv_care_number = (TextView) memberPopupView.findViewById(R.id.tv_care_number);
        TextView tv_fans_number = (TextView) memberPopupView.findViewById(R.id.tv_fans_number);
        TextView tv_sendout_virtual_money = (TextView) memberPopupView.findViewById(R.id.tv_sendout_virtual_money);
        TextView tv_nickname = (TextView) memberPopupView.findViewById(R.id.tv_nickname);
        TextView tv_moments = (TextView) memberPopupView.findViewById(R.id.tv_moments);
        final TextView tv_auth_name = (TextView) memberPopupView.findViewById(R.id.tv_auth_name);
        ImageView iv_auth_icon = (ImageView) memberPopupView.findViewById(R.id.iv_auth_icon);
        ImageView iv_sex = (ImageView) memberPopupView.findViewById(R.id.iv_sex);
        MyCircleImageView iv_user_head = (MyCircleImageView) memberPopupView.findViewById(R.id.iv_user_head);
        ImageView certification = (ImageView) memberPopupView.findViewById(R.id.certification);
        ImageView iv_rank = (ImageView) memberPopupView.findViewById(R.id.iv_rank);
        final TextView tv_location = (TextView) memberPopupView.findViewById(R.id.tv_location);
        // Whether the location line shows comes from a boolean resource, not from otherInfo.
        boolean locationShow = ThirdPlatformManager.getInstance().getResources().getBoolean(R.bool.location_show);
        if (locationShow) {
            tv_location.setVisibility(View.VISIBLE);
        } else {
            tv_location.setVisibility(View.GONE);
        }
        firstFansLayout = (RelativeLayout) memberPopupView.findViewById(R.id.rl_first);
        firstFansIcon = (ImageView) memberPopupView.findViewById(R.id.iv_first_fans);
        final CheckBox ibReport = (CheckBox) memberPopupView.findViewById(R.id.ib_report);
        blockView = (TextView) memberPopupView.findViewById(R.id.rb_block);
        concernIcon = (ImageView) memberPopupView.findViewById(R.id.iv_concern);
        concernText = (TextView) memberPopupView.findViewById(R.id.tv_care);
        LinearLayout ll_follow = (LinearLayout) memberPopupView.findViewById(R.id.ll_follow);
        LinearLayout chatLayout = (LinearLayout) memberPopupView.findViewById(R.id.ll_chat);
        LinearLayout ll_at_other = (LinearLayout) memberPopupView.findViewById(R.id.ll_at_other);
        LinearLayout ll_show_care = (LinearLayout) memberPopupView.findViewById(R.id.ll_show_care);
        LinearLayout ll_show_care_you = (LinearLayout) memberPopupView.findViewById(R.id.ll_show_care_you);
        // Opens ConcernActivity with "data" set to "funs"; the care row further down opens the
        // same screen with "concern".
        ll_show_care_you.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ConcernActivity.class);
                intent.putExtra("data", "funs");
                intent.putExtra("uid", otherInfo.getUid());
                startActivity(intent);
            }
        });
        // Report and block are wired only for other users whose status is not "10"; otherwise the
        // else branch hides both controls.
        if (!"10".equals(otherInfo.getStatus()) && !myUid.equals(otherInfo.getUid())) {
            ibReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myUid.equals(otherInfo.getUid())) {
                        ToastUtils.showToast(getActivity(), getString(R.string.tip_cannot_report_yourself));
                    } else {
                        // showTitle shows the shared tip dialog first, and the positive button is
                        // then bound here. This order matters because showTitle looks the buttons
                        // up again on every call.
                        showTitle(getString(R.string.dialog_tip_report));
                        if (tipPositiveButton != null) {
                            tipPositiveButton.setText(R.string.ysf_ok);
                            tipPositiveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (tipDialog != null) {
                                        tipDialog.dismiss();
                                        reportUser(otherInfo.getUid());
                                    }
                                }
                            });

                        }
                    }
                }
            });
            Drawable drawable = null;
            // A blacklist value of 1 shows the blocked label and 0 shows the block label. Any
            // other value leaves the layout's text and sets no drawable.
            if (1 == otherInfo.getBlacklist()) {
                drawable = getResources().getDrawable(R.drawable.has_blocked);
                blockView.setText(R.string.btn_txt_black_over);
            } else if (0 == otherInfo.getBlacklist()) {
                drawable = getResources().getDrawable(R.drawable.block);
                blockView.setText(R.string.text_black);
            }
            if (drawable != null) {
                // Bounds must be set by hand because setCompoundDrawables, unlike its
                // IntrinsicBounds variant, draws with the drawable's current bounds.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                blockView.setCompoundDrawables(null, drawable, null, null);
            }

            blockView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing pendingFollow marks the coming type "0" result as a block change,
                    // so updateFollowBlackState resets the block label and not the follow label.
                    pendingFollow = false;
                    if (myUid.equals(otherInfo.getUid())) {
                        ToastUtils.showToast(getActivity(), getString(R.string.tip_cannot_black_yourself));
                    } else if (getString(R.string.text_black).equals(blockView.getText())) {
                        showTitle(getString(R.string.dialog_tip_blacklist));
                        if (tipPositiveButton != null) {
                            tipPositiveButton.setText(R.string.text_black);
                            tipPositiveButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (tipDialog != null) {
                                        tipDialog.dismiss();
                                        // Blocking sends follow flag "2" through updateFollow and
                                        // also adds the user to the messaging SDK's blacklist. The
                                        // SDK callbacks are empty, so an SDK failure does not
                                        // change the popup.
                                        updateFollow(getActivity(), otherInfo.getUid(), "2", roomId);
                                        NIMClient.getService(FriendService.class).addToBlackList(otherInfo.getUid()).setCallback(new RequestCallback<Void>() {
                                            @Override
                                            public void onSuccess(Void param) {

                                            }

                                            @Override
                                            public void onFailed(int code) {

                                            }

                                            @Override
                                            public void onException(Throwable exception) {

                                            }
                                        });
                                    }
                                }
                            });

                        }
                    } else if (getString(R.string.btn_txt_black_over).equals(blockView.getText())) {
                        // Unblocking needs no confirmation: it sends flag "0" and removes the user
                        // from the SDK blacklist.
                        updateFollow(getActivity(), otherInfo.getUid(), "0", roomId);
                        NIMClient.getService(FriendService.class).removeFromBlackList(otherInfo.getUid()).setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {

                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable exception) {

                            }
                        });
                    }
                }
            });
        } else {
            //自己不可以举报自己,自己不可以拉黑自己
            ibReport.setVisibility(View.GONE);
            blockView.setVisibility(View.GONE);
        }
        muteCheckBox = (CheckBox) memberPopupView.findViewById(R.id.rb_mute);
        adminCheckBox = (CheckBox) memberPopupView.findViewById(R.id.rb_set_admin);
        // Mute and admin controls appear only for watchType 42 or higher and a target whose status
        // is not "10".
        if (watchType >= 42 && !"10".equals(otherInfo.getStatus())) {
            muteCheckBox.setVisibility(View.VISIBLE);
            // A role of -2 or a status of "2" is shown as already muted; -2 is also the role that
            // the mute click passes to setUserRole.
            if (otherInfo.getRole() == -2 || otherInfo.getStatus().equals("2")) {
                muteCheckBox.setChecked(true);
                muteCheckBox.setText(R.string.btn_txt_mute_over);
            } else {
                muteCheckBox.setChecked(false);
                muteCheckBox.setText(R.string.msg_part_mute);
            }

            // On the viewer's own profile both controls are hidden, but the branches below can
            // make the admin box visible again when the viewer is managerUid.
            if (myUid.equals(otherInfo.getUid())) {
                adminCheckBox.setVisibility(View.GONE);
                muteCheckBox.setVisibility(View.GONE);
            }
            // With watchType 42 the managerUid user cannot be muted or made admin. Otherwise only
            // managerUid sees the admin box, and a role of 1 marks the target as an existing
            // admin.
            if (watchType == 42 && otherInfo.getUid().equals(managerUid)) {
                muteCheckBox.setVisibility(View.GONE);
                adminCheckBox.setVisibility(View.GONE);
                //超管不可以被设置,也不可以被禁言
            } else if (myUid.equals(managerUid)) {
                adminCheckBox.setVisibility(View.VISIBLE);
                if (otherInfo.getRole() == 1) {
                    adminCheckBox.setChecked(true);
                    adminCheckBox.setText(R.string.ysf_cancel);
                    isAdmin = true;
                } else {
                    adminCheckBox.setChecked(false);
                    adminCheckBox.setText(R.string.txt_admin);
                    isAdmin = false;
                }
            } else {
                adminCheckBox.setVisibility(View.GONE);
            }
            // The click has already toggled the checkbox, so isChecked is the state being asked
            // for. setUserRole always runs. setUserMuted is skipped when watchmen is "1" and
            // watchType is neither 43 nor 42, or when watchType is 42 and the target's watch_type
            // is "0". Example: watchmen "1", watchType 42, watch_type "0" calls setUserRole only.
            muteCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (myUid.equals(otherInfo.getUid())) {
                        ToastUtils.showToast(getActivity(), getString(R.string.tip_cannot_mute_yourself));
                        muteCheckBox.setText(R.string.msg_part_mute);
                        muteCheckBox.setChecked(false);
                    } else if (muteCheckBox.isChecked()) {
                        // Role -2 with isSetAdmin 1 applies the mute, and the same role with 0
                        // lifts it; the label and checked state are set right away, without
                        // waiting for a result.
                        setUserRole(anchorUid, otherInfo.getUid(), otherInfo.getNickname(), -2, 1, watchType);
                        muteCheckBox.setText(R.string.btn_txt_mute_over);
                        muteCheckBox.setChecked(true);
                        if ("1".equals(watchmenFlag)) {
                            if (watchType == 43) {
                                setUserMuted(roomId, otherInfo.getUid(), otherInfo.getNickname(), "1", watchType);
                            } else if (watchType == 42) {
                                //只有付费用户
                                if (!"0".equals(otherInfo.getWatch_type())) {
                                    setUserMuted(roomId, otherInfo.getUid(), otherInfo.getNickname(), "1", watchType);
                                }
                            }
                        } else {
                            setUserMuted(roomId, otherInfo.getUid(), otherInfo.getNickname(), "1", watchType);
                        }
                    } else {
                        setUserRole(anchorUid, otherInfo.getUid(), otherInfo.getNickname(), -2, 0, watchType);
                        muteCheckBox.setText(R.string.msg_part_mute);
                        muteCheckBox.setChecked(false);
                        if ("1".equals(watchmenFlag)) {
                            //守护取消禁言
                            if (watchType == 43) {
                                setUserMuted(roomId, otherInfo.getUid(), otherInfo.getNickname(), "0", watchType);
                            } else if (watchType == 42) {
                                //只有付费用户
                                if (!"0".equals(otherInfo.getWatch_type())) {
                                    setUserMuted(roomId, otherInfo.getUid(), otherInfo.getNickname(), "0", watchType);
                                }
                            }
                        } else {
                            setUserMuted(roomId, otherInfo.getUid(), otherInfo.getNickname(), "0", watchType);
                        }
                    }
                }
            });
            // Both values are parsed when the popup is built, not on click, so a non-numeric
            // preference or level throws here before the admin listener is attached.
            final int adminMinLevel = Integer.parseInt(PrefsHelper.getString(getActivity(), "roomad_min_level"));
            final int otherLevel = Integer.parseInt(otherInfo.getLevel());
            adminCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A target whose level is below the configured minimum cannot be made admin,
                    // and the box is unchecked again. Example: minimum 10 and level 7 shows the
                    // toast.
                    if (otherLevel < adminMinLevel) {
                        ToastUtils.showToast(getActivity(), getActivity().getString(R.string.tip_report_admin_level));
                        adminCheckBox.setChecked(false);
                    } else if (!isAdmin) {
                        // Role 1 with isSet 1 grants admin and isSet 0 revokes it. The local
                        // isAdmin flag flips at once, and setAdminState can correct it later.
                        setUserAdmin(anchorUid, otherInfo.getUid(), otherInfo.getNickname(), 1, 1);
                        adminCheckBox.setChecked(true);
                        adminCheckBox.setText(R.string.ysf_cancel);
                        isAdmin = true;
                    } else {
                        setUserAdmin(anchorUid, otherInfo.getUid(), otherInfo.getNickname(), 1, 0);
                        adminCheckBox.setChecked(false);
                        adminCheckBox.setText(R.string.txt_admin);
                        isAdmin = false;
                    }
                }
            });
        } else {
            muteCheckBox.setVisibility(View.GONE);
            adminCheckBox.setVisibility(View.GONE);
        }
        iv_rank.setImageResource(GiftIcons.getRankDrawable(this, otherInfo.getLevel()));
        // With no middle icon the layout's default image stays. Otherwise the icon loads, and a
        // spring frame adds 6 dp of padding before the frame style is applied.
        if (TextUtils.isEmpty(otherInfo.getIcon_middle())) {
        } else {
            ImageLoader.loadAnchorIconFromActivity(getActivity(), otherInfo.getIcon_middle(), iv_user_head);
            if (!TextUtils.isEmpty(otherInfo.getSpring_frame())) {
                int padding = ScreenUtils.dpToPx(this, 6);
                iv_user_head.setPadding(padding, padding, padding, padding);
                iv_user_head.applyStyle(otherInfo.getSpring_frame(), iv_user_head.getMeasuredWidth(),
                        iv_user_head.getMeasuredHeight(), 0);
            }
        }
        try {
            // Status "10" takes precedence over auth 2 for the certification badge, and the caught
            // exception covers a status or auth lookup that throws.
            if (otherInfo.getStatus().equals("10")) {
                certification.setVisibility(View.VISIBLE);
                certification.setImageResource(R.drawable.guanv);
            } else if (otherInfo.getAuth() == 2) {
                certification.setVisibility(View.VISIBLE);
                certification.setImageResource(R.drawable.me_putongv);
            } else {
                certification.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
        // The same precedence drives the auth label: status "10" shows the team-admin text, and
        // auth 2 shows the auth text plus ": name" when an auth name is present.
        if (otherInfo.getStatus().equals("10")) {
            tv_auth_name.setVisibility(View.VISIBLE);
            tv_auth_name.setText(R.string.team_admin);
            iv_auth_icon.setVisibility(View.VISIBLE);
            iv_auth_icon.setImageResource(R.drawable.guanv);
        } else if (otherInfo.getAuth() == 2) {
            tv_auth_name.setText(getString(R.string.btn_txt_auth) + (TextUtils.isEmpty(otherInfo.getAuth_name()) ? "" : ": " + otherInfo.getAuth_name()));
            tv_auth_name.setVisibility(View.VISIBLE);
            iv_auth_icon.setVisibility(View.VISIBLE);
            iv_auth_icon.setImageResource(R.drawable.putongv);
        } else {
            iv_auth_icon.setVisibility(View.GONE);
            tv_auth_name.setVisibility(View.GONE);
        }
        // Amount sent out equals the all-time diamond total minus the current diamond balance.
        // Example: 5000 and 1200 give 3800, which is passed to ScreenUtils.formatWithUnit with
        // 10000.
        int sendOutMoney = Integer.parseInt(otherInfo.getAll_diamond()) - Integer.parseInt(otherInfo.getDiamond());
        if (!TextUtils.isEmpty(otherInfo.getCauserie()))
            tv_moments.setText(otherInfo.getCauserie() + "");
        else tv_moments.setText(getString(R.string.tip_empty_signature));
        tv_location.setText(LocationFormatter.formatLocation(getActivity(), otherInfo.getFrom() + ""));
        tv_sendout_virtual_money.setText(ScreenUtils.formatWithUnit(sendOutMoney + "", 10000));
        tv_virtual_money.setText(ScreenUtils.formatWithUnit(otherInfo.getAll_bill() + "", 10000));
        tv_care_number.setText(otherInfo.getMy_care() + "");
        tv_fans_number.setText(otherInfo.getCare_me() + "");
        tv_nickname.setText(otherInfo.getNickname());
        if (!TextUtils.isEmpty(otherInfo.getUid()))
            tv_user_live_id.setText(otherInfo.getUid());
        // A friend value of 1 shows the followed state and 0 shows the follow prompt; any other
        // value keeps the layout's state.
        if (1 == otherInfo.getFriend()) {
            concernIcon.setSelected(true);
            concernText.setText(R.string.txt_follow_over);
            concernText.setSelected(true);
        } else if (0 == otherInfo.getFriend()) {
            concernIcon.setSelected(false);
            concernText.setText(R.string.enum_item_follow);
            concernText.setSelected(false);
        }
        // Sex "0" and "2" both use the female drawable and "1" uses the male one; other values
        // keep the layout image.
        if (otherInfo.getSex().equals("0")) {
            iv_sex.setImageResource(R.drawable.female);
        } else if (otherInfo.getSex().equals("1")) {
            iv_sex.setImageResource(R.drawable.male);
        } else if (otherInfo.getSex().equals("2")) {
            iv_sex.setImageResource(R.drawable.female);
        }
        // Opens the new profile screen when NetworkUtils.isNewProfileEnabled() is true and the
        // older one otherwise.
        iv_user_head.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent othersintent = new Intent(getActivity(), OtherActivity.class);
                if (NetworkUtils.isNewProfileEnabled()) {
                    othersintent = new Intent(getActivity(), OtherActivityNew.class);
                }
                othersintent.putExtra("uid", otherInfo.getUid());
                startActivity(othersintent);
            }
        });
        ll_show_care.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(getActivity(), ConcernActivity.class);
                intent.putExtra("data", "concern");
                intent.putExtra("uid", otherInfo.getUid());
                startActivity(intent);
            }
        });
        ll_follow.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Setting pendingFollow marks the coming type "0" result as an unfollow. The
                // request is chosen from the icon's selected state: "1" follows and "0" unfollows.
                // The popup changes only when updateFollowBlackState is called.
                pendingFollow = true;
                if (myUid.equals(otherInfo.getUid())) {
                    ToastUtils.showToast(getActivity(), getString(R.string.tip_cannot_follow_yourself));
                    concernIcon.setSelected(false);
                    concernText.setText(R.string.enum_item_follow);
                    concernText.setSelected(false);
                } else if (!concernIcon.isSelected()) {
                    updateFollow(getActivity(), otherInfo.getUid(), "1", roomId);
                } else {
                    updateFollow(getActivity(), otherInfo.getUid(), "0", roomId);
                }
            }
        });
        chatLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (myUid.equals(otherInfo.getUid())) {
                    ToastUtils.showToast(getActivity(), getString(R.string.tip_cannot_chat_yourself));
                } else {
                    // The last argument is "0" while the follow label shows the follow prompt,
                    // meaning not followed, and "1" otherwise.
                    StartMessageActivity.launch(getActivity(), otherInfo.getUid(), SessionTypes.getP2pCustomization(), "watch", otherInfo.getNickname(),
                            getString(R.string.enum_item_follow).equals(concernText.getText()) ? "0" : "1");
                }
            }
        });
        ll_at_other.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (myUid.equals(otherInfo.getUid())) {
                    ToastUtils.showToast(getActivity(), getString(R.string.tip_cannot_at_yourself));
                } else {
                    // The popup is closed before atUser, so the mention goes to the chat input and
                    // not to a window that is still showing.
                    dismissMemberPopup();
                    atUser(otherInfo.getNickname());
                }
            }
        });
        firstFansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContributionchartsActivity.class);
                // The "FROM" extra tells the contribution screen which activity opened it; the
                // anchor's virtual-money row sends the same value.
                intent.putExtra("UID", otherInfo.getUid());
                intent.putExtra("FROM", "LiveBaseActivity");
                startActivity(intent);
            }
        });
    }

    /**
     * memberPopup is cleared only when it was showing, so a popup that was already hidden keeps
     * its reference until showMemberPopup replaces it.
     */
    protected void dismissMemberPopup() {
        if (memberPopup != null) {
            if (memberPopup.isShowing()) {
                memberPopup.dismiss();
                memberPopup = null;
            }
        }
    }

    /**
     * As called from this class, followFlag "1" follows, "0" unfollows or unblocks, and "2"
     * blocks.
     */
    public abstract void updateFollow(Activity activity, String objectUid, String followFlag, String roomId);

    public abstract void reportUser(String uid);

    protected void openMessageActivity() {
        Intent intent = new Intent(LiveBaseActivity.this, MessageActivity.class);
        intent.putExtra("Activity", "watch");
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Opens the app's system settings page after a 1 ms RxJava timer. Errors and completion are
     * ignored. With no observeOn, the settings call runs on the timer's scheduler and not on the
     * main thread.
     */
    protected void scheduleDelayedAction() {
        Observable.timer(1, TimeUnit.MILLISECONDS)
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Do nothing.
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Do nothing.
                    }

                    @Override
                    public void onNext(Long d) {
                        openSettingsTick(d);
                    }

                    void openSettingsTick(Long d) {
                        Navigator.openAppSettings(LiveBaseActivity.this);
                    }
                });
    }

    /**
     * Not shown while the end dialog is up. Prices the viewer cannot afford get a shortage suffix.
     * On buy, the outbid option needs getDayNaming() to be 0 and enough money, and then opens
     * naming with flag "0". The day option also needs the day price to be above the compete price,
     * and opens naming with flag "1".
     */
    public void showPaidList(final PaidListBean paidList, String mVirtualMoney, final String anchorIcon) {
        if (endDialog == null || !endDialog.isShowing()) {
            // mVirtualMoney must be a numeric string, because parseInt throws on anything else
            // before the dialog is built.
            final int myMoney = Integer.parseInt(mVirtualMoney);
            paidListDialog = new BottomDialog(LiveBaseActivity.this, R.layout.paid_list_activity, R.style.bottom_dialog_tran, R.style.dialogWindowAnim_anchor_promote, false);
            final DiypaidListing diy = (DiypaidListing) paidListDialog.findViewById(R.id.diy_paid);
            Button buybtn = (Button) paidListDialog.findViewById(R.id.btn_buy);
            if (myMoney < paidList.getDay_price()) {
                diy.alldayMoneyView.setText(paidList.getDay_price() + getString(R.string.tip_outbid_money_less));
            } else {
                diy.alldayMoneyView.setText(paidList.getDay_price() + "");
            }
            if (myMoney < paidList.getCompete_price()) {
                diy.outbidMoneyView.setText(paidList.getCompete_price() + getString(R.string.tip_outbid_money_less));
            } else {
                diy.outbidMoneyView.setText(paidList.getCompete_price() + "");
            }
            buybtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (diy.outbidMoneyView.isSelected()) {
                        if (paidList.getDayNaming() == 0) {
                            // Example: money 500 against a compete price of 300 opens the naming
                            // dialog at 300; money 200 opens the recharge dialog instead.
                            if (myMoney < paidList.getCompete_price()) {
                                showRechargeDialog(getString(R.string.tip_naming_money_less));
                            } else {
                                showNamingDialog("0", paidList.getCompete_price(), anchorIcon);
                            }
                        } else {
                            ToastUtils.showToast(LiveBaseActivity.this.getActivity(), getActivity().getString(R.string.tip_buy_naminng_late));
                        }
                    } else {
                        if (paidList.getDayNaming() == 0) {
                            if (myMoney < paidList.getDay_price()) {
                                showRechargeDialog(getString(R.string.tip_naming_money_less));
                            } else {
                                // Example: a day price of 800 with a compete price of 300 and
                                // money of 1000 opens naming at 800; a day price of 300 or less
                                // shows the toast instead.
                                if (paidList.getDay_price() <= paidList.getCompete_price()) {
                                    ToastUtils.showToast(LiveBaseActivity.this.getActivity(), getString(R.string.tip_buy_naminng_abate));
                                } else {
                                    showNamingDialog("1", paidList.getDay_price(), anchorIcon);
                                }
                            }
                        } else {
                            ToastUtils.showToast(LiveBaseActivity.this.getActivity(), getActivity().getString(R.string.tip_buy_naminng_late));
                        }
                    }
                }
            });
            paidListDialog.setCanceledOnTouchOutside(true);
            paidListDialog.show();
        }
    }

    /**
     * Closes the price sheet and opens the naming editor. Outside taps and the close setting are
     * both turned off, so only the cancel icon closes it. Any exception while building the dialog
     * is printed, and no dialog appears.
     */
    private void showNamingDialog(final String flag, final int price, String anchitAvater) {
        try {
            paidListDialog.dismiss();
            namingDialog = new BaseDialog(LiveBaseActivity.this, R.layout.edit_paidlist_dialog, R.style.dialog_tran);
            final EditText tv_nickName = (EditText) namingDialog.findViewById(R.id.tv_nickname);
            CircleImageView ci_head_icon = (CircleImageView) namingDialog.findViewById(R.id.ci_head_icon);
            ImageView edit_cancle = (ImageView) namingDialog.findViewById(R.id.edit_cancle);
            buyNamingButton = (Button) namingDialog.findViewById(R.id.btn_buy_naming);
            namingProgress = (ProgressBar) namingDialog.findViewById(R.id.progress_bar);
            namingProgress.setVisibility(View.GONE);
            namingDialog.setCanceledOnTouchOutside(false);
            edit_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    namingDialog.dismiss();
                    closeSoftKeyboard(getActivity());
                }
            });
            namingDialog.setCloseEnabled(false);
            if (!TextUtils.isEmpty(anchitAvater))
                ImageLoader.loadAnchorIconFromActivity(LiveBaseActivity.this, anchitAvater, ci_head_icon);
            buyNamingButton.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Empty or sensitive text stops here with a toast. Otherwise the progress
                    // shows, submitNaming runs, and the button is disabled so the same purchase
                    // cannot be sent twice. Nothing here enables it again.
                    namingText = tv_nickName.getText().toString().trim();
                    if (TextUtils.isEmpty(namingText)) {
                        ToastUtils.showToast(getActivity(), getString(R.string.tip_txt_null));
                    } else if (SensitiveWordFilter.getInstance().containsSensitiveWord(namingText)) {
                        ToastUtils.showToast(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
                    } else {
                        namingProgress.setVisibility(View.VISIBLE);
                        submitNaming(namingText, flag, price);
                        closeSoftKeyboard(getActivity());
                        buyNamingButton.setEnabled(false);
                    }
                }
            });
            // The keyboard opens after 500 ms, which gives the dialog time to show and the field
            // time to attach before it asks for focus.
            delayOPenSoftKeyboard(500, tv_nickName);
            namingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void submitNaming(String nick_name, String flag, int need_diamond);

    /**
     * The timer fires on RxJava's background scheduler, so observeOn moves the callback to the
     * main thread before the views are touched.
     */
    @Override
    public void delayOPenSoftKeyboard(int delay, final EditText editText) {
        Observable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {

                    @Override
                    public void call(Long aLong) {
                        openKeyboard(aLong);
                    }

                    void openKeyboard(Long d) {
                        openSoftKeyboard(editText);
                    }
                });
    }

    /**
     * Swaps the bottom bar for the input row and opens the keyboard. When the keyboard closes,
     * watchKeyboardLayout calls showTopLayouts(31), which restores the bar.
     */
    protected void showInputLayout() {
        rl_bottom_btns.setVisibility(View.GONE);
        bottomToggleButton.setVisibility(View.GONE);
        inputLayout.setVisibility(View.VISIBLE);
        openSoftKeyboard(messageInput);
    }

    /**
     * Adds a global layout listener that is never removed and treats a visible-frame gap larger
     * than a third of the screen as an open keyboard. Example: root height 1920 and visible bottom
     * 1100 give a gap of 820, above 640, so the root scrolls up and the top layouts hide.
     */
    protected void watchKeyboardLayout(final View rootViewLayout, final View targetView, final int liveState) {
        rootViewLayout.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The visible frame is measured again on every layout pass, because the
                        // listener has no other signal for the keyboard opening or closing.
                        Rect r = new Rect();
                        rootViewLayout.getWindowVisibleDisplayFrame(r);
                        int screenHeight = rootViewLayout.getRootView().getHeight();
                        int heightDifference = screenHeight - r.bottom;
                        int minKeyboardHeight = ScreenUtils.getScreenHeight(getActivity()) / 3;
                        if (heightDifference > minKeyboardHeight) {
                            int[] locations = new int[2];
                            targetView.getLocationInWindow(locations);
                            // 输入框底部被键盘遮挡的高度
                            int y = locations[1] + targetView.getHeight() - r.bottom
                                    - ScreenUtils.dpToPx(getActivity(), 5);
                            // Scroll offset is the target's bottom in the window minus the visible
                            // bottom minus 5 dp. Example: top 1700 and height 120 give 1820 - 1100
                            // - 15 px at 3x density = 705.
                            if (!keyboardVisible) {
                                rootViewLayout.scrollTo(0, y);
                                keyboardVisible = true;
                                hideTopLayouts(liveState);
                            }
                        } else {
                            // Only on the shift from shown to hidden does the root scroll back to
                            // 0 and the layouts return, so layout passes repeated while nothing
                            // changes do nothing.
                            if (keyboardVisible) {
                                rootViewLayout.scrollTo(0, 0);
                                keyboardVisible = false;
                                showTopLayouts(liveState);
                            }
                        }
                    }
                });
    }

    /**
     * Only state 31 does anything, hiding the top layout and the money row; any other state leaves
     * the screen as it is.
     */
    protected void hideTopLayouts(int liveState) {
        switch (liveState) {
            case 31:
                topLayout.setVisibility(View.INVISIBLE);
                virtualMoneyLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * For state 31 this does more than undo hideTopLayouts: it also brings back the bottom bar and
     * hides the input row that showInputLayout opened.
     */
    protected void showTopLayouts(int liveState) {
        switch (liveState) {
            case 31:
                rl_bottom_btns.setVisibility(View.VISIBLE);
                bottomToggleButton.setVisibility(View.VISIBLE);
                inputLayout.setVisibility(View.GONE);
                topLayout.setVisibility(View.VISIBLE);
                virtualMoneyLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    protected static String removeNewlines(String input) {
        // Only "\n" is removed, so "\r" stays. Example: "a\nb" gives "ab", and null gives "".
        return input != null ? Pattern.compile("\n").matcher(input).replaceAll("") : "";
    }

    /**
     * The argument becomes the dialog's message, while the title is always the fixed tip string.
     * The dialog is created once with cancel turned off; the negative button only dismisses, and
     * each caller must set the positive action afterwards.
     */
    private void showTitle(String title) {
        if (tipDialog == null) {
            tipDialog = new BaseDialog(this, R.layout.view_alertdialog, R.style.dialog_tran);
            tipDialog.setCancelable(false);
        }
        tipDialog.show();
        tipPositiveButton = (Button) tipDialog.findViewById(R.id.btn_pos);
        tipNegativeButton = (Button) tipDialog.findViewById(R.id.btn_neg);
        TextView txtTitle = (TextView) tipDialog.findViewById(R.id.txt_title);
        TextView txtMsg = (TextView) tipDialog.findViewById(R.id.txt_msg);
        txtTitle.setText(R.string.tip_tip);
        txtMsg.setText(title);
        tipNegativeButton.setText(R.string.ysf_cancel);
        tipNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });

    }

    /**
     * As used in showUserInfo, role 1 with isSet 1 grants admin and 0 revokes it.
     */
    public abstract void setUserAdmin(String anchorUid, String userId, String Nick_name, int role, int isSet);

    /**
     * As used in showUserInfo, role -2 with isSetAdmin 1 mutes and 0 unmutes.
     */
    public abstract void setUserRole(String anchorUid, String userId, String Nick_name, int role, int isSetAdmin, int watchType);

    /**
     * isMuted is the string "1" to mute or "0" to unmute, as passed from the mute checkbox.
     */
    public abstract void setUserMuted(String roomId, String userId, String Nick_name, String isMuted, int watchType);

    /**
     * initViews always passes 8 when the special-live button is clicked.
     */
    public abstract void onSpecialLiveClicked(int uidIndex);

    public abstract void atUser(String selectUserName);

    /**
     * Not called from this class; its meaning is left to subclasses.
     */
    public abstract void onRoomAction(String action, String payload);

    public abstract void submitAnchorLevel(int level);

    protected abstract void openWebUrl(String url);

    public abstract void doubleClickScreen(View targetView);

    /**
     * Applies a follow or block result to the member popup, and only while that popup is showing.
     * "1" shows followed and resets block, and "2" shows blocked and resets follow. For "0",
     * pendingFollow chooses which control resets.
     */
    public void updateFollowBlackState(String type, String anchorUid) {
        if (memberPopup != null && memberPopup.isShowing()) {
            if ("1".equals(type)) {
                concernIcon.setSelected(true);
                concernText.setText(R.string.txt_follow_over);
                concernText.setSelected(true);
                Drawable drawable = getResources().getDrawable(R.drawable.block);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                blockView.setText(R.string.text_black);
                blockView.setCompoundDrawables(null, drawable, null, null);

            } else if ("0".equals(type)) {
                // When true, the last action came from the follow row, so "0" means an unfollow;
                // when false, it came from the block row and means an unblock.
                if (pendingFollow) {
                    concernIcon.setSelected(false);
                    concernText.setText(R.string.enum_item_follow);
                    concernText.setSelected(false);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.block);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    blockView.setText(R.string.text_black);
                    blockView.setCompoundDrawables(null, drawable, null, null);
                }
            } else if ("2".equals(type)) {
                blockView.setText(R.string.btn_txt_black_over);
                Drawable drawable = getResources().getDrawable(R.drawable.has_blocked);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                blockView.setCompoundDrawables(null, drawable, null, null);
                concernIcon.setSelected(false);
                concernText.setText(R.string.enum_item_follow);
                concernText.setSelected(false);

            }
        }

    }

    public abstract void onRoomIdTapped(String roomId);

    protected abstract void onCloseClicked();

    public abstract void onGiftButtonClicked();

    public abstract void onSendClicked();

    public abstract void onUserHeadClicked();

    public abstract void onFollowAnchorClicked();

    public abstract void onMoreClicked();

    public abstract void onMusicClicked();

    /**
     * initViews always passes 5 from the hide button.
     */
    public abstract void hideLive(int option);

    public abstract void onStopLiveClicked();

    public abstract void onClearNamingClicked();

    public abstract void onCloseLiveClicked();

    public abstract void onRecommendLiveClicked();

    public abstract void onTopLiveClicked();

    public abstract void onVerifiedLiveClicked();

    public abstract void onWarnLiveClicked();

    public abstract void onShowGuardClicked();

    public abstract void onRedPacketClicked();

    public abstract void onLinkAnchorClicked();

    protected abstract void onShowNamingClicked();

    protected abstract void resetLiveView();

    public abstract void refreshChatView();

    /**
     * inRoomMsgView is bound in initViews, so a LivePagerAdapter must exist before this is called.
     * The chat view refreshes after the banner text changes.
     */
    public void showInRoomMessage(SpannableString _type) {
        inRoomMsgView.setVisibility(View.VISIBLE);
        inRoomMsgView.setText(_type);
        refreshChatView();
    }

    /**
     * INVISIBLE, not GONE, so the banner's space stays and the views around it do not shift.
     */
    public void hideInRoomMessage() {
        inRoomMsgView.setVisibility(View.INVISIBLE);
    }

    public abstract void onExitConfirmed();

    public boolean isLiveRunning() {
        return isLiveRunning;
    }

    public void setRoomId(String liveId) {
        roomId = liveId;
    }

    /** The member whose entry the in-room banner shows. */
    protected String enteredUid;

    /**
     * Read when the in-room banner is tapped, where it is passed to onRoomIdTapped.
     */
    public void setEnteredUid(String uid) {
        enteredUid = uid;
    }

    public String getRoomId() {
        return roomId;
    }

    /** 观众+1 */
    protected void incrementViewerCount() {
        // Pre-increment, so a count of 0 shows "1". numberView is bound in initViews.
        numberView.setText(String.valueOf(++viewerCount));
    }

    /** 观众-1 */
    protected void decrementViewerCount() {
        // Decrements only from 2 or more, so the count never drops below 1 here. Example: 2 shows
        // "1", and 1 stays at 1 with the text unchanged.
        if (viewerCount >= 2) {
            numberView.setText(String.valueOf(--viewerCount));
        }
    }

    /** 新增member*/
    protected void addWatcher(String nick_name, String level, String icon, String is_watchmen, String watch_type, String watch_year, int weight, String uid) {
        // Builds a bean from the raw strings and hands it to the adapter; with no adapter the
        // event is dropped.
        if (pagerAdapter != null) {
            pagerAdapter.addBean(createLookBean(nick_name, level, icon, is_watchmen, watch_type, watch_year, weight, uid));
        }
    }

    /** 更新member*/
    protected void updateWatcher(String nick_name, String level, String icon, String is_watchmen, String watch_type, String watch_year, int weight, String uid) {
        // Builds the same kind of bean and passes it to pagerAdapter.removeBean.
        if (pagerAdapter != null) {
            pagerAdapter.removeBean(createLookBean(nick_name, level, icon, is_watchmen, watch_type, watch_year, weight, uid));
        }
    }

    /** 替换member */
    protected void replaceWatcher(String nick_name, String level, String icon, String is_watchmen, String watch_type, String watch_year, int weight, String uid) {
        // Passes the built bean to pagerAdapter.updateBean.
        if (pagerAdapter != null) {
            pagerAdapter.updateBean(createLookBean(nick_name, level, icon, is_watchmen, watch_type, watch_year, weight, uid));
        }
    }

    /**
     * Empty numeric strings become 0 and other values are parsed as int, so a non-numeric or
     * out-of-range value, such as a uid above Integer.MAX_VALUE, throws NumberFormatException.
     * Example: level "12" sets 12 and an empty level sets 0.
     */
    private LiveRoomStatus.LookBean createLookBean(String nick_name, String level, String icon, String is_watchmen, String watch_type, String watch_year, int weight, String uid) {
        LiveRoomStatus.LookBean lookBean = new LiveRoomStatus.LookBean();
        lookBean.setLevel(TextUtils.isEmpty(level) ? 0 : Integer.parseInt(level));
        lookBean.setNickname(nick_name);
        lookBean.setUid(TextUtils.isEmpty(uid) ? 0 : Integer.parseInt(uid));
        lookBean.setIcon_small(icon);
        lookBean.setIs_watchmen(TextUtils.isEmpty(is_watchmen) ? 0 : Integer.parseInt(is_watchmen));
        lookBean.setWatch_type(TextUtils.isEmpty(watch_type) ? 0 : Integer.parseInt(watch_type));
        lookBean.setWatch_year(TextUtils.isEmpty(watch_year) ? 0 : Integer.parseInt(watch_year));
        lookBean.setWeight(weight);
        return lookBean;
    }

    /**
     * The pager holds two pages. Page 0 shows the anchor's uid and time, and page 1 holds every
     * room control, which the constructor binds into the outer activity's fields. The adapter
     * keeps its own anchorUid, separate from the activity's field.
     */
    public class LivePagerAdapter extends PagerAdapter {

        private List<View> pageViews;
        private String anchorUid;
        private String roomKind;
        private boolean isPreview;
        private int userHeadValue;
        private String springFrame;

        /**
         * Fields are assigned before initViews because it reads isPreview, roomKind, userHeadValue
         * and springFrame. pageViews must hold at least two views.
         */
        public LivePagerAdapter(List<View> pageViews, String anchorUid, String roomKind,
                                int userHead, String springFrame, boolean isPreview) {
            super();
            this.pageViews = pageViews;
            this.anchorUid = anchorUid;
            this.roomKind = roomKind;
            this.isPreview = isPreview;
            this.userHeadValue = userHead;
            this.springFrame = springFrame;
            initViews();
        }

        /**
         * 初始化控件
         */
        private void initViews() {
            /* 是否启用守护功能*/
            watchmenFlag = PrefsHelper.getString(getActivity(), "watchmen");
            /* 是否启用naming功能*/
            namingFlag = PrefsHelper.getString(getActivity(), "naming");
            /* 是否启用红包功能*/
            redPacketsFlag = PrefsHelper.getString(getActivity(), "redPackets");
            /* 是否启用春节气氛功能*/
            springFestivalFlag = PrefsHelper.getString(getActivity(), "springFestival");
            // Binds page 1's views into the outer fields and writes the four feature flags into
            // the activity. The preview flag and a room kind of "10" decide which bottom and admin
            // controls are wired. webviewUrl, isDanmuOn and danmakuHelper must be set before the
            // adapter is constructed.
            View pageView1 = pageViews.get(1);
            closeLayout = (RelativeLayout) pageView1.findViewById(R.id.rl_close);
            followAnchorButton = (Button) pageView1.findViewById(R.id.follow_anchor);
            otherGiftGif = (ImageView) pageView1.findViewById(R.id.other_gift_gif);
            otherGiftGifCenter = (ImageView) pageView1.findViewById(R.id.other_gift_gif_center);
            giftAniLayout = (RelativeLayout) pageView1.findViewById(R.id.rl_gift_ani);
            giftAniCenterLayout = (RelativeLayout) pageView1.findViewById(R.id.rl_gift_ani_center);
            danmakuView = (DanmakuView) pageView1.findViewById(R.id.danmakuView);
            giftControlLayout = (LeftGiftControlLayout) pageView1.findViewById(R.id.gift_layout);
            timeView = (TextView) pageView1.findViewById(R.id.tv_time);
            anchorUidView = (TextView) pageView1.findViewById(R.id.tv_anchor_uid);
            userHeadView = (UserHeadView) pageView1.findViewById(R.id.rl_user_head);
            numberView = (TextView) pageView1.findViewById(R.id.tv_number);
            topLayout = (LinearLayout) pageView1.findViewById(R.id.ll_top);
            familyTextView = (TextView) pageView1.findViewById(R.id.tv_family);
            virtualMoneyView = (TextView) pageView1.findViewById(R.id.tv_virtual_money);
            guardView = (TextView) pageView1.findViewById(R.id.tv_gaurd);
            virtualMoneyLayout = (LinearLayout) pageView1.findViewById(R.id.ll_virtual_money);
            chatListView = (ListView) pageView1.findViewById(R.id.lv_chat);
            intoGuardIcon = (ImageView) pageView1.findViewById(R.id.iv_into_guard);
            rootLayout = (RelativeLayout) pageView1.findViewById(R.id.root_layout);
            rl_bottom_btns = (RelativeLayout) pageView1.findViewById(R.id.rl_bottom_btns);
            inputLayout = (LinearLayout) pageView1.findViewById(R.id.ll_input);
            bulletScreenButton = (ImageButton) pageView1.findViewById(R.id.weither_bullet_screen);
            messageInput = (EditText) pageView1.findViewById(R.id.et_input_msg);
            bulletScreenLayout = (RelativeLayout) pageView1.findViewById(R.id.rl_bullet_screen);
            moreButton = (ImageButton) pageView1.findViewById(R.id.imb_more);
            privateChatButton = (ImageButton) pageView1.findViewById(R.id.imb_privatechat);
            linkAnchorButton = (ImageButton) pageView1.findViewById(R.id.imb_link_anchor);
            linkAnchorLayout = (FrameLayout) pageView1.findViewById(R.id.rl_link_anchor);
            /* 守护人数*/
            guardSizeView = (TextView) pageView1.findViewById(R.id.tv_guard_size);
            /** 守护和冠名入口*/
            showGuardLayout = (LinearLayout) pageView1.findViewById(R.id.ll_show_guard);
            // The same view is looked up twice in a row just below; the second lookup gives the
            // same result.
            showNamingLayout = (RelativeLayout) pageView1.findViewById(R.id.ll_show_naming);
            unreadLabel = (TextView) pageView1.findViewById(R.id.tab_new_msg_label);
            unreadLabel = (TextView) pageView1.findViewById(R.id.tab_new_msg_label);
            guardView = (TextView) pageView1.findViewById(R.id.tv_gaurd);
            // The guard label's text is replaced with the tickets string at bind time.
            guardView.setText(LiveBaseActivity.this.getString(R.string.txt_tickets));
            linkAnchorNewMsgLabel = (TextView) pageView1.findViewById(R.id.link_anchor_tab_new_msg_label);
            /* 先取出未读消息数*/
            unreadCount = NIMClient.getService(MsgService.class).getTotalUnreadCount()
                    + UnicornManager.getInstance().getUnreadCount();
            // The badge is filled once here. Later changes need unreadCount updated and
            // refreshUnreadLabel called again.
            refreshUnreadLabel();
            privateChatLayout = (RelativeLayout) pageView1.findViewById(R.id.rl_privatechat);
            musicButton = (ImageButton) pageView1.findViewById(R.id.imb_music);
            inputButton = (ImageButton) pageView1.findViewById(R.id.imb_input);
            messageRecyclerView = (RecyclerView) pageView1.findViewById(R.id.recylerview);
            inRoomMsgView = (TextView) pageView1.findViewById(R.id.tv_in_room_msg);
            sendText = (Button) pageView1.findViewById(R.id.bt_send);
            entryAnimation = (XEntryAnimation) pageView1.findViewById(R.id.rl_entry_ani_view);
            guardEntryAnimation = (XGuardEntryAnimation) pageView1.findViewById(R.id.rl_guard_entry_view);
            horseEntryAnimation = (HorseEnterAnimation) pageView1.findViewById(R.id.rl_horse_entry_ani);
            // This is the only call here that passes state 31, so the keyboard watcher hides and
            // restores these top layouts.
            watchKeyboardLayout(rootLayout, inputLayout, 31);
            /* 管理权限按钮*/
            adminLayout = (RelativeLayout) pageView1.findViewById(R.id.rl_admin);
            stopLiveButton = (Button) pageView1.findViewById(R.id.stop_live);
            closeLiveButton = (Button) pageView1.findViewById(R.id.close_live);
            hideLiveButton = (Button) pageView1.findViewById(R.id.hide_live);
            recommendLiveButton = (Button) pageView1.findViewById(R.id.recommend_live);
            webviewEntry = (ImageView) pageView1.findViewById(R.id.go_to_webview);
            clearNamingButton = (Button) pageView1.findViewById(R.id.clear_naming);
            RelativeLayout.LayoutParams vs = (RelativeLayout.LayoutParams) webviewEntry.getLayoutParams();
            // The web entry is sized to a fifth of the screen width; a 1080 px screen gives 216.
            vs.width = (int) (ScreenUtils.getScreenWidth(ThirdPlatformManager.getInstance().getContext()) * 0.2);
            webviewEntry.setLayoutParams(vs);
            topLiveButton = (Button) pageView1.findViewById(R.id.top_live);
            verifiedLiveButton = (Button) pageView1.findViewById(R.id.verified_live);
            warnLiveButton = (Button) pageView1.findViewById(R.id.warn_live);
            specialLiveButton = (Button) pageView1.findViewById(R.id.special_live);
            submitLevelButton = (Button) pageView1.findViewById(R.id.submit_level);
            levelRadioGroup = (RadioGroup) pageView1.findViewById(R.id.rg_level_group);

            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) chatListView.getLayoutParams();
            // The chat list takes 65% of the screen width minus 8 dp. Example: 1080 × 0.65 = 702,
            // minus 24 px at 3x density, gives 678.
            ll.width = (int) (ScreenUtils.getScreenWidth(ThirdPlatformManager.getInstance().getContext()) * 0.65 - ScreenUtils.dpToPx(ThirdPlatformManager.getInstance().getContext(), 8));
            chatListView.setLayoutParams(ll);

            levelRadioA = (RadioButton) pageView1.findViewById(R.id.rb_a);
            levelRadioB = (RadioButton) pageView1.findViewById(R.id.rb_b);
            levelRadioC = (RadioButton) pageView1.findViewById(R.id.rb_c);
            levelRadioD = (RadioButton) pageView1.findViewById(R.id.rb_d);
            levelRadioE = (RadioButton) pageView1.findViewById(R.id.rb_e);
            paidListIcon = (MyCircleImageView) pageView1.findViewById(R.id.icon_paid_list);
            /*公告*/
            noticeTextView = (TextView) pageView1.findViewById(R.id.TextViewNotice);
            /**展示冠名*/
            if ("1".equals(namingFlag)) {
                // The naming entry appears and is wired only when the naming flag is "1"; the
                // guard entry below follows the watchmen flag the same way.
                showNamingLayout.setVisibility(View.VISIBLE);
                showNamingLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        onShowNamingClicked();
                    }
                });
            } else {
                showNamingLayout.setVisibility(View.GONE);
            }
            /**显示是否启动守护功能*/
            if ("1".equals(watchmenFlag)) {
                showGuardLayout.setVisibility(View.VISIBLE);
                showGuardLayout.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        onShowGuardClicked();
                    }
                });
            } else {
                showGuardLayout.setVisibility(View.GONE);
            }
            /** 是否启动红包功能*/
            redPacketIcon = (ImageView) pageView1.findViewById(R.id.iv_red_packet);
            // The red-packet listener is attached even when the icon is hidden, because only its
            // visibility depends on the flag.
            redPacketIcon.setVisibility("1".equals(redPacketsFlag) ? View.VISIBLE : View.GONE);
            redPacketIcon.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    onRedPacketClicked();
                }
            });

            // No null check here, so danmakuHelper must already be assigned.
            danmakuHelper.attach(danmakuView);
            inRoomMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The banner passes enteredUid, not roomId, to onRoomIdTapped.
                    onRoomIdTapped(enteredUid);
                }
            });
            guardView.setVisibility(View.VISIBLE);
            /** 是否是预览界面，决定底边栏按钮的状态及回调 */
            if (isPreview) {
                /** 只有主播自己才有权限按钮列表*/
                adminLayout.setVisibility(View.GONE);
                // In preview the admin row is hidden and the head view gets the auth icon. A
                // non-empty springFrame is passed to setUserName.
                userHeadView.setAuthIcon(userHeadValue);
                if (!TextUtils.isEmpty(springFrame))
                    userHeadView.setUserName(springFrame);
            } else {
                // When not in preview, the bottom buttons get different backgrounds, the
                // double-tap hook is installed on the root layout, and the follow button is wired.
                musicButton.setBackgroundResource(R.drawable.room_btn_gift_h);
                privateChatButton.setBackgroundResource(R.drawable.room_btn_privatechat_h);
                moreButton.setBackgroundResource(R.drawable.room_btn_share_h);
                doubleClickScreen(rootLayout);
                followAnchorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onFollowAnchorClicked();
                    }
                });

                // Only a room kind of "10" shows the close control and the admin panel with its
                // buttons; any other kind hides the panel.
                if ("10".equals(roomKind)) {
                    closeLayout.setVisibility(View.VISIBLE);
                    closeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCloseClicked();
                        }
                    });
                    adminLayout.setVisibility(View.VISIBLE);
                    stopLiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onStopLiveClicked();
                        }
                    });
                    clearNamingButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClearNamingClicked();
                        }
                    });
                    closeLiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCloseLiveClicked();
                        }
                    });
                    //直播间隐藏状态切换处理
                    if (hideLiveState == 51) {
                        // The two static states are read once, when the adapter is built, so
                        // changing them afterwards does not update these buttons.
                        hideLiveButton.setText(R.string.live_btn_txt_hide);
                        hideLiveButton.setEnabled(true);
                    } else if (hideLiveState == 52) {
                        hideLiveButton.setEnabled(false);
                    }
                    hideLiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideLive(5);
                        }
                    });
                    recommendLiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onRecommendLiveClicked();
                        }
                    });
                    topLiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTopLiveClicked();
                        }
                    });
                    verifiedLiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onVerifiedLiveClicked();
                        }
                    });
                    warnLiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onWarnLiveClicked();
                        }
                    });
                    if (specialLiveState == 53) {
                        specialLiveButton.setText(R.string.live_btn_txt_special);
                        specialLiveButton.setEnabled(true);
                    } else if (specialLiveState == 54) {
                        specialLiveButton.setEnabled(false);
                    }
                    specialLiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSpecialLiveClicked(8);
                        }
                    });
                    levelRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Maps the checked radio to a level from 1 to 5; ids that match none
                            // of them leave the previous choice.
                            if (checkedId == levelRadioA.getId()) {
                                levelChoice = 1;
                            } else if (checkedId == levelRadioB.getId()) {
                                levelChoice = 2;
                            } else if (checkedId == levelRadioC.getId()) {
                                levelChoice = 3;
                            } else if (checkedId == levelRadioD.getId()) {
                                levelChoice = 4;
                            } else if (checkedId == levelRadioE.getId()) {
                                levelChoice = 5;
                            }
                        }
                    });

                    submitLevelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A level of 0 or less means nothing was chosen and shows a toast
                            // instead of submitting.
                            if (levelChoice <= 0) {
                                ToastUtils.showToast(getActivity(), getString(R.string.submit_anchor_grade_null));
                            } else {
                                submitAnchorLevel(levelChoice);
                            }
                        }
                    });
                } else {
                    /** 非管理员不显示adminLayout */
                    adminLayout.setVisibility(View.GONE);
                }
            }
            /** 玩法切换提示框 */
            if (isDanmuOn) {
                // The hint reflects isDanmuOn at build time, and the bullet-screen button keeps it
                // in step afterwards.
                messageInput.setHint(R.string.edit_hint_open_danmu);
            } else {
                messageInput.setHint(R.string.edit_hint_chat);
            }
            virtualMoneyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ContributionchartsActivity.class);
                    intent.putExtra("UID", anchorUid);
                    intent.putExtra("FROM", "LiveBaseActivity");
                    startActivity(intent);
                }
            });
            // An empty webviewUrl hides the entry. An empty webviewTarget makes a click on a
            // visible entry do nothing.
            if (TextUtils.isEmpty(webviewUrl)) {
                webviewEntry.setVisibility(View.GONE);
            } else {
                webviewEntry.setVisibility(View.VISIBLE);
                ImageLoader.loadImageInActivity(getActivity(), webviewUrl, webviewEntry);
            }
            webviewEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(webviewTarget)) {
                        openWebUrl(webviewTarget);
                    }
                }
            });

            bulletScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDanmuOn) {
                        messageInput.setHint(R.string.edit_hint_chat);
                        bulletScreenButton.setBackgroundResource(R.drawable.danmu_view_toggle_btn_unchecked);
                        isDanmuOn = false;
                    } else {
                        messageInput.setHint(R.string.edit_hint_open_danmu);
                        bulletScreenButton.setBackgroundResource(R.drawable.danmu_view_toggle_btn_checked);
                        isDanmuOn = true;
                    }
                }
            });
            messageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the Done action is consumed, closing the keyboard; any other action
                    // returns false so default handling continues.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        closeSoftKeyboard(getActivity());
                        return true;
                    }
                    return false;
                }
            });
            sendText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSendClicked();
                }
            });

            userHeadView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onUserHeadClicked();
                }
            });

            moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMoreClicked();
                }
            });
            privateChatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMessageActivity();
                }
            });
            musicButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMusicClicked();
                }
            });
            inputButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showInputLayout();
                }
            });

            /** 如果mic不开放，那么连麦按钮将不能显示，否则显示 */
            linkAnchorLayout.setVisibility("1".equals(PrefsHelper.getString(
                    ThirdPlatformManager.getInstance().getContext(), "mic", "0")
            ) ? View.VISIBLE : View.GONE);
            // The link button shows only when the "mic" preference is "1", with "0" as the
            // default. On API levels below KitKat a click shows a toast instead of calling the
            // hook.
            linkAnchorButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
                        ToastUtils.showToast(
                                ThirdPlatformManager.getInstance().getContext(),
                                ThirdPlatformManager.getInstance().getString(R.string.api_limit)
                        );
                    } else {
                        onLinkAnchorClicked();
                    }
                }
            });
            /** 春节气氛*/
            newYearGiftView = (NewYearGiftView) pageView1.findViewById(R.id.view_year_gift);
            // The spring-festival view shows only when its flag is "1", and its progress starts at
            // 0.
            newYearGiftView.setVisibility("1".equals(springFestivalFlag) ? View.VISIBLE : View.GONE);
            newYearGiftView.updateProgress(0.0F);
            newYearGiftView.setBtnClickListener(new NewYearGiftView.GiftClickListener() {
                @Override
                public void onClick() {
                    onGiftButtonClicked();
                }
            });
        }

        @Override
        public int getCount() {
            // The page count equals the number of views passed in; nothing here adds or removes
            // pages.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the identity check is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view leaves the container but stays in pageViews, so instantiateItem can add it
            // again later.
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View pageView = pageViews.get(position);
            // 初始化控件
            if (position == 0) {
                // Page 0's anchor views are bound again each time the page is created; the time
                // comes from getTime() and the uid from the adapter's own anchorUid.
                liveAnchorUidView = (TextView) pageView.findViewById(R.id.tv_live_anchor_uid);
                liveTimeView = (TextView) pageView.findViewById(R.id.tv_live_time);
                anchorInfoLayout = (LinearLayout) pageView.findViewById(R.id.ll_anchor_info);
                liveTimeView.setText(getTime());
                liveAnchorUidView.setText(anchorUid);
            }
            container.addView(pageView);
            return pageView;
        }
    }
}
