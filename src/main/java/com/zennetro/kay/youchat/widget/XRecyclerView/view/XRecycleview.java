/*
 * Wraps a caller's adapter so one fixed header row sits at position 0 and one footer row at the
 * end, and passes on the caller's range notifications with every position moved down by one. Touch
 * moves made while the list is at its top grow or shrink the header. The release either starts a
 * refresh or folds the header away by animation. An idle scroll that shows the last data row puts
 * the footer into its loading state and asks for more. headerState, visibleHeight and loadingState
 * are shared by the touch, scroll and public calls, and their guards keep a refresh or a load-more
 * from starting twice. Set the layout manager before the adapter so a grid gives the header and
 * footer the full row width.
 */
package com.zennetro.kay.youchat.widget.XRecyclerView.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.widget.XFooterView;
import com.zennetro.kay.youchat.widget.XHeaderView;

/**
 * RecyclerView with a pull-to-refresh header row and a load-more footer row around the caller's
 * adapter. Pulling the header past its height and releasing, or setRefreshing(true), calls
 * onRefresh; coming to rest on the last row calls onLoadMore. The caller ends them with
 * refreshComplete / loadMoreComplete.
 */
public class XRecycleview extends RecyclerView {

    /** setLoadingState: more rows may come. */
    public static final int LOADING_NORMAL = 0;
    /** setLoadingState: a load-more request is running. */
    public static final int LOADING_MORE = 1;
    /** setLoadingState: the last page has been reached; scrolling to the end loads nothing. */
    public static final int LOADING_NO_MORE = 2;

    /**
     * Negative view types mark the two fixed rows; an inner adapter that itself returns -5 or -6
     * would have its rows taken for the header or footer.
     */
    private static final int TYPE_REFRESH_HEADER = -5;
    private static final int TYPE_LOAD_FOOTER = -6;
    /**
     * Finger travel is halved into header height: a 40 px drag adds 20 px to the header.
     */
    private static final float DRAG_RATE = 2f;
    private static final int ANIM_DURATION = 300;

    private XHeaderView headerView;
    private XFooterView footerView;
    private TextView headerTime;
    private int headerHeight;
    private int visibleHeight;
    /**
     * 0 is folded or pulled less than headerHeight, 1 is pulled past headerHeight, and 2 is
     * refreshing; the drag and load-more code skip their work while it is 2.
     */
    private int headerState = 0;
    private ValueAnimator heightAnimator;

    private boolean pullRefreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private int loadingState = LOADING_NORMAL;
    /**
     * -1 means there is no reference point yet; onTouchEvent then takes the current raw Y before
     * it computes any move.
     */
    private float lastY = -1;

    private RefreshListener listener;
    private Adapter innerAdapter;
    private WrapAdapter wrapAdapter;

    /**
     * Keeps the wrapper in step with the caller's adapter: inner position p is wrapper position p
     * + 1 because the header holds 0, so inserting 3 rows at inner 0 notifies wrapper rows 1 to 3.
     */
    private final AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
            }
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
            }
        }

        // A move is reported as a full change rather than shifted like the range callbacks.
        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (wrapAdapter != null) {
                wrapAdapter.notifyDataSetChanged();
            }
        }
    };

    public XRecycleview(Context context) {
        super(context);
        init(context);
    }

    public XRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XRecycleview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerView = new XHeaderView(context);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headerTime = (TextView) headerView.findViewById(R.id.header_hint_time);
        // The trigger height is 60 dp in pixels, for example 120 px at density 2; a release must
        // find the header taller than this to refresh.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);

        footerView = new XFooterView(context);
        footerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer starts folded and opens only when a load-more begins.
        footerView.collapse();
    }

    public interface RefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    public void setRefreshAndLoadMoreListener(RefreshListener listener) {
        this.listener = listener;
    }

    /**
     * 下拉刷新开关
     */
    public void setReFreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) {
            // Turning pull-to-refresh off also hides the header at once, with no animation.
            setVisibleHeight(0);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) {
            footerView.collapse();
        }
    }

    public void setRefreshTime(String time) {
        if (headerTime != null) {
            headerTime.setText(time);
            headerTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true opens the header in its refreshing state and calls onRefresh; false closes it.
     */
    public void setRefreshing(boolean refreshing) {
        // Opens only when pulling is allowed and a listener exists, while a false argument closes
        // the header in every case.
        if (refreshing && pullRefreshEnabled && listener != null) {
            // Already refreshing, so onRefresh is not called a second time.
            if (headerState == 2) {
                return;
            }
            setHeaderState(2);
            animateHeight(headerHeight);
            listener.onRefresh();
        } else if (!refreshing) {
            refreshComplete();
        }
    }

    /**
     * Goes back to the top first when asked to, then refreshes as setRefreshing(true).
     */
    public void startRefresh(boolean scrollToTop) {
        if (scrollToTop) {
            scrollToPosition(0);
        }
        setRefreshing(true);
    }

    public void refreshComplete() {
        // The header folds over ANIM_DURATION ms from whatever height it has now.
        setHeaderState(0);
        animateHeight(0);
    }

    public void loadMoreComplete() {
        // Only leaves LOADING_MORE, so a LOADING_NO_MORE set while the request ran stays in place
        // and keeps further loads off.
        if (loadingState == LOADING_MORE) {
            setLoadingState(LOADING_NORMAL);
        }
    }

    /**
     * One of LOADING_NORMAL, LOADING_MORE, LOADING_NO_MORE.
     */
    public void setLoadingState(int state) {
        loadingState = state;
        // Any state other than LOADING_MORE, including LOADING_NO_MORE, folds the footer;
        // onScrollStateChanged loads only in LOADING_NORMAL.
        if (state == LOADING_MORE) {
            footerView.expand();
            footerView.setState(2);
        } else {
            footerView.setState(0);
            footerView.collapse();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The observer leaves the old adapter first so its changes no longer reach this list.
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        innerAdapter = adapter;
        // null clears both references, and the list then shows nothing, not even the header and
        // footer.
        if (adapter == null) {
            wrapAdapter = null;
            super.setAdapter(null);
            return;
        }
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(dataObserver);
    }

    /**
     * Drops the current adapter (and its change observer) before another is set, so the old one
     * no longer drives the list.
     */
    public void resetAdapter(Adapter adapter) {
        if (innerAdapter != null) {
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        innerAdapter = null;
        wrapAdapter = null;
        super.setAdapter(null);
    }

    private void setHeaderState(int state) {
        headerState = state;
        headerView.setState(state);
    }

    private void setVisibleHeight(int height) {
        // Upward drags give negative deltas, so the height stops at 0 instead of going below it.
        if (height < 0) {
            height = 0;
        }
        visibleHeight = height;
        headerView.setVisibleHeight(height);
    }

    private void animateHeight(int target) {
        // A running animation is stopped so that two animators do not write the height in turn;
        // the new one starts from the current height.
        if (heightAnimator != null) {
            heightAnimator.cancel();
        }
        heightAnimator = ValueAnimator.ofInt(visibleHeight, target);
        heightAnimator.setDuration(ANIM_DURATION);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        heightAnimator.start();
    }

    /**
     * The header row is on screen and the list is scrolled to its very top.
     */
    private boolean isOnTop() {
        // The folded header has no height, so the layout manager never counts it as visible and
        // canScrollVertically(-1) stays true at the top; the header's own place tells instead.
        return headerView.getParent() != null && headerView.getTop() >= getPaddingTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A gesture whose down event went elsewhere arrives here with lastY at -1, so the first
        // position seen becomes the reference.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A positive delta means the finger moved down since the last event.
                final float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header follows the finger only at the top and not during a refresh; once
                // open it also shrinks on upward moves, but a closed header opens only on a
                // downward move.
                if (pullRefreshEnabled && headerState != 2 && isOnTop() && (visibleHeight > 0 || deltaY > 0)) {
                    if (heightAnimator != null) {
                        heightAnimator.cancel();
                    }
                    setVisibleHeight(visibleHeight + (int) (deltaY / DRAG_RATE));
                    setHeaderState(visibleHeight > headerHeight ? 1 : 0);
                    if (visibleHeight > 0) {
                        // The drag resizes the header instead of scrolling the rows.
                        return false;
                    }
                }
                break;
            // Up, cancel and any other action, second-pointer events included, end the drag: lastY
            // is reset and an open header either refreshes or folds.
            default:
                lastY = -1;
                if (pullRefreshEnabled && headerState != 2 && visibleHeight > 0) {
                    // Example at density 2: a header pulled to 130 px, past 120 px, settles at 120
                    // px and calls onRefresh, while one at 100 px folds to 0; without a listener
                    // the header always folds.
                    if (visibleHeight > headerHeight && listener != null) {
                        setHeaderState(2);
                        animateHeight(headerHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderState(0);
                        animateHeight(0);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Loads only once scrolling stops, and not while a load, a refresh or LOADING_NO_MORE is
        // in force.
        if (state != SCROLL_STATE_IDLE || listener == null || !loadMoreEnabled
                || loadingState != LOADING_NORMAL || headerState == 2 || wrapAdapter == null) {
            return;
        }
        LayoutManager layoutManager = getLayoutManager();
        int lastVisible;
        // GridLayoutManager is a LinearLayoutManager, so grids take this branch too.
        if (layoutManager instanceof LinearLayoutManager) {
            lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // Spans with no visible row report -1, so the largest position across the spans is the
            // last one shown.
            lastVisible = 0;
            for (int p : positions) {
                lastVisible = Math.max(lastVisible, p);
            }
        } else {
            // Other layout managers never trigger load-more.
            return;
        }
        // The footer is the last row; reaching the row before it (the last data row) loads more.
        if (layoutManager.getChildCount() > 0 && lastVisible >= wrapAdapter.getItemCount() - 2) {
            // With 10 data rows the wrapper has 12, so a last visible position of 10 or 11 starts
            // a load; the child count check skips a list with nothing laid out.
            setLoadingState(LOADING_MORE);
            listener.onLoadMore();
        }
    }

    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Adds the header row at position 0 and the footer row at the end of the caller's adapter.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemCount() {
            // The footer row is always counted, even while load-more is off and the footer is
            // folded, so an empty inner adapter still gives 2 rows.
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_LOAD_FOOTER;
            }
            // Data rows ask the inner adapter with the position less one: wrapper position 3 is
            // inner position 2.
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public long getItemId(int position) {
            if (position == 0 || position == getItemCount() - 1) {
                return NO_ID;
            }
            return adapter.getItemId(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                detach(headerView);
                return new SimpleViewHolder(headerView);
            }
            if (viewType == TYPE_LOAD_FOOTER) {
                detach(footerView);
                return new SimpleViewHolder(footerView);
            }
            // Other types go to the inner adapter unchanged, so its view types and holders stay
            // its own.
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The fixed rows have nothing to bind; their look is set through the header and footer
            // views directly.
            if (position == 0 || position == getItemCount() - 1) {
                return;
            }
            adapter.onBindViewHolder(holder, position - 1);
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The lookup is installed only if a GridLayoutManager is already set when this adapter
            // is attached.
            LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                final GridLayoutManager.SpanSizeLookup old = gridManager.getSpanSizeLookup();
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The header and footer take the whole row, so with 3 spans they return 3.
                        if (position == 0 || position == getItemCount() - 1) {
                            return gridManager.getSpanCount();
                        }
                        // Other rows keep the previous lookup's answer for their inner position,
                        // or 1 span when there is no lookup.
                        return old != null ? old.getSpanSize(position - 1) : 1;
                    }
                });
            }
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
            int type = holder.getItemViewType();
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            // Staggered grids have no span lookup, so the fixed rows are marked full span as they
            // appear.
            if ((type == TYPE_REFRESH_HEADER || type == TYPE_LOAD_FOOTER)
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
            // The fixed rows are kept out of the inner adapter's attach, detach and recycle
            // callbacks, so it only sees its own holders.
            if (type != TYPE_REFRESH_HEADER && type != TYPE_LOAD_FOOTER) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type != TYPE_REFRESH_HEADER && type != TYPE_LOAD_FOOTER) {
                adapter.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            int type = holder.getItemViewType();
            if (type != TYPE_REFRESH_HEADER && type != TYPE_LOAD_FOOTER) {
                adapter.onViewRecycled(holder);
            }
        }
    }

    /**
     * The header and footer views are reused by each new wrapper, so they leave their old parent
     * first.
     */
    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
