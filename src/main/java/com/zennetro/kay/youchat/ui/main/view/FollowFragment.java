/*
 * Lists the live rooms returned by loadFollowLiveRooms in an XListView, with pull-down refresh and
 * paging through onLoadMore. The REFRESH and LOAD_MORE flags come back with each result in
 * showLiveRoomList, which replaces or extends mData and moves pageId. When the merged data is
 * empty, or a load fails, the list gets an EmptyAdapter and mIsEmptyAdapter records this. The next
 * non-empty result then reattaches the injected FollowFragmentAdapter instead of only notifying
 * it. The first refresh runs from setUserVisibleHint, once the view exists.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.solriren.library.Logger;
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
 * 关注
 *
 */
public class FollowFragment extends BaseFragment implements MainViewInterface.View, XListView.XListViewListener {

    private static final String TAG = "FollowFragment";
    private static final int START_PAGE = 1;
    private static final int REFRESH = 13;
    private static final int LOAD_MORE = 12;
    private static final int AUTO = 11;
    @BindView(R.id.home_xlistview)
    XListView xListView;
    private List<LiveRoom> mData = new ArrayList<>();
    /**
     * Next page for load-more; reset to 2 on each refresh result, because refresh always requests
     * START_PAGE.
     */
    private int pageId = START_PAGE;
    //是否是空的adapter
    private boolean mIsEmptyAdapter = false;

    @Inject
    MainPresenter mainPresenter;

    @Inject
    FollowFragmentAdapter followFragmentAdapter;

    public FollowFragment() {

    }

    public static FollowFragment newInstance() {

        Bundle args = new Bundle();

        FollowFragment fragment = new FollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        getComponent(MainComponent.class).injectFollowFragment(this);
    }

    @Override
    public int initContentView() {
        return R.layout.main_home_hot_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logDebug("onResume");

    }

    @Override
    public void initUI(View view) {
        xListView.setPullRefreshEnable(true);
        xListView.setPullLoadEnable(false);
        xListView.setAutoLoadEnable(true);
        xListView.setFooterDividersEnabled(false);
        xListView.setRefreshTime(DateUtils.getCurrentTime());
        // Registering this fragment sends XListView's refresh and load-more callbacks to onRefresh
        // and onLoadMore below.
        xListView.setXListViewListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This runs the automatic refresh once, and only after the view has been created; unlike
        // ExcellentFragment, it calls onRefresh directly.
        if (!isDateInit && isonCreateViewDone) {
            if (isVisibleToUser) {
                isDateInit = true;
                //自动刷新
                onRefresh();
            }
        }
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onRefresh() {
        // Refresh always asks for START_PAGE with REFRESH, whatever pageId holds.
        mainPresenter.loadFollowLiveRooms(getActivity(), this, START_PAGE, REFRESH);
        // This stops the refresh indicator as soon as the request is made; showLiveRoomList stops
        // it again when a REFRESH result arrives.
        xListView.stopRefresh();

    }

    @Override
    public void onLoadMore() {
        // Asks for pageId, which only moves forward when a non-empty page comes back, so an empty
        // page is requested again next time.
        mainPresenter.loadFollowLiveRooms(getActivity(), this, pageId, LOAD_MORE);
    }


    @Override
    public void showLiveRoomList(List<LiveRoom> list, int flag) {
        // Example: with pages 1 and 2 loaded, pageId is 3; a refresh returning 8 rooms clears
        // mData, sets pageId to 2 and shows those 8.
        if (flag == REFRESH || flag == AUTO) {
            xListView.stopRefresh();
            // Here pageId is reset to 2 even when list is null, while mData is kept as it was.
            if (mData != null && list != null) {
                mData.clear();
            }
            pageId = 2;
        } else if (flag == LOAD_MORE) {
            xListView.stopLoadMore();
            // Example: pageId 3 and four rooms returned gives 4, while an empty page keeps 3.
            if (list != null && list.size() > 0)
                pageId++;
        }
        if (mData != null && list != null) {
            mData.addAll(list);
            // An empty refresh result leaves mData empty and switches to the placeholder; an empty
            // load-more keeps the old rooms, because mData stays non-empty.
            if (mData.size() > 0) {
                // bind gets the same mData list and the current user info on every result, before
                // the adapter is notified or attached.
                followFragmentAdapter.bind(getActivity(), mData, mainPresenter.getUserInfo());
                // Notifying is enough only when the real adapter is already attached; when the
                // list has no adapter or shows the EmptyAdapter, the real one is set again.
                if (xListView.getAdapter() != null && mIsEmptyAdapter == false) {
                    followFragmentAdapter.notifyDataSetChanged();
                } else {
                    xListView.setAdapter(followFragmentAdapter);
                }
                mIsEmptyAdapter = false;
            } else {
                xListView.setSelected(false);
                // A new EmptyAdapter is made each time, showing a single placeholder row.
                xListView.setAdapter(new EmptyAdapter(getActivity()));
                mIsEmptyAdapter = true;
            }
        }

    }

    @Override
    public void showLiveRoomListError() {
        // Any load error swaps in the placeholder, even when rooms were showing; mData and pageId
        // are left as they were.
        xListView.setSelected(false);
        xListView.setAdapter(new EmptyAdapter(getActivity()));
        mIsEmptyAdapter = true;
    }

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
