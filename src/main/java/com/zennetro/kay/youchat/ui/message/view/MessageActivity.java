package com.zennetro.kay.youchat.ui.message.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.jalnolia.uikit.SyncDataStatusObserver;
import com.jalnolia.uikit.common.ui.dialog.DialogMaker;
import com.jalnolia.uikit.permission.PermissionRequest;
import com.solriren.library.bus.DefaultBus;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.message.component.DaggerMessageComponent;
import com.zennetro.kay.youchat.ui.message.component.MessageComponent;
import com.zennetro.kay.youchat.ui.message.nim.common.unread.UnreadManager;
import com.zennetro.kay.youchat.ui.message.presenter.MessagePresenter;
import com.zennetro.kay.youchat.ui.message.session.SessionTypes;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 消息主页面
 */

public class MessageActivity extends BaseActivity implements HasComponent, MessageView2, MessageTabListener {
    private final int layoutId = 100;
    @Inject
    MessagePresenter userPresenter;

    @BindView(R.id.ll_blank)
    LinearLayout blank;
    @BindView(R.id.message_container)
    FrameLayout message_container;

    String currentActivityTag;
    private static boolean isFirstLaunch = true;
    MessageComponent messageComponent;
    public List<OtherInfo> followList;
    MessageContainerFragment messageContainerFragment = new MessageContainerFragment();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The hub's fragments are not restored but added afresh below: they inject from the
        // component, which initInjector builds only after the restore would run.
        super.onCreate(null);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.message_container, messageContainerFragment).commit();

        requestPermissions();

        handleIntent();

        // 等待同步数据完成
        boolean syncCompleted = SyncDataStatusObserver.getInstance().observeSyncCompleted(new Observer<Void>() {
            @Override
            public void onEvent(Void v) {
                DialogMaker.dismissProgressDialog();
            }

        });

        if (!syncCompleted) {
            DialogMaker.showProgressDialog(this, getString(R.string.prepare_data)).setCanceledOnTouchOutside(false);
        }
    }

    private MessageListCallback listenerA;
    private MessageListCallback listenerB;

    public void setListenerA(MessageListCallback listenerA) {
        this.listenerA = listenerA;
    }

    public void setListenerB(MessageListCallback listenerB) {
        this.listenerB = listenerB;
    }

    public MessageActivity() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public Object getComponent() {
        return getComponent2();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_message;
    }

    @Override
    public void initInjector() {
        messageComponent = DaggerMessageComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build();
        messageComponent.inject(this);
    }

    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);

        userPresenter.attachView(this);
        Intent act = getIntent();
        currentActivityTag = act.getStringExtra("Activity");

        if (currentActivityTag != null) {
            if (currentActivityTag.equals("watch")) {
                blank.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_enter_anim);
                message_container.setAnimation(animation);
            } else if (currentActivityTag.equals("achor")) {
                blank.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_enter_anim);
                message_container.setAnimation(animation);
            } else {
                blank.setVisibility(View.GONE);
            }
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent();
    }


    @OnClick(R.id.ll_blank)
    void stopActivity() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.dialog_exit_anim);
        message_container.setAnimation(animation);
        finish();
    }

    public UserInfo fetchUserInfoForList(MessageListCallback callback) {
        setListenerA(callback);
        UserInfo user = userPresenter.getUserInfo();
        userPresenter.loadFollowPeople(this, user.getUid(), "1", "1", 11);
        return user;
    }

    public UserInfo fetchUserInfoForListB(MessageListCallback callback) {
        setListenerB(callback);
        UserInfo user = userPresenter.getUserInfo();
        userPresenter.loadFollowPeople(this, user.getUid(), "1", "1", 11);
        return user;
    }

    public MessageComponent getComponent2() {
        return messageComponent;
    }

    public interface MessageListCallback {
        void onMessageListReady(List<OtherInfo> list, String activity);
    }

    // 基本权限管理
    private void requestPermissions() {
        PermissionRequest.with(this).setRequestCode(100).permissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        ).request();

    }

    @Override
    public void showUsers(List<OtherInfo> info, int status, String code) {
        followList = info;

        if (listenerA != null) {
            listenerA.onMessageListReady(followList, code);
        }
        if (listenerB != null) {
            listenerB.onMessageListReady(followList, code);
        }

    }

    @Override
    public void showEmpty() {

    }


    // 处理通知点击等启动参数
    private void handleIntent() {

        Intent intent = getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            IMMessage message = messages.get(0);
            switch (message.getSessionType()) {
                case P2P:
                    StartMessageActivity.launch(this, message.getSessionId(), SessionTypes.getP2pCustomization(), "other", message.getFromNick(), "1");


                    break;

                default:
                    break;
            }
        } else if (intent.hasExtra("APP_QUIT")) {
            handleAppQuit();
        } else if (intent.hasExtra("EXTRA_JUMP_P2P")) {
            Intent data = intent.getParcelableExtra("data");
            String account;
            if (!TextUtils.isEmpty(account = data.getStringExtra("account"))) {
                SessionTypes.startP2PSession(this, account);
            }
        }

    }

    private void handleAppQuit() {

    }

    @Override
    public void onTabSelected(int count) {

        messageContainerFragment.setConcernUnreadCount(count);
        UnreadManager.getInstance().setUnreadCount(count);
    }

    @Override
    public void onTabUnselected(int count) {

        messageContainerFragment.setNoConcernUnreadCount(count);
        UnreadManager.getInstance().setUnreadCount(count);


    }

    @Override
    public void finish() {
        DefaultBus.getBus().post("un_read_update", "");
        super.finish();
        if ("watch".equals(currentActivityTag)) {
            getActivity().overridePendingTransition(0, 0);
        }

    }


}
