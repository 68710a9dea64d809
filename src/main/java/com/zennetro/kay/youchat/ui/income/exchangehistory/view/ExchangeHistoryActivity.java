/*
 * Shows the paged conversion history with a running total. initUIAndListener relies on the
 * presenter and adapter that initInjector has already set. It binds the views, attaches itself to
 * the presenter, sets up the header and adapter, and requests page 1. The presenter answers
 * through showList, showTotal and showEmptyView. A scroll listener asks for the next page when the
 * list comes to rest on the last loaded row, and onDestroy cancels requests still running.
 */
package com.zennetro.kay.youchat.ui.income.exchangehistory.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.ConvertHistory;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.income.exchangehistory.component.DaggerExchangeHistoryComponent;
import com.zennetro.kay.youchat.ui.income.exchangehistory.presenter.ExchangeHistoryPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * 更多货币详情界面：提现历史和转换历史
 */

public class ExchangeHistoryActivity extends BaseActivity implements ExchangeHistoryView {

    @Inject
    ExchangeHistoryPresenter presenter;

    @BindView(R.id.xlistview_convert_history)
    SwipeMenuListView listview;

    @BindView(R.id.rl_request_error_status)
    RelativeLayout rl_empty_view;

    @Inject
    ConvertHistoryAdapter adapter;

    TextView saveView;
    TextView titleView;
    TextView totalView;

    /**
     * Page number passed to loadHistory. It starts at 1, and the scroll listener increments it and
     * then sends the new value.
     */
    private int currentPage = 1;

    @Override
    public int initContentView() {
        return R.layout.activity_exchange_history;
    }

    @Override
    public void initInjector() {
        // Both builder setters are required, or build throws IllegalStateException. inject sets
        // presenter and adapter, which initUIAndListener uses.
        DaggerExchangeHistoryComponent.builder()
                .setAppComponent(getAppComponent())
                .setActivityModule(getActivityModule())
                .build()
                .inject(this);
    }

    @Override
    public void initUIAndListener() {
        // Binding must come before initViews and initListView, which use listview. attachView must
        // come before loadHistory because the presenter calls back into this view.
        ButterKnife.bind(ExchangeHistoryActivity.this);
        presenter.attachView(this);
        initViews();
        initListView();
        presenter.loadHistory(currentPage);
    }

    private void initListView() {
        listview.setOnScrollListener(new AbsListView.OnScrollListener() {
                                         @Override
                                         public void onScrollStateChanged(AbsListView view, int scrollState) {
                                             // The header takes position 0, so with 20 rows per
                                             // page the last row of page n sits at position n*20.
                                             // After page 1 that is position 20, and coming to
                                             // rest there requests page 2. If a page returns fewer
                                             // than 20 rows, that position is never reached, so no
                                             // further page is requested.
                                             if ((view.getLastVisiblePosition() == currentPage * 20) && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                                 presenter.loadHistory(++currentPage);
                                             }
                                         }

                                         @Override
                                         public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                                         }
                                     }
        );
    }

    private void initViews() {
        // The header is added before setAdapter, which older Android versions require.
        View headView = ThirdPlatformManager.getInstance().getLayoutInflater().inflate(R.layout.view_exchange_histoty_headview, listview, false);
        listview.addHeaderView(headView);

        findViewById(R.id.dialog_edit_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeHistoryActivity.this.finish();
            }
        });

        saveView = (TextView) findViewById(R.id.dialog_edit_save);
        titleView = (TextView) findViewById(R.id.dialog_edit_title);
        totalView = (TextView) findViewById(R.id.tv_total_convert_num);

        saveView.setText("");
        titleView.setText(ThirdPlatformManager.getInstance().getString(R.string.convert_history));
        // The total shows "0" until the presenter's showTotal replaces it.
        totalView.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.convert_total), "0"));

        listview.setAdapter(adapter);
    }

    @Override
    public void showTotal(String total) {
        totalView.setText(String.format(ThirdPlatformManager.getInstance().getString(R.string.convert_total), total));
    }

    @Override
    public void showList(List<ConvertHistory.ListBean> list, boolean isappend) {
        // isappend is passed through unchanged; the adapter clears its rows only when it is true.
        adapter.updateItems(list, isappend);
    }

    @Override
    public void showEmptyView() {
        // post runs the check on the view's UI thread, because the presenter's filters can call
        // this before its observeOn switch. currentPage is read when the task runs, so an empty
        // result for a later page never shows the empty view.
        rl_empty_view.post(new Runnable() {
            @Override
            public void run() {
                if (currentPage == 1) {
                    rl_empty_view.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending requests so no callback reaches this destroyed
        // activity's views.
        presenter.unsubscribe();
    }

}
