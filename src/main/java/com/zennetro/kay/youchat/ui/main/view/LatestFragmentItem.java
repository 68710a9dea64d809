/*
 * Shows one tab page of live rooms in a pull-to-refresh grid, loading pages through MainPresenter.
 * Results come back through showLiveRoomList together with the action code they were requested
 * with. Pull-down, AUTO loads and the bus event on "share_success_callback" fetch page 1 and
 * replace mData, while pull-up requests pageId and appends. The adapter is created on the first
 * non-null result and afterwards only notified. The page at position 0 loads in initData; other
 * pages load only when first shown to the user.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.GridView;

import butterknife.BindView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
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
import com.zennetro.kay.youchat.widget.XGridView.PullToRefreshBase;
import com.zennetro.kay.youchat.widget.XGridView.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LatestFragmentItem extends BaseFragment implements MainViewInterface.View {

    private static final String TAG = "LatestFragmentItem";

    /**
     * Argument keys written by newInstance and read back in getBundle.
     */
    private static final String KEY_POSITION = "POSITION";
    private static final String KEY_TABID = "KEY_TABID";


    @BindView(R.id.latest_xgridview)
    PullToRefreshGridView xGridView;
    private LatestFragmentAdapter latestFragmentAdapter;

    private int position;
    private int tabId;//记录当前页面的tabId
    private List<LiveRoom> mData = new ArrayList<>();
    @Inject
    MainPresenter mainPresenter;

    /**
     * Action codes passed to the presenter and returned with each result, so showLiveRoomList can
     * tell a reset from an append.
     */
    private static final int REFRESH = 13;
    private static final int LOAD_MORE = 12;
    private static final int AUTO = 11;
    private final int startPageId = 1;
    /**
     * Next page to request on pull-up. It becomes 2 after any reset and grows by one after each
     * non-empty load-more.
     */
    private int pageId = startPageId;//fragmentItem分页

    public static LatestFragmentItem newInstance(int position, int tabId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_POSITION, position);
        bundle.putInt(KEY_TABID, tabId);
        LatestFragmentItem fragment = new LatestFragmentItem();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initInjector() {
        getComponent(MainComponent.class).injectLatestFragmentItem(this);
    }

    @Override
    public int initContentView() {
        return R.layout.main_home_latest_fragment_item;
    }

    @Override
    public void getBundle(Bundle bundle) {
        position = bundle.getInt(KEY_POSITION);
        tabId = bundle.getInt(KEY_TABID);
    }

    @Override
    public void initUI(View view) {
        xGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down stamps the header with the current time, then always asks for page 1
                // as REFRESH.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.getCurrentTime());
                mainPresenter.loadLiveRoomsByType(getActivity(), LatestFragmentItem.this, "1", "1", tabId, 1, REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up asks for whatever pageId the last result left behind.
                mainPresenter.loadLiveRoomsByType(getActivity(), LatestFragmentItem.this, "1", "1", tabId, pageId, LOAD_MORE);
            }
        });
    }

    @Override
    public void initData() {
         // Only the first tab loads eagerly; the others wait for setUserVisibleHint, so pages the
         // user has not opened do not fetch.
         if (position == 0) {
         	mainPresenter.loadLiveRoomsByType(getActivity(), LatestFragmentItem.this, "1", "1", tabId, 1, AUTO);
         }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isonCreateViewDone and isDateInit are inherited. isDateInit is set before the refresh
        // starts, so this lazy start runs at most once per fragment instance.
        if (isonCreateViewDone && !isDateInit && isVisibleToUser && position != 0) {
            isDateInit = true;
            xGridView.setRefreshing(true);
        }
    }


    @Override
    protected void initLazyView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void showLiveRoomList(List<LiveRoom> list, int action) {
        // The spinner is stopped first, whatever the action or result.
        xGridView.onRefreshComplete();
        // A reset with a null list leaves both the old rows and pageId unchanged. After a reset
        // pageId is 2, because page 1 has just been loaded.
        if ((action == REFRESH || action == AUTO) && list != null) {
            if (mData != null) {
                mData.clear();
            }
            pageId = startPageId + 1;//下一页
        } else if (action == LOAD_MORE) {
            // An empty or null load-more leaves pageId as it is, so the next pull-up asks for the
            // same page again. After a reset, two non-empty pull-ups request pages 2 and 3 and
            // leave pageId at 4.
            if (list != null && list.size() > 0) {
                pageId = pageId + 1;//下一页
            }

        }

        // Any non-null list is appended. Because the adapter shares mData, later loads only need
        // notifyDataSetChanged.
        if (mData != null && list != null) {
            mData.addAll(list);
            if (latestFragmentAdapter == null) {
                latestFragmentAdapter = new LatestFragmentAdapter(getActivity(), mData, mainPresenter.getUserInfo());
                xGridView.setAdapter(latestFragmentAdapter);
            } else {
                latestFragmentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showLiveRoomListError() {
        // On error the spinner stops and mData is left as it was, so the grid keeps its earlier
        // rows.
        xGridView.setSelected(false);
        xGridView.onRefreshComplete();
    }

    /**
     * These interface callbacks are empty for this page.
     */
    @Override
    public void showGroupNewsList(GroupNewsBean bean, int enterStart) {

    }

    @Override
    public void showGroupNewsError() {

    }

    @Override
    public void updateAllCommentList(CommentListBean bean, int enterStart) {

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
    public void deleteCommentCallback(int position, int enterId) {

    }

    /**
     * Whenever the bus posts on this tag, page 1 is reloaded as AUTO, replacing the list; the
     * message text is ignored.
     */
    @Subscribe(tags = {@Tag("share_success_callback")})
    public void anchorCloseLiveRefreshHall(String msg) {
        mainPresenter.loadLiveRoomsByType(getActivity(), LatestFragmentItem.this, "1", "1", tabId, 1, AUTO);
    }
}
