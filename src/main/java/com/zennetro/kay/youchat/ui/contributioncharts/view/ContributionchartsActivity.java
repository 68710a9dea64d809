/*
 * Screen showing a user's contribution ranking. When the "watchmen" preference is "1", it also
 * shows the total bill and up to three guards. initInjector fills the presenter, and
 * initUIAndListener binds views, attaches itself to the presenter and calls loadData. The
 * presenter answers through showContributions, showLoading, showGuards and showAnchorInfo on the
 * main thread. Paging lives in loading, page and noMoreData: a first-page reply replaces the list,
 * and later pages append as the user scrolls near the end.
 */
package com.zennetro.kay.youchat.ui.contributioncharts.view;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.solriren.library.glide.ImageLoader;
import com.solriren.library.prefs.PrefsHelper;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.bean.chat.OtherBean;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.contributioncharts.component.DaggerContributionchartsComponent;
import com.zennetro.kay.youchat.ui.contributioncharts.presenter.ContributionPresenter;
import com.zennetro.kay.youchat.ui.guard.view.GuardActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivity;
import com.zennetro.kay.youchat.ui.other.view.OtherActivityNew;
import com.zennetro.kay.youchat.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Class Note: 贡献榜
 */

public class ContributionchartsActivity extends BaseActivity implements ContributionchartsView {

    @Inject
    ContributionPresenter presenter;

    @BindView(R.id.header)
    RecyclerViewHeader header;

    @BindView(R.id.ll_all_bill)
    RelativeLayout ll_all_bill;

    @BindView(R.id.no_data_state)
    LinearLayout no_data_state;


    @BindView(R.id.tv_count_bill)
    TextView tv_count_bill;

    @BindView(R.id.guard_number)
    TextView guard_number;



    @BindView(R.id.rv_contributions)
    RecyclerView rvcontributions;

    ContributionAdapter adapter;

    /**
     * Written by the scroll listener on each scroll event and read only there.
     */
    private int totalItemCount;
    private int lastVisiblePosition;

    /**
     * Filled in loadData only when the watchmen flag is "1". showGuards reads them and is reached
     * only through loadFollowList, which is called from that same branch.
     */
    private List<ImageView> guardIcons;
    private List<ImageView> rankIcons;

    @BindView(R.id.tv_tips_error)
    TextView tv_tips_error;

    ImageView backButton;
    TextView titleView;
    TextView saveView;

    /**
     * True while a next-page request is in flight. showContributions uses it to tell a first-page
     * reply, which replaces the list, from a next-page reply, which appends.
     */
    private boolean loading;
    /**
     * pageSize is the page number sent on the first request, "1". page is the next page the scroll
     * listener will ask for, and a first-page reply sets it to 2.
     */
    private int pageSize = 1;
    private int page = pageSize;
    private String uid;

    private String watchmenFlag;
    private String fromSource;


    //预加载阈值,这里设为1,提前加载
    private int preloadThreshold = 1;
    //判断是否还有更多
    private boolean noMoreData = false;
    /**
     * The same list instance is handed to ContributionAdapter, so it is cleared and filled in
     * place and never replaced.
     */
    List<OtherInfo> contributions = new ArrayList<>();

    @BindView(R.id.rl_anchor_watch)
    RelativeLayout rl_anchor_watch;

    @BindView(R.id.textview)
    TextView textView;

    @Override
    public int initContentView() {
        return R.layout.activity_contributioncharts;
    }

    @Override
    public void initInjector() {
        DaggerContributionchartsComponent.builder()
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public void initUIAndListener() {
        // Views are bound before attachView and loadData, because loadData changes the visibility
        // of bound layouts.
        ButterKnife.bind(this);
        presenter.attachView(this);
        bindToolbar();
        loadData();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after initUIAndListener. It requests page 1 again,
        // unless a page load is still in flight, and the non-loading path then replaces the list.
        loadData();
        bindToolbar();
    }

    /**
     * Looks the toolbar views up again on each call. It sets the fixed title, hides the save
     * action and makes back finish the activity.
     */
    private void bindToolbar(){
        View includeToolBar = (View) findViewById(R.id.include_contribution_toolbar);
        backButton = (ImageView) includeToolBar.findViewById(R.id.dialog_edit_back);
        titleView = (TextView) includeToolBar.findViewById(R.id.dialog_edit_title);
        saveView = (TextView) includeToolBar.findViewById(R.id.dialog_edit_save);
        titleView.setText(R.string.txt_contribution_ranklist);
        saveView.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContributionchartsActivity.this.finish();
            }
        });
    }

    @OnClick(R.id.rl_anchor_watch)
    void anchorWatch(){
        Intent intent = new Intent(this, GuardActivity.class);
        // Passes on the same UID and FROM extras this screen was started with.
        intent.putExtra("UID", uid);
        intent.putExtra("FROM", fromSource);
        startActivity(intent);
    }


    /**
     * Re-reads the watchmen flag and the UID and FROM extras on every call, so a resume picks up a
     * changed flag.
     */
    private void loadData() {
        watchmenFlag = PrefsHelper.getString(getActivity(), "watchmen");
        Intent intent = getIntent();
        uid = intent.getStringExtra("UID");
        fromSource = intent.getStringExtra("FROM");

        // Skipped while a next-page load is in flight, so a resume does not send a page 1 request
        // alongside it.
        if (!loading) {
            presenter.loadContributions(this, uid, ""+pageSize);
        }
        UserInfo userInfo = presenter.getUserInfo();
        if ("1".equals(watchmenFlag)) {
            ll_all_bill.setVisibility(View.VISIBLE);
            rl_anchor_watch.setVisibility(View.VISIBLE);
            presenter.loadBill(uid);
            presenter.loadFollowList(uid);

            // The label depends on whether the shown uid is the stored user's own uid: the "my
            // guard" string if it is, the "anchor guard" string otherwise.
            if (userInfo.getUid().equals(uid)) {
                textView.setText(R.string.my_guar);
            } else {
                textView.setText(R.string.anchor_guard);
            }

            // Both id arrays are walked in the same order, so rankIcons.get(i) and
            // guardIcons.get(i) are the badge and the avatar of the same slot.
            int guardIconIds[] = new int[]{R.id.iv_guard_1, R.id.iv_guard_2, R.id.iv_guard_3};
            int rankIconIds[] = new int[]{R.id.iv_first, R.id.iv_second, R.id.iv_third};
            rankIcons = new ArrayList<ImageView>();
            for (int i = 0; i < 3; i++) {
                ImageView iconImage = (ImageView) findViewById(rankIconIds[i]);
                rankIcons.add(iconImage);
            }

            guardIcons = new ArrayList<ImageView>();
            for (int i = 0; i < 3; i++) {
                ImageView iconImage = (ImageView) findViewById(guardIconIds[i]);
                iconImage.setVisibility(View.VISIBLE);
                guardIcons.add(iconImage);
            }
        } else {
            ll_all_bill.setVisibility(View.GONE);
            rl_anchor_watch.setVisibility(View.GONE);
        }

    }

    @Override
    public void showContributions(List<OtherInfo> list) {

        if(!loading){
            contributions.clear();
            page = 2;
        }else{
            if(list.size() >= 20){
                page++;
            }
        }

        // Any reply shorter than 20 items ends scroll paging. Only a later reply with 20 or more
        // items turns it back on.
        if(list.size() < 20){
            noMoreData = true;
        }else{
            noMoreData = false;
        }

        contributions.addAll(list);

        // The empty state is shown or hidden here.
        if(contributions.size() == 0){
            no_data_state.setVisibility(View.VISIBLE);
        }else{
            no_data_state.setVisibility(View.GONE);
        }
        tv_tips_error.setVisibility(View.GONE);

        // Cleared before the adapter is created or notified, so the next scroll can request
        // another page.
        loading = false;

        // The layout manager, header, adapter and listeners are set up only on the first reply.
        // Later replies just notify the adapter, which already holds the same list.
        if(null == adapter){
            LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            rvcontributions.setLayoutManager(manager);
            header.attachTo(rvcontributions, true);
            adapter = new ContributionAdapter(this, contributions);
            rvcontributions.setAdapter(adapter);
            final LinearLayoutManager layoutManager = (LinearLayoutManager)rvcontributions.getLayoutManager();
            rvcontributions.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if(!noMoreData){
                        totalItemCount = layoutManager.getItemCount();
                        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                        Log.d("test", "totalItemCount ="+ totalItemCount + "-----lastVisibleItemPosition =" + lastVisiblePosition);

                        // Only downward scrolls count. Example: with 20 items loaded, the last
                        // visible position reaching 19 gives 20 <= 19 + 1, so the current page is
                        // requested. Loading then blocks repeats until the reply.
                        if (dy > 0) {
                            if (!loading && totalItemCount <= (lastVisiblePosition + preloadThreshold)) {
                                loading = true;
                                presenter.loadContributions(ContributionchartsActivity.this, uid, ""+page);
                            }
                        }
                    }

                }
            });

            adapter.setOnItemClickListener(new ContributionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The target screen for an item depends on NetworkUtils.isNewProfileEnabled().
                    if (NetworkUtils.isNewProfileEnabled()) {
                        // The position passed in is the row's view type, which equals its index in
                        // contributions.
                        OtherActivityNew.start(ContributionchartsActivity.this, contributions.get(position).getUid());
                    } else {
                        OtherActivity.start(ContributionchartsActivity.this, contributions.get(position).getUid());
                    }
                }
            });
        }else{
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void showLoading() {
        tv_tips_error.setVisibility(View.VISIBLE);
        tv_tips_error.setText(R.string.tip_obtain_list_error);
        loading = false;
    }

    @Override
    public void showGuards(List<OtherInfo> list) {
        // Example: 2 guards with a stored maximum of "10" show "(2/10)". Slots 0 and 1 get a badge
        // and an avatar. Slot 2 is made visible but keeps the image it already had.
        if (null != list) {
            String maxNumber = PrefsHelper.getString(this, "watchmen_max_num");
            guard_number.setText("(" + list.size() + "/" + maxNumber + ")");

            for(int i = 0; i < 3; i++){
                guardIcons.get(i).setVisibility(View.VISIBLE);
                if(list.size() > i){
                    // A watch type of "0" gets the gold badge, and every other value gets the
                    // silver one.
                    if(list.get(i).getWatch_type().equals("0")){
                        rankIcons.get(i).setVisibility(View.VISIBLE);
                        rankIcons.get(i).setImageResource(R.drawable.gold_watch_small);
                    }else{
                        rankIcons.get(i).setVisibility(View.VISIBLE);
                        rankIcons.get(i).setImageResource(R.drawable.silver_watch_small);
                    }
                    ImageLoader.loadImage(getActivity(), list.get(i).getIcon_small(), guardIcons.get(i), R.drawable.main_home_anchor_icon);
                }
            }
        }
    }

    @Override
    public void showAnchorInfo(OtherBean bean) {
        // Shows the all_bill value from the other-user info reply as the total bill text.
        tv_count_bill.setText(bean.getInfo().getAll_bill());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels only the presenter's latest request, since the presenter keeps a single
        // subscription.
        presenter.unsubscribe();
    }
}
