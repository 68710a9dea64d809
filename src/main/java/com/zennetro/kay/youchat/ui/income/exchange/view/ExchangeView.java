/*
 * Lets the presenter push the bill and the second amount to the screen.
 */
package com.zennetro.kay.youchat.ui.income.exchange.view;

import com.zennetro.kay.youchat.ui.UiMarker;

public interface ExchangeView extends UiMarker{
    void showExchangeInfo(String bill,String pakcage);
}
