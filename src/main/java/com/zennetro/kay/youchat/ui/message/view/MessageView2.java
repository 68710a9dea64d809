/*
 * View contract for a user list: showUsers receives the users along with a size and a follow
 * string, and showEmpty covers the case with nothing to list.
 */
package com.zennetro.kay.youchat.ui.message.view;

import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface MessageView2 extends UiMarker {


    void showUsers(List<OtherInfo> datas, int size, String follow);

    void showEmpty();
}
