/*
 * Callbacks through which BindPhonePresenter reports request results to the screen; the presenter
 * delivers them on the main thread.
 */
package com.zennetro.kay.youchat.ui.bindphone.view;

import com.zennetro.kay.youchat.bean.uc.UCResponse;
import com.zennetro.kay.youchat.ui.UiMarker;

public interface BindPhoneView extends UiMarker {
    /**
     * Receives null when the bind request failed without producing a response.
     */
    void onRequestError(UCResponse response);
    /**
     * 提交成功回调
     */
    void onSubmitSuccess(UCResponse response);

    /**
     * 验证码发送成功
     */
    void onCodeSent();
    /**
     * 绑定成功
     */
    void onBindComplete();
}
