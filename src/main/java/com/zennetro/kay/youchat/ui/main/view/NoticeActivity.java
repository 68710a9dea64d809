/*
 * Shows a prompt for a live stream announced by a notification and, depending on the room type and
 * the user's diamonds, forwards into WatchLiveActivity. initUIAndListener copies the stream
 * details from the launching intent into fields, then startNoticeDialog asks the user. The
 * positive button goes through checkPayLive, which either starts watching at once or hands the
 * room to MainPresenter.checkLivePayment. entryLiveRoom, a MainView callback, takes a cost string
 * and decides between a diamond check, the PrivateLiveEntryWindow and watching directly. Each exit
 * from the dialog or the entry window calls finish.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.NewClientBean;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.main.injection.MainComponent;
import com.zennetro.kay.youchat.ui.main.injection.MainComponentImpl;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.PrivateLiveEntryWindow;

import java.util.List;

import javax.inject.Inject;

public class NoticeActivity extends BaseActivity implements HasComponent<MainComponent>, MainViewInterface.MainView {

    /**
     * These fields are filled once from the notification intent and passed on to WatchLiveActivity
     * and the entry window; they stay null when the intent lacks the notification flag.
     */
    private String mChatRoomId;
    private String mRowId;
    private String mAnchorId; //主播ID
    private String mIconUrl;
    private String mNickName;
    private String mLevel;
    private String mLiveType;
    private String mLiveCost;
    private String mFriend;
    private String mSex;
    private String mCauserie;

    /**
     * Built in initInjector and returned by getComponent, so it is null until injection has run.
     */
    public MainComponent mainComponent;

    private BaseDialog mNoticeDialog;

    @Inject
    MainPresenter mMainPresenter;

    @BindView(R.id.view_parent)
    View view_parent;

    private String mRtmpurl;
    private String mText;

    private PrivateLiveEntryWindow mPriLivePopWindow;

    @Override
    public int initContentView() {
        return R.layout.activity_notice;
    }

    @Override
    public void initInjector() {
        // This is where mMainPresenter is set; initUIAndListener dereferences it immediately, so
        // injection has to happen before that method.
        mainComponent = MainComponentImpl.builder().appComponent(getAppComponent()).activityModule(getActivityModule()).build();
        mainComponent.injectNoticeActivity(this);
    }

    @Override
    public MainComponent getComponent() {
        return mainComponent;
    }

    @Override
    public void initUIAndListener() {
        // Binds view_parent, which showPayLiveWindow later passes to PrivateLiveEntryWindow.
        ButterKnife.bind(this);

        mMainPresenter.attachView((MainViewInterface.View) null);
        // Only an int extra notification equal to 1 fills the fields and shows the dialog; a
        // missing extra reads as 0, leaving the activity open with nothing shown and every stream
        // field null.
        if (getIntent().getIntExtra("notification", 0) == 1) {
            mRtmpurl = getIntent().getStringExtra("rtmpurl");
            mChatRoomId = getIntent().getStringExtra("roomid");
            mRowId = getIntent().getStringExtra("id");
            mAnchorId = getIntent().getStringExtra("uid");
            mIconUrl = getIntent().getStringExtra("icon");
            mText = getIntent().getStringExtra("text");
            mNickName = getIntent().getStringExtra("nickname");
            mLevel = getIntent().getStringExtra("level");
            mLiveType = getIntent().getStringExtra("live_type");
            mLiveCost = getIntent().getStringExtra("live_cost");
            // The follow value is fixed at 1 rather than read from the intent, and both
            // WatchLiveActivity and the entry window receive it.
            mFriend = "1";
            mSex = getIntent().getStringExtra("sex");
            mCauserie = getIntent().getStringExtra("causerie");
            startNoticeDialog();
        }
    }

    protected void startNoticeDialog() {
        // The dialog is created once and reused, while its buttons get fresh listeners on every
        // call; show runs before the findViewById lookups below.
        if (mNoticeDialog == null) {
            mNoticeDialog = new BaseDialog(this, R.layout.view_alertdialog, R.style.dialog_tran);
        }

        mNoticeDialog.show();
        // Not cancelable, so back and outside taps cannot close it; the two buttons are the only
        // way out.
        mNoticeDialog.setCancelable(false);
        Button btn_pos = (Button) mNoticeDialog.findViewById(R.id.btn_pos);
        Button btn_neg = (Button) mNoticeDialog.findViewById(R.id.btn_neg);
        TextView txt_title = (TextView) mNoticeDialog.findViewById(R.id.txt_title);
        txt_title.setVisibility(View.GONE);
        TextView txt_msg = (TextView) mNoticeDialog.findViewById(R.id.txt_msg);
        txt_msg.setText(mText);

        btn_pos.setText(R.string.btn_txt_look);
        btn_pos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog is dismissed before moving on so it is not left showing over an
                // activity that may finish next.
                mNoticeDialog.dismiss();
                checkPayLive();
            }
        });
        btn_neg.setText(R.string.ysf_cancel);
        btn_neg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mNoticeDialog.dismiss();
                finish();
            }
        });
    }

    public void checkPayLive() {
        // Only live_type exactly "1" goes through the payment check; null or any other value
        // starts watching directly.
        if ("1".equals(mLiveType)) {
            mMainPresenter.checkLivePayment(this, mRowId);//付费房间
        } else {
            startWatchLiveActivity();
            finish();
        }
    }

    protected void startWatchLiveActivity() {
        Intent intent = new Intent(this, WatchLiveActivity.class);
        // fromNotice tells WatchLiveActivity where the launch came from; the other extras reuse
        // the incoming keys, except text, which is not forwarded, and friend, which carries the
        // fixed value.
        intent.putExtra("fromNotice", true);
        intent.putExtra("rtmpurl", mRtmpurl);
        intent.putExtra("roomid", mChatRoomId);
        intent.putExtra("id", mRowId);
        intent.putExtra("uid", mAnchorId);
        intent.putExtra("icon", mIconUrl);
        intent.putExtra("nickname", mNickName);
        intent.putExtra("level", mLevel);
        intent.putExtra("friend", mFriend);
        intent.putExtra("sex", mSex);
        intent.putExtra("causerie", mCauserie);
        intent.putExtra("live_type", mLiveType);
        intent.putExtra("live_cost", mLiveCost);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy lets the presenter drop this view before the activity
        // is torn down.
        mMainPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showUpdateDialog(NewClientBean updateMsg) {

    }

    @Override
    public void updateFollow() {
        mPriLivePopWindow.toggleFollow();
    }

    @Override
    public void entryLiveRoom(String cost) {
        // A cost of "0" triggers a local check of the user's diamonds against mLiveCost; any other
        // string starts watching at once. Example: 50 diamonds against a live_cost of 100 shows
        // the toast and finishes, while 100 against 100 opens the pay window. Both values go
        // through Integer.valueOf, so a null or non-numeric string throws NumberFormatException.
        if ("0".equals(cost)) {
            int diamond = Integer.valueOf(mMainPresenter.getUserInfo().getDiamond());
            int liveCost = Integer.valueOf(mLiveCost);
            if (diamond < liveCost) { //钻石不足以支付直播费用
                ToastUtils.showToast((Context) this, getString(R.string.tip_watch_prilive_error));
                finish();
            } else {
                showPayLiveWindow();
            }
        } else {
            startWatchLiveActivity();
            finish();
        }
    }

    @Override
    public void showFollowList(List<String> list) {

    }

    /**
     * 付费直播窗口
     */
    protected void showPayLiveWindow() {
        // Everything shown in the entry window comes from the notification fields, with follow set
        // to the fixed 1.
        PrivateLiveEntryWindow.EntryInfo info = new PrivateLiveEntryWindow.EntryInfo();
        info.setCost(mLiveCost);
        info.setFollow(mFriend);
        info.setHeadUrl(mIconUrl);
        info.setRank(mLevel);
        info.setNickname(mNickName);

        // The window is created lazily and reused, but its listener is replaced on every call;
        // close and entry null the field so the next call builds a new window.
        if (mPriLivePopWindow == null) {
            mPriLivePopWindow = new PrivateLiveEntryWindow(this, view_parent);
        }
        mPriLivePopWindow.bindInfo(info);
        mPriLivePopWindow.setListener(new PrivateLiveEntryWindow.EntryListener() {
            @Override
            public void onClickFollow(String uid) {
                mMainPresenter.toggleFollow(NoticeActivity.this, NoticeActivity.this, mAnchorId, uid);
            }

            @Override
            public void onClickClose() {
                // The null check covers a window already closed; clearing the field makes a later
                // showPayLiveWindow create a new one.
                if (mPriLivePopWindow != null) {
                    mPriLivePopWindow.close();
                    mPriLivePopWindow = null;
                }
                finish();
            }

            @Override
            public void onClickEntry() {
                if (mPriLivePopWindow != null) {
                    mPriLivePopWindow.close();
                    mPriLivePopWindow = null;
                }
                startWatchLiveActivity();
                finish();
            }
        });
    }

}
