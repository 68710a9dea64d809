/*
 * Callbacks that a presenter uses to give the moment-editing screen an image upload result, a
 * publish result, or a publish failure.
 */
package com.zennetro.kay.youchat.ui.editmoments.view;

import com.zennetro.kay.youchat.bean.PublishMomentsBean;
import com.zennetro.kay.youchat.bean.momoents.UploadImageMapBean;
import com.zennetro.kay.youchat.ui.UiMarker;

public interface EditMomentsView extends UiMarker{

    void showUploadResult(UploadImageMapBean imageBean);

    void showPublishResult(PublishMomentsBean publishMomentsBean);

    void showPublishError();
}
