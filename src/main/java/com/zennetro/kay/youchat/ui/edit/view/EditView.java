/*
 * Callbacks the edit presenter uses to report results: one setter for each profile field it
 * updates, showMessage for a string resource id, and showError for text that is already resolved.
 */
package com.zennetro.kay.youchat.ui.edit.view;

import android.support.annotation.StringRes;

import com.zennetro.kay.youchat.ui.UiMarker;

public interface EditView extends UiMarker{
    void setAvatar(String url);
    void showMessage(@StringRes int messageId);
    void showError(String message);
    void setNickname(String nickName);
    void setCauserie(String causerie);
    void setJob(String job);
    void setSex(String sex);
    void setBirth(String birth);
    void setFrom(String from);
}
