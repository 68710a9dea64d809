/*
 * Callbacks the presenter uses to update the screen: the running total, a page of rows, and the
 * empty state.
 */
package com.zennetro.kay.youchat.ui.income.exchangehistory.view;

import com.zennetro.kay.youchat.bean.ConvertHistory;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

/**
 * 兑换记录界面
 */

public interface ExchangeHistoryView extends UiMarker {


    void showTotal(String total);

    void showList(List<ConvertHistory.ListBean> list, boolean isappend);

    void showEmptyView();
}
