/*
 * Callbacks the presenter uses to show the manager list, a row's removal result, or a load error.
 */
package com.zennetro.kay.youchat.ui.management.view;

import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface ManagementView extends UiMarker{

    void showManagers(List<OtherInfo> list);

    void showRemoveResult(int status, int position);

    void showListError();
}
