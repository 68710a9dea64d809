/*
 * Shows the hot room list in a pull-to-refresh XListView fed by MainPresenter. The first load
 * starts from setUserVisibleHint, and later loads start from pull-down refresh or load-more.
 * showLiveRoomList receives each result with the flag it was requested under, and that flag
 * decides whether the rooms replace or extend mData and how pageId moves. The list view holds
 * either hotFragmentAdapter over mData or an EmptyAdapter when there are no rooms, and
 * mIsEmptyAdapter records which so the real adapter is set again once rooms arrive.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.main.injection.MainComponent;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.utils.DateUtils;
import com.zennetro.kay.youchat.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 热门
 * Hot rooms, order key "0". Refresh results (REFRESH, AUTO) also refresh the cached notices that
 * the adapter shows as a banner in row 0.
 */
public class HotFragment extends BaseFragment implements MainViewInterface.View, XListView.XListViewListener {

    private static final String TAG = "HotFragment";
    private static final String ORDER_HOT = "0";
    private static final int START_PAGE = 1;
    /**
     * Request flags passed to loadLiveRooms and handed back to showLiveRoomList: AUTO for the
     * first load, REFRESH for a pull, LOAD_MORE for the next page.
     */
    private static final int REFRESH = 13;
    private static final int LOAD_MORE = 12;
    private static final int AUTO = 11;
    @BindView(R.id.home_xlistview)
    XListView xListView;
    private List<LiveRoom> mData = new ArrayList<>();
    /**
     * Page that the next load-more requests; a refresh or the first load always asks for
     * START_PAGE and then sets this to 2.
     */
    private int pageId = START_PAGE;
    //是否是空的adapter
    private boolean mIsEmptyAdapter = false;

    @Inject
    MainPresenter mainPresenter;

    @Inject
    HotFragmentAdapter hotFragmentAdapter;

    public HotFragment() {

    }

    public static HotFragment newInstance() {

        Bundle args = new Bundle();

        HotFragment fragment = new HotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        getComponent(MainComponent.class).injectHotFragment(this);
    }

    @Override
    public int initContentView() {
        return R.layout.main_home_hot_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    /**
     * Forwards the fragment's resume and pause to the adapter's own onResume and onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        hotFragmentAdapter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        hotFragmentAdapter.onPause();
    }

    @Override
    public void initUI(View view) {
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        xListView.setAutoLoadEnable(true);
        xListView.setFooterDividersEnabled(false);
        xListView.setRefreshTime(DateUtils.getCurrentTime());
        xListView.setXListViewListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once per fragment instance, the first time it becomes visible after its view is
        // created.
        if (!isDateInit && isonCreateViewDone) {
            if (isVisibleToUser) {
                isDateInit = true;
                //自动刷新
                mainPresenter.loadLiveRooms(getActivity(), this, ORDER_HOT, START_PAGE, AUTO);
            }
        }
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    /**
     * A pull always reloads from page 1; showLiveRoomList then replaces the current rooms.
     */
    @Override
    public void onRefresh() {
        mainPresenter.loadLiveRooms(getActivity(), this, ORDER_HOT, START_PAGE, REFRESH);
    }

    @Override
    public void onLoadMore() {
        // Asks for pageId, which showLiveRoomList advances only when a page brings rooms.
        mainPresenter.loadLiveRooms(getActivity(), this, ORDER_HOT, pageId, LOAD_MORE);
    }

    @Override
    public void showLiveRoomList(List<LiveRoom> list, int flag) {
        if (flag == REFRESH || flag == AUTO) {
            xListView.stopRefresh();
            xListView.setRefreshTime(DateUtils.getCurrentTime());
            // Clears only when rooms arrived, so a refresh result with a null list keeps the rooms
            // already shown.
            if (mData != null && list != null) {
                mData.clear();
            }
            // Page 1 was just loaded, so the next load-more asks for page 2.
            pageId = START_PAGE + 1;
        } else if (flag == LOAD_MORE) {
            xListView.stopLoadMore();
            // An empty page leaves pageId unchanged, so the next load-more asks for the same page
            // again. Example: after a refresh pageId is 2, a load-more returning 20 rooms makes it
            // 3, and one returning none leaves it at 3.
            if (list != null && list.size() > 0)
                pageId++;
        }
        if (mData != null && list != null) {
            mData.addAll(list);
            if (mData.size() > 0) {
                hotFragmentAdapter.bind(getActivity(), mData, mainPresenter.getUserInfo());
                // If the list view already shows hotFragmentAdapter, notifying is enough; if it
                // has no adapter yet or shows the EmptyAdapter, hotFragmentAdapter is set again.
                if (xListView.getAdapter() != null && mIsEmptyAdapter == false) {
                    hotFragmentAdapter.notifyDataSetChanged();
                } else {
                    xListView.setAdapter(hotFragmentAdapter);
                }
                mIsEmptyAdapter = false;
            } else {
                // No rooms at all after the merge: the list shows the EmptyAdapter, and the flag
                // is set so the next non-empty result swaps the real adapter back.
                xListView.setSelected(false);
                xListView.setAdapter(new EmptyAdapter(getActivity()));
                mIsEmptyAdapter = true;
            }
        }
    }

    @Override
    public void showLiveRoomListError() {
        // Both indicators are stopped because the failed request may have been either a refresh or
        // a load-more.
        xListView.stopRefresh();
        xListView.stopLoadMore();
        // Rooms already shown are kept; only an empty list is replaced by the empty view.
        if (mData.size() == 0) {
            xListView.setSelected(false);
            xListView.setAdapter(new EmptyAdapter(getActivity()));
            mIsEmptyAdapter = true;
        }
    }

    /**
     * Notice and moments callbacks of the shared view interface; this tab only calls
     * loadLiveRooms, so they are left empty.
     */
    @Override
    public void showGroupNewsList(GroupNewsBean groupNewsBean, int type) {

    }

    @Override
    public void showGroupNewsError() {

    }

    @Override
    public void updateAllCommentList(CommentListBean commentListBean, int flag) {

    }

    @Override
    public void updateAllSupportList(SupportListBean supportListBean) {

    }

    @Override
    public void updateAllBestowList(BestowListBean bestowListBean) {

    }

    @Override
    public void updataNoticeConunts(MomentDetailsCountBean momentDetailsCountBean) {

    }

    @Override
    public void updateError() {

    }

    @Override
    public void deleteCommentCallback(int commentId, int StatusCode) {

    }
}
