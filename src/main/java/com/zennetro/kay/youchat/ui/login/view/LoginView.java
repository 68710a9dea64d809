package com.zennetro.kay.youchat.ui.login.view;

import com.zennetro.kay.youchat.ui.UiMarker;

/**
 * 登录 模块 Activity view 接口
 */
public interface LoginView extends UiMarker {
    /**
     * 登录成功
     */
    void onLoginSuccess();

    /**
     * 注册成功
     */
    void onRegisterSuccess();

    /**
     * 登出成功
     */
    void onLogout();

    /**
     * 显示加载中...
     */
    void showLoading();

    /**
     * 隐藏加载中...
     */
    void hideLoading();

    /**
     * 显示错误信息
     * @param message
     */
    void showError(int message);

    /**
     * 显示信息
     * @param message
     */
    void showMessage(String message);

    /**
     * 倒计时
     * @param countdown
     */
    void showCountdown(int countdown);

    /**
     * 更新设置倒计时按钮
     *
     * @param remainingSeconds
     * @param enabled
     */
    void setSendButtonState(int remainingSeconds, boolean enabled);

    /**
     * 验证码已发送
     */
    void onCodeSent();
}
