/*
 * The container lays itself out as header, wrapped view and collapsed footer, with the wrapped
 * view taking the leftover height, and owns the vertical drag whenever the wrapped view cannot
 * scroll further in the drag's direction. onInterceptTouchEvent decides when to take the gesture
 * and in which direction; onTouchEvent then grows the header's visible height or the footer's
 * bottom margin by half the finger travel and, on release, either starts a refresh or springs
 * back. The refreshing flag blocks all touch handling until onRefreshComplete resets header,
 * footer and direction.
 */
package com.zennetro.kay.youchat.widget.XGridView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XFooterView;
import com.zennetro.kay.youchat.widget.XHeaderView;

/**
 * Vertical container that wraps a scrollable view T between a pull-down header (XHeaderView) and
 * a pull-up footer (XFooterView). Dragging down at the top of T and releasing past the header's
 * height calls onPullDownToRefresh; dragging up at its bottom past the footer's threshold calls
 * onPullUpToRefresh. The caller ends either with onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Finger travel is halved before it is applied, e.g. a 120 px drag grows the header by 60 px.
     */
    private static final float FRICTION = 2.0f;
    private static final int ANIM_DURATION = 300;
    private static final int DIRECTION_NONE = 0;
    private static final int DIRECTION_DOWN = 1;
    private static final int DIRECTION_UP = 2;

    private T refreshableView;
    private XHeaderView headerView;
    private XFooterView footerView;
    private TextView headerTime;
    /**
     * A fixed 60 dp, not measured from the header; it is both the release threshold and the height
     * held during refresh.
     */
    private int headerHeight;
    private int footerThreshold;
    /**
     * Mirrors the height last given to the header, and is where animateHeader starts from.
     */
    private int headerVisibleHeight;
    /**
     * Extra bottom margin from the upward pull, in px; released past footerThreshold it starts a
     * load.
     */
    private int footerPull;
    private ValueAnimator headerAnimator;

    private int touchSlop;
    private float initialY;
    private float lastY;
    private boolean beingDragged;
    /**
     * Chosen once when a drag is claimed; onRefreshComplete sets it back to none.
     */
    private int dragDirection = DIRECTION_NONE;
    private boolean refreshing;

    private OnRefreshListener<T> onRefreshListener;
    private final LoadingLayoutProxy loadingLayoutProxy = new LoadingLayoutProxy();

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // At density 2 the header must exceed 120 px and the footer pull 100 px before a release
        // counts.
        headerHeight = (int) (60 * density);
        footerThreshold = (int) (50 * density);

        headerView = new XHeaderView(context);
        headerTime = (TextView) headerView.findViewById(R.id.header_hint_time);
        // super.addView skips this class's own addView override, which would push the child into
        // the wrapped view; -1 appends, giving the order header, wrapped view, footer.
        super.addView(headerView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets the wrapped view fill whatever the header and footer leave.
        super.addView(refreshableView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1.0f));

        footerView = new XFooterView(context);
        // Collapsed until an upward pull expands it.
        footerView.collapse();
        super.addView(footerView, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the wrapped view; the XML attributes are handed on so it can read its own ones.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Children declared in XML go into the wrapped view's parent slot, never around it.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            // A wrapped view that can hold no children cannot take XML children either, so adding
            // fails at once.
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /**
     * Texts shown in the pull-down header.
     */
    public class LoadingLayoutProxy {
        public void setLastUpdatedLabel(CharSequence label) {
            headerTime.setText(label);
            // A null or empty label hides the time row instead of showing a blank line.
            headerTime.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public LoadingLayoutProxy getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * true shows the header refreshing and calls onPullDownToRefresh; false ends any refresh.
     */
    public final void setRefreshing(boolean refresh) {
        if (refresh) {
            // Asking again while already refreshing does nothing, so onPullDownToRefresh is not
            // called twice.
            if (!refreshing) {
                startPullDownRefresh();
            }
        } else {
            onRefreshComplete();
        }
    }

    /**
     * Resets both ends whichever one was refreshing: header back to 0 through the animator, footer
     * to idle with no margin and collapsed.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        dragDirection = DIRECTION_NONE;
        headerView.setState(0);
        animateHeader(0);
        footerPull = 0;
        footerView.setBottomMargin(0);
        footerView.setState(0);
        footerView.collapse();
    }

    private void startPullDownRefresh() {
        refreshing = true;
        headerView.setState(2);
        // The header opens to exactly headerHeight and stays there until onRefreshComplete.
        animateHeader(headerHeight);
        if (onRefreshListener != null) {
            onRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void startPullUpRefresh() {
        refreshing = true;
        // The pull margin is dropped so the expanded footer shows at its own size while loading.
        footerPull = 0;
        footerView.setBottomMargin(0);
        footerView.expand();
        footerView.setState(2);
        if (onRefreshListener != null) {
            onRefreshListener.onPullUpToRefresh(this);
        }
    }

    private void setHeaderVisibleHeight(int height) {
        // Clamped at 0, so dragging back past the closed position never gives a negative height.
        headerVisibleHeight = Math.max(0, height);
        headerView.setVisibleHeight(headerVisibleHeight);
    }

    private void animateHeader(int target) {
        if (headerAnimator != null) {
            // Cancelling first stops two animators writing the height at once; the new one starts
            // from the current value, e.g. 150 → 120 px over 300 ms when a refresh starts from a
            // longer pull.
            headerAnimator.cancel();
        }
        headerAnimator = ValueAnimator.ofInt(headerVisibleHeight, target);
        headerAnimator.setDuration(ANIM_DURATION);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    private boolean isReadyForPullDown() {
        // canScrollVertically(-1) is false when the wrapped view is already at its top.
        return !refreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullUp() {
        return !refreshableView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing) {
            // During a refresh no gesture is taken; touches go on to the wrapped view.
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts unclaimed, measured from the down position.
                initialY = lastY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialY;
                // The direction is fixed by the first move past the touch slop and only when that
                // edge is reached; lastY restarts here, so the slop distance never counts toward
                // the pull.
                if (!beingDragged && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && isReadyForPullDown()) {
                        beingDragged = true;
                        dragDirection = DIRECTION_DOWN;
                        lastY = ev.getY();
                    } else if (dy < 0 && isReadyForPullUp()) {
                        beingDragged = true;
                        dragDirection = DIRECTION_UP;
                        lastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
        }
        // Returning true takes the rest of the gesture away from the wrapped view.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = ev.getY();
                // The down is claimed only at an edge, so the later moves reach this method when
                // no child took the gesture.
                return isReadyForPullDown() || isReadyForPullUp();
            case MotionEvent.ACTION_MOVE:
                if (!beingDragged) {
                    // Not yet dragging, so the intercept logic detects the drag and its answer
                    // decides whether this move is consumed.
                    return onInterceptTouchEvent(ev);
                }
                // Positive when the finger moves down; e.g. 30 px down becomes 15 px of header.
                float delta = (ev.getY() - lastY) / FRICTION;
                lastY = ev.getY();
                if (dragDirection == DIRECTION_DOWN) {
                    setHeaderVisibleHeight(headerVisibleHeight + (int) delta);
                    // State 1 once the header is pulled past headerHeight, 0 below it.
                    headerView.setState(headerVisibleHeight > headerHeight ? 1 : 0);
                } else if (dragDirection == DIRECTION_UP) {
                    // Moving the finger up makes delta negative, so the pull grows, e.g. 40 px up
                    // adds 20 px; it never drops below 0.
                    footerPull = Math.max(0, footerPull - (int) delta);
                    footerView.expand();
                    footerView.setBottomMargin(footerPull);
                    footerView.setState(footerPull > footerThreshold ? 1 : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!beingDragged) {
                    // A gesture that never became a drag is not handled here.
                    return false;
                }
                beingDragged = false;
                if (dragDirection == DIRECTION_DOWN) {
                    // Past the threshold the header stays open and the refresh starts; otherwise
                    // it animates shut.
                    if (headerVisibleHeight > headerHeight) {
                        startPullDownRefresh();
                    } else {
                        headerView.setState(0);
                        animateHeader(0);
                    }
                } else if (dragDirection == DIRECTION_UP) {
                    // Past the threshold the load starts; otherwise the footer loses its margin,
                    // goes idle and collapses.
                    if (footerPull > footerThreshold) {
                        startPullUpRefresh();
                    } else {
                        footerPull = 0;
                        footerView.setBottomMargin(0);
                        footerView.setState(0);
                        footerView.collapse();
                    }
                }
                return true;
            default:
        }
        return false;
    }
}
