/*
 * The list is its own OnScrollListener and forwards to whatever listener the caller sets, so it
 * can track totalItemCount and trigger auto load. A move at the first row grows the header's
 * visible height, a move at the last row the footer's bottom margin, both at finger travel divided
 * by 1.8; the release branch of onTouchEvent then starts a refresh or load and springs the part
 * back. One Scroller drives every spring-back: scrollBack records whether the header or the footer
 * is moving, and computeScroll applies each step. pullRefreshing and pullLoading stay true until
 * stopRefresh and stopLoadMore clear them.
 */
package com.zennetro.kay.youchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;

/**
 * ListView with a pull-to-refresh header (XHeaderView) and a load-more footer (XFooterView).
 * Pulling the header past its height and releasing calls onRefresh; pulling the footer up, tapping
 * it, or (with auto load) coming to rest on the last row calls onLoadMore. The caller ends each
 * with stopRefresh / stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400;
    // Footer pull (in px, scaled by density) needed before a release loads more.
    private static final int PULL_LOAD_MORE_DELTA = 50;
    // Finger travel is divided by this, so the header grows slower than the drag.
    private static final float OFFSET_RADIO = 1.8f;

    /**
     * -1 means no gesture is being tracked; onTouchEvent seeds it from the first event it sees.
     */
    private float lastY = -1;
    private Scroller scroller;
    /**
     * Tells computeScroll which part the one Scroller is moving; a new spring-back takes the
     * Scroller over.
     */
    private int scrollBack;
    private OnScrollListener scrollListener;
    private XListViewListener listViewListener;

    private XHeaderView headerView;
    private View headerContent;
    private TextView headerTime;
    /**
     * Starts at 60 dp and is replaced by header_content's measured height after layout.
     */
    private int headerHeight;
    private boolean enablePullRefresh = true;
    private boolean pullRefreshing = false;

    private XFooterView footerView;
    private boolean enablePullLoad;
    private boolean enableAutoLoad;
    private boolean pullLoading;
    private boolean isFooterAdded = false;

    private int totalItemCount;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        // Registered on super because this class's setOnScrollListener only stores the caller's
        // listener.
        super.setOnScrollListener(this);

        headerView = new XHeaderView(context);
        headerContent = headerView.findViewById(R.id.header_content);
        headerTime = (TextView) headerView.findViewById(R.id.header_hint_time);
        addHeaderView(headerView);

        footerView = new XFooterView(context);
        // Until setPullLoadEnable(true) the footer takes no room.
        footerView.collapse();

        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        // The listener stays registered, so each layout with a height above 0 refreshes
        // headerHeight.
        headerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (headerContent != null && headerContent.getHeight() > 0) {
                    headerHeight = headerContent.getHeight();
                }
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, on the first adapter, so it stays below the rows and below any
        // footer the caller added before.
        if (!isFooterAdded) {
            isFooterAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    /**
     * 下拉刷新开关
     */
    public void setPullRefreshEnable(boolean enable) {
        enablePullRefresh = enable;
        // INVISIBLE keeps header_content laid out, so its measured height stays above 0.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 上拉加载开关
     */
    public void setPullLoadEnable(boolean enable) {
        enablePullLoad = enable;
        if (!enable) {
            footerView.setBottomMargin(0);
            footerView.collapse();
            footerView.setOnClickListener(null);
        } else {
            // Enabling clears pullLoading, so a load left running cannot block the next one.
            pullLoading = false;
            footerView.expand();
            footerView.setState(0);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 滑到底部自动加载
     */
    public void setAutoLoadEnable(boolean enable) {
        enableAutoLoad = enable;
    }

    public void stopRefresh() {
        if (pullRefreshing) {
            pullRefreshing = false;
            // Called after clearing the flag, so the header springs all the way back to 0.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (pullLoading) {
            pullLoading = false;
            // The footer stays expanded and only returns to idle, ready for the next pull or tap.
            footerView.setState(0);
        }
    }

    /**
     * 设置上次刷新时间
     */
    public void setRefreshTime(String time) {
        if (headerTime != null) {
            headerTime.setText(time);
            headerTime.setVisibility(View.VISIBLE);
        }
    }

    public void setXListViewListener(XListViewListener listener) {
        listViewListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The list keeps itself as the real listener and forwards every call.
        scrollListener = l;
    }

    private void invokeOnScrolling() {
        // Only a ScrollListener receives onScrolling; a plain OnScrollListener gets the usual two
        // calls.
        if (scrollListener instanceof ScrollListener) {
            ((ScrollListener) scrollListener).onScrolling(this);
        }
    }

    private void updateHeaderHeight(float delta) {
        // Delta is added to the current visible height, e.g. 0 + 50 px opens the header to 50 px.
        headerView.setVisibleHeight((int) delta + headerView.getVisibleHeight());
        if (enablePullRefresh && !pullRefreshing) {
            // State 1 past headerHeight, 0 below it; during a refresh the state is left at 2.
            if (headerView.getVisibleHeight() > headerHeight) {
                headerView.setState(1);
            } else {
                headerView.setState(0);
            }
        }
        // Keeps the list at the top while the header grows.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = headerView.getVisibleHeight();
        if (height == 0) {
            return;
        }
        // While refreshing, a header already at or below its own height stays where it is.
        if (pullRefreshing && height <= headerHeight) {
            return;
        }
        int finalHeight = 0;
        // A refresh settles on headerHeight; otherwise the header closes, e.g. refreshing at 200
        // px with headerHeight 120 scrolls by -80, idle at 90 px scrolls by -90, both over 400 ms.
        if (pullRefreshing && height > headerHeight) {
            finalHeight = headerHeight;
        }
        scrollBack = SCROLL_BACK_HEADER;
        // Only the y value matters; computeScroll reads getCurrY as the header height.
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = footerView.getBottomMargin() + (int) delta;
        if (enablePullLoad && !pullLoading) {
            // The threshold is 50 dp in px, e.g. 150 px at density 3.
            if (height > PULL_LOAD_MORE_DELTA * getResources().getDisplayMetrics().density) {
                footerView.setState(1);
            } else {
                footerView.setState(0);
            }
        }
        footerView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = footerView.getBottomMargin();
        // A footer without extra margin needs no animation.
        if (bottomMargin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startRefresh() {
        pullRefreshing = true;
        // State 2 marks the refresh; the header's height is left to resetHeaderHeight, which the
        // release branch calls next.
        headerView.setState(2);
        if (listViewListener != null) {
            listViewListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // With the footer hidden there is nothing to stop, so auto loads do not block each other.
        if (enablePullLoad) {
            pullLoading = true;
            footerView.setState(2);
        }
        if (listViewListener != null) {
            listViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Seeds the position when the first event seen is not a down.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                // Raw screen Y, taken against the previous event, so each move adds only its own
                // step.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header wins when both ends qualify, e.g. a short list showing its first and
                // last row; the header keeps following the finger while it is open, even as the
                // finger goes back up.
                if (enablePullRefresh && !pullRefreshing && getFirstVisiblePosition() == 0
                        && (headerView.getVisibleHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    invokeOnScrolling();
                } else if (enablePullLoad && !pullLoading && getLastVisiblePosition() == totalItemCount - 1
                        && (footerView.getBottomMargin() > 0 || deltaY < 0)) {
                    // The sign is flipped so an upward finger grows the margin, e.g. 36 px up adds
                    // 20 px.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;

            default:
                // Any action other than down and move, including up and cancel, ends the pull and
                // the tracking.
                lastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (enablePullRefresh && !pullRefreshing && headerView.getVisibleHeight() > headerHeight) {
                        // The refresh starts before resetHeaderHeight, so the reset sees
                        // pullRefreshing and settles on headerHeight instead of 0.
                        startRefresh();
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == totalItemCount - 1) {
                    if (enablePullLoad && !pullLoading
                            && footerView.getBottomMargin() > PULL_LOAD_MORE_DELTA * getResources().getDisplayMetrics().density) {
                        startLoadMore();
                    }
                    // Unlike the header, the footer always springs back to no margin, loading or
                    // not.
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // True while the spring-back runs; postInvalidate asks for the next frame, which calls
        // this method again with the next value.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                headerView.setVisibleHeight(scroller.getCurrY());
            } else {
                footerView.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            invokeOnScrolling();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
        // Coming to rest on the last row loads the next page.
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && enableAutoLoad
                && getLastVisiblePosition() == getCount() - 1 && !pullLoading) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Cached for onTouchEvent, which compares the last visible position with it to know the
        // list is at its end.
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Scroll listener that is also told each time the header or footer moves.
     */
    public interface ScrollListener extends OnScrollListener {
        /**
         * Called on every header move during a drag and on each spring-back step.
         */
        void onScrolling(View view);
    }

    /**
     * 刷新和加载更多回调
     */
    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
