/*
 * Callbacks the presenter uses to report to the screen: an error state, a text message, the
 * filtered exchange records, and the new bill after a successful withdrawal.
 */
package com.zennetro.kay.youchat.ui.income.exchangealicash.view;

import com.zennetro.kay.youchat.bean.AlipayExchangeCashBean;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface ExchangeAlipayCashView extends UiMarker {

    /**
     * Used both when the stored list is missing or has no matching rows and when loading or
     * subscribing fails.
     */
    void showRequestError();

    /**
     * 展示提示信息
     *
     * @param msg
     */
    void showMessage(String msg);

    /**
     * 显示兑换记录
     *
     * @param records
     */
    void showCashRecords(List<AlipayExchangeCashBean> records);

    void showBills(String bills);
}
