/*
 * Shows another user's profile page as one scrolling list: two header views hold the profile card
 * and a tab strip, and the body is that user's moments, an info list or an empty-state message.
 * Requests go out through the injected presenter, and results arrive through the OtherInfoView
 * methods overridden here. The follow and blacklist buttons set actionType before asking the
 * presenter to change the relation, and showLoading then flips the labels according to that type.
 * That label text is the state later read by the chat launch and by the back result. Entering a
 * private live room can first show a pop-up that checks the viewer's diamond balance.
 */
package com.zennetro.kay.youchat.ui.other.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zennetro.kay.youchat.ui.ActivityStack;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.chat.OtherBean;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.ReleaseBean;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.anchor.view.AnchorActivity;
import com.zennetro.kay.youchat.ui.concern.view.ConcernActivity;
import com.zennetro.kay.youchat.ui.contributioncharts.view.ContributionchartsActivity;
import com.zennetro.kay.youchat.ui.message.session.SessionTypes;
import com.zennetro.kay.youchat.ui.moments.view.MomentsEmptyAdapter;
import com.zennetro.kay.youchat.ui.other.di.DaggerOtherComponent;
import com.zennetro.kay.youchat.ui.other.di.OtherComponent;
import com.zennetro.kay.youchat.ui.other.presenter.OtherPresenter;
import com.zennetro.kay.youchat.ui.sendmessage.StartMessageActivity;
import com.zennetro.kay.youchat.ui.watch.view.WatchLiveActivity;
import com.zennetro.kay.youchat.ui.edit.view.pickerview.utils.BirthdayUtils;
import com.zennetro.kay.youchat.utils.DateUtils;
import com.zennetro.kay.youchat.utils.LocationFormatter;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.NoDoubleClickListener;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.PrivateLiveEntryWindow;
import com.zennetro.kay.youchat.widget.UserHeadView;
import com.zennetro.kay.youchat.widget.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements HasComponent so that code holding this activity can reach its Dagger component
 * through getComponent.
 */
public class OtherActivityNew extends BaseActivity implements View.OnClickListener, HasComponent, OtherInfoView {

    /**
     * Which body the moments tab shows: 2 is the moments adapter, 0 is the no-moments message, and
     * 3 is the restricted-access message set by showMoments on status -2. showMomentsTab and
     * onLoadMore both read it, so a new state has to be handled in both places.
     */
    private int contentState = 2;
    /**
     * Built in initInjector and handed out by getComponent and getOtherComponent.
     */
    private OtherComponent component;
    @Inject
    OtherPresenter presenter;

    //用户基本信息
    private RelativeLayout contributionListLayout;
    private UserHeadView headView;
    private TextView nicknameText, stateMessageText, virtualMoneyText, careCountText,
            fansCountText, sendMoneyText, liveIdText, tvFamily, authNameText;
    private ImageView levelIcon, authIcon, genderIcon;
    private TextView locationText;
    private LinearLayout concernLayout, funsLayout;
    private LinearLayout startLiveLayout;
    private ImageView firstRankIcon;
    /**
     * The three contributor avatars in rank order. They are filled in initUIAndListener, which
     * needs initListView to have found contributionListLayout first.
     */
    private List<ImageView> contributionIcons;
    //朋友圈
    private List<MomentsBean> momentsList = new ArrayList<>();
    private MomentsGridAdapter momentsAdapter;
    /**
     * The next moments page to request on load-more. initData fetches page 1 by a literal, and
     * onMomentsLoaded raises this only after a non-empty page, so after a full first page it holds
     * 2.
     */
    private int pageNo = 1;
    //顶部滚动操作栏
    private LinearLayout stickyTitleBar;
    private ImageView backButton, blackIcon, concernIcon;
    private TextView careText, blackText, bannedText, recommendText;
    private LinearLayout tabMomentsLayout, tabInfoLayout;
    private ImageView tabMomentsIcon, tabInfoIcon;
    /**
     * Holds "0" or "1" once showOtherInfo has run. It stays null before that, in which case
     * showChatInfo fills it from the live bean. It is passed to the private-live pop-up as its
     * follow flag.
     */
    private String friendState;  //关注状态
    //私播
    private final String fromKey = "FROM";
    /**
     * There is at most one private-live pop-up at a time. showChatInfo creates it lazily, and it
     * is set back to null when the user closes it or enters the room, so showLoading toggles its
     * follow state only while it is open.
     */
    private PrivateLiveEntryWindow livePopup;

    /**
     * currentUid is the signed-in user's id, read in initData and compared with targetUid to
     * refuse following, blacklisting or chatting with oneself. targetUid comes from the "uid"
     * extra and stays empty if none is given. ageText and job feed the info tab and stay null
     * until profile data sets them.
     */
    private String currentUid = "", targetUid = "", job, ageText, nickname = "";
    @BindView(R.id.other_xlistview)
    XListView other_xlistview;
    private View footerView;
    @BindView(R.id.ll_bn_otherinfo)
    LinearLayout ll_bn_otherinfo;
    @BindView(R.id.bt_otherinfo)
    ImageView bt_otherinfo;
    @BindView(R.id.ll_bt_btm)
    LinearLayout ll_bt_btm;
    @BindView(R.id.bt_btm)
    ImageView bt_btm;
    /**
     * Lets onResume skip the first resume, because initData already requested the profile during
     * setup.
     */
    private boolean firstResume = true;
    /**
     * Set once a page comes back empty, after which onLoadMore stops requesting. Any later
     * non-empty page clears it again.
     */
    private boolean noMoreMoments;
    /**
     * 0 marks a follow change and 1 a blacklist change. It is set before each presenter.careUser
     * call so that showLoading knows which labels to flip.
     */
    private int actionType;
    @Override
    public Object getComponent() {
        return getOtherComponent();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_other_new;
    }

    @Override
    public void initInjector() {
        // Builds the screen's component from the app and activity graphs and injects presenter,
        // which every later method uses.
        component = DaggerOtherComponent.builder()
                .setAppComponent(getAppComponent())
                .setActivityModule(getActivityModule())
                .build();
        component.inject(this);
    }

    @Override
    public void initUIAndListener() {
        // Binding comes first because initListView uses other_xlistview and the tab views bound
        // here. setView is called before initData issues the first requests.
        ButterKnife.bind(this);
        presenter.setView(this);
        // Without a uid extra, targetUid stays empty. Profile requests then go out with an empty
        // id, and addCareList sends nothing.
        String uid = getIntent().getStringExtra("uid");
        if (!TextUtils.isEmpty(uid)) {
            targetUid = uid;
        }

        // initListView has to run before initData and before the loop below, because it looks up
        // contributionListLayout and the header views that the loaded data fills.
        initListView();
        initData();
        //设置by side view 贡献榜
        int[] resId = new int[]{
                R.id.iv_contribution_1,
                R.id.iv_contribution_2,
                R.id.iv_contribution_3
        };
        contributionIcons = new ArrayList<ImageView>();
        // All three contributor slots are made visible up front, and showContributionRank changes
        // only the slots it has data for.
        for (int i = 0; i < 3; i++) {
            ImageView header = (ImageView) contributionListLayout.findViewById(resId[i]);
            header.setVisibility(View.VISIBLE);
            contributionIcons.add(header);
        }
    }


    /**
     * 初始化listview
     */
    private void initListView() {
        // The first header holds the profile card. The second is the tab strip, fixed at 50dp
        // high, which scrolls with the list.
        View header = View.inflate(this, R.layout.other_stick_header, null);//创建头部
        other_xlistview.addHeaderView(header);
        View stickyHeader = View.inflate(this, R.layout.other_stick_action, null);//悬浮停留
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(this, 50));
        stickyHeader.setLayoutParams(params);
        other_xlistview.addHeaderView(stickyHeader);
        momentsAdapter = new MomentsGridAdapter(this, momentsList);
        other_xlistview.setAdapter(momentsAdapter);
        // Pull-to-refresh and the load-more control are turned off while auto-load stays on.
        // Paging requests are issued from onLoadMore below.
        other_xlistview.setPullRefreshEnable(false);//设置下拉刷新不可用
        other_xlistview.setPullLoadEnable(false);//设置加载更多不可用
        other_xlistview.setAutoLoadEnable(true);
        other_xlistview.setFooterDividersEnabled(false);
        other_xlistview.setHeaderDividersEnabled(false);
        other_xlistview.setFocusable(false);
        other_xlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The two headers added above sit at the top of the list, so once a later item is
                // the first one on screen, the pinned title bar appears. For example, scrolling
                // the tab strip out of view gives firstVisibleItem 2 and shows the bar, while 0 or
                // 1 hides it.
                if (firstVisibleItem > 1) {
                    stickyTitleBar.setVisibility(View.VISIBLE);
                } else {
                    stickyTitleBar.setVisibility(View.GONE);
                }
            }
        });

        other_xlistview.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // Only asks for the next page while more pages exist and the moments adapter is
                // showing. stopLoadMore runs at once because results arrive later through
                // showMoments.
                if (!noMoreMoments) {
                    if (contentState == 2) {
                        presenter.releaseMoment(targetUid, pageNo + "");
                    }
                }
                other_xlistview.stopLoadMore();
            }
        });

        // An empty footer with zero height, so it adds nothing visible below the rows.
        footerView = new View(this);
        other_xlistview.addFooterView(footerView);
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0);
        footerView.setLayoutParams(footerParams);


        // The profile card views are looked up on the inflated header rather than on the activity,
        // because that header is not part of the activity layout.
        headView = (UserHeadView) header.findViewById(R.id.rl_user_head);
        headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nicknameText = (TextView) header.findViewById(R.id.tv_user_nickname);
        stateMessageText = (TextView) header.findViewById(R.id.tv_state_message);
        levelIcon = (ImageView) header.findViewById(R.id.iv_level);
        virtualMoneyText = (TextView) header.findViewById(R.id.tv_virtual_money);
        careCountText = (TextView) header.findViewById(R.id.tv_care_number);
        fansCountText = (TextView) header.findViewById(R.id.tv_fans_number);
        sendMoneyText = (TextView) header.findViewById(R.id.tv_send_money);
        liveIdText = (TextView) header.findViewById(R.id.tv_user_live_id);
        authIcon = (ImageView) header.findViewById(R.id.iv_authicon);
        authNameText = (TextView) header.findViewById(R.id.tv_auth_name);
        genderIcon = (ImageView) header.findViewById(R.id.iv_gender);
        locationText = (TextView) header.findViewById(R.id.tv_location);
        backButton = (ImageView) header.findViewById(R.id.iv_back);
        bannedText = (TextView) header.findViewById(R.id.tv_banned);
        recommendText = (TextView) header.findViewById(R.id.tv_recommend);
        tvFamily = (TextView) header.findViewById(R.id.tv_family);
        backButton.setOnClickListener(this);
        recommendText.setOnClickListener(this);
        bannedText.setOnClickListener(this);


        firstRankIcon = (ImageView) header.findViewById(R.id.iv_first);
        startLiveLayout = (LinearLayout) header.findViewById(R.id.ll_start_live);
        contributionListLayout = (RelativeLayout) header.findViewById(R.id.rl_contribution_list);
        contributionListLayout.setOnClickListener(this);

        concernLayout = (LinearLayout) header.findViewById(R.id.ll_concern);
        concernLayout.setOnClickListener(this);
        funsLayout = (LinearLayout) header.findViewById(R.id.ll_funs);
        funsLayout.setOnClickListener(this);

        //顶部滚动栏控件
        stickyTitleBar = (LinearLayout) findViewById(R.id.invis);
        careText = (TextView) findViewById(R.id.other_tv_care);
        blackText = (TextView) findViewById(R.id.other_tv_black);
        blackIcon = (ImageView) findViewById(R.id.iv_black);
        concernIcon = (ImageView) findViewById(R.id.iv_concern);
        // Setting this activity as listener replaces the handler ButterKnife attached for the
        // @OnClick methods, because a view keeps one click listener. Clicks on these two views
        // therefore arrive at onClick, which calls the same tab methods.
        ll_bt_btm.setOnClickListener(this);
        ll_bn_otherinfo.setOnClickListener(this);
        bt_btm.setSelected(true);

        // The tab strip inside the list header reuses the ids of the activity's tab views. Both
        // sets reach the same onClick cases, and the tab methods keep both sets of icons in step.
        tabMomentsLayout = (LinearLayout) stickyHeader.findViewById(R.id.ll_bt_btm);
        tabMomentsLayout.setOnClickListener(this);
        tabInfoLayout = (LinearLayout) stickyHeader.findViewById(R.id.ll_bn_otherinfo);
        tabInfoLayout.setOnClickListener(this);
        tabMomentsIcon = (ImageView) stickyHeader.findViewById(R.id.bt_btm);
        tabMomentsIcon.setSelected(true);
        tabInfoIcon = (ImageView) stickyHeader.findViewById(R.id.bt_otherinfo);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the follow or fan lists, reload the profile so
        // that counts and relation labels reflect changes made elsewhere.
        if (!firstResume) {
            presenter.loadOtherInfo(targetUid);
        }
        firstResume = false;
    }

    @Override
    protected void onDestroy() {
        // Notifies the presenter before the activity's own teardown runs.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        //加载用户资料数据
        presenter.loadOtherInfo(targetUid);
        // The signed-in user's id is read here once. The self checks in addBlackList, addCareList
        // and sendMessage compare against it.
        currentUid = presenter.getUserInfo().getUid();

        //加载朋友圈
        if (NetworkUtils.isNewProfileEnabled()) {
            // The first moments page is requested only when the new profile layout is enabled.
            // Otherwise the moments adapter stays empty and pageNo stays 1.
            presenter.releaseMoment(targetUid, "1");
        }

    }

    public OtherComponent getOtherComponent() {
        return component;
    }

    @Override
    public void showOtherInfo(OtherInfo info) {
        //个人资料界面、用户详情界面、他人信息界面
        /*
        关注状态: info.getFriend()：
        0未关注、1已关注（友谊）
         */
        if (info != null) {
            // Gifts sent equal the total diamonds minus the current diamonds, floored at zero. For
            // example, 500 total and 200 current give 300, while 100 total and 150 current give 0.
            // Both fields must hold decimal integers, or Integer.parseInt throws
            // NumberFormatException.
            int sendMoney = (Integer.parseInt(info.getAll_diamond()) - Integer.parseInt(info.getDiamond())) <= 0 ? 0 : (Integer.parseInt(info.getAll_diamond()) - Integer.parseInt(info.getDiamond()));
            // The family id and the ban and recommend controls appear only when the signed-in
            // user's status is "10". For any other viewer, the ban and recommend controls are
            // hidden.
            if ("10".equals(presenter.getUserInfo().getStatus())) {
                //家族id
                if (!TextUtils.isEmpty(info.getFamily_id()) && !"0".equals(info.getFamily_id())) {
                    tvFamily.setVisibility(View.VISIBLE);
                    tvFamily.setText(getString(R.string.anchor_family) + info.getFamily_id());
                } else {
                    tvFamily.setVisibility(View.GONE);
                }
                //封禁按钮
                if (!"6".equals(info.getStatus())) {
                    // The ban control is hidden when the viewed user's status already equals "6",
                    // the same code that banUser sends from onClick.
                    bannedText.setVisibility(View.VISIBLE);
                } else {
                    bannedText.setVisibility(View.GONE);
                }
                //	0为没有推荐，1为有推荐，
                recommendText.setVisibility(View.VISIBLE);
                // An is_hot value other than 0 or 1 leaves the recommend label text as it was.
                if (1 == info.getIs_hot()) {
                    recommendText.setText(getString(R.string.btn_txt_cancel_recommend));
                } else if (info.getIs_hot() == 0) {
                    recommendText.setText(getString(R.string.text_recommend));
                }
            } else {
                bannedText.setVisibility(View.GONE);
                recommendText.setVisibility(View.GONE);
            }
            headView.setAuthIcon(info.getAuth());
            if (!TextUtils.isEmpty(info.getSpring_frame())) {
                headView.setUserName(info.getSpring_frame());
            }
            if (info.getNickname() != null) {
                nicknameText.setText(info.getNickname());
                nickname = info.getNickname();
            }
            if (info.getCauserie() != null && !info.getCauserie().equals("")) {
                stateMessageText.setText(info.getCauserie());
            }
            // A level longer than three characters is not passed to the rank icon lookup, so the
            // previous icon stays.
            if (!TextUtils.isEmpty(info.getLevel()) && info.getLevel().length() <= 3) {
                levelIcon.setImageResource(GiftIcons.getRankDrawable(this, info.getLevel()));
            }
            if (info.getAll_bill() != null) {
                virtualMoneyText.setText(ScreenUtils.formatNumber(info.getAll_bill() + "", 10000) + "");
            }
            if (info.getMy_care() != null) {
                careCountText.setText(info.getMy_care() + "");
            }
            if (info.getCare_me() != null) {
                fansCountText.setText(info.getCare_me() + "");
            }
            sendMoneyText.setText(ScreenUtils.formatNumber(sendMoney + "", 10000) + "");
            if (info.getUid() != null) {
                liveIdText.setText(getString(R.string.details_default_id) + info.getUid());
            }
            //头像
            if (!TextUtils.isEmpty(info.getIcon_middle())) {
                // The middle-size avatar fills the card. The full icon URL is loaded only when the
                // avatar is tapped.
                ImageLoader.loadImageInActivity(getActivity(), info.getIcon_middle(), headView.getHeadView());
            }
            if (!TextUtils.isEmpty(info.getIcon())) {
                // Each handled tap builds a new dialog showing the full avatar, which closes when
                // its backdrop layout is tapped.
                headView.getHeadView().setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        final BaseDialog iconDialog = new BaseDialog(OtherActivityNew.this, R.layout.show_icon_dialog, R.style.dialog_tran, 0, true);

                        RelativeLayout iconLayout = (RelativeLayout) iconDialog.findViewById(R.id.ll_icon_back);
                        iconLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                iconDialog.dismiss();
                            }
                        });

                        ImageView icon = (ImageView) iconDialog.findViewById(R.id.iv_my_icon);
                        ImageLoader.loadImageInActivity(getActivity(), info.getIcon(), icon);
                        iconDialog.show();
                    }
                });
            }
            //年龄
            Logger.logDebug("birth: " + info.getBirth());
            if (info.getBirth() != null) {
                parseAge(info.getBirth());
            }
            //认证
            if (info.getAuth() == 1) {//管理员
                authIcon.setVisibility(View.VISIBLE);
                authIcon.setImageResource(R.drawable.guanv);
                authNameText.setText(R.string.team_admin);
            } else if (info.getAuth() == 2) {//认证用户
                authIcon.setVisibility(View.VISIBLE);
                authIcon.setImageResource(R.drawable.me_putongv_special);
                authNameText.setText(getString(R.string.btn_txt_auth) +
                        (TextUtils.isEmpty(info.getAuth_name()) ? "" : (": " + info.getAuth_name())));
            } else {
                authIcon.setVisibility(View.GONE);
                authNameText.setVisibility(View.GONE);
            }
            // Sex "1" picks the male icon, and any other value, including null, picks the female
            // icon.
            genderIcon.setImageResource("1".equals(info.getSex()) ? R.drawable.male : R.drawable.female);
            if (info.getFrom() != null) {
                locationText.setText(LocationFormatter.format(getActivity(), info.getFrom()));
                // The location line is shown only when the platform resources enable it, and only
                // after a from value has arrived.
                locationText.setVisibility(ThirdPlatformManager.getInstance().getResources()
                        .getBoolean(R.bool.location_show) ? View.VISIBLE : View.GONE);
            }
            // Recorded so that showChatInfo can pass the current follow flag to the private-live
            // pop-up.
            friendState = info.getFriend() + "";

            //关注
            if (info.getFriend() == 0) {
                // Only friend values 0 and 1 change the follow label. Any other value leaves the
                // label as it was.
                careText.setText(R.string.enum_item_follow);
            } else if (info.getFriend() == 1) {
                careText.setText(R.string.txt_follow_over);
                careText.setSelected(true);
                concernIcon.setSelected(true);
            }

            //拉黑
            if (info.getBlacklist() == 1) {
                blackText.setText(R.string.tip_release_from_blacklist);
                blackText.setSelected(true);
                blackIcon.setSelected(true);
            } else if (info.getBlacklist() == 0) {
                blackText.setText(R.string.text_black);
            }
            // An empty job falls back to a fixed default title, which the info tab displays.
            if (!TextUtils.isEmpty(info.getJob())) {
                job = info.getJob() + "";
            } else {
                job = "主播";
            }
        }
    }

    @Override
    public void showLoading() {
        // Flips the relation labels locally instead of reloading the profile. For a follow change,
        // the follow label toggles, and following also resets the blacklist label to its block
        // prompt.
        if (actionType == 0) {
            if ((careText.getText()) != null) {
                if (careText.getText().equals(getString(R.string.enum_item_follow))) {

                    careText.setText(getString(R.string.txt_follow_over));
                    careText.setSelected(true);
                    concernIcon.setSelected(true);

                    blackText.setText(getString(R.string.text_black));
                    blackText.setSelected(false);
                    blackIcon.setSelected(false);

                } else if (careText.getText().equals(getString(R.string.txt_follow_over))) {
                    careText.setText(getString(R.string.enum_item_follow));
                    careText.setSelected(false);
                    concernIcon.setSelected(false);

                }
            }
        } else if (actionType == 1) {
            // For a blacklist change, blocking also turns the follow label back to its follow
            // prompt, while unblocking leaves the follow label alone.
            if ((blackText.getText()) != null) {
                if (blackText.getText().equals(getString(R.string.text_black))) {
                    blackText.setText(getString(R.string.tip_release_from_blacklist));
                    blackText.setSelected(true);
                    blackIcon.setSelected(true);

                    careText.setText(getString(R.string.enum_item_follow));
                    careText.setSelected(false);
                    concernIcon.setSelected(false);

                } else if (blackText.getText().equals(getString(R.string.tip_release_from_blacklist))) {
                    blackText.setText(getString(R.string.text_black));
                    blackText.setSelected(false);
                    blackIcon.setSelected(false);
                }
            }
        }
        // Keeps the follow control of an open private-live pop-up in step with the page.
        if (livePopup != null) {
            livePopup.toggleFollow();
        }
        if (friendState != null) {
            // friendState holds "0" or "1" and follows the follow label after every relation
            // change, whichever button caused it.
            friendState = getString(R.string.txt_follow_over).equals(careText.getText().toString()) ? "1" : "0";
        }
    }

    //添加黑名单
    @OnClick(R.id.other_item_black)
    void addBlackList() {
        // Blocking oneself is refused with a toast before actionType changes.
        if (targetUid.equals(currentUid)) {
            ToastUtils.show((Context) this, getString(R.string.tip_cannot_black_yourself));
        }else {
            actionType = 1;
            // The label text decides the direction. The block prompt opens a confirmation dialog,
            // and the unblock prompt unblocks at once without a dialog.
            if (blackText.getText().equals(getString(R.string.text_black))) {
                final BaseDialog dialog = new BaseDialog(this, R.layout.view_alertdialog, R.style.dialog_tran);
                dialog.show();
                // Because the dialog is not cancelable, it closes only through its two buttons.
                dialog.setCancelable(false);

                Button pos = (Button) dialog.findViewById(R.id.btn_pos);
                Button neg = (Button) dialog.findViewById(R.id.btn_neg);
                TextView title = (TextView) dialog.findViewById(R.id.txt_title);
                TextView msg = (TextView) dialog.findViewById(R.id.txt_msg);

                title.setText(R.string.tip_tip);
                msg.setText(R.string.dialog_tip_blacklist);
                pos.setText(R.string.text_black);
                pos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        blackUser();
                    }
                });

                neg.setText(R.string.ysf_cancel);
                neg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();

                    }
                });
            } else if (blackText.getText().equals(getString(R.string.tip_release_from_blacklist))) {
                // Unblocking sends relation code "0" to the presenter and separately removes the
                // user from the NIM friend service blacklist. The two calls run independently, and
                // the outcome of the second is only logged.
                presenter.careUser(this, targetUid, "0");
                NIMClient.getService(FriendService.class).removeFromBlackList(targetUid).setCallback(new RequestCallback<Void>() {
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

    //添加关注
    @OnClick(R.id.other_item_care)
    void addCareList() {
        if (targetUid.equals(currentUid)) {
            ToastUtils.show((Context) this, getString(R.string.tip_cannot_follow_yourself));
        }else {
            actionType = 0;
            // Code "1" follows and "0" unfollows, chosen by the current label text. Any other
            // text, or an empty target id, sends nothing.
            if (!TextUtils.isEmpty(targetUid)) {
                if (careText.getText().equals(getString(R.string.enum_item_follow))) {
                    presenter.careUser(this, targetUid, "1");
                } else if (careText.getText().equals(getString(R.string.txt_follow_over))) {
                    presenter.careUser(this, targetUid, "0");
                }
            }
        }
    }

    private void blackUser() {
        // Blocking sends relation code "2" through the presenter and also adds the user to the NIM
        // blacklist, whose outcome is only logged and does not change the labels.
        presenter.careUser(this, targetUid, "2");
        NIMClient.getService(FriendService.class).addToBlackList(targetUid).setCallback(new RequestCallback<Void>() {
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

    //跳转到关注界面
    private void openConcern() {
        // Opens the follow list of the viewed user, not of the signed-in user.
        Intent intent = new Intent(this, ConcernActivity.class);
        intent.putExtra("data", "concern");
        intent.putExtra("uid", targetUid);
        startActivity(intent);
    }

    //跳转到粉丝界面
    private void openFans() {
        // Opens the same screen as openConcern, with the "data" extra selecting the fans list
        // instead.
        Intent intent = new Intent(this, ConcernActivity.class);
        intent.putExtra("data", "funs");
        intent.putExtra("uid", targetUid);
        startActivity(intent);
    }

    //聊天
    @OnClick(R.id.ll_send_message)
    void sendMessage() {
        if (targetUid.equals(currentUid)) {
            ToastUtils.show((Context) this, getString(R.string.tip_cannot_chat_yourself));
        } else {
            // The last argument tells the chat screen whether the user is already followed, read
            // from the follow label: "0" while it shows the follow prompt, "1" otherwise.
            StartMessageActivity.launch(this, targetUid, SessionTypes.getP2pCustomization(), "other", nickname,
                    getString(R.string.enum_item_follow).equals(careText.getText()) ? "0" : "1");
        }
    }

    /**
     * Entry point for other screens. The uid becomes targetUid in initUIAndListener.
     */
    public static void start(Context context, String uid) {
        Intent intent = new Intent();
        intent.setClass(context, OtherActivityNew.class);
        intent.putExtra("uid", uid);
        context.startActivity(intent);
    }

    /**
     * Bound by ButterKnife at setup, but initListView later gives the same view this activity as
     * click listener, so clicks then go through onClick to the same tab method.
     */
    @OnClick(R.id.ll_bt_btm)
    void clickMoments() {
        showMomentsTab();
    }

    @OnClick(R.id.ll_bn_otherinfo)
    void clickInfo() {
        showInfoTab();
    }


    //资料tab
    private void showInfoTab() {
        // Updates both tab strips, the pinned one and the one in the list header. A new info
        // adapter is built from the current ageText and job on every switch, so values that load
        // later appear after the next switch.
        tabMomentsIcon.setSelected(false);
        bt_btm.setSelected(false);
        tabInfoIcon.setSelected(true);
        bt_otherinfo.setSelected(true);
        OtherInfoAdapter infoAdapter = new OtherInfoAdapter(this, ageText, job);
        other_xlistview.setAdapter(infoAdapter);
    }

    //朋友圈tab
    private void showMomentsTab() {
        tabMomentsIcon.setSelected(true);
        bt_btm.setSelected(true);
        tabInfoIcon.setSelected(false);
        bt_otherinfo.setSelected(false);
        // The restricted and empty states get a new message adapter on each switch. Otherwise the
        // shared moments adapter returns with the items already loaded, and contentState is set
        // back to 2.
        if (contentState == 3) {
            other_xlistview.setAdapter(new MomentsEmptyAdapter(this, getString(R.string.tip_watch_circle_auth)));
        } else if (contentState == 0) {
            other_xlistview.setAdapter(new MomentsEmptyAdapter(this, getString(R.string.tip_no_circle)));
        } else {
            other_xlistview.setAdapter(momentsAdapter);
            contentState = 2;
        }
    }

    /**
     * The first-rank marker appears when at least one contributor exists. Up to three avatars load
     * in order with a placeholder. With two entries, the third slot keeps its earlier image and
     * visibility.
     */
    private void showContributionRank(List<OtherInfo> data) {
        if (data != null && data.size() > 0) {
            firstRankIcon.setVisibility(View.VISIBLE);
        } else {
            firstRankIcon.setVisibility(View.GONE);
        }
        for (int i = 0; i < 3; i++) {
            if (data != null && data.size() > i) {
                contributionIcons.get(i).setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithPlaceholder(this.getActivity(), data.get(i).getIcon_small(), contributionIcons.get(i), R.drawable.main_home_anchor_icon);
            }
        }
    }

    /**
     * Computes the age from the birth string and stores it with an age suffix in ageText. If
     * getAge throws, the error is printed and ageText becomes the suffix alone. A null or empty
     * string leaves ageText unchanged.
     */
    public void parseAge(String dateStr) {
        if (dateStr != null && !dateStr.equals("")) {
            Date date = DateUtils.parseDate(dateStr);
            String age = "";
            try {
                age = "" + BirthdayUtils.getAge(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.logDebug("age: " + age + ";star: " + BirthdayUtils.getConstellation(date));
            ageText = age + "岁";
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key writes the relation result, finishes, and returns false instead of passing
        // the key on. Any other key goes to the default handling.
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setBackResult();
            finish();
        } else {
            isBack = super.onKeyDown(keyCode, event);
        }
        return isBack;
    }

    /**
     * Reports the relation as the labels show it: care is "1" when the follow label reads followed
     * and "0" when it shows the prompt, and black is "1" or "0" in the same way. Text matching
     * neither label leaves an empty string, and the result code is always 1.
     */
    private void setBackResult() {
        Intent intent = new Intent();
        String care = "", black = "";
        if (careText.getText() != null) {
            if (careText.getText().equals(getString(R.string.enum_item_follow))) {
                care = "0";
            } else if (careText.getText().equals(getString(R.string.txt_follow_over))) {
                care = "1";
            }
        }
        if (blackText.getText() != null) {
            if (blackText.getText().equals(getString(R.string.tip_release_from_blacklist))) {
                black = "1";
            } else {
                // Compares against the platform manager's copy of the block string rather than
                // this activity's own.
                if (blackText.getText().equals(ThirdPlatformManager.getInstance().getString(R.string.text_black))) {
                    black = "0";
                }
            }
        }
        intent.putExtra("care", care);
        intent.putExtra("black", black);
        this.setResult(1, intent);
    }


    @Override
    public void showOtherList(List<OtherInfo> data) {
        // Results are forwarded to the contribution ranking on the profile card.
        showContributionRank(data);
    }

    @Override
    public void showOtherBean(final OtherBean bean) {
        // Live status 1 shows the start-live entry. A tap on it is refused with a toast while a
        // watch or anchor screen is on the activity stack, and otherwise runs startLive with this
        // bean.
        Logger.logDebug("live: " + bean.getLive().getStatus());
        if (bean.getLive().getStatus() == 1) {
            startLiveLayout.setVisibility(View.VISIBLE);
            startLiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ActivityStack.getInstance().contains(WatchLiveActivity.class)) {
                        ToastUtils.show((Context) OtherActivityNew.this, getString(R.string.tip_unable_start_live));
                    } else if (ActivityStack.getInstance().contains(AnchorActivity.class)) {
                        ToastUtils.show((Context) OtherActivityNew.this, getString(R.string.tip_unable_start_live_1));
                    } else {
                        startLive(bean);
                    }
                }
            });
        } else {
            startLiveLayout.setVisibility(View.GONE);
        }
    }

    //"0"时先弹出私播确认浮窗，否则直接进入直播间
    @Override
    public void showChatInfo(String fromType, final OtherBean bean) {
        if (!TextUtils.isEmpty(fromType)) {
            if ("0".equals(fromType)) {
                // Private rooms first compare the user's diamond balance with the room cost, both
                // parsed as integers. For example, 30 diamonds against a cost of 50 shows the
                // error toast and stops.
                if(Integer.valueOf(presenter.getUserInfo().getDiamond())<Integer.valueOf(bean.getLive().getLive_cost())){
                    ToastUtils.show((Context) this,getString(R.string.tip_watch_prilive_error));
                    return;
                }
                // Falls back to the live bean's follow flag when the profile has not loaded yet.
                if (TextUtils.isEmpty(friendState)) {
                    friendState = bean.getInfo().getFriend() + "";
                }
                PrivateLiveEntryWindow.EntryInfo entryInfo = new PrivateLiveEntryWindow.EntryInfo();
                entryInfo.setCost(bean.getLive().getLive_cost() + "");
                entryInfo.setFollow(friendState + "");
                entryInfo.setHeadUrl(bean.getInfo().getIcon());
                entryInfo.setRank(bean.getInfo().getLevel());
                entryInfo.setNickname(bean.getInfo().getNickname());
                //fromType==0: 跳出唯一个浮窗对象
                if (livePopup == null) {
                    livePopup = new PrivateLiveEntryWindow(this, startLiveLayout);
                }
                // Binding again on every call refreshes the reused pop-up with this bean's cost,
                // follow flag and host details. The listener is replaced so that its callbacks act
                // on this bean.
                livePopup.bindInfo(entryInfo);
                livePopup.setListener(new PrivateLiveEntryWindow.EntryListener() {
                    @Override
                    public void onClickFollow(String follow) {
                        // A follow toggle from the pop-up takes the same actionType 0 path as the
                        // page's follow button, so showLoading updates both.
                        actionType = 0;
                        presenter.careUser(OtherActivityNew.this, bean.getInfo().getUid(), follow);
                    }

                    @Override
                    public void onClickClose() {
                        if (livePopup != null) {
                            livePopup.close();
                            livePopup = null;
                        }
                    }

                    @Override
                    public void onClickEntry() {
                        // The pop-up is closed and dropped before entering, so a later call builds
                        // a new one.
                        if (livePopup != null) {
                            livePopup.close();
                            livePopup = null;
                        }
                        enterLiveRoom(bean);
                    }
                });
            } else {
                //直接跳转到直播间
                enterLiveRoom(bean);
            }
        }
    }

    public void startLive(OtherBean bean) {
        // Any live_type other than 1 enters the room at once.
        if (bean.getLive().getLive_type() == 1) {//1是私播、0是公播。
            //检查是否能够观看私播
            presenter.checkPayLive(bean.getLive().getId(), bean);
        } else {
            enterLiveRoom(bean);
        }
    }

    /**
     * Passes the room and host details as extras. The room id, stream URL and live id come from
     * the live part of the bean, and the rest from its info part.
     */
    private void enterLiveRoom(OtherBean bean) {
        Intent intent = new Intent(this, WatchLiveActivity.class);
        intent.putExtra("roomid", bean.getLive().getRoomid());
        intent.putExtra("uid", bean.getInfo().getUid());
        intent.putExtra("rtmpurl", bean.getLive().getRtmpurl());
        intent.putExtra("icon", bean.getInfo().getIcon());
        intent.putExtra("id", bean.getLive().getId());
        intent.putExtra("level", bean.getInfo().getLevel());
        intent.putExtra("sex", bean.getInfo().getSex());
        intent.putExtra("causerie", bean.getInfo().getCauserie());
        intent.putExtra("nickname", bean.getInfo().getNickname());
        startActivity(intent);
    }


    /**
     * A non-empty page raises pageNo and keeps paging open, while an empty page ends paging. For
     * example, page 1 with 10 items sets pageNo to 2, and a later empty page sets noMoreMoments.
     * moments must be non-null, because its size is read first.
     */
    public void onMomentsLoaded(List<MomentsBean> moments) {
        if (moments.size() > 0) {
            pageNo++;
            noMoreMoments = false;
        } else {
            noMoreMoments = true;
        }

        momentsList.addAll(moments);
        // The empty message replaces the list only when nothing has loaded at all. An empty later
        // page leaves the loaded items on screen.
        if (momentsList.size() > 0) {
            momentsAdapter.notifyDataSetChanged();
        } else {
            other_xlistview.setAdapter(new MomentsEmptyAdapter(this, getString(R.string.tip_no_circle)));
            contentState = 0;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the card's own buttons plus both tab strips, whose views share ids.
        switch (v.getId()) {
            case R.id.iv_back://导航栏上的返回按钮
                setBackResult();
                finish();
                break;
            case R.id.tv_recommend://导航栏上的推荐按钮
                // The recommend control acts on its current text: it sends 1 when the text shows
                // the recommend label and 0 otherwise.
                if (recommendText.getText().toString().equals(getString(R.string.text_recommend))) {
                    presenter.recommendUser(targetUid, 1);
                } else {
                    presenter.recommendUser(targetUid, 0);
                }
                break;
            case R.id.tv_banned://导航栏上的封禁按钮
                // Sends status code 6, the type that updateStatus gives feedback for.
                presenter.banUser(targetUid, 6);
                break;
            case R.id.ll_concern://关注
                openConcern();
                break;
            case R.id.ll_funs://粉丝
                openFans();
                break;
            case R.id.rl_contribution_list://贡献榜
                Intent intent = new Intent(this, ContributionchartsActivity.class);
                // This screen receives the id under the upper-case "UID" key, unlike the "uid" key
                // used for the follow and fan screens.
                intent.putExtra("UID", targetUid);
                intent.putExtra(fromKey, "OtherActivity");
                startActivity(intent);
                break;

            //底部操作
            case R.id.ll_bt_btm:
                showMomentsTab();
                break;
            case R.id.ll_bn_otherinfo:
                showInfoTab();
                break;
        }
    }

    @Override
    public void showMoments(ReleaseBean data) {
        // Status 1 carries a page and -2 denies access and sets contentState 3. -1 shows a
        // parameter error, and any other status is ignored.
        switch (data.getStatus()) {
            case -1:
                ToastUtils.show((Context) this.getActivity(), getString(R.string.tip_parameter_error));
                break;
            case 1:
                onMomentsLoaded(data.getList());
                break;
            case -2:
                if (other_xlistview != null) {
                    // This first notice uses a fixed text, while showMomentsTab later shows the
                    // localized string for the same state.
                    other_xlistview.setAdapter(new MomentsEmptyAdapter(this, "仅有Ta关注的人才能查看"));
                }
                contentState = 3;
                break;
            default:
                break;
        }
    }

    //推荐操作结果
    @Override
    public void updateLikes(int type, int status) {
        // For type 1, status 1 switches the label to cancel-recommend and status 0 to recommend.
        // For other types, status 1 restores the recommend label, while status 0 sets
        // cancel-recommend and shows the already-cancelled toast.
        if (type == 1) {
            if (status == 1) {
                recommendText.setText(getString(R.string.btn_txt_cancel_recommend));
            } else if (status == 0) {
                recommendText.setText(getString(R.string.text_recommend));
            }
        } else {
            if (status == 1) {
                recommendText.setText(getString(R.string.text_recommend));
            } else if (status == 0) {
                recommendText.setText(getString(R.string.btn_txt_cancel_recommend));
                ToastUtils.show((Context) this, getString(R.string.tip_already_cancel_recommend));
            }
        }
    }

    @Override
    public void updateStatus(int type, int status) {
        // Only type 6, the ban code sent from onClick, gives feedback: a success or failure toast
        // chosen by status. Other types and statuses are ignored.
        switch (type) {
            case 6:
                if (status == 1) {
                    ToastUtils.show((Context) this, getString(R.string.tip_operate_ban_success));
                } else if (status == 0) {
                    ToastUtils.show((Context) this, getString(R.string.tip_operate_ban_failed));
                }
                break;
        }
    }
}
