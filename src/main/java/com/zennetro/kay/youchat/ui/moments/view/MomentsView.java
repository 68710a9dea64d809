/*
 * Callbacks through which a moments screen receives loading and refresh state, a list of moments,
 * a single feed with its comment and support counts, and lists of comments, supports and bestows.
 * Bestows can be shown anew or appended.
 */
package com.zennetro.kay.youchat.ui.moments.view;

import com.zennetro.kay.youchat.bean.momoents.BestowListBean;
import com.zennetro.kay.youchat.bean.momoents.CommentListBean;
import com.zennetro.kay.youchat.bean.momoents.FeedBean;
import com.zennetro.kay.youchat.bean.momoents.MomentsBean;
import com.zennetro.kay.youchat.bean.momoents.SupportListBean;
import com.zennetro.kay.youchat.ui.UiMarker;

import java.util.List;

public interface MomentsView extends UiMarker {

    void showLoading();

    void hideRefresh();

    void hideLoading();

    void showMoments(List<MomentsBean> list);

    void showFeed(FeedBean bean);

    /**
     * The comment count comes before the support count in the arguments.
     */
    void showCounts(int comment, int support);

    void showComments(CommentListBean list);

    void showSupports(SupportListBean list);

    void showBestows(BestowListBean list);

    /**
     * The other bestow method takes the same list type but is separate, so an implementation can
     * add to the current list instead of replacing it.
     */
    void appendBestows(BestowListBean list);
}
