/*
 * Callbacks a presenter uses to push follow data to screens: ListView2 receives a count, a page of
 * follow entries with an operation code, or an empty state, and ActionView receives the result for
 * one row position.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import com.zennetro.kay.youchat.bean.FollowPeopleList;
import com.zennetro.kay.youchat.ui.UiMarker;

public interface FollowPeopleContract extends UiMarker {
    interface ListView2 extends UiMarker{
        void showCount(int count);
        void showFollowList(FollowPeopleList followPeopleTotal, int operation);
        void showEmpty();
    }
    interface ActionView extends UiMarker{
        void showResult(int position, String relationship,String msg);
    }
}
