/*
 * Shows a grid of live rooms with pull-down refresh and pull-up paging. Each pull asks
 * MainPresenter for rooms and passes a flag that comes back with the result in showLiveRoomList.
 * There, REFRESH or AUTO replaces mData, while LOAD_MORE appends to it and advances pageId. The
 * automatic first refresh starts from setUserVisibleHint, once the view exists. The adapter is
 * built on the first result and shares mData with this fragment, so later results only notify it.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.UserInfo;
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
import com.zennetro.kay.youchat.widget.XGridView.PullToRefreshBase;
import com.zennetro.kay.youchat.widget.XGridView.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ExcellentFragment extends BaseFragment implements MainViewInterface.View {
    private static final String TAG = "ExcellentFragment";
    @BindView(R.id.excellent_xgridview)
    PullToRefreshGridView excellentXgridview;

    @Inject
    MainPresenter mainPresenter;
    ExcellentFragmentAdapter excellentFragmentAdapter;

    private UserInfo userInfo;
    /**
     * The same list object is handed to ExcellentFragmentAdapter, so clearing or adding here
     * changes what the grid shows once notifyDataSetChanged runs.
     */
    private List<LiveRoom> mData = new ArrayList<>();
    /**
     * These flags travel through the presenter and back into showLiveRoomList, where they decide
     * whether a result replaces or extends mData.
     */
    private static final int REFRESH = 13;
    private static final int LOAD_MORE = 12;
    private static final int AUTO = 11;
    private final int startPageId = 1;//开始页
    /**
     * Next page for load-more; it is set to 2 after every non-null refresh, because a refresh
     * always fetches page 1.
     */
    private int pageId = startPageId;

    public ExcellentFragment() {

    }

    public static ExcellentFragment newInstance() {

        Bundle args = new Bundle();

        ExcellentFragment fragment = new ExcellentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initInjector() {
        getComponent(MainComponent.class).injectExcellentFragment(this);
    }

    @Override
    public int initContentView() {
        return R.layout.main_home_excellent_fragment;
    }

    @Override
    public void getBundle(Bundle bundle) {

    }

    @Override
    public void initUI(View view) {
        //当下拉刷新上拉加载的时候
        excellentXgridview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Refresh stamps the last-updated label, then requests page 1 with REFRESH,
                // whatever pageId holds.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getCurrentTime());
                // 下拉刷新：操作

                mainPresenter.loadLiveRoomsFiltered(getActivity(), ExcellentFragment.this, "5", "0", 1, REFRESH);
            }

            // Load-more requests pageId, which only advances when a non-empty page comes back, so
            // an empty page is requested again on the next pull.
            @Override

            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // 上拉加载更多：操作

                mainPresenter.loadLiveRoomsFiltered(getActivity(), ExcellentFragment.this, "5", "0", pageId, LOAD_MORE);

            }

        });
    }

    @Override
    public void initData() {
        userInfo = mainPresenter.getUserInfo();
    }

    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isDateInit and isonCreateViewDone are inherited from BaseFragment. This check lets the
        // automatic refresh run only after the view exists, and setting isDateInit stops later
        // visibility changes from repeating it.
        if (!isDateInit && isonCreateViewDone) {
            if (isVisibleToUser) {
                isDateInit = true;
                //自动刷新
                excellentXgridview.setRefreshing(true);
            }
        }
    }

    @Override
    public void showLiveRoomList(List<LiveRoom> list, int flag) {

        // The spinner is closed first, for every flag and even when list is null.
        excellentXgridview.onRefreshComplete();
        // Example: with pages 1 to 3 loaded, pageId is 4; a refresh returning 10 rooms clears
        // mData, sets pageId to 2 and leaves just those 10. A null refresh result leaves both
        // untouched.
        if ((flag == REFRESH || flag == AUTO) && list != null) {
            if (mData != null) {
                mData.clear();
            }
            pageId = 2;
        } else if (flag == LOAD_MORE) {//LOAD_MORE
            // Example: pageId 2 and five rooms returned gives pageId 3, while an empty list keeps
            // it at 2.
            if (list != null && list.size() > 0)
                pageId++;
        }

        if (mData != null && list != null) {
            mData.addAll(list);
            // The adapter is built on the first non-null result, using the userInfo read in
            // initData; later results only notify it.
            if (excellentFragmentAdapter == null) {
                excellentFragmentAdapter = new ExcellentFragmentAdapter(getActivity(), mData, userInfo);
                excellentXgridview.setAdapter(excellentFragmentAdapter);
            } else {
                excellentFragmentAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void showLiveRoomListError() {
        // On failure only the spinner is closed; mData and pageId keep their last values.
        excellentXgridview.setSelected(false);
        excellentXgridview.onRefreshComplete();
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
