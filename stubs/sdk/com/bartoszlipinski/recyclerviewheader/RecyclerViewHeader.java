/* Stand-in for RecyclerViewHeader (com.bartoszlipinski, not served): a layout laid over the top
 * of a RecyclerView that acts as its header. The RecyclerView leaves room for it above the first
 * item and the header follows that item as the list scrolls. Only the members the project's code
 * calls; written from those callers, not the library's code. */
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class RecyclerViewHeader extends RelativeLayout {

    private RecyclerView recycler;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Attaches this header to recycler, whose layout manager must already be set.
     * headerAlreadyAligned: the header already sits over the recycler's top edge in the layout;
     * otherwise the recycler is wrapped, where it stands, in a FrameLayout holding both.
     */
    public void attachTo(RecyclerView recycler, boolean headerAlreadyAligned) {
        this.recycler = recycler;
        if (!headerAlreadyAligned) {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            ViewGroup parent = (ViewGroup) recycler.getParent();
            int index = parent.indexOfChild(recycler);
            ViewGroup.LayoutParams params = recycler.getLayoutParams();
            parent.removeView(recycler);
            FrameLayout frame = new FrameLayout(recycler.getContext());
            frame.addView(recycler, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            frame.addView(this, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            parent.addView(frame, index, params);
        }
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = getHeight();
                }
            }
        });
        recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow();
            }
        });
        // Once the header has its height (or a new one), the first item's room is re-measured.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            RecyclerViewHeader.this.recycler.invalidateItemDecorations();
                        }
                    });
                }
            }
        });
    }

    /** Puts the header just above the first item, or hides it while that item is scrolled off. */
    private void follow() {
        RecyclerView.ViewHolder first = recycler.findViewHolderForAdapterPosition(0);
        if (first == null) {
            // An empty list keeps the header in place; otherwise its first item is off screen.
            RecyclerView.Adapter adapter = recycler.getAdapter();
            boolean empty = adapter == null || adapter.getItemCount() == 0;
            setTranslationY(0);
            setVisibility(empty ? VISIBLE : INVISIBLE);
            return;
        }
        setVisibility(VISIBLE);
        int itemTop = recycler.getLayoutManager().getDecoratedTop(first.itemView);
        setTranslationY(recycler.getTop() + itemTop - getTop());
    }
}
