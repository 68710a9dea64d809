/*
 * Shows one moment in detail: the author, text, time, location and image sit in a list header, and
 * below them one of three tabs lists the likes, comments or rewards. The bottom bar lets the user
 * like, comment or reward, and the title bar offers delete to the author. The injected presenter
 * does the requests and calls back showFeed, the list callbacks, showCounts, hideLoading and
 * hideRefresh, which fill three lists handed to one adapter and track a page number and an end
 * flag per tab. On leaving, the moment, updated in place, goes back as the activity result and is
 * also posted on the bus as JSON.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.solriren.library.LiveConfig;
import com.solriren.library.bus.DefaultBus;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.YouChatApplication;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.bean.momoents.BestowBean;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.FeedBean;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.RewardMemberBean;
import com.zennetro.kay.youchat.bean.momoents.SupportBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.injector.HasComponent;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.json.GsonManager;
import com.zennetro.kay.youchat.ui.moments.component.DaggerMomentsComponent;
import com.zennetro.kay.youchat.ui.moments.component.MomentsComponent;
import com.zennetro.kay.youchat.ui.moments.presenter.MomentsPresenter;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.utils.DateUtils;
import com.zennetro.kay.youchat.utils.LocationFormatter;
import com.zennetro.kay.youchat.utils.NetworkUtils;
import com.zennetro.kay.youchat.utils.ScreenUtils;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BestowPopupWindow;
import com.zennetro.kay.youchat.widget.CustomAlertDialog;
import com.zennetro.kay.youchat.widget.LoadingDialog2;
import com.zennetro.kay.youchat.widget.UserHeadView;
import com.zennetro.kay.youchat.widget.XListView;
import com.zennetro.kay.youchat.widget.moments.CircleCommentView;
import com.zennetro.kay.youchat.widget.moments.StickActionView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 朋友圈详情
 */

public class MomentsDetailActivity extends MomentsBaseActivity implements HasComponent<Object>, MomentsView {

    /**
     * Injected by initInjector; initUIAndListener already uses it, so injection has to run first.
     */
    @Inject
    MomentsPresenter presenter;

    @BindView(R.id.moment_datail_xlistview)
    XListView moment_datail_xlistview;

    @BindView(R.id.tv_tab_zan)
    Button tv_tab_zan;
    @BindView(R.id.tv_tab_comment)
    Button tv_tab_comment;
    @BindView(R.id.tv_tab_bestow)
    Button tv_tab_bestow;

    @BindView(R.id.iv_tab_zan)
    ImageView iv_tab_zan;
    @BindView(R.id.iv_tab_comment)
    ImageView iv_tab_comment;
    @BindView(R.id.iv_tab_bestow)
    ImageView iv_tab_bestow;

    @BindView(R.id.ll_btm_zan)
    LinearLayout ll_btm_zan;
    @BindView(R.id.ll_btm_comment)
    LinearLayout ll_btm_comment;
    @BindView(R.id.ll_btm_bestow)
    LinearLayout ll_btm_bestow;

    @BindView(R.id.other_tv_care)
    TextView other_tv_care;
    @BindView(R.id.other_tv_bestow)
    TextView other_tv_bestow;

    @BindView(R.id.iv_btn_zan)
    ImageView iv_btn_zan;
    @BindView(R.id.iv_btn_bestow)
    ImageView iv_btn_bestow;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.view_root)
    View view_root;

    @BindView(R.id.dialog_edit_back)
    ImageView dialog_edit_back;
    @BindView(R.id.dialog_edit_title)
    TextView dialog_edit_title;
    @BindView(R.id.dialog_edit_save)
    TextView dialog_edit_save;

    @BindView(R.id.ll_root)
    LinearLayout ll_root;

    @BindView(R.id.comment_btn_send)
    Button comment_btn_send;
    @BindView(R.id.comment_input_panel)
    CircleCommentView mCircleCommentView;

    /**
     * Built once from the three interaction lists. setListType picks which of them it shows, using
     * tabIndex + 1: 1 likes, 2 comments, 3 rewards.
     */
    private MomentsInteractionAdapter adapter;

    //----single pagination--------
    private String cid, commentNum, supportNum, rewardLogNum, isReward, isSupport;
    /**
     * Null until showFeed runs; getFeedUid and the owner check in bindFeedInfo need it.
     */
    private FeedBean feed;
    // 13: reload from the first page, 12: append the next page
    private int loadMode = 13;
    /**
     * Next page to ask for on each tab. showFeed moves them from 1 to 2 because the feed already
     * carries the first page.
     */
    private int supportPage = 1, commentPage = 1, bestowPage = 1;
    // 0: likes, 1: comments, 2: rewards
    private int tabIndex = 1;
    /**
     * firstLoad stops the empty tip from scrolling the list during the first render. Any list
     * render sets modified, and showMomentOnOpen asks for one scroll to the tab strip on the first
     * comments render.
     */
    private boolean firstLoad = true, modified, showMomentOnOpen;
    /**
     * The end flags block onLoadMore requests once a page comes back empty. publishingComment
     * marks a pending comment send, and bestowPending keeps the comment panel hidden while the
     * reward popup is open.
     */
    private boolean emptyShown, supportEnd, commentEnd, bestowEnd, publishingComment, bestowPending;
    /**
     * Swapped in for adapter while the current tab has no rows; emptyShown tells which of the two
     * is attached.
     */
    private MomentsEmptyAdapter emptyAdapter;
    //----data sources---------------
    private MomentsBean moment;
    /**
     * These three list objects are the ones given to the adapter's constructor, and every render
     * changes them in place.
     */
    private List<CommentBean> comments = new ArrayList<>();
    private List<SupportBean> supports = new ArrayList<>();
    private List<BestowBean> bestows = new ArrayList<>();
    //----loading----
    private LoadingDialog2 loadingDialog;
    //----header view---
    private TextView nameView, locationView, contentView, timeView;
    /**
     * The moment's bitmap becomes the background of contentImageView; tempImageView holds a copy
     * loaded by ImageLoader, and the preview reads it.
     */
    private ImageView contentImageView, tempImageView;
    private FrameLayout imageContainer;
    /**
     * The author avatar in the header; clicking it opens that user's profile.
     */
    private UserHeadView headView;
    //----comment box-------------
    private String replyCid, replyUid;
    // 0: comment on the moment, 1: reply to a comment
    private int replyType = 1;
    /**
     * Built in initInjector and returned through getComponent.
     */
    private MomentsComponent component;
    /**
     * The layout listener registered last, kept so the next call to listenKeyboardVisibility can
     * remove it.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    //---tag headers---
    private StickActionView stickView, headerStickView;
    /**
     * An empty footer whose height adjustFooterHeight sets so short lists can still scroll.
     */
    private View footerView;


    @Override
    public Object getComponent() {
        return getMomentsComponent();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_moments_details;
    }

    @Override
    public void initInjector() {
        // Combines the application component with this activity's module, then fills the @Inject
        // fields.
        component = DaggerMomentsComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build();
        component.injectMomentsDetail(this);
    }

    public MomentsComponent getMomentsComponent() {
        return component;
    }

    @Override
    public void initUIAndListener() {
        // Views must be bound before anything below touches them.
        ButterKnife.bind(this);
        presenter.setView(this);
        // Visible until the first feed response, or until hideRefresh dismisses it on failure.
        loadingDialog = new LoadingDialog2(getActivity(), getString(R.string.text_pulishing));
        loadingDialog.show();
        loadFailTip = getString(R.string.tip_load_failure);
        // Sends the feed request. bindFeedInfo needs the header views found later in
        // initHeaderAndListeners.
        readIntentExtras();

        // A floating copy of the tab strip in the activity layout, shown by the scroll listener
        // once the in-list strip has scrolled away.
        stickView = (StickActionView) findViewById(R.id.invis);
        stickView.setOnItemClickListener(new StickActionView.OnTabClickListener() {
            @Override
            public void onClick(int position) {
                // A later list response should replace the list rather than append, and clicking
                // the tab already selected does nothing.
                loadMode = 13;
                if (position == 0 && tabIndex != 0) {
                    tabIndex = 0;
                    // Passes the stored list with append false, so nothing is fetched; the tab
                    // redraws from data already held and its end flag is worked out again.
                    showSupports(supports, false);
                    // Keeps the in-list strip on the same tab as the floating one.
                    if (headerStickView != null)
                        headerStickView.selectZan();
                } else if (position == 1 && tabIndex != 1) {
                    tabIndex = 1;
                    showComments(comments, false);
                    if (headerStickView != null)
                        headerStickView.selectComment();
                } else if (position == 2 && tabIndex != 2) {
                    tabIndex = 2;
                    showBestows(bestows, false);
                    if (headerStickView != null)
                        headerStickView.selectBestow();
                }
            }
        });

        adapter = new MomentsInteractionAdapter(this, comments, supports, bestows);
        moment_datail_xlistview.setAdapter(adapter);
        // Pull-to-refresh is turned off, and paging runs through onLoadMore in
        // initHeaderAndListeners.
        moment_datail_xlistview.setSelection(0);
        moment_datail_xlistview.setPullRefreshEnable(false);
        moment_datail_xlistview.setPullLoadEnable(false);
        moment_datail_xlistview.setAutoLoadEnable(true);
        moment_datail_xlistview.setFooterDividersEnabled(false);
        moment_datail_xlistview.setHeaderDividersEnabled(false);
        moment_datail_xlistview.setFocusable(false);
        moment_datail_xlistview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The floating strip shows once the first visible position is 2 or more, and hides
                // at 0 or 1.
                if (firstVisibleItem > 1) {
                    stickView.setVisibility(View.VISIBLE);
                } else {
                    stickView.setVisibility(View.GONE);
                }
            }
        });
        initHeaderAndListeners();

        dialog_edit_title.setText(R.string.title_circle_detail);
        // The save slot doubles as the delete button. It stays hidden until bindFeedInfo checks
        // whether the current user wrote the moment.
        dialog_edit_save.setText(R.string.text_delete);
        dialog_edit_save.setVisibility(View.GONE);
    }

    protected void readIntentExtras() {
        Intent intent = getIntent();
        // Optional extras. moment may be null when only a cid is passed, and every later write to
        // it is guarded for that.
        moment = (MomentsBean) intent.getSerializableExtra("UPDATE_ITEM_INFO");
        cid = intent.getStringExtra("cid");
        showMomentOnOpen = intent.getBooleanExtra("isShowMoment", false);
        // The "type" extra counts from 1, so it is shifted to the 0-based tab index: 1 gives
        // likes, 2 comments, 3 rewards. With no extra the default 2 opens comments.
        tabIndex = intent.getIntExtra("type", 2) - 1;
        presenter.loadFeed(cid);

    }

    @Override
    public void showMoments(List<MomentsBean> moments) {

    }

    /**
     * Copies the author and content fields of feed into the header views; showFeed calls it after
     * storing the feed.
     */
    protected void bindFeedInfo() {
        nameView.setText(feed.getInfo().getNickname());
        ImageLoader.loadAnchorIconInActivity(this,
                feed.getInfo().getIcon(),
                headView.getHeadView());
        if (!TextUtils.isEmpty(feed.getInfo().getMsg())) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(feed.getInfo().getMsg());
        } else {
            contentView.setVisibility(View.GONE);
        }
        // The dateline is in seconds, so appending "000" makes it milliseconds before parsing;
        // "12" becomes "12000".
        timeView.setText(DateUtils.formatTime(DateUtils.parseMillis(feed.getInfo().getDateline() + "000")));
        locationView.setText(LocationFormatter.format(this, feed.getInfo().getFrom()));
        // A platform resource flag decides whether the location shows at all.
        locationView.setVisibility(ThirdPlatformManager.getInstance().getResources().getBoolean(R.bool.location_show) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(feed.getInfo().getImg())) {
            contentImageView.setVisibility(View.VISIBLE);
            // The image is loaded twice: loadContentImage sizes the frame and sets the background,
            // and the copy in tempImageView feeds the full-screen preview.
            loadContentImage(feed.getInfo().getImg(), imageContainer, contentImageView);
            ImageLoader.loadDefaultHallIconInActivity(this, feed.getInfo().getImg(), tempImageView);
        } else {
            contentImageView.setVisibility(View.GONE);
        }

        // Only the author sees delete. Anyone else gets INVISIBLE, which keeps the title bar
        // layout unchanged.
        if (feed.getInfo() != null && feed.getInfo().getUid().equals(presenter.getUserInfo().getUid())) {
            dialog_edit_save.setVisibility(View.VISIBLE);
        } else {
            dialog_edit_save.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void showLoading() {
    }

    @Override
    public void showFeed(FeedBean bean) {
        feed = bean;
        // Counts and flags are stored as text; for isReward and isSupport, "1" means the current
        // user already did it.
        commentNum = bean.getComment_num() + "";
        supportNum = bean.getSupport_num() + "";
        rewardLogNum = bean.getReward_log_num() + "";
        isReward = bean.getIs_reward() + "";
        isSupport = bean.getIs_support() + "";
        comments.clear();
        comments.addAll(bean.getComment());
        supports.clear();
        supports.addAll(bean.getSupport());
        bestows.clear();
        bestows.addAll(bean.getReward());

        bindFeedInfo();

        //初始化每个列表数据
        switch (tabIndex) {
            case 0:
                // append is false, so the list just copied in shows as it is.
                showSupports(bean.getSupport(), false);
                // Only the selected tab's counts are written back into the moment.
                if (moment != null) {
                    moment.setSupport_num(bean.getSupport_num() + "");
                    moment.setIs_support(bean.getIs_support() + "");
                }
                if (stickView != null)
                    stickView.selectZan();
                if (headerStickView != null)
                    headerStickView.selectZan();
                break;
            case 1:
                showComments(bean.getComment(), false);
                if (moment != null)
                    moment.setComment_num(bean.getComment_num() + "");
                if (stickView != null)
                    stickView.selectComment();
                if (headerStickView != null)
                    headerStickView.selectComment();
                break;
            default:
                showBestows(bean.getReward(), false);
                if (moment != null) {
                    moment.setReward_num(bean.getReward_num() + "");
                    moment.setReward_log_num(bean.getReward_log_num() + "");
                }
                if (stickView != null)
                    stickView.selectBestow();
                if (headerStickView != null)
                    headerStickView.selectBestow();
                break;
        }
        if (stickView != null) {
            stickView.setCounts(supportNum, commentNum, rewardLogNum);
        }
        if (headerStickView != null) {
            headerStickView.setCounts(supportNum, commentNum, rewardLogNum);
        }
        // "1" marks the like button selected and swaps its label to the done text. The reward
        // button below works the same way.
        if ("1".equals(bean.getIs_support() + "")) {
            iv_btn_zan.setSelected(true);
            other_tv_care.setText(R.string.tab_item_zan_over);
        } else {
            iv_btn_zan.setSelected(false);
            other_tv_care.setText(R.string.tab_item_zan);
        }

        if ("1".equals(bean.getIs_reward() + "")) {
            iv_btn_bestow.setSelected(true);
            other_tv_bestow.setText(R.string.tab_item_bestow_over);
        } else {
            iv_btn_bestow.setSelected(false);
            other_tv_bestow.setText(R.string.tab_item_bestow);
        }

        // Integer.valueOf needs the auth field to be numeric text.
        headView.setAuthIcon(Integer.valueOf(bean.getInfo().getAuth()));
        if (!TextUtils.isEmpty(bean.getInfo().getSpring_frame())) {
            headView.setUserName(bean.getInfo().getSpring_frame());
        } else {
            headView.reset();
        }
        supportPage++;
        commentPage++;
        bestowPage++;
        // From now on showEmptyTip may scroll the list to the tab strip.
        firstLoad = false;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void showSupports(SupportListBean bean) {
        switch (bean.getStatus()) {
            case -1:
                ToastUtils.showToast(this, getString(R.string.tip_circle_delete));
                break;
            case -3:
                showMessageDialog(getString(R.string.tip_zan_auth_less));
                break;
            case -2:
                ToastUtils.showToast(this, getString(R.string.tip_follow_already));
                break;
            case 1:
                // Appends if loadMode is 12, as onLoadMore sets it, and replaces if it is 13, as
                // clickZan sets it.
                showSupports(bean.getSupport(), true);

                if (stickView != null) {
                    stickView.setCounts(bean.getSupport_num(), "", "");
                    stickView.selectZan();
                }
                if (headerStickView != null) {
                    headerStickView.setCounts(bean.getSupport_num(), "", "");
                    headerStickView.selectZan();
                }
                if (moment != null) {
                    moment.setSupport_num(bean.getSupport_num());
                    moment.setIs_support(bean.getIs_support() + "");
                    // Hands the activity's own like list to the moment, so later changes to the
                    // list show through it.
                    moment.setSupport(supports);
                }
                supportEnd = bean.getSupport().size() <= 0;
                isSupport = bean.getIs_support() + "";
                if ("1".equals(bean.getIs_support() + "")) {
                    iv_btn_zan.setSelected(true);
                    other_tv_care.setText(R.string.tab_item_zan_over);
                } else {
                    iv_btn_zan.setSelected(false);
                    other_tv_care.setText(getString(R.string.tab_item_zan));
                }
                break;
            case -4:
                ToastUtils.showToast(getActivity(), getString(R.string.tip_mute_zan_failed));
                break;
            default:
                ToastUtils.showToast(getActivity(), getString(R.string.tip_zan_failed));
                break;
        }
        // Reset whatever the status, so only a response to onLoadMore appends.
        loadMode = 13;
    }

    @Override
    public void showComments(CommentListBean bean) {
        if (publishingComment) {
            switch (bean.getStatus()) {
                case 1:
                    ToastUtils.showToast(this, getString(R.string.tip_comment_success));
                    break;
                case -1:
                    ToastUtils.showToast(this, getString(R.string.tip_circle_delete));
                    break;
                case -4:
                    showMessageDialog(getString(R.string.tip_comment_auth_less));
                    break;
                case -5:
                    ToastUtils.showToast(this, getString(R.string.tip_comment_too_much_1));
                    break;
                case -6:
                    ToastUtils.showToast(getActivity(), getString(R.string.tip_mute_comment_failed));
                    break;
                default:
                    ToastUtils.showToast(this, getString(R.string.tip_comment_failed));
                    break;
            }
            publishingComment = false;
        }
        if (1 == bean.getStatus()) {
            // After a send, loadMode is 13, so the returned page replaces the list and commentPage
            // restarts at 2.
            showComments(bean.getComment(), true);
            commentNum = bean.getComment_num();

            if (stickView != null) {
                stickView.setCounts("", bean.getComment_num(), "");
                stickView.selectComment();
            }
            if (headerStickView != null) {
                headerStickView.setCounts("", bean.getComment_num(), "");
                headerStickView.selectComment();
            }
            if (moment != null) {
                moment.setComment_num(bean.getComment_num());
                moment.setComment(comments);
            }
        }
        loadMode = 13;
        // Closes the dialog the send listener opened.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public void appendBestows(BestowListBean bean) {
        showBestows(bean.getList(), true);
        if (stickView != null) {
            stickView.setCounts("", "", bean.getReward_log_num());
            stickView.selectBestow();
        }
        if (headerStickView != null) {
            headerStickView.setCounts("", "", bean.getReward_log_num());
            headerStickView.selectBestow();
        }
        if (moment != null) {
            moment.setReward_num(bean.getReward_num());
            moment.setReward_log_num(bean.getReward_log_num());
            // isReward still holds the value from before this reward, because showBestows sets it
            // to "1" only after this call. So the current user joins the moment's reward members
            // only on their first reward.
            if ("0".equals(isReward)) {
                RewardMemberBean member = new RewardMemberBean();
                member.setNickname(presenter.getUserInfo().getNickname());
                member.setUid(presenter.getUserInfo().getUid());
                if (moment.getReward_member() != null)
                    moment.getReward_member().add(member);
            }
        }

        loadMode = 13;
    }

    @Override
    public void showBestows(BestowListBean bean) {
        switch (bean.getStatus()) {
            case -1:
                ToastUtils.showToast(getActivity(), getString(R.string.tip_parameter_error) + "！");
                break;
            case -2:
                ToastUtils.showToast(getActivity(), getString(R.string.tip_circle_lost));
                break;
            case 1:
                ToastUtils.showToast(getActivity(), getString(R.string.tip_circle_bestow_success));
                if (moment != null)
                    moment.setIs_reward("1");
                iv_btn_bestow.setSelected(true);
                other_tv_bestow.setText(R.string.tab_item_bestow_over);
                appendBestows(bean);
                isReward = "1";
                break;
            case -3:
                ToastUtils.showToast(getActivity(), getString(R.string.tip_money_less));
                break;
            default:
                break;
        }
    }

    @Override
    public void showCounts(int status, int pos) {
        switch (status) {
            case 1:
                // The count is derived from the moment's stored comment_num (or, when the screen
                // was opened with only a cid, from the loaded count), so "5" becomes "4". It must
                // be numeric text, and pos must index this.comments.
                String count = (Integer.valueOf(moment != null ? moment.getComment_num() : commentNum) - 1) + "";
                commentNum = count;
                // The adapter holds this same list, so removing the row and notifying is enough to
                // redraw it.
                comments.remove(pos);
                adapter.notifyDataSetChanged();
                if (stickView != null)
                    stickView.setCounts("", count, "");
                if (headerStickView != null)
                    headerStickView.setCounts("", count, "");
                if (moment != null) {
                    moment.setComment_num(count);
                    moment.setComment(comments);
                }
                break;
            case -1:
                ToastUtils.showToast(getActivity(), getString(R.string.tip_moment_not_exist));
                break;
            case -2:
                ToastUtils.showToast(getActivity(), getString(R.string.tip_comment_not_exist));
                break;
            case -3:
                ToastUtils.showToast(getActivity(), getString(R.string.tip_less_delete_auth));
                break;
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {
        Intent intent = new Intent();
        intent.putExtra("cid", cid);
        setResult(RESULT_OK, intent);
        DefaultBus.getBus().post("delete_circle_item", "");
        finish();
    }

    @Override
    public void hideRefresh() {
        // loadFailTip is the load-failure text, or the publish-failure text after a comment send,
        // so the dialog names the request that failed.
        String info = loadFailTip;
        if (loadingDialog != null) {
            loadingDialog.hideProgress();
            loadingDialog.setTip(info);
        }
        // Leaves the message up for 1000 ms, then dismisses it on the main thread.
        rx.Observable.timer(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }

    private void adjustFooterHeight(int footerCount) {
        // Adds a footer so the rows plus the footer nearly fill the list view. With a 1600 px
        // list, 900 px of rows and 45 dp = 135 px, the footer gets 1600 - 900 - 135 = 565 px.
        int listHeight = measureListHeight();
        int queryHeight = moment_datail_xlistview.getHeight();
        int footerHeight = queryHeight - listHeight - ScreenUtils.dp2px(this, 45);
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) footerView.getLayoutParams();
        // With no rows, or rows already taller than the list, the footer collapses to 0.
        if (footerCount > 0 && listHeight < moment_datail_xlistview.getHeight()) {
            params.height = footerHeight;
        } else {
            params.height = 0;
        }
        footerView.setLayoutParams(params);
    }

    /**
     * Sums the heights of the adapter's rows only; headers and the footer are not counted. Each
     * row is built fresh with no view to recycle and measured unbounded, so the cost grows with
     * the row count. It returns 0 before the adapter exists.
     */
    private int measureListHeight() {
        int totalHeight = 0;
        if (adapter == null) {
            return totalHeight;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, moment_datail_xlistview);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += listItem.getMeasuredHeight();
        }
        return totalHeight;
    }

    private void initHeaderAndListeners() {
        // stick_header must be added before headerStickView, so that headerStickView stays the
        // last header.
        // The moment's own views live in this header, so they are looked up in it: a list header
        // is not in the activity's view tree until the list has been laid out.
        View headerView = View.inflate(this, R.layout.stick_header, null);
        // The header holds the moment's own views; its child views are looked up from this
        // inflated view below.
        moment_datail_xlistview.addHeaderView(headerView);

        // The in-list copy of the tab strip, which scrolls with the content, unlike stickView.
        headerStickView = new StickActionView(this);
        moment_datail_xlistview.addHeaderView(headerStickView);
        headerStickView.setOnItemClickListener(new StickActionView.OnTabClickListener() {
            @Override
            public void onClick(int position) {
                loadMode = 13;
                if (position == 0 && tabIndex != 0) {
                    tabIndex = 0;
                    showSupports(supports, false);
                    if (stickView != null)
                        stickView.selectZan();
                } else if (position == 1 && tabIndex != 1) {
                    tabIndex = 1;
                    showComments(comments, false);
                    if (stickView != null)
                        stickView.selectComment();
                } else if (position == 2 && tabIndex != 2) {
                    tabIndex = 2;
                    showBestows(bestows, false);
                    if (stickView != null)
                        stickView.selectBestow();
                }
            }
        });

        // Starts at height 0 until a list render calls adjustFooterHeight.
        footerView = new View(this);
        moment_datail_xlistview.addFooterView(footerView);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        footerView.setLayoutParams(params);

        //---------本地配置----------------------
        moment_datail_xlistview.setSelection(0);
        // Stops the list from jumping to the bottom when rows are added.
        moment_datail_xlistview.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);

        moment_datail_xlistview.setXListViewListener(new XListView.XListViewListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Makes the next list response append. Each tab asks for its own next page only if
                // its last page was not empty.
                loadMode = 12;
                if (tabIndex == 0) {
                    if (!supportEnd) {
                        presenter.loadLikesPage(cid, "" + supportPage);
                    }
                } else if (tabIndex == 1) {
                    if (!commentEnd) {
                        presenter.loadComments(cid, "" + commentPage);
                    }
                } else {
                    if (!bestowEnd) {
                        presenter.loadGifts(cid, "" + bestowPage);
                    }
                }
            }
        });

        headView = (UserHeadView) headerView.findViewById(R.id.rl_user_head);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MomentsDetailActivity.this, OtherActivity.class);
                // OtherActivityNew is opened when the moments switch is on, OtherActivity
                // otherwise.
                if (NetworkUtils.isNewProfileEnabled()) {
                    intent = new Intent(MomentsDetailActivity.this, OtherActivityNew.class);
                }
                if (feed != null && feed.getInfo() != null) {
                    intent.putExtra("uid", feed.getInfo().getUid());
                    startActivity(intent);
                }
            }
        });
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        locationView = (TextView) headerView.findViewById(R.id.tv_location);
        contentView = (TextView) headerView.findViewById(R.id.tv_content);
        timeView = (TextView) headerView.findViewById(R.id.tv_time);
        imageContainer = (FrameLayout) headerView.findViewById(R.id.fl_iv_content);
        tempImageView = (ImageView) headerView.findViewById(R.id.sd_img_temp);
        contentImageView = (ImageView) headerView.findViewById(R.id.iv_img_content);
        contentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The content view shows its bitmap as a background, so the preview reads the
                // drawable of tempImageView instead. Nothing happens if that image has not loaded.
                BitmapDrawable draw = (BitmapDrawable) tempImageView.getDrawable();
                if (draw != null) {
                    showPreview(draw.getBitmap());
                }
            }
        });

        //------回复评论--------------------
        mCircleCommentView.setOnSendBtnClickListener(new CircleCommentView.SendClickListener() {
            @Override
            public void onClick(String text) {
                // Empty text sends nothing. replyCid, replyUid and replyType were set by
                // startReply or clickComment.
                if (!TextUtils.isEmpty(text)) {
                    loadingDialog = new LoadingDialog2(getActivity(), ThirdPlatformManager.getInstance().getString(R.string.on_publish));
                    loadingDialog.show();
                    // Lets hideRefresh show the publish-failure text if the send fails.
                    loadFailTip = getString(R.string.tip_publish_failed);
                    publishingComment = true;
                    // Points the response at the comments tab, reopens paging there, and makes the
                    // returned page replace the list.
                    tabIndex = 1;
                    commentEnd = false;
                    loadMode = 13;
                    presenter.sendComment(replyCid, replyUid, text, "" + replyType);
                }
            }
        });
    }

    public String getFeedUid() {
        // Needs feed to be loaded, so it only works after showFeed.
        return feed.getInfo().getUid();
    }

    public void sendReply(String cid, String replyUid, int type) {
        presenter.updateStatus(cid, replyUid, type);
    }

    public UserInfo getCurrentUser() {
        return presenter.getUserInfo();
    }

    public void startReply(int type, String id, String uid, String uniqueid) {
        // Marks the send as a reply to a comment. clickComment sets 0 for commenting on the moment
        // itself.
        replyType = 1;
        // Commenting needs the level LiveConfig checks. Otherwise the toast shows the required
        // level.
        if (LiveConfig.getInstance().canCommentCircle()) {
            // Lets the keyboard listener show the comment panel.
            bestowPending = false;
            replyCid = id;
            replyUid = uid;
            String hint = "";
            // Replying to yourself, to a null uid or to an empty uniqueid shows the plain comment
            // hint. Anyone else shows the reply label followed by their uniqueid.
            if ("".equals(uniqueid) || uid == null || uid.equals(presenter.getUserInfo().getUid())) {
                hint = " " + getString(R.string.tip_comment_input);
            } else {
                hint = " " + getString(R.string.txt_reply_with_colon) + ":" + uniqueid;
            }
            mCircleCommentView.setInputVisibility(0, hint);
            listenKeyboardVisibility(ll_root);
        } else {
            ToastUtils.showToast(getActivity(),
                    getString(R.string.tip_comment_unable_1)
                            + LiveConfig.getInstance().getCircleCommentLevel()
                            + getString(R.string.tip_comment_unable_2));
        }
    }

    protected void listenKeyboardVisibility(final View root) {
        // Each call replaces the listener registered by the previous call.
        if (keyboardListener != null) {
            root.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardListener);
        }
        // Checks on each layout pass whether the soft keyboard is open.
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);

                // Takes the part of the root view the keyboard covers and counts more than a third
                // of the screen height as open. On a 1920 px screen with a visible bottom of 1100,
                // 820 > 640, so the keyboard counts as open.
                int heightDiff = root.getRootView().getHeight() - r.bottom;
                if (heightDiff > ScreenUtils.getScreenHeight(getActivity()) / 3) {
                    // isBusy makes the panel and bar switch only once per open or close, not on
                    // every layout pass.
                    if (!isBusy) {
                        // When the reward popup raised the keyboard, the comment panel stays
                        // hidden.
                        if (!bestowPending) {
                            mCircleCommentView.setVisibility(View.VISIBLE);
                        }
                        isBusy = true;
                        hideBottomBar();
                    }
                } else {
                    if (isBusy) {
                        isBusy = false;
                        // Keyboard closed: the comment panel goes away and the bottom bar comes
                        // back.
                        mCircleCommentView.setVisibility(View.GONE);
                    }
                    showBottomBar();
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @OnClick(R.id.ll_btm_zan)
    void clickZan() {
        loadMode = 13;
        // isSupport "1" means already liked, so no request is sent.
        if ("1".equals(isSupport)) {
            ToastUtils.showToast(ThirdPlatformManager.getInstance().getContext(), getString(R.string.tip_follow_already));
        } else {
            presenter.loadLikes(cid);
            // Reopens like paging, since the response replaces the list with a fresh first page.
            supportEnd = false;
        }
    }

    @OnClick(R.id.ll_btm_comment)
    void clickComment() {
        loadMode = 13;
        // Comments on the moment itself, addressed to its cid and its author.
        replyType = 0;
        if (LiveConfig.getInstance().canCommentCircle()) {
            bestowPending = false;
            replyCid = cid;
            // Before the feed loads, replyUid keeps whatever value it had before.
            if (feed != null && feed.getInfo() != null) {
                replyUid = feed.getInfo().getUid();
            }
            mCircleCommentView.setInputVisibility(0, " " + getString(R.string.tip_comment_input));
            listenKeyboardVisibility(ll_root);
        } else {
            ToastUtils.showToast(getActivity(),
                    getString(R.string.tip_comment_unable_1)
                            + LiveConfig.getInstance().getCircleCommentLevel()
                            + getString(R.string.tip_comment_unable_2));
        }
    }

    @OnClick(R.id.ll_btm_bestow)
    void clickBestbow() {
        loadMode = 13;
        final UserInfo userInfo = presenter.getUserInfo();

        // Does nothing until the feed has loaded. Users may not reward their own moment, and a
        // moment with no author uid cannot be rewarded either.
        if (feed != null && feed.getInfo() != null) {
            if (!TextUtils.isEmpty(feed.getInfo().getUid())
                    && !feed.getInfo().getUid().equals(userInfo.getUid())) {
                // Keeps the comment panel hidden while the keyboard is up for the popup's amount
                // field.
                bestowPending = true;
                final BestowPopupWindow bestowWindow = new BestowPopupWindow(this, view_root);
                bestowWindow.showData(feed.getInfo().getIcon());
                bestowWindow.setActionListener(new BestowPopupWindow.BestowActionListener() {
                    @Override
                    public void onClickClose() {
                        bestowWindow.dismissPopup();
                    }

                    @Override
                    public void onClickConfirm() {
                        // More than 10000 only shows a toast and keeps the popup open.
                        if (Integer.valueOf(bestowWindow.getCostText()) > 10000) {
                            ToastUtils.showToast(MomentsDetailActivity.this, getString(R.string.tip_reward_too_much));
                        } else {
                            bestowWindow.dismissPopup();
                            // Both the balance and the cost must be numeric text. With a balance
                            // of 500, a cost of 800 shows the balance alert and a cost of 300
                            // sends loadRewards(cid, "300").
                            if (Integer.valueOf(userInfo.getDiamond()) < Integer.valueOf(bestowWindow.getCostText())) {
                                showAlertDialog(getString(R.string.tip_money_less));
                            } else {
                                presenter.loadRewards(cid, bestowWindow.getCostText());
                            }
                        }

                    }
                });
                bestowWindow.setDismissListener(new BestowPopupWindow.BestowDismissListener() {
                    @Override
                    public void onDisMiss() {
                    }
                });
            } else {
                ToastUtils.showToast(this, getString(R.string.tip_cant_not_bestow_yourself));
            }
        }
    }

    @OnClick(R.id.dialog_edit_save)
    void delete() {
        // Asks for confirmation first; only the positive button sends deleteMoment.
        new CustomAlertDialog(getActivity()).create()
                .setTitle(getString(R.string.title_warm_title))
                .setMessage(getString(R.string.tip_delete_circle))
                .setCancelable(true)
                .setPositiveButton(getString(R.string.ysf_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.deleteMoment(cid);
                    }
                }).setNegativeButton(getString(R.string.ysf_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }

    @OnClick(R.id.dialog_edit_back)
    void back() {

        // Any list render sets modified, so once the feed has shown, the moment's JSON is always
        // posted for the list screen to update its item.
        if (modified && moment != null) {
            String json = GsonManager.getInstance().getGson().toJson(moment);
            DefaultBus.getBus().post("update_circle_item", "" + json);
        }

        // The moment goes back with RESULT_OK under the same key it arrived with.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (moment != null)
            bundle.putSerializable("UPDATE_ITEM_INFO", moment);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public void onBackPressed() {
        // Does the same as back(): it posts the updated moment and sets it as the result.
        if (modified && moment != null) {
            String json = GsonManager.getInstance().getGson().toJson(moment);
            DefaultBus.getBus().post("update_circle_item", "" + json);
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (moment != null)
            bundle.putSerializable("UPDATE_ITEM_INFO", moment);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);

        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the activity itself is torn down.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Renders the comments tab. With append true it merges a page into the stored list; with
     * append false it redraws what is stored. An empty incoming list sets commentEnd, which stops
     * onLoadMore.
     */
    private void showComments(List<CommentBean> comments, boolean append) {
        modified = true;
        commentEnd = comments.size() <= 0;
        if (comments.size() > 0 && append) {
            // Replacing clears the list and restarts at page 1, so the ++ below leaves 2. When
            // appending page 3 the counter becomes 4.
            if (loadMode == 13) {
                this.comments.clear();
                commentPage = 1;
            }
            this.comments.addAll(comments);
            commentPage++;
        }
        // An empty list shows the tip and restarts paging at page 1.
        if (this.comments.size() <= 0) {
            showEmptyTip();
            commentPage = 1;
        } else {
            adapter.setListType(2);
            if (emptyShown) {
                // The empty adapter had replaced this one, so it is attached again and the list
                // scrolls to the last header, the tab strip.
                moment_datail_xlistview.setAdapter(adapter);
                moment_datail_xlistview.setSelection(moment_datail_xlistview.getHeaderViewsCount() - 1);
                emptyShown = false;
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        adjustFooterHeight(this.comments.size());
        // Happens once, for the isShowMoment extra, and only on a comments render.
        if (showMomentOnOpen) {
            showMomentOnOpen = false;
            moment_datail_xlistview.setSelection(moment_datail_xlistview.getHeaderViewsCount() - 1);
        }
    }

    /**
     * Works like the comment version, for likes with list type 1.
     */
    private void showSupports(List<SupportBean> supports, boolean append) {
        modified = true;
        supportEnd = supports.size() <= 0;
        if (supports.size() > 0 && append) {
            if (loadMode == 13) {
                this.supports.clear();
                supportPage = 1;
            }
            this.supports.addAll(supports);
            supportPage++;
        }
        if (this.supports.size() <= 0) {
            showEmptyTip();
            supportPage = 1;
        } else {
            adapter.setListType(1);
            if (emptyShown) {
                moment_datail_xlistview.setAdapter(adapter);
                moment_datail_xlistview.setSelection(moment_datail_xlistview.getHeaderViewsCount() - 1);
                emptyShown = false;
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        adjustFooterHeight(this.supports.size());
    }

    /**
     * Works like the comment version, for rewards with list type 3.
     */
    private void showBestows(List<BestowBean> bestows, boolean append) {
        modified = true;
        bestowEnd = bestows.size() <= 0;
        if (bestows.size() > 0 && append) {
            if (loadMode == 13) {
                this.bestows.clear();
                bestowPage = 1;
            }
            this.bestows.addAll(bestows);
            bestowPage++;
        }
        if (this.bestows.size() <= 0) {
            showEmptyTip();
            bestowPage = 1;
        } else {
            adapter.setListType(3);
            if (emptyShown) {
                moment_datail_xlistview.setAdapter(adapter);
                moment_datail_xlistview.setSelection(moment_datail_xlistview.getHeaderViewsCount() - 1);
                emptyShown = false;
            } else {
                adapter.notifyDataSetChanged();
            }
        }
        adjustFooterHeight(this.bestows.size());
    }

    /**
     * Attaches an adapter that shows only the current tab's empty text; a later render brings back
     * the main adapter. The empty adapter is created on first use.
     */
    private void showEmptyTip() {
        if (!emptyShown) {
            if (emptyAdapter == null) {
                emptyAdapter = new MomentsEmptyAdapter(getActivity(), emptyTips[tabIndex]);
            } else {
                emptyAdapter.setTip(emptyTips[tabIndex]);
            }
            moment_datail_xlistview.setAdapter(emptyAdapter);
            // On the first render the list stays at the top instead of jumping to the tab strip.
            if (firstLoad == false) {
                moment_datail_xlistview.setSelection(moment_datail_xlistview.getHeaderViewsCount() - 1);
            }
            emptyShown = true;
        } else {
            // Already attached, so only the text changes to the current tab's.
            emptyAdapter.setTip(emptyTips[tabIndex]);
        }
    }


    /**
     * Indexed by tabIndex. Because it is filled when the activity object is built, the application
     * context must already exist.
     */
    private String[] emptyTips = {
            YouChatApplication.getAppContext().getString(R.string.tip_empty_zan),
            YouChatApplication.getAppContext().getString(R.string.tip_empty_comment),
            YouChatApplication.getAppContext().getString(R.string.tip_empty_bestow)};

    /**
     * Replaced in initUIAndListener and by the send listener; hideRefresh reads it.
     */
    private String loadFailTip = YouChatApplication.getAppContext().getString(R.string.tip_load_failure);


    /**
     * SimpleTarget is given SIZE_ORIGINAL for both sides, Glide's request for the original
     * size. The bitmap then sizes the container.
     */
    private void loadContentImage(String url, final FrameLayout container, final ImageView target) {
        // Loads the bitmap, then sizes the frame from its proportions before showing it.
        Glide.with(this)
                .load(url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL, SimpleTarget.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        showBitmap(bitmap, glideAnimation);
                    }

                    public void showBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        int bmpWidth = bitmap.getWidth();
                        int bmpHeight = bitmap.getHeight();
                        ViewGroup.LayoutParams params = container.getLayoutParams();
                        // Landscape or square images take 80% of the screen width. On a 1080 px
                        // screen a 1200x900 bitmap gets 864 wide and 900 * 864 / 1200 = 648 high.
                        if (bmpWidth >= bmpHeight) {
                            params.width = (int) (ScreenUtils.getScreenWidth(MomentsDetailActivity.this) * 0.8);
                            params.height = bmpHeight * (int) (ScreenUtils.getScreenWidth(MomentsDetailActivity.this) * 0.8) / bmpWidth;
                        } else {
                            // Portrait images take half the screen height. On a 1920 px screen a
                            // 600x1200 bitmap gets 960 high and 600 * 960 / 1200 = 480 wide; the
                            // multiply comes before the integer divide.
                            params.width = bmpWidth * (int) (ScreenUtils.getScreenHeight(MomentsDetailActivity.this) * 0.5) / bmpHeight;
                            params.height = (int) (ScreenUtils.getScreenHeight(MomentsDetailActivity.this) * 0.5);
                        }
                        container.setLayoutParams(params);
                        target.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    }
                });
    }

    protected void showMessageDialog(String message) {
        // A titled dialog with one button whose listener is empty, used for level errors.
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        dialog.create().setTitle(getString(R.string.title_warm_title))
                .setMessage(message)
                .setCancelable(true)
                .setNegativeButton(getString(R.string.ysf_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    public void openUserProfile(String uid) {
        // Picks the profile screen the same way as the header avatar click.
        Intent intent = new Intent(this, OtherActivity.class);
        if (NetworkUtils.isNewProfileEnabled()) {
            intent = new Intent(this, OtherActivityNew.class);
        }
        intent.putExtra("uid", uid);
        startActivity(intent);
    }

    public void hideBottomBar() {
        // Guarded because the bound view is null before ButterKnife.bind runs.
        if (ll_bottom != null)
            ll_bottom.setVisibility(View.GONE);
    }

    public void showBottomBar() {
        if (ll_bottom != null)
            ll_bottom.setVisibility(View.VISIBLE);
    }
}
