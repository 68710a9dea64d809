/*
 * Declares the callbacks the exchange screen's presenter uses to show products, the bill balance,
 * messages and load errors.
 */
package com.zennetro.kay.youchat.ui.income.exchangediamond.view;

import com.zennetro.kay.youchat.bean.ProductInfo;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface ExchangeDiamondsView extends UiMarker {
    void showRequestError();

    void showToast(String txt);

    void showProducts(List<ProductInfo> products);

    void showBills(String str);
}
