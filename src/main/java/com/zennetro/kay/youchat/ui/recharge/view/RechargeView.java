/*
 * Callbacks that the recharge screen receives once it is attached to the presenter: hide the
 * loading dialog, start a Google Play purchase from a server response and order, and show an
 * updated diamond balance.
 */
package com.zennetro.kay.youchat.ui.recharge.view;

import com.zennetro.kay.youchat.bean.PayOrderBean;
import com.zennetro.kay.youchat.bean.uc.UCGooglePlayBean;
import com.zennetro.kay.youchat.bean.uc.UCResponse;
import com.zennetro.kay.youchat.ui.UiMarker;

public interface RechargeView extends UiMarker {
    void hideLoading();

    void startGooglePlay(UCResponse<UCGooglePlayBean> response,
                         PayOrderBean orderBean);


    void showDiamondNumber(String s);
}
