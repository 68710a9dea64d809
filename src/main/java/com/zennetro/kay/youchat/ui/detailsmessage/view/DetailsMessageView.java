/*
 * Callback through which the presenter hands a loaded page of moment details to the screen.
 */
package com.zennetro.kay.youchat.ui.detailsmessage.view;

import com.zennetro.kay.youchat.bean.momoents.MomentDtailsBean;
import com.zennetro.kay.youchat.ui.UiMarker;

public interface DetailsMessageView extends UiMarker {
    void showMoments(MomentDtailsBean message);
}
