/*
 * Runs one room grid. The first time the page is visible it asks MainPresenter for page 1 of
 * orderKey(); pull-down reloads page 1 and pull-up asks for pageId. showLiveRoomList receives the
 * rooms with the action flag of their request, which decides whether mData is cleared and how
 * pageId moves, and then appends them. The adapter is created on the first non-null result with
 * mData and watchType() and is only notified afterwards. A subclass supplies the two abstract
 * values and its own injection.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.main.GroupNewsBean;
import com.zennetro.kay.youchat.bean.main.LiveRoom;
import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.MomentDetailsCountBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.ui.BaseFragment;
import com.zennetro.kay.youchat.ui.main.presenter.MainPresenter;
import com.zennetro.kay.youchat.utils.DateUtils;
import com.zennetro.kay.youchat.widget.XGridView.PullToRefreshBase;
import com.zennetro.kay.youchat.widget.XGridView.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The management tabs (admins only, user status "10"): a grid of the rooms one order key lists,
 * each opened with the tab's watch type. Reviewed, Hide and Special differ only in these two.
 */
public abstract class ManageRoomsFragment extends BaseFragment implements MainViewInterface.View {

    /** The room list's order key. */
    protected abstract String orderKey();

    /** The watch type the rooms open with (Navigator.openWatchLive). */
    protected abstract int watchType();

    @BindView(R.id.manage_xgridview)
    PullToRefreshGridView xGridView;
    /**
     * Null until the first result that carries a list; showLiveRoomList creates it then, so the
     * grid has no adapter before that.
     */
    private ManageFragmentAdapter manageFragmentAdapter;

    private List<LiveRoom> mData = new ArrayList<>();
    @Inject
    MainPresenter mainPresenter;

    /**
     * Action flags sent with each request and returned with its result: AUTO for the first load,
     * REFRESH for pull-down, LOAD_MORE for pull-up.
     */
    private static final int REFRESH = 13;
    private static final int LOAD_MORE = 12;
    private static final int AUTO = 11;
    private final int startPageId = 1;
    /**
     * Page the next pull-up requests; it becomes 2 after any page-1 result with a list and grows
     * by one per non-empty page.
     */
    private int pageId = startPageId;

    @Override
    public int initContentView() {
        return R.layout.main_home_manage_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initUI(View view) {
        xGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Shows the request time as the last-update label before the reload starts.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getCurrentTime());
                mainPresenter.loadLiveRooms(getActivity(), ManageRoomsFragment.this, orderKey(), startPageId, REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                mainPresenter.loadLiveRooms(getActivity(), ManageRoomsFragment.this, orderKey(), pageId, LOAD_MORE);
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once, the first time the page is visible after its view exists.
        if (!isDateInit && isonCreateViewDone && isVisibleToUser) {
            isDateInit = true;
            mainPresenter.loadLiveRooms(getActivity(), ManageRoomsFragment.this, orderKey(), startPageId, AUTO);
        }
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void showLiveRoomList(List<LiveRoom> list, int action) {
        // Stops the pull indicator first, whatever the result holds.
        xGridView.onRefreshComplete();
        // A page-1 result replaces the rooms only when it carries a list; a null list leaves mData
        // and pageId as they were.
        if ((action == REFRESH || action == AUTO) && list != null) {
            mData.clear();
            pageId = startPageId + 1;
        } else if (action == LOAD_MORE) {
            // Example: pageId is 2 after a refresh; a pull-up bringing 10 rooms makes it 3; an
            // empty page keeps it at 3, so that page is asked for again.
            if (list != null && list.size() > 0) {
                pageId = pageId + 1;
            }
        }
        if (list != null) {
            mData.addAll(list);
            // The same mData object is handed to the adapter once; later results change that list
            // and then only notify the adapter.
            if (manageFragmentAdapter == null) {
                manageFragmentAdapter = new ManageFragmentAdapter(getActivity(), mData, watchType());
                xGridView.setAdapter(manageFragmentAdapter);
            } else {
                manageFragmentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLiveRoomListError() {
        // On failure the grid keeps whatever rooms it had; only the pull indicator is stopped.
        xGridView.setSelected(false);
        xGridView.onRefreshComplete();
    }

    /**
     * Unused callbacks of the shared view interface; this grid only loads rooms.
     */
    @Override
    public void showGroupNewsList(GroupNewsBean bean, int page) {

    }

    @Override
    public void showGroupNewsError() {

    }

    @Override
    public void updateAllCommentList(CommentListBean bean, int page) {

    }

    @Override
    public void updateAllSupportList(SupportListBean bean) {

    }

    @Override
    public void updateAllBestowList(BestowListBean bean) {

    }

    @Override
    public void updataNoticeConunts(MomentDetailsCountBean bean) {

    }

    @Override
    public void updateError() {

    }

    @Override
    public void deleteCommentCallback(int code, int position) {

    }
}
