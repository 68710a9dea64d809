/*
 * Callbacks that deliver search results to the UI: a user list with an index, or an empty state.
 */
package com.zennetro.kay.youchat.ui.search.view;

import com.zennetro.kay.youchat.bean.OtherInfo;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface SearchResultView extends UiMarker {
    void showResults(List<OtherInfo> users, int index);

    void showEmpty();
}
