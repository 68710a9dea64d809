package com.zennetro.kay.youchat.ui.guard.view;

import com.zennetro.kay.youchat.bean.BuyAnchorGuardBean;
import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

/**
 * Callbacks GuardPresenter uses to drive the guard screen.
 */
public interface GuardView extends UiMarker {

    /**
     * Receives the current guards of the page owner.
     */
    void showOtherInfoList(List<OtherInfo> guards);

    /**
     * Receives the answer to a guard purchase: the guard weight, the status code (1 is success,
     * -1 to -5 are the refusals), the guard type and the buyer's nickname.
     */
    void showGuardInfo(int count, int retCode, String msg, String watchUid);

    /**
     * Receives the page owner's profile.
     */
    void showOtherInfo(OtherInfo otherInfo);

    /**
     * Receives the prices and the days left of the viewer's current guard.
     */
    void showBuyResult(BuyAnchorGuardBean buyAnchorGuardBean);

    /**
     * Redraws the guard list after a failed purchase request.
     */
    void refreshGuardList();
}
