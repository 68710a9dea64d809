/*
 * Shows another user's profile page. The activity reads a uid from its launch intent or a view
 * link, asks the injected OtherPresenter for that user's data, and fills the header, counters,
 * auth badge, relation labels and contribution avatars through the OtherInfoView callbacks. Follow
 * and block taps call the presenter, and blocking also calls the NIM FriendService; showLoading
 * then flips the labels, and operationType tells it which pair to flip. The visible label texts
 * double as the relation state: setResultData, the click handlers and sendMessage all compare
 * label text against string resources rather than keep a separate flag. Live-room entry goes
 * through showOtherBean, enterLive and showChatInfo, which may show a private-live entry popup
 * before WatchLiveActivity opens.
 */
package com.zennetro.kay.youchat.ui.other.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;
import com.solriren.library.Logger;
import com.solriren.library.glide.ImageLoader;
import com.solriren.library.util.GiftIcons;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.chat.OtherBean;
import com.zennetro.kay.youchat.bean.momoents.ReleaseBean;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.ActivityStack;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.concern.view.ConcernActivity;
import com.zennetro.kay.youchat.ui.contributioncharts.view.ContributionchartsActivity;
import com.zennetro.kay.youchat.ui.edit.view.pickerview.utils.BirthdayUtils;
import com.zennetro.kay.youchat.ui.message.session.SessionTypes;
import com.zennetro.kay.youchat.ui.other.di.DaggerOtherComponent;
import com.zennetro.kay.youchat.ui.other.di.OtherComponent;
import com.zennetro.kay.youchat.ui.other.presenter.OtherPresenter;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;
import com.zennetro.kay.youchat.utils.AreaUtils;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.NumberUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.PrivateLiveEntryWindow;
import com.zennetro.kay.youchat.widget.UserHeadView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 其他用户详情页
 */
public class OtherActivity extends BaseActivity implements HasComponent, OtherInfoView {

    @BindView(R.id.iv_back)
    ImageView back;
    @BindView(R.id.rl_user_head)
    UserHeadView rl_user_head;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.tv_state_message)
    TextView tvStateMessage;
    @BindView(R.id.iv_level)
    ImageView iv_level;
    @BindView(R.id.tv_virtual_money)
    TextView tvVirtualMoney;
    @BindView(R.id.tv_care_number)
    TextView tvCareNumber;
    @BindView(R.id.tv_fans_number)
    TextView tvFansNumber;
    @BindView(R.id.tv_send_money)
    TextView tv_send_money;
    @BindView(R.id.iv_gender)
    ImageView ivgender;
    @BindView(R.id.tv_show_age)
    TextView tvShowAge;
    @BindView(R.id.tv_show_job)
    TextView tvShowJob;
    @BindView(R.id.tv_location)
    TextView tvlocation;
    @BindView(R.id.iv_authicon)
    ImageView iv_authicon;
    @BindView(R.id.other_tv_care)
    TextView tvCare;
    @BindView(R.id.iv_concern)
    ImageView ivConcern;
    @BindView(R.id.other_tv_black)
    TextView tvBlack;
    @BindView(R.id.iv_black)
    ImageView ivBlack;
    @BindView(R.id.tv_user_live_id)
    TextView tvUserLiveId;
    @BindView(R.id.tv_auth_name)
    TextView tv_auth_name;

    @BindView(R.id.tv_banned)
    TextView tv_banned;
    @BindView(R.id.tv_recommend)
    TextView tv_recommend;
    @BindView(R.id.tv_family)
    TextView tv_family;
    //贡献
    @BindView(R.id.iv_first)
    ImageView iv_first;
    @BindView(R.id.rl_contribution_list)
    RelativeLayout rlContributionList;
    /**
     * The three contribution avatar slots, added in layout order by initUIAndListener and indexed
     * 0 to 2 by showContributionList.
     */
    private List<ImageView> contributionViews;
    @BindView(R.id.other_item_care)
    LinearLayout rlCare;
    @BindView(R.id.other_item_black)
    LinearLayout rlBlack;
    @BindView(R.id.ll_concern)
    LinearLayout llConcern;
    @BindView(R.id.ll_start_live)
    LinearLayout ll_start_live;
    @BindView(R.id.sv_xscrollview)
    ScrollView mScrollview;
    @BindView(R.id.id_btm_fragment)
    LinearLayout id_btm_fragment;
    @BindView(R.id.ll_funs)
    LinearLayout llFuns;
    private final String fromKey = "FROM";
    @BindView(R.id.ll_otherinformation)
    LinearLayout ll_otherinformation;
    protected boolean isActive = true;
    /**
     * Id of the profile owner; it stays "" when a view link has no uid parameter.
     */
    private String uid = "";
    private String nickname = "";
    /**
     * Id of the signed-in user, compared with uid so the page refuses to follow, block or message
     * oneself.
     */
    private String myUid = "";
    // 0: 关注操作; 1: 拉黑操作
    private int operationType;
    private boolean firstResume = true;
    @Inject
    OtherPresenter presenter;
    /**
     * Follow state held as "0" or "1" text. It is set from the profile, toggled by showLoading and
     * handed to the private-live popup.
     */
    private String friendState;
    private OtherComponent component;
    /**
     * Private-live entry popup, created lazily in showChatInfo and set back to null when closed or
     * entered, so the next show builds a new one.
     */
    private PrivateLiveEntryWindow liveEntryPopup;

    /**
     * Starts the profile request and reads the current uid from the presenter's user info, which
     * the self-checks in the click handlers need.
     */
    private void loadData() {
        presenter.loadOtherInfo(uid);
        myUid = presenter.getUserInfo().getUid();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_other;
    }

    @Override
    public void initInjector() {
        component = DaggerOtherComponent.builder().setAppComponent(getAppComponent()).setActivityModule(getActivityModule()).build();
        // Fills presenter; every presenter call in this class depends on this having run.
        component.inject(OtherActivity.this);
    }

    @Override
    public Object getComponent() {
        // Returns the component built in initInjector, which is null if asked before injection.
        return this.getOtherComponent();
    }

    @Override
    public void initUIAndListener() {
        ButterKnife.bind(this);
        presenter.setView(OtherActivity.this);
        Intent mIntent = getIntent();
        // A view intent carries the uid as a query parameter, so a link ending in ?uid=123 gives
        // "123". Any other launch reads the "uid" extra, as start() puts it.
        if (Intent.ACTION_VIEW.equals(mIntent.getAction())) {
            Uri uri = mIntent.getData();
            if (uri != null) {
                uid = uri.getQueryParameter("uid") != null ? uri.getQueryParameter("uid") : "";
            }
        } else {
            uid = mIntent.getStringExtra("uid");
        }
        loadData();
        // Looks up the three avatar slots and shows them up front, so showContributionList only
        // has to load images into them.
        int[] contributionIconIds = {R.id.iv_contribution_1, R.id.iv_contribution_2, R.id.iv_contribution_3};
        contributionViews = new ArrayList<>();
        for (int i = 0; i < contributionIconIds.length; i++) {
            ImageView imageView = (ImageView) findViewById(contributionIconIds[i]);
            imageView.setVisibility(View.VISIBLE);
            contributionViews.add(imageView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume is skipped because loadData already asked for the profile. Later
        // resumes, such as returning from a list or a live room, reload it so counts and relation
        // labels are current.
        if (!this.firstResume) {
            presenter.loadOtherInfo(uid);
        }
        this.firstResume = false;
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }


    @OnClick(R.id.iv_back)
    void close() {
        // The result is set before finish so the caller receives the care and black flags.
        this.setResultData();
        finish();
    }

    // 返回关注和拉黑状态
    private void setResultData() {
        Intent intent = new Intent();
        // Each flag stays "" when its label matches neither known text, as before the profile has
        // arrived.
        String careFlag = "";
        String blackFlag = "";
        if (tvCare.getText() != null) {
            if (tvCare.getText().equals(getString(R.string.enum_item_follow))) {
                careFlag = "0";
            } else if (tvCare.getText().equals(getString(R.string.txt_follow_over))) {
                careFlag = "1";
            }
        }

        if (tvBlack.getText() != null) {
            if (tvBlack.getText().equals(getString(R.string.tip_release_from_blacklist))) {
                blackFlag = "1";
            } else if (tvBlack.getText().equals(ThirdPlatformManager.getInstance().getString(R.string.text_black))) {
                blackFlag = "0";
            }
        }
        intent.putExtra("care", careFlag);
        intent.putExtra("black", blackFlag);
        // Result code 1 with the extras "care" ("1" followed, "0" not) and "black" ("1" blocked,
        // "0" not).
        setResult(1, intent);
    }

    public void showOtherInfo(final OtherInfo info) {
        if (info != null) {
            // Diamonds sent is all_diamond minus diamond, floored at 0: 500 and 200 give 300, and
            // 100 and 150 give 0. parseInt throws NumberFormatException if either string is not a
            // plain integer.
            int diamond = Integer.parseInt(info.getAll_diamond());
            int diamond2 = Integer.parseInt(info.getDiamond());
            int sendDiamond = diamond - diamond2;
            if (sendDiamond < 0) {
                sendDiamond = 0;
            }
            // The ban, recommend and family-id controls appear only when the signed-in user's
            // status is "10".
            if ("10".equals(presenter.getUserInfo().getStatus())) {
                if (!TextUtils.isEmpty(info.getFamily_id()) && !"0".equals(info.getFamily_id())) {
                    tv_family.setVisibility(View.VISIBLE);
                    tv_family.setText(getString(R.string.anchor_family) + info.getFamily_id());
                } else {
                    tv_family.setVisibility(View.GONE);
                }
                // The ban button hides once the target's status is "6", the code that showBanned
                // sends.
                if (!"6".equals(info.getStatus())) {
                    tv_banned.setVisibility(View.VISIBLE);
                } else {
                    tv_banned.setVisibility(View.GONE);
                }
                tv_recommend.setVisibility(View.VISIBLE);
                // is_hot 1 offers cancel-recommend and 0 offers recommend; any other value leaves
                // the previous text.
                if (1 == info.getIs_hot()) {
                    tv_recommend.setText(getString(R.string.btn_txt_cancel_recommend));
                } else if (info.getIs_hot() == 0) {
                    tv_recommend.setText(getString(R.string.text_recommend));
                }
            } else {
                tv_banned.setVisibility(View.GONE);
                tv_recommend.setVisibility(View.GONE);
            }

            rl_user_head.setAuthIcon(info.getAuth());

            if (!TextUtils.isEmpty(info.getSpring_frame())) {
                rl_user_head.setUserName(info.getSpring_frame());
            }
            if (info.getNickname() != null) {
                tvUserNickname.setText(info.getNickname());
                nickname = info.getNickname();
            }
            if (info.getCauserie() != null && !info.getCauserie().equals("")) {
                tvStateMessage.setText(info.getCauserie());
            }

            if (!TextUtils.isEmpty(info.getLevel())) {
                // The rank icon is set only for levels of up to three characters, such as "12".
                // Longer strings leave the previous image.
                if (info.getLevel().length() <= 3) {
                    iv_level.setImageResource(GiftIcons.getRankDrawable(OtherActivity.this, info.getLevel()));
                }
            }

            if (info.getAll_bill() != null) {
                tvVirtualMoney.setText(NumberUtils.formatNumber(info.getAll_bill() + "", 10000) + "");
            }
            if (info.getMy_care() != null) {
                tvCareNumber.setText(info.getMy_care() + "");
            }
            if (info.getCare_me() != null) {
                tvFansNumber.setText(info.getCare_me() + "");
            }


            tv_send_money.setText(NumberUtils.formatNumber(sendDiamond + "", 10000) + "");

            if (info.getUid() != null) {
                tvUserLiveId.setText(getString(R.string.details_default_id) + info.getUid());
            }

            // The head image loads only when icon_middle is set, so an empty value keeps the
            // view's current image.
            if (!TextUtils.isEmpty(info.getIcon_middle())) {
                ImageLoader.loadImageInActivity(getActivity(), info.getIcon_middle(), rl_user_head.getHeadView());
            }

            if (info.getSpring_frame() != null && !TextUtils.isEmpty(info.getSpring_frame())) {
                rl_user_head.setUserName(info.getSpring_frame() + "");
            }

            // Tapping the head opens a dialog with the full icon, and tapping its back layout
            // dismisses it. NoDoubleClickListener filters repeated taps, and any failure while
            // building the dialog is only printed.
            if (!TextUtils.isEmpty(info.getIcon())) {
                rl_user_head.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        try {
                            final BaseDialog dialog = new BaseDialog(OtherActivity.this, R.layout.show_icon_dialog, R.style.dialog_tran, 0, true);
                            ImageView view = (ImageView) dialog.findViewById(R.id.iv_my_icon);
                            RelativeLayout ll_back = (RelativeLayout) dialog.findViewById(R.id.ll_icon_back);
                            ImageLoader.loadImageInActivity(getActivity(), info.getIcon(), view);
                            view.setScaleType(ImageView.ScaleType.MATRIX);
                            ll_back.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // birth is a timestamp in seconds. parseBirth derives the age and star sign and writes
            // them to the debug log.
            if (info.getBirth() != null) {
                parseBirth(info.getBirth());
            }


            if (info.getAuth() == 1) {//管理员
                iv_authicon.setVisibility(View.VISIBLE);
                iv_authicon.setImageResource(R.drawable.guanv);
                tv_auth_name.setText(R.string.team_admin);
            } else if (info.getAuth() == 2) {
                iv_authicon.setVisibility(View.VISIBLE);
                iv_authicon.setImageResource(R.drawable.me_putongv_special);
                // The auth-2 label appends the auth name: a name of "Singer" gives the auth text
                // followed by ": Singer". With no name, only the auth text shows.
                tv_auth_name.setText(getString(R.string.btn_txt_auth) + (TextUtils.isEmpty(info.getAuth_name()) ? "" : (": " + info.getAuth_name())));
            } else {
                iv_authicon.setVisibility(View.GONE);
                tv_auth_name.setVisibility(View.GONE);
            }

            // Sex "1" shows the male icon; "2" and every other value show the female icon.
            if ("1".equals(info.getSex())) {
                ivgender.setImageResource(R.drawable.male);
            } else if ("2".equals(info.getSex())) {
                ivgender.setImageResource(R.drawable.female);
            } else {
                ivgender.setImageResource(R.drawable.female);
            }

            Logger.logDebug("from: " + info.getFrom());
            if (info.getFrom() != null) {
                String province = AreaUtils.getAreaName(getActivity(), info.getFrom());
                tvlocation.setText(province);
                // The location text comes from the area code, but it is shown only when the
                // location_show boolean resource is true.
                tvlocation.setVisibility(ThirdPlatformManager.getInstance().getResources().getBoolean(R.bool.location_show) ? View.VISIBLE : View.GONE);
            }
            // getFriend() =0 未关注; =1 关注了
            friendState = "" + info.getFriend();
            // Only the values 0 and 1 change the care label; 1 also marks the text and icon as
            // selected.
            if (info.getFriend() == 0) {
                tvCare.setText(R.string.enum_item_follow);
            } else if (info.getFriend() == 1) {
                tvCare.setText(R.string.txt_follow_over);
                tvCare.setSelected(true);
                ivConcern.setSelected(true);
            }

            // getBlacklist() =1 已拉黑; =0 未拉黑
            if (info.getBlacklist() == 1) {
                tvBlack.setText(R.string.tip_release_from_blacklist);
                tvBlack.setSelected(true);
                ivBlack.setSelected(true);
            } else if (info.getBlacklist() == 0) {
                tvBlack.setText(R.string.text_black);
            }
        }
    }


    public void onGetOtherInfo(OtherInfo info) {
        showOtherInfo(info);
    }

    @Override
    public void showLoading() {
//        黑名单和关注成功
        if (operationType == 0) {
            if (tvCare.getText() != null) {

                if (tvCare.getText().equals(getString(R.string.enum_item_follow))) {
                    tvCare.setText(getString(R.string.txt_follow_over));
                    tvCare.setSelected(true);
                    ivConcern.setSelected(true);

                    tvBlack.setText(getString(R.string.text_black));
                    tvBlack.setSelected(false);
                    ivBlack.setSelected(false);
                } else if (tvCare.getText().equals(getString(R.string.txt_follow_over))) {
                    tvCare.setText(getString(R.string.enum_item_follow));
                    tvCare.setSelected(false);
                    ivConcern.setSelected(false);
                }
            }
        } else if (operationType == 1) {
            if (tvBlack.getText() != null) {
                if (tvBlack.getText().equals(getString(R.string.text_black))) {
                    tvBlack.setText(getString(R.string.tip_release_from_blacklist));
                    tvBlack.setSelected(true);
                    ivBlack.setSelected(true);

                    tvCare.setText(getString(R.string.enum_item_follow));
                    tvCare.setSelected(false);
                    ivConcern.setSelected(false);

                } else if (tvBlack.getText().equals(getString(R.string.tip_release_from_blacklist))) {
                    tvBlack.setText(getString(R.string.text_black));
                    tvBlack.setSelected(false);
                    ivBlack.setSelected(false);
                }
            }
        }
        // Keeps the follow button in the private-live popup in step with the page.
        if (liveEntryPopup != null) {
            liveEntryPopup.toggleFollow();
        }
        if (friendState != null) {
            // Toggles between "0" and "1": "1" gives (1+1)%2 = 0 and "0" gives 1. Integer.valueOf
            // throws if friendState is not numeric.
            friendState = "" + ((Integer.valueOf(friendState) + 1) % 2);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 封禁
     */
    @OnClick(R.id.tv_banned)
    void showBanned() {
        // Ban code 6 also hides the ban button in showOtherInfo and is the only code updateStatus
        // reports.
        presenter.banUser(uid, 6);
    }

    /**
     * 推荐
     */
    @OnClick(R.id.tv_recommend)
    void showRecommend() {
        // The label text decides the request: 1 to recommend, 0 to cancel. updateLikes later sets
        // the label from the result.
        if (tv_recommend.getText().equals(getString(R.string.text_recommend))) {
            presenter.recommendUser(uid, 1);
        } else {
            presenter.recommendUser(uid, 0);
        }
    }

    @OnClick(R.id.ll_concern)
    void getCareList() {
        // The "data" extra tells ConcernActivity which list to show for this uid: "concern" here,
        // "funs" in getFansList.
        Intent intent = new Intent(OtherActivity.this, ConcernActivity.class);
        intent.putExtra("data", "concern");
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    @OnClick(R.id.ll_funs)
    void getFansList() {
        Intent intent = new Intent(OtherActivity.this, ConcernActivity.class);
        intent.putExtra("data", "funs");
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    @OnClick(R.id.other_item_black)
    void addBlackList() {
        if (uid.equals(myUid)) {
            ToastUtils.show(OtherActivity.this, getString(R.string.tip_cannot_black_yourself));
        } else {
            // Must be set before the request so showLoading knows to flip the black label.
            operationType = 1;
            // Blocking needs confirmation in a dialog that cannot be cancelled; lifting a block
            // runs at once.
            if (tvBlack.getText().equals(getString(R.string.text_black))) {
                final BaseDialog dialog = new BaseDialog(OtherActivity.this, R.layout.view_alertdialog, R.style.dialog_tran);
                dialog.show();
                dialog.setCancelable(false);
                final Button btn_pos = (Button) dialog.findViewById(R.id.btn_pos);
                final Button btn_neg = (Button) dialog.findViewById(R.id.btn_neg);
                final TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
                final TextView txt_msg = (TextView) dialog.findViewById(R.id.txt_msg);
                txt_title.setText(R.string.tip_tip);
                txt_msg.setText(R.string.dialog_tip_blacklist);

                btn_pos.setText(R.string.text_black);
                btn_pos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        blackUser();

                    }
                });

                btn_neg.setText(R.string.ysf_cancel);
                btn_neg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            } else if (tvBlack.getText().equals(getString(R.string.tip_release_from_blacklist))) {
                // Lifting a block sends relation "0" to the presenter and removes the uid from the
                // NIM blacklist. The two requests run independently, and the NIM outcome is only
                // logged.
                presenter.careUser(OtherActivity.this, uid, "0");


                NIMClient.getService(FriendService.class).removeFromBlackList(uid)
                        .setCallback(new RequestCallback<Void>() {
                            @Override
                            public void onSuccess(Void param) {
                                Logger.logDebug("网易云信解除拉黑成功");
                            }

                            @Override
                            public void onFailed(int code) {
                                Logger.logError("网易云信解除拉黑失败,错误码: " + code);
                            }

                            @Override
                            public void onException(Throwable exception) {
                                Logger.logError("网易云信解除拉黑失败,异常: " + exception.getMessage());
                            }
                        });
            }
        }
    }

    @OnClick(R.id.other_item_care)
    void addCareList() {
        if (uid.equals(myUid)) {
            ToastUtils.show(OtherActivity.this, getString(R.string.tip_cannot_follow_yourself));//无法关注自己
        } else {
            // Marks the coming relation change as a follow change for showLoading.
            operationType = 0;
            // An empty uid sends no request.
            if (!TextUtils.isEmpty(uid)) {
                // The label text picks the relation value: "1" to follow, "0" to unfollow.
                if (tvCare.getText().equals(getString(R.string.enum_item_follow))) {
                    presenter.careUser(OtherActivity.this, uid, "1");
                } else if (tvCare.getText().equals(getString(R.string.txt_follow_over))) {
                    presenter.careUser(OtherActivity.this, uid, "0");
                }
            }
        }
    }


    /**
     * 网易云信 拉黑功能
     */
    private void blackUser() {
        // Relation "2" asks the presenter to block. The NIM blacklist entry is added alongside it,
        // and that outcome is only logged.
        presenter.careUser(OtherActivity.this, uid, "2");
        NIMClient.getService(FriendService.class).addToBlackList(uid)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        Logger.logDebug("网易云信拉黑成功");
                    }

                    @Override
                    public void onFailed(int code) {
                        Logger.logError("网易云信拉黑失败,错误码: " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Logger.logError("网易云信拉黑失败,异常: " + exception.getMessage());
                    }
                });
    }

    @OnClick(R.id.ll_send_message)
    void sendMessage() {
        if (uid.equals(myUid)) {

            ToastUtils.show(OtherActivity.this, getString(R.string.tip_cannot_chat_yourself));
        } else {
            // The last argument is the follow flag: "0" while the label offers to follow,
            // otherwise "1".
            StartMessageActivity.launch(this, uid, SessionTypes.getP2pCustomization(), "other", nickname, getString(R.string.enum_item_follow).equals(tvCare.getText()) ? "0" : "1");
        }
    }

    /**
     * Opens the page for a uid through the "uid" extra that initUIAndListener reads.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, OtherActivity.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    //    贡献排行榜
    @OnClick(R.id.rl_contribution_list)
    void Contribution() {
        Intent intent = new Intent(OtherActivity.this, ContributionchartsActivity.class);
        // The chart page receives the keys "UID" and "FROM".
        intent.putExtra("UID", uid);
        intent.putExtra("FROM", "OtherActivity");
        startActivity(intent);
    }

    @Override
    public void showOtherList(List<OtherInfo> list) {
        showContributionList(list);
    }

    @Override
    public void showOtherBean(final OtherBean dataBean) {
        Logger.logDebug("live: " + dataBean.getLive().getStatus());
        // Live status 1 shows the enter-live bar, and any other status hides it. A click is
        // refused with a toast while a WatchLiveActivity or AnchorActivity is on the activity
        // stack.
        if (dataBean.getLive().getStatus() == 1) {
            ll_start_live.setVisibility(View.VISIBLE);
            ll_start_live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ActivityStack.getInstance().contains(WatchLiveActivity.class)) {
                        ToastUtils.show(OtherActivity.this, getString(R.string.tip_unable_start_live));
                    } else if (ActivityStack.getInstance().contains(AnchorActivity.class)) {
                        ToastUtils.show(OtherActivity.this, getString(R.string.tip_unable_start_live_1));
                    } else {
                        enterLive(dataBean);
                    }
                }
            });
        } else {
            ll_start_live.setVisibility(View.GONE);
        }
    }

    @Override
    public void showChatInfo(String category, final OtherBean dataBean) {
        if (!TextUtils.isEmpty(category)) {
            // Category "0" shows the private-live popup after a balance check. Any other non-empty
            // category opens the room directly, and an empty one does nothing.
            if ("0".equals(category)) {
                // The balance must cover the cost: 80 diamonds against a cost of 100 shows an
                // error toast and stops. Both values go through Integer.valueOf and throw on
                // non-numeric text.
                if (Integer.valueOf(presenter.getUserInfo().getDiamond()).intValue() < Integer.valueOf(dataBean.getLive().getLive_cost()).intValue()) {
                    ToastUtils.show(OtherActivity.this, getString(R.string.tip_watch_prilive_error));
                    return;
                }
                // friendState falls back to the friend value in the live data when the profile has
                // not set it yet.
                if (TextUtils.isEmpty(friendState)) {
                    friendState = "" + dataBean.getInfo().getFriend();
                }
                PrivateLiveEntryWindow.EntryInfo entryInfo = new PrivateLiveEntryWindow.EntryInfo();
                entryInfo.setCost(dataBean.getLive().getLive_cost() + "");
                entryInfo.setFollow(friendState + "");
                entryInfo.setHeadUrl(dataBean.getInfo().getIcon());
                entryInfo.setRank(dataBean.getInfo().getLevel());
                entryInfo.setNickname(dataBean.getInfo().getNickname());
                // An open popup is reused and rebound with fresh info, so repeated entries do not
                // stack windows.
                if (liveEntryPopup == null) {
                    liveEntryPopup = new PrivateLiveEntryWindow(this, ll_start_live);
                }
                liveEntryPopup.bindInfo(entryInfo);
                // The listener is replaced on every show, so its callbacks act on the latest
                // dataBean.
                liveEntryPopup.setListener(new PrivateLiveEntryWindow.EntryListener() {
                    @Override
                    public void onClickFollow(String friend) {
                        // The popup passes the relation value itself, and operationType is not
                        // changed here, so showLoading flips whichever label the last page
                        // click chose.
                        presenter.careUser(OtherActivity.this, dataBean.getInfo().getUid(), friend);
                    }

                    @Override
                    public void onClickClose() {
                        if (liveEntryPopup != null) {
                            liveEntryPopup.close();
                            liveEntryPopup = null;
                        }
                    }

                    @Override
                    public void onClickEntry() {
                        if (liveEntryPopup != null) {
                            liveEntryPopup.close();
                            liveEntryPopup = null;
                        }
                        startWatchLive(dataBean);
                    }
                });

            } else {
                startWatchLive(dataBean);
            }
        }
    }

    @Override
    public void showMoments(ReleaseBean msg) {

    }

    @Override
    public void updateLikes(int code, int result) {
        // For code 1, result 1 switches the label to cancel-recommend, and result 0 leaves it at
        // recommend with a toast. Other codes mirror this for cancelling, and any other result
        // leaves the label as it was.
        if (code == 1) {
            if (result == 1) {
                tv_recommend.setText(getString(R.string.btn_txt_cancel_recommend));
            } else if (result == 0) {
                tv_recommend.setText(getString(R.string.text_recommend));
                ToastUtils.show(OtherActivity.this, getString(R.string.tip_already_be_recommend));
            }
        } else {
            if (result == 1) {
                tv_recommend.setText(getString(R.string.text_recommend));
            } else if (result == 0) {
                tv_recommend.setText(getString(R.string.btn_txt_cancel_recommend));
                ToastUtils.show(OtherActivity.this, getString(R.string.tip_already_cancel_recommend));
            }
        }
    }


    @Override
    public void updateStatus(int code, int result) {
        // Only code 6, the ban code, is handled: result 1 and result 0 give success and failure
        // toasts, and other results are ignored.
        switch (code) {
            case 6:
                if (result == 1) {
                    ToastUtils.show(OtherActivity.this, getString(R.string.tip_operate_ban_success));
                } else if (result == 0) {
                    ToastUtils.show(OtherActivity.this, getString(R.string.tip_operate_ban_failed));
                }
                break;
        }
    }

    public void enterLive(OtherBean dataBean) {
        // Live type 1 goes through presenter.checkPayLive with the live id; every other type opens
        // the room at once.
        if (dataBean.getLive().getLive_type() == 1) {
            presenter.checkPayLive(dataBean.getLive().getId(), dataBean);
        } else {
            startWatchLive(dataBean);
        }
    }

    private void startWatchLive(OtherBean dataBean) {
        // The room id, stream url, live id and the host's profile fields are passed to
        // WatchLiveActivity as extras.
        Intent intent = new Intent(OtherActivity.this,
                WatchLiveActivity.class);
        intent.putExtra("roomid", dataBean.getLive().getRoomid());
        intent.putExtra("uid", dataBean.getInfo().getUid());
        intent.putExtra("rtmpurl", dataBean.getLive().getRtmpurl());
        intent.putExtra("icon", dataBean.getInfo().getIcon());
        intent.putExtra("id", dataBean.getLive().getId());
        intent.putExtra("level", dataBean.getInfo().getLevel());
        intent.putExtra("sex", dataBean.getInfo().getSex());
        intent.putExtra("causerie", dataBean.getInfo().getCauserie());
        intent.putExtra("nickname", dataBean.getInfo().getNickname());
        startActivity(intent);
    }

    // 贡献榜前三名头像
    private void showContributionList(List<OtherInfo> list) {
        if (list != null) {
            // iv_first shows whenever the list has an entry, and a null list changes nothing.
            if (list.size() > 0) {
                iv_first.setVisibility(View.VISIBLE);
            } else {
                iv_first.setVisibility(View.GONE);
            }
            // Fills at most three slots: a list of two loads slots 0 and 1 and leaves slot 2 as it
            // was. A missing icon falls back to the default contribution image.
            for (int i = 0; i < Math.min(3, list.size()); i++) {
                contributionViews.get(i).setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholder(getActivity(), list.get(i).getIcon_small(), contributionViews.get(i), R.drawable.contribution_default_icon);
            }
        }
    }

    //得到年龄
    public void parseBirth(String birth) {

        // A null or empty birth does nothing. A getAge error is printed and leaves age empty, but
        // a non-numeric birth makes toDate throw NumberFormatException before that point.
        if (birth != null && !birth.equals("")) {
            Date date = toDate(birth);
            String age = "";
            try {
                age = BirthdayUtils.getAge(date) + "";
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.logDebug("age: " + age + ";star: " + BirthdayUtils.getConstellation(date));
        }
    }

    // 秒级时间戳转为日期
    private Date toDate(String birth) {
        // Seconds times 1000 gives the milliseconds that Date expects, so "86400" becomes one day
        // after the epoch.
        Date date = new Date(Long.parseLong(birth) * 1000);
        return date;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets the same result as the back icon and then finishes; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.setResultData();
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public OtherComponent getOtherComponent() {
        return component;
    }
}
