/*
 * Runs a one-to-one chat screen that hosts a message fragment and layers a paid private-gift
 * dialog on top of it. onCreate sets the title and observers and builds the views from the launch
 * intent, then registers on the event bus and injects the API, Realm and gift adapter fields. A
 * "gift_private_show" bus event opens the gift dialog. There a send click checks the diamond
 * balance, calls the gift API, writes the returned balance, level and exp into the stored
 * UserInfo, and posts the chosen gift on "gift_private_send". onDestroy undoes each registration
 * made in onCreate, and onResume and onPause tell the NIM message service which account is being
 * chatted with.
 */
package com.zennetro.kay.youchat.ui.sendmessage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.jalnolia.uikit.AccountHelper;
import com.jalnolia.uikit.private_gift.PrivateGiftAttachment;
import com.jalnolia.uikit.cache.FriendDataCache;
import com.jalnolia.uikit.session.SessionCustomization;
import com.jalnolia.uikit.session.SessionEventListener;
import com.jalnolia.uikit.session.activity.BaseMessageActivity;
import com.jalnolia.uikit.session.fragment.MessageFragment;
import com.jalnolia.uikit.userinfo.UserInfoHelper;
import com.jalnolia.uikit.userinfo.UserInfoObservable;
import com.solriren.library.Logger;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.database.RealmManager;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.api.YouChatApi;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.chat.SendGiftResult;
import com.zennetro.kay.youchat.bean.login.GiftInfo;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.relam.Session;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.thirdplatform.netease.NetEaseManager;
import com.zennetro.kay.youchat.ui.recharge.view.RechageActivity;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.utils.Navigator;
import com.zennetro.kay.youchat.widget.CircleIndicator;
import com.zennetro.kay.youchat.widget.BottomDialog;
import com.zennetro.kay.youchat.widget.BaseDialog;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Implements SessionEventListener so that setupSessionListener can route avatar clicks from the
 * message list back to this activity.
 */
public class StartMessageActivity extends BaseMessageActivity implements SessionEventListener {

    TextView toolbarTitle;
    ImageView backButton;
    ImageView otherPeopleButton;
    LinearLayout blankLayout;
    LinearLayout messageFragmentContainer;

    /**
     * Gate for handleCustomNotification: while false, every matching custom notification is
     * dropped without being parsed.
     */
    private boolean inputtingTipEnabled = false;
    /**
     * Peer account read from the "account" extra in initViews; the profile button and sendGift use
     * it as the target user.
     */
    String account = "";
    private UserInfoObservable.UserInfoObserver titleListener; // 单聊时监听p2p用户信息变更
    /**
     * Value of the "KEY_FROM" extra; initViews uses it to choose the layout mode and finish uses
     * it to choose the exit transition.
     */
    String fromSource;

    /**
     * Each friend-list change, whether an add, update, delete, block or unblock, recomputes the
     * P2P title for sessionId whichever uids changed.
     */
    FriendDataCache.FriendDataChangedObserver sessionListener = new FriendDataCache.FriendDataChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> uids) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onDeletedFriends(List<String> uids) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onAddUserToBlackList(List<String> uids) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> uids) {
            setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
        }
    };

    // 命令消息接收观察者
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            handleNotification(message);
        }
        // Only notifications whose session id equals sessionId and whose session type is P2P get
        // through; those from any other chat are ignored.
        public void handleNotification(CustomNotification message) {
            if (!sessionId.equals(message.getSessionId()) || message.getSessionType() != SessionTypeEnum.P2P) {
                return;
            }
            handleCustomNotification(message);
        }
    };

    /** 打赏礼物popwindow */
    private BottomDialog giftDialog;
    @Inject YouChatApi api;
    @Inject RealmManager realmProvider;
    private TextView diamondText;
    /**
     * Set true when the gift dialog opens, and set false by the back-key handler and by the cancel
     * listener.
     */
    private boolean giftDialogShowing = false;
    /**
     * Diamond balance shown in the dialog, parsed from UserInfo's diamond string; the send click
     * compares gift prices against it.
     */
    private Long diamondCount = 0L;
    @Inject GiftPagerAdapter giftAdapter;
    /**
     * Live Realm query of all gifts sorted ascending by "sort"; the adapter's selected position
     * indexes straight into it.
     */
    RealmResults<GiftInfo> giftList;
    UserInfo userInfo;

    /**
     * The title is refreshed and observers are registered before initViews reads the intent; the
     * bus registration and dependency injection come last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshTitle();
        registerObservers(true);
        initViews();
        DefaultBus.getBus().register(this);
        ThirdPlatformManager.getInstance().getAppComponent().inject(this);
    }

    /** 启动单聊 */
    public static void launch(Context context, String account, SessionCustomization customization, String KEY_FROM, String KEY_NAME, String EXTRA_ISCAREHE) {
        // The extra keys written here must match those read back in initViews, onResume and
        // createMessageFragment.
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.putExtra("extra_iscarehe", EXTRA_ISCAREHE);
        intent.putExtra("customization", customization);
        intent.setClass(context, StartMessageActivity.class);
        // With FLAG_ACTIVITY_SINGLE_TOP, launching while this activity is already on top reuses
        // that instance and does not stack a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("KEY_FROM", KEY_FROM);
        intent.putExtra("KEY_NAME", KEY_NAME);
        context.startActivity(intent);
    }

    /**
     * Every failure during view setup is caught, printed and reported to CrashManager, so a
     * failure part way through leaves later views without their listeners.
     */
    private void initViews() {
        try {
            toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
            backButton = (ImageView) findViewById(R.id.message_back);
            otherPeopleButton = (ImageView) findViewById(R.id.message_other_people);
            blankLayout = (LinearLayout) findViewById(R.id.ll_blank);
            messageFragmentContainer = (LinearLayout) findViewById(R.id.message_fragment_container);
            Intent intent = getIntent();
            account = intent.getStringExtra("account");
            fromSource = intent.getStringExtra("KEY_FROM");
            String KEY_NAME = intent.getStringExtra("KEY_NAME");
            // The provider's name takes priority, and KEY_NAME is only the fallback; appending ""
            // turns a null KEY_NAME into the text "null".
            UserInfoProvider.UserInfo userInfo = AccountHelper.getUserInfoProvider().getUserInfo(account);
            if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                toolbarTitle.setText(userInfo.getName());
            } else {
                toolbarTitle.setText(KEY_NAME + "");
            }
            // "watch" and "achor" show the blank area as a tap-outside zone that closes the screen
            // with the exit animation and hide the profile button; every other source hides the
            // blank area.
            if ("watch".equals(fromSource)) {
                blankLayout.setVisibility(View.VISIBLE);
                otherPeopleButton.setVisibility(View.GONE);
                messageFragmentContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_enter_anim));
                blankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageFragmentContainer.setAnimation(AnimationUtils.loadAnimation(StartMessageActivity.this, R.anim.dialog_exit_anim));
                        hideKeyboard(StartMessageActivity.this);
                        finish();
                    }
                });
            } else if ("achor".equals(fromSource)) {
                otherPeopleButton.setVisibility(View.GONE);
                blankLayout.setVisibility(View.VISIBLE);
                messageFragmentContainer.setAnimation(AnimationUtils.loadAnimation(this, R.anim.dialog_enter_anim));
                blankLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        messageFragmentContainer.setAnimation(AnimationUtils.loadAnimation(StartMessageActivity.this, R.anim.dialog_exit_anim));
                        hideKeyboard(StartMessageActivity.this);
                        finish();
                    }
                });
            } else if ("Message".equals(fromSource)) {
                blankLayout.setVisibility(View.GONE);
            } else if ("other".equals(fromSource)) {
                blankLayout.setVisibility(View.GONE);
            } else {
                blankLayout.setVisibility(View.GONE);
            }
            // Back hides the soft keyboard before finishing so the keyboard does not stay open
            // over the screen underneath.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard(StartMessageActivity.this);
                    finish();
                }
            });
            otherPeopleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openOtherProfile(StartMessageActivity.this, account);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            CrashManager.getInstance().reportException(e);
        }
    }

    /** 隐藏键盘 */
    protected void hideKeyboard(Context mContext) {
        // Does nothing unless the context is an Activity that has a focused view; errors thrown
        // while hiding are printed and swallowed.
        if (mContext != null && mContext instanceof Activity) {
            if (((Activity) mContext).getCurrentFocus() != null) {
                try {
                    View view = ((Activity) mContext).getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Focus is cleared first, then the input method is told to hide for the view's
                    // window token with flags 0.
                    view.clearFocus();
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the NIM chatting account to MSG_CHATTING_ACCOUNT_NONE with SessionTypeEnum.None
        // while the screen is not in front.
        NIMClient.getService(MsgService.class).setChattingAccount(MsgService.MSG_CHATTING_ACCOUNT_NONE, SessionTypeEnum.None);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the account from the intent again, not from the field, and marks it as the active
        // P2P chat while the screen is resumed.
        String account = getIntent().getStringExtra("account");
        NIMClient.getService(MsgService.class).setChattingAccount(account, SessionTypeEnum.P2P);
    }

    /**
     * The title comes from UserInfoHelper for the inherited sessionId, always as a P2P session.
     */
    private void refreshTitle() {
        setTitle(UserInfoHelper.getUserTitleName(sessionId, SessionTypeEnum.P2P));
    }

    /** 注册或注销观察者：个人信息变更、自定义通知、好友数据变更 **/
    private void registerObservers(boolean register) {
        // One flag drives all three registrations, so onCreate passes true and onDestroy passes
        // false to undo the same set.
        if (register) {
            addTitleListener();
        } else {
            removeTitleListener();
        }
        // The same flag is passed to the NIM observe call and the friend cache, which both
        // register on true and unregister on false.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        FriendDataCache.getInstance().registerFriendDataChangedObserver(sessionListener, register);
    }

    /** 监听个人信息变更 */
    private void addTitleListener() {
        // The listener is built once and then reused, so removeTitleListener unregisters the exact
        // instance that was registered.
        if (titleListener == null) {
            titleListener = new UserInfoObservable.UserInfoObserver() {
                @Override public void onUserInfoChanged(List<String> accounts) {
                    if (accounts.contains(sessionId)) {
                        refreshTitle();
                    }
                }
            };
        }
        UserInfoHelper.registerObserver(titleListener);
    }

    /**
     * Does nothing if addTitleListener never ran; the listener is left in the field after it is
     * unregistered.
     */
    private void removeTitleListener() {
        if (titleListener != null) {
            UserInfoHelper.unregisterObserver(titleListener);
        }
    }

    protected void handleCustomNotification(CustomNotification message) {
        // The content is parsed as JSON with an integer "id": 1 shows the other-side-inputting
        // tip, and any other id shows the raw content in a short toast.
        if (!inputtingTipEnabled) return;
        String content = message.getContent();
        try {
            // Malformed JSON or a missing "id" throws, and the empty catch discards it, so nothing
            // is shown.
            JSONObject json = new JSONObject(content);
            int id = json.getInt("id");
            switch (id) {
                case 1: // 正在输入
                    Toast.makeText(this, R.string.tip_otherside_inputting, Toast.LENGTH_LONG).show();
                    break;
                default:
                    Toast.makeText(this, "command: " + content, Toast.LENGTH_SHORT).show();
                    break;
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    protected MessageFragment createMessageFragment() {
        // Missing profile data counts as auth 0. The launching intent's extras become the fragment
        // arguments, so account, KEY_FROM, KEY_NAME and "extra_iscarehe" travel with them.
        OtherInfo otherInfo = NetEaseManager.getInstance().getOtherInfo(sessionId);
        UserInfo user = NetEaseManager.getInstance().getCurrentUser();
        int otherAuth = otherInfo != null ? otherInfo.getAuth() : 0;
        int meshowv = user != null ? user.getAuth() : 0;

        Bundle arguments = getIntent().getExtras();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        // Both auth levels go in as strings, for example own auth 2 and no peer info give meshowv
        // "2" and othershowv "0".
        arguments.putSerializable("meshowv", String.valueOf(meshowv));
        arguments.putSerializable("othershowv", String.valueOf(otherAuth));
        arguments.putSerializable("extra_iscarehe", getIntent().getStringExtra("extra_iscarehe"));
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(arguments);
        fragment.setContainerId(R.id.message_fragment_container);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_start_message;
    }

    /**
     * Makes this activity the listener held by AccountHelper; onDestroy sets it back to null.
     */
    @Override
    protected void setupSessionListener() {
        AccountHelper.setSessionListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Observers, the session listener and the bus registration are released here, mirroring the
     * order set up in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerObservers(false);
        AccountHelper.setSessionListener(null);
        DefaultBus.getBus().unregister(this);
    }

    /**
     * Bus subscriber for the "gift_private_show" tag; msg is not read, and each event builds a new
     * dialog from the current Realm data.
     */
    @Subscribe(tags = {@Tag("gift_private_show")})
    public void showGiftDialog(String msg) {

        // Both queries use realmProvider.getRealm(), and userInfo keeps the first UserInfo row
        // that sendGift and onStart later read.
        giftList = realmProvider.getRealm().where(GiftInfo.class).findAll().sort("sort", Sort.ASCENDING);
        userInfo = realmProvider.getRealm().where(UserInfo.class).findFirst();

        // The dialog is shown before its views are looked up below, and those lookups go through
        // findViewById on the dialog.
        giftDialog = new BottomDialog(this, R.layout.private_gift_popupwindow, R.style.bottom_dialog_tran, R.style.dialogWindowAnim, false);
        giftDialog.show();

        giftDialogShowing = true;
        giftDialog.setCanceledOnTouchOutside(true);
        giftDialog.setCancelable(true);
        // Returning false leaves the key unconsumed; the flag is cleared here as well as in the
        // cancel listener.
        giftDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    giftDialogShowing = false;
                    giftDialog.cancel();
                }
                return false;
            }
        });
        // Catches cancels that bypass the key handler, such as a touch outside, since
        // setCanceledOnTouchOutside is true.
        giftDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                giftDialogShowing = false;
            }
        });

        ViewPager mViewPager = (ViewPager) giftDialog.findViewById(R.id.viewpager);
        ImageView popup_gift_gif = (ImageView) giftDialog.findViewById(R.id.popup_gift_gif);
        RelativeLayout popup_show_gif = (RelativeLayout) giftDialog.findViewById(R.id.rl_popup_gift_gif);
        diamondText = (TextView) giftDialog.findViewById(R.id.tv_diamond_number);
        // The balance is stored as a string and parsed with Long.parseLong, which throws if it is
        // not a plain integer.
        diamondCount = Long.parseLong(userInfo.getDiamond());
        diamondText.setText(String.valueOf(diamondCount));

        Button continue_pay = (Button) giftDialog.findViewById(R.id.btn_continue);
        final Button send_gift = (Button) giftDialog.findViewById(R.id.bt_donate_gift);
        LinearLayout ll_pay = (LinearLayout) giftDialog.findViewById(R.id.ll_pay);
        CircleIndicator mCircleIndicator = (CircleIndicator) giftDialog.findViewById(R.id.circle_indicator);

        // Eight gifts per page, rounded up: 17 gifts give ceil(2.125) = 3 pages, and 0 gifts give
        // 0.
        int totalPage = (int) Math.ceil(giftList.size() / 8.0);
        // The listener switches the send button between its selectable and its normal background
        // as a gift is picked or unpicked.
        giftAdapter.bind(StartMessageActivity.this, totalPage, giftList, new GiftPagerAdapter.GiftSelectListener() {
            @Override public void onSelectionChanged(boolean selecting) {
                if (selecting) {
                    send_gift.setBackgroundResource(R.drawable.gift_btn_selector);
                } else {
                    send_gift.setBackgroundResource(R.drawable.gift_btn_normal);
                }
            }
        });
        mViewPager.setAdapter(giftAdapter);
        mCircleIndicator.setViewPager(mViewPager);
        mViewPager.setCurrentItem(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {

            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        send_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPos = giftAdapter.getSelectedPosition();
                // A negative selected position means no gift is picked, and the click does
                // nothing. A gift costing more than the current diamond count leads to the
                // recharge prompt instead of a request.
                if (currentPos >= 0) {
                    // Price and id are stored as strings and parsed here; for example price "50"
                    // against a balance of 30 opens the recharge dialog instead of sendGift.
                    if (Long.parseLong(giftList.get(currentPos).getPrice()) <= diamondCount) {
                        sendGift(Integer.parseInt(giftList.get(currentPos).getId()));
                    } else {
                        showRechargeDialog(getString(R.string.tip_recharge_to_send_gift));
                    }
                }
            }
        });

        // The pay row opens the recharge screen directly, without a prompt; onStart refreshes the
        // balance when the screen returns.
        ll_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartMessageActivity.this, RechageActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * A two-button prompt: the positive button dismisses and opens the recharge screen, and the
     * negative button only dismisses.
     */
    public void showRechargeDialog(String msg) {
        final BaseDialog dialog = new BaseDialog(this, R.layout.view_alertdialog, R.style.dialog_tran);
        dialog.show();
        dialog.setCancelable(true);
        Button btn_pos = (Button) dialog.findViewById(R.id.btn_pos);
        Button btn_neg = (Button) dialog.findViewById(R.id.btn_neg);
        TextView title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView message = (TextView) dialog.findViewById(R.id.txt_msg);
        title.setText(R.string.title_warm_title);
        message.setText(msg);

        btn_pos.setText(R.string.txt_recharge);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(StartMessageActivity.this, RechageActivity.class);
                startActivity(intent);
            }
        });

        btn_neg.setText(R.string.ysf_cancel);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The live token is taken from the first stored Session row; the gift id, the peer account and
     * the fixed arguments 1 and "1" are passed to sendGiftWithType as they stand.
     */
    public void sendGift(final int giftId) {
        api.sendGiftWithType(realmProvider.findFirst(Session.class).getLiveToken(), account, giftId, 1, "1")
                .filter(new Func1<SendGiftResult, Boolean>() {
                    @Override public Boolean call(SendGiftResult result) {
                        return checkResult(result);
                    }

                    // Null results are filtered out, so handleResult never sees null; results are
                    // then delivered on the Android main thread.
                    public Boolean checkResult(SendGiftResult result) {
                        return result != null;
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SendGiftResult>() {
                    @Override public void call(SendGiftResult result) {
                        handleResult(result);
                    }

                    public void handleResult(final SendGiftResult result) {
                        // Status 1 stores the returned diamond, level and exp and then posts the
                        // gift; status -10 shows a toast; any other status does nothing.
                        if (result.getStatus() == 1) {
                            // Writes the server's member values into the first UserInfo row inside
                            // one Realm transaction; the level is stored as a string.
                            realmProvider.getRealm().executeTransaction(new Realm.Transaction() {
                                @Override public void execute(Realm realm) {
                                    UserInfo userInfo = realm.where(UserInfo.class).findFirst();
                                    userInfo.setDiamond(result.getChange().getMember().getDiamond());
                                    userInfo.setLevel(String.valueOf(result.getChange().getMember().getLevel()));
                                    userInfo.setExp(result.getChange().getMember().getExp());
                                }
                            });
                            // The displayed balance is only updated, and the gift only posted,
                            // when showGiftDialog has already loaded userInfo and giftList.
                            if (userInfo != null && giftList != null) {
                                diamondCount = Long.parseLong(userInfo.getDiamond());
                                diamondText.setText(userInfo.getDiamond());
                                sendGiftMessage(giftId);
                            }
                        } else if (result.getStatus() == -10) {
                            // The toast uses the application context and string from
                            // ThirdPlatformManager, not this activity's.
                            ToastUtils.showToast(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(R.string.cant_send_goldguard_gift));
                        }
                    }
                }, new Action1<Throwable>() {
                    // Network or API errors only write a log entry; the dialog and the balance
                    // stay unchanged.
                    @Override public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    public void handleError(Throwable throwable) {
                        Logger.logError("error: " + throwable.getMessage());
                    }
                });
    }

    /**
     * Looks up the gift by its id as a string and wraps its fields in a PrivateGiftAttachment.
     */
    public void sendGiftMessage(int giftId) {
        GiftInfo giftInfo = realmProvider.findFirstByField(GiftInfo.class, "id", String.valueOf(giftId));
        PrivateGiftAttachment attachment = new PrivateGiftAttachment(giftInfo.getId(), giftInfo.getName(), giftInfo.getPrice(), giftInfo.getType(), giftInfo.getRes(), giftInfo.getAddexp(), giftInfo.getStatus(), giftInfo.getName());
        Log.e("发送", "sendGiftMsgPrivateChat: " + attachment.toString());
        // Hands the attachment to a bus subscriber on the "gift_private_send" tag; no chat message
        // is built in this class.
        DefaultBus.getBus().post("gift_private_send", attachment);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the balance on return, for example from the recharge screen, but only
        // while the gift dialog is still showing.
        if (userInfo != null && giftDialog != null && giftDialog.isShowing() && diamondText != null) {
            diamondCount = Long.parseLong(userInfo.getDiamond());
            diamondText.setText(userInfo.getDiamond());
        }
    }

    /**
     * Handles the click only when it comes from a StartMessageActivity context, and opens the
     * peer's profile only for incoming messages, not for this user's own.
     */
    @Override
    public void onAvatarClicked(Context context, IMMessage message) {
        if (!(context instanceof StartMessageActivity)) {
            return;
        }

        if (message != null && MsgDirectionEnum.In == message.getDirect()) {
            Navigator.openOtherProfile(StartMessageActivity.this, account);
        }
    }

    @Override
    public void onAvatarLongClicked(Context context, IMMessage message) {

    }

    /**
     * The zero-zero transition runs after super.finish so that, for the "watch" source, the screen
     * closes with no window animation.
     */
    @Override
    public void finish() {
        super.finish();
        if ("watch".equals(fromSource)) {
            overridePendingTransition(0, 0);
        }
    }
}
