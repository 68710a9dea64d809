/*
 * Hosts the app's five bottom tabs as fragments and switches between them by showing one and
 * hiding the one whose index is stored in position. Watching a live room runs through a paid-entry
 * check. initWatchData copies the LiveRoom into fields, and checkPayLive then opens the watch
 * screen or asks the presenter to check payment. For a paid room, entryLiveRoom, showFollowList
 * and the entry popup finish the path. The activity registers on two event buses in
 * initUIAndListener to show toasts, kick-off and customer-service dialogs, and the moment badge,
 * and it unregisters in onDestroy. Update download progress reaches UpdateManager through
 * MyHandler.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solriren.library.AppConfig;
import com.solriren.library.bus.AnyThreadBus;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.AdminMsg;
import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManager;
import com.zennetro.kay.youchat.thirdplatform.unicorn.UnicornManager;
import com.zennetro.kay.youchat.ui.ActivityStack;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.main.injection.MainComponent;
import com.zennetro.kay.youchat.ui.main.injection.MainComponentImpl;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.ui.update.UpdateManager;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.CustomAlertDialog;
import com.zennetro.kay.youchat.widget.PrivateLiveEntryWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainActivity extends BaseActivity implements HasComponent<MainComponent>, MainViewInterface.MainView {



    public static final String TAG = "MainActivity";
    public static final String KEY_FRAGMENTINDEX = "key_fragmentindex";

    @BindView(R.id.fl_container)
    FrameLayout fl_container;//承载创建的fragment的容器

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.iv_hall)
    ImageView iv_hall;

    @BindView(R.id.tv_hall)
    TextView tv_hall;

    @BindView(R.id.iv_live)
    ImageView iv_live;

    @BindView(R.id.iv_me)
    ImageView iv_me;

    @BindView(R.id.tv_me)
    TextView tv_me;

    @BindView(R.id.ll_follow)
    RelativeLayout ll_follow;

    @BindView(R.id.iv_follow)
    ImageView iv_follow;

    @BindView(R.id.tv_follow)
    TextView tv_follow;

    @BindView(R.id.tv_game)
    TextView tv_game;

    @BindView(R.id.iv_game)
    ImageView iv_game;

    @BindView(R.id.ll_game)
    RelativeLayout ll_game;

    @BindView(R.id.tab_new_msg_label)
    TextView tab_new_msg_label;//新消息条数

    @BindView(R.id.tab_new_msg_game)
    TextView tab_new_msg_game;

    /**
     * Indexed by FIRST through FIFTH. onCreate fills every slot, either with new fragments or with
     * the restored ones.
     */
    private BaseFragment[] mFragments = new BaseFragment[5];

    /**
     * Index of the fragment now shown. Each tab handler hides the fragment at this index before
     * overwriting it, so it must match the visible fragment.
     */
    private int position = FIRST;//记录fragment的位置
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    public static final int FIFTH = 4;

    private PrivateLiveEntryWindow mPriLivePopWindow;
    /**
     * Uptimes of the last two back presses, oldest first. onKeyDown uses them to detect a second
     * press within 2000 ms.
     */
    private final long[] mHits = new long[2];
    @Inject
    MainPresenter mMainPresenter;
    private CustomAlertDialog alertDialog;//被T下线
    private CustomAlertDialog adminPrivateChatDialog;//客服发起聊天
    private String mRtmpurl, mRowId, mIconUrl, mChatRoomId;
    private String mAnchorId, mNickName, mLevel, mLiveType, mLiveCost, mFriend, mSex, mCauserie;
    /**
     * When true, tapping the follow tab while it is already shown posts a refresh event.
     * gotoMyPublish clears it for one call.
     */
    private boolean isPost = true;
    /**
     * Page index passed in the launch extras and read through getIndex. It stays 0 when the
     * activity is started without extras.
     */
    private int index = 0;
    public MainComponent mainComponent;
    /**
     * Set in initUIAndListener only when the class looked up by name exists at runtime. showGame
     * then launches that class instead of showing the game fragment.
     */
    private boolean addGame = false;
    private String mText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null state means a fresh start, so all five fragments are created and loaded into the
        // container with FIRST visible. On a restore the fragments already exist, so they are
        // found by class and the array points at the restored instances.
        if (savedInstanceState == null) {
            mFragments[FIRST] = HomeFragment.newInstance();
            mFragments[SECOND] = DynamicFragment.newInstance();
            mFragments[THIRD] = LivePrepareFragment.newInstance();
            mFragments[FOURTH] = GameFragment.newInstance();
            mFragments[FIFTH] = MeFragment.newInstance();

            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH],
                    mFragments[FIFTH]);
        } else {
            mFragments[FIRST] = findFragment(HomeFragment.class);
            mFragments[SECOND] = findFragment(DynamicFragment.class);
            mFragments[THIRD] = findFragment(LivePrepareFragment.class);
            mFragments[FOURTH] = findFragment(GameFragment.class);
            mFragments[FIFTH] = findFragment(MeFragment.class);
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initInjector() {
        // Injecting this activity sets mMainPresenter, which stays null until this line runs.
        mainComponent = MainComponentImpl.builder().appComponent(getAppComponent()).activityModule(getActivityModule()).build();
        mainComponent.injectMainActivity(this);
    }

    @Override
    public void initUIAndListener() {
        // Views must be bound before the selection states below are set on them.
        ButterKnife.bind(this);
        mMainPresenter.attachView(null);
        // Registering on both buses lets the @Subscribe methods below receive events. onDestroy
        // undoes both registrations.
        DefaultBus.getBus().register(this);
        AnyThreadBus.getBus().register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent. HomeFragment reads it through
            // getIndex and opens its pager on that page (0 Follow, 1 Hot); the bottom tab shown
            // is FIRST.
            index = bundle.getInt(KEY_FRAGMENTINDEX);
        }
        position = FIRST;
        iv_hall.setSelected(true);
        iv_live.setSelected(false);
        iv_me.setSelected(false);
        iv_follow.setSelected(false);
        iv_game.setSelected(false);

        tv_hall.setSelected(true);
        tv_follow.setSelected(false);
        tv_game.setSelected(false);
        tv_me.setSelected(false);

        mMainPresenter.loadCity(this);
        mMainPresenter.checkUpdate(this);
        mMainPresenter.loadSensitiveWords();
        initGameUnread();
        // A stored android_review value of "1" hides the game and follow tabs. Any other value, or
        // none, leaves them visible.
        if ("1".equals(PrefsHelper.getString(MainActivity.this, "android_review"))) {
            ll_game.setVisibility(View.GONE);
            ll_follow.setVisibility(View.GONE);
        }
        // Looks up the class by name. ClassNotFoundException leaves addGame false, so showGame
        // falls back to the game fragment.
        try {
            Class.forName("com.melriria.poker.AppController");
            addGame = true;
        } catch (ClassNotFoundException e) {

        }
    }

    //初始化游戏未读消息
    private void initGameUnread() {
        // The game badge shows unless the last game-tab visit (game_msg) is later than the
        // red-point time (game_red_point). With neither key stored both values are 0, 0 < 0 is
        // false, and the badge shows.
        long time = 0L;
        long time2 = 0L;
        // A non-numeric stored value is reported, and whatever was parsed before it stays. For
        // example, a bad game_msg leaves time at 0.
        try {
            time2 = Long.parseLong(PrefsHelper.getString(MainActivity.this, "game_red_point", "0"));
            if (PrefsHelper.getString(MainActivity.this, "game_msg") != null
                    && !TextUtils.isEmpty(PrefsHelper.getString(MainActivity.this, "game_msg"))) {
                time = Long.parseLong(PrefsHelper.getString(MainActivity.this, "game_msg", "0"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashManager.getInstance().reportException(e);
        }
        if (time2 < time) {
            tab_new_msg_game.setVisibility(View.GONE);
        } else {
            tab_new_msg_game.setVisibility(View.VISIBLE);
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * A null toolbar is ignored, and the action bar is left as it was.
     */
    public void initToolbar(Toolbar toolbar) {
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    /**
     * playType becomes the by value that startWatchLiveActivity passes on the free path. The
     * one-argument overload uses 0.
     */
    public void mainWatchLive(LiveRoom bean, int playType) {
        initWatchData(bean);
        checkPayLive(playType);
    }

    public void mainWatchLive(LiveRoom bean) {
        initWatchData(bean);
        checkPayLive(0);
    }


    /**
     * Returns the start of today in the default time zone as epoch seconds in a String. It formats
     * today's date and parses it back through dataOne.
     */
    public String obtainCurrentTime() {
        @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date nowTime = new Date(System.currentTimeMillis());
        String current = dataOne(format.format(nowTime));
        return current;
    }

    /**
     * Parses a yyyy-MM-dd date to its midnight in epoch milliseconds and keeps the first ten
     * digits, so a 13-digit millisecond value becomes whole seconds. Returns null if parsing
     * fails.
     */
    public String dataOne(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String times = null;
        try {
            times = String.valueOf(sdr.parse(time).getTime()).substring
                    (0, 10);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return times;
    }

    /**
     * Fills the fields read by checkPayLive, showPayLiveWindow, entryLiveRoom and
     * startWatchLiveActivity, so it must run before any of them. getExt() must be non-null.
     * Appending "" turns the numeric live type, cost and friend values into strings.
     */
    protected void initWatchData(LiveRoom bean) {
        mRtmpurl = bean.getRtmpurl();
        mChatRoomId = bean.getRoomid();
        mRowId = bean.getId();
        mAnchorId = bean.getUid();
        mIconUrl = bean.getIcon();
        mNickName = bean.getNickname();
        mLevel = bean.getLevel();
        mLiveType = bean.getExt().getLive_type() + "";
        mLiveCost = bean.getExt().getLive_cost() + "";
        mFriend = bean.getFriend() + "";
        mSex = bean.getSex();
        mCauserie = bean.getCauserie();
    }

    /**
     * A room whose live type is "1" opens nothing here. The presenter is asked to check payment
     * for mRowId instead. Any other type opens the watch screen at once with by.
     */
    public void checkPayLive(int by) {
        // 私密直播，先扣费
        if ("1".equals(mLiveType)) {
            mMainPresenter.checkLivePayment(this, mRowId);
        } else {
            startWatchLiveActivity(by);
        }
    }

    /**
     * An existing popup is reused and rebound with the current room's info and a new listener.
     * Close and entry both discard the popup, so the next call builds a fresh one.
     */
    protected void showPayLiveWindow() {
        PrivateLiveEntryWindow.EntryInfo info = new PrivateLiveEntryWindow.EntryInfo();
        info.setCost(mLiveCost);
        info.setFollow(mFriend);
        info.setHeadUrl(mIconUrl);
        info.setRank(mLevel);
        info.setNickname(mNickName);
        if (mPriLivePopWindow == null) {
            mPriLivePopWindow = new PrivateLiveEntryWindow(this, fl_container);
        }
        mPriLivePopWindow.bindInfo(info);
        mPriLivePopWindow.setListener(new PrivateLiveEntryWindow.EntryListener() {
            @Override
            public void onClickFollow(String isFollow) {
                mMainPresenter.toggleFollow(MainActivity.this, MainActivity.this, mAnchorId, isFollow);
            }

            @Override
            public void onClickClose() {
                if (mPriLivePopWindow != null) {
                    mPriLivePopWindow.close();
                    mPriLivePopWindow = null;
                }
            }

            @Override
            public void onClickEntry() {
                if (mPriLivePopWindow != null) {
                    mPriLivePopWindow.close();
                    mPriLivePopWindow = null;
                }
                startWatchLiveActivity(0);
            }
        });
    }

    /**
     * Uses the fields set by initWatchData, with mFriend possibly updated by showFollowList.
     */
    public void startWatchLiveActivity(int by) {
        Navigator.openWatchLive(this, mRtmpurl, mChatRoomId, mRowId, mAnchorId, mIconUrl, mNickName, mLevel, mFriend, mSex, by);
    }

    /**
     * Status "0" triggers a balance check. If diamonds are below mLiveCost, a toast shows and
     * nothing opens. Otherwise the follow list is loaded so the popup can show the follow state.
     * Any other status opens the room directly. Both values must be integer strings, or
     * Integer.valueOf throws NumberFormatException.
     */
    @Override
    public void entryLiveRoom(String status) {
        // 判断余额及是否关注主播
        if ("0".equals(status)) {
            if (Integer.valueOf(mMainPresenter.getUserInfo().getDiamond()) < Integer.valueOf(mLiveCost)) {
                // 余额不足
                ToastUtils.show(this, getString(R.string.tip_watch_prilive_error));
            } else {
                mMainPresenter.loadFollowList(this);
            }
        } else {
            startWatchLiveActivity(0);
        }
    }

    /**
     * Sets mFriend to "1" if the anchor's id is in the list, "0" if it is not, and "-1" when the
     * list is null, then shows the paid-entry popup.
     */
    @Override
    public void showFollowList(List<String> uidList) {
        if (uidList != null) {
            mFriend = "0";
            for (int i = 0; i < uidList.size(); i++) {
                if (mAnchorId != null && mAnchorId.equals(uidList.get(i))) {
                    mFriend = "1";
                    break;
                }
            }
        } else {
            mFriend = "-1";
        }
        showPayLiveWindow();
    }

    /**
     * Each tab handler hides the fragment at the old position, records the new position, and moves
     * the selected state to that tab's icon and label.
     */
    @OnClick({R.id.ll_hall})
    void showHall() {


        showHideFragment(mFragments[FIRST], mFragments[position]);
        position = FIRST;
        iv_hall.setSelected(true);
        iv_game.setSelected(false);
        iv_me.setSelected(false);
        iv_follow.setSelected(false);


        tv_hall.setSelected(true);
        tv_follow.setSelected(false);
        tv_game.setSelected(false);
        tv_me.setSelected(false);

    }

    @OnClick({R.id.ll_game})
    void showGame() {
        // Stores today's start in seconds as game_msg. On later launches initGameUnread keeps the
        // badge hidden while game_red_point is earlier than this value.
        String current = obtainCurrentTime();
        PrefsHelper.getPrefs(ThirdPlatformManager.getInstance().getContext()).edit().putString("game_msg", current).apply();
        tab_new_msg_game.setVisibility(View.GONE);
        // The external activity is launched only when it exists, the game pref is "1" and the
        // build is not debug. In that case position and the tab selection stay unchanged.
        if (addGame && "1".equals(PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "game", "0"))&&!AppConfig.isDebug(getActivity())) {
                try {
                    Intent intent = new Intent(this, Class.forName("com.melriria.poker.AppController"));
                    intent.putExtra("sdkSession", mMainPresenter.getSdkSession().getSession());
                    intent.putExtra("sdkAuthkey", mMainPresenter.getSdkSession().getAutkey());
                    intent.putExtra("liveToken", mMainPresenter.getSession(getActivity()).getLiveToken());
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }


        } else {
            showHideFragment(mFragments[FOURTH], mFragments[position]);
            position = FOURTH;
            iv_game.setSelected(true);
            iv_hall.setSelected(false);
            iv_me.setSelected(false);
            iv_follow.setSelected(false);


            tv_hall.setSelected(false);
            tv_follow.setSelected(false);
            tv_game.setSelected(true);
            tv_me.setSelected(false);
        }
    }

    @OnClick({R.id.ll_follow})
    void showFollow() {
        showHideFragment(mFragments[SECOND], mFragments[position]);
        // Tapping the already visible follow tab posts refresh_moment with DynamicFragment's
        // current page id, unless gotoMyPublish cleared isPost for this call.
        if (isPost && position == SECOND) {
            DynamicFragment dynamicFragment = findFragment(DynamicFragment.class);
            int index = dynamicFragment.getCurrentPageId();
            DefaultBus.getBus().post("refresh_moment", "" + index);
        }
        // Resetting isPost here means only the single call made from gotoMyPublish skips the
        // refresh.
        isPost = true;
        position = SECOND;
        iv_game.setSelected(false);
        iv_hall.setSelected(false);
        iv_me.setSelected(false);
        iv_follow.setSelected(true);

        tv_hall.setSelected(false);
        tv_follow.setSelected(true);
        tv_game.setSelected(false);
        tv_me.setSelected(false);

    }

    @OnClick({R.id.iv_live})
    void showLive() {
        startLive();
    }

    @OnClick({R.id.ll_me})
    void showMe() {
        showHideFragment(mFragments[FIFTH], mFragments[position]);
        position = FIFTH;
        iv_hall.setSelected(false);
        iv_game.setSelected(false);
        iv_me.setSelected(true);
        iv_follow.setSelected(false);


        tv_hall.setSelected(false);
        tv_follow.setSelected(false);
        tv_game.setSelected(false);
        tv_me.setSelected(true);

    }

    @Override
    public MainComponent getComponent() {
        return mainComponent;
    }

    @Override
    protected void onDestroy() {
        // The handler's pending messages are removed and it is detached from this activity, so
        // progress messages that arrive later do nothing. The buses are unregistered before the
        // base class tears down.
        mMainPresenter.detachView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.recyle();
            handler = null;
        }

        DefaultBus.getBus().unregister(this);
        AnyThreadBus.getBus().unregister(this);


        super.onDestroy();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to MeFragment after the base class handles them.
        findFragment(MeFragment.class).onActivityResult(requestCode, resultCode, data);
    }

    public void showHomeFragment() {
        showHideFragment(mFragments[FIRST], mFragments[SECOND]);
        position = FIRST;
        iv_hall.setSelected(true);
        iv_game.setSelected(false);
        iv_me.setSelected(false);
        iv_follow.setSelected(false);

        tv_hall.setSelected(true);
        tv_follow.setSelected(false);
        tv_game.setSelected(false);
        tv_me.setSelected(false);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes the paid-entry popup if one is open. Next, a visible game fragment
        // gets a chance to move its web view back. Only when neither applies does the exit check
        // run. super is not called for back, so its default handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPriLivePopWindow != null) {
                mPriLivePopWindow.close();
                mPriLivePopWindow = null;
                return false;
            }
            if (!mFragments[FOURTH].isHidden()) {
                GameFragment gameFragment = (GameFragment) mFragments[FOURTH];
                if (gameFragment.onWebVieGoBack()) {
                    return false;
                }
            }

            // Shifts out the older press and stores this one, so exit needs the previous press
            // within 2000 ms. Presses at uptime 1000 and 2500 give mHits [1000, 2500], and 1000 >=
            // 500, so the app exits. Otherwise a hint toast shows.
            System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
            mHits[mHits.length - 1] = SystemClock.uptimeMillis();
            // 返回
            if (mHits[0] >= (SystemClock.uptimeMillis() - 2000)) {
                ActivityStack.getInstance().exitApp();
            } else {
                ToastUtils.show(this, getString(R.string.tip_out_to_press_back));
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent carrying this notification extra opens the customer-service screen. The intent
        // is then replaced by an empty one, so getIntent no longer carries the extra.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {//从网易七鱼推送进来
            UnicornManager.getInstance().goQiyuServices(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.help_serices_from_noti));
            setIntent(new Intent());
        }
    }

    public UserInfo getUserInfo() {
        return mMainPresenter.getUserInfo();
    }

    /**
     * Created for each update dialog in showUpdateDialog and torn down in onDestroy. It is null
     * until an update dialog is shown.
     */
    MyHandler handler;

    @Override
    public void showUpdateDialog(NewClientBean newClientBean) {
        // Passed to the update dialog so that download progress messages reach MyHandler.
        handler = new MyHandler(this);
        UpdateManager.getInstance().createDialog(this, newClientBean, handler).show();
    }

    @Override
    public void updateFollow() {
        // Requires the entry popup to be open, because closing the popup sets this field to null.
        mPriLivePopWindow.toggleFollow();
    }

    @Subscribe(tags = {@Tag("show_tip_text_return")})
    public void show_tip_text_return(String message) {
        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
    }

    @Subscribe(tags = {@Tag("msg_too_fase")})
    public void msg_too_fase(String message) {
        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.send_too_fast));
    }


    @Subscribe(tags = {@Tag("private_msg_level")})
    public void show_private_msg_level(String message) {
        // The stored private_msg_level value fills the placeholder in the formatted message.
        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), String.format(ThirdPlatformManager.getInstance().getString(R.string.private_msg_level), PrefsHelper.getString(ThirdPlatformManager.getInstance().getContext(), "private_msg_level")));
    }

    @Subscribe(tags = {@Tag("private_msg_num")})
    public void show_private_msg_num(String message) {
        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.private_chat_times));
    }

    /**
     * 被T通知
     */
    @Subscribe(tags = {
            @Tag("neteasekickoff")
    })
    public void netease_kickoff(String message) {
        showKickOffDialog(message);
    }

    /**
     * 客服聊天
     */
    @Subscribe(tags = {
            @Tag("admin_private_chat")
    })
    public void admin_private_chat(String message) {
        showAdminPrivateChat(message);
    }

    /**
     * 动态新消息提示
     */
    @Subscribe(tags = {
            @Tag("monment_message_number")
    })
    public void updateMomentDetailsnumber(AdminMsg adminMsg) {
        // The message must be an integer string. 0 hides the moment badge, and any other number
        // shows it.
        if (Integer.parseInt(adminMsg.getMsg()) == 0) {
            tab_new_msg_label.setVisibility(View.GONE);
        } else {
            tab_new_msg_label.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Counts up to 99 are shown as they are. Above that, "+" is appended to the number itself: 42
     * gives "42" and 150 gives "150+".
     */
    private String unreadCountShowRule(int unreadCount) {
        return unreadCount <= 99 ? String.valueOf(unreadCount) : String.valueOf(unreadCount) + "+";
    }

    private void showAdminPrivateChat(String message) {
        // An open dialog only gets its text replaced. Otherwise a new non-cancelable dialog is
        // built on the top activity, but only when that activity is a BaseActivity.
        if (adminPrivateChatDialog != null && adminPrivateChatDialog.isShowing()) {
            adminPrivateChatDialog.setMessage(message);
        } else if (ActivityStack.getInstance().getTopActivity() instanceof BaseActivity) {
            adminPrivateChatDialog = new CustomAlertDialog(ActivityStack.getInstance().getTopActivity()).create().setTitle(ThirdPlatformManager.getInstance().getString(R.string.admin_private_chat_title)).setCancelable(false).setMessage(message).setNegativeButton(ThirdPlatformManager.getInstance().getString(R.string.admin_private_chat_ok), null);
            adminPrivateChatDialog.show();
        }
    }

    private void showKickOffDialog(String message) {
        // Only one kick-off dialog exists at a time, and events that arrive while it shows are
        // ignored. Its button logs out and redirects to login.
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = new CustomAlertDialog(ActivityStack.getInstance().getTopActivity()).create()
                    .setTitle(ThirdPlatformManager.getInstance().getString(R.string.title_warm_title))
                    .setCancelable(false)
                    .setMessage(message)
                    .setNegativeButton(ThirdPlatformManager.getInstance().getString(R.string.btn_txt_i_known), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {// 去登陆
                            NetEaseManager.getInstance().logout();
                            Navigator.redirectToLoginIfNeeded();
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * The live button opens AnchorActivity directly and does not change the visible tab or
     * position.
     */
    protected void startLive() {
        Intent intent = new Intent(this, AnchorActivity.class);
        startActivity(intent);
    }

    @Subscribe(tags = {
            @Tag("goto_my_publish")
    })
    public void gotoMyPublish(String message) {
        // Clears isPost so the follow-tab switch below skips its refresh event.
        isPost = false;
        showFollow();
    }

    public void hideBottom() {
        if (ll_bottom != null) ll_bottom.setVisibility(View.GONE);
    }

    /**
     * Shows the bar after a 100 ms timer, delivered on the Android main thread. hideBottom acts at
     * once.
     */
    public void showBottom() {
        Observable.timer(100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (ll_bottom != null) ll_bottom.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Static, and it holds the activity in a field that recyle clears, so messages handled after
     * onDestroy do nothing.
     */
    public static class MyHandler extends Handler {

        private MainActivity mActivity;

        public MyHandler(MainActivity MainActivity) {
            mActivity = MainActivity;
        }

        public void recyle() {
            mActivity = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity != null) {
                // Only MSG_PROGRESS is handled. Its arg1 is passed to UpdateManager as a string,
                // so 42 becomes "42".
                switch (msg.what) {
                    case UpdateManager.MSG_PROGRESS:
                        String progress = msg.arg1 + "";
                        UpdateManager.getInstance().updateProgress(progress);
                        break;
                    default:
                        break;
                }
            }
        }
    }


}
