/*
 * Callbacks the presenter uses: showSuggestions after a successful load, and close when a follow
 * request ends.
 */
package com.zennetro.kay.youchat.ui.suggest.view;

import com.zennetro.kay.youchat.bean.SuggestBean;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface SuggestView extends UiMarker{
    void showSuggestions(List<SuggestBean.ListBean> list);
    void close();
}
