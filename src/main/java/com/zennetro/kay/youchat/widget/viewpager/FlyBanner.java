/*
 * Shows image URLs in a ViewPager with a dot indicator. With n ≥ 2 images the adapter reports
 * 2×LOOP_PAGES×n pages, and toRealPosition maps each page back by position % n, so paging seems
 * endless. setImagesUrl starts at page LOOP_PAGES×n, which is image 0. Auto play is autoPlayTask
 * reposting itself on the main handler, under two flags. autoPlayWanted keeps the caller's request
 * across touches and detach; autoPlaying says whether the timer may move the pager now.
 */
package com.zennetro.kay.youchat.widget.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zennetro.kay.youchat.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: a pager of network images with a row of dots. With more than one image it loops
 * and, once startAutoPlay has been called, turns to the next page every few seconds (paused while
 * the user touches it). A tap on a page reports that image's index.
 */
public class FlyBanner extends RelativeLayout {

    /**
     * Wait between turns, counted from the latest start, so a touch restarts the full 3 s.
     */
    private static final int AUTO_PLAY_INTERVAL = 3000;
    // Pages offered on each side of the start page, so the user can swipe "forever".
    private static final int LOOP_PAGES = 1000;

    private ViewPager viewPager;
    private LinearLayout pointContainer;
    /**
     * Owned copy that the adapter reads directly; setImagesUrl refills it in place.
     */
    private final List<String> images = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private boolean autoPlaying;
    private boolean autoPlayWanted;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pointSize;
    private int pointMargin;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Stops reposting once autoPlaying is false or fewer than two images remain, ending
            // the chain without removeCallbacks.
            if (autoPlaying && images.size() > 1) {
                // LOOP_PAGES×n pages lie ahead of the start page, e.g. 3000 for three images,
                // about 2.5 hours at one turn per 3 s.
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public FlyBanner(Context context) {
        super(context);
        init(context);
    }

    public FlyBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlyBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = getResources().getDisplayMetrics().density;
        // 6 dp dots with 4 dp spacing; density 2 gives 12 px and 8 px.
        pointSize = (int) (6 * density);
        pointMargin = (int) (4 * density);

        viewPager = new ViewPager(context);
        viewPager.setId(R.id.fly_banner_pager);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        pointContainer.setGravity(Gravity.CENTER);
        LayoutParams pointParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.bottomMargin = (int) (8 * density);
        addView(pointContainer, pointParams);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages chosen by swipe or timer are mapped back to an image index so the matching
                // dot lights.
                selectPoint(toRealPosition(position));
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * 设置网络图片
     */
    public void setImagesUrl(List<String> urls) {
        images.clear();
        if (urls != null) {
            images.addAll(urls);
        }
        createPoints();
        // A new adapter makes the pager rebuild its pages and count for the new list.
        viewPager.setAdapter(new BannerAdapter());
        // Starts in the middle of the loop, on the first image.
        viewPager.setCurrentItem(images.size() > 1 ? LOOP_PAGES * images.size() : 0, false);
        // The first dot is marked directly rather than left to the page listener.
        selectPoint(0);
        // The new list may now have two or more images, so a wanted auto play starts.
        if (autoPlayWanted) {
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        // Kept even with fewer than two images, so a later setImagesUrl with more images starts
        // playing.
        autoPlayWanted = true;
        // Removing first keeps repeated calls from running two chains at double speed.
        handler.removeCallbacks(autoPlayTask);
        if (images.size() > 1) {
            autoPlaying = true;
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        autoPlayWanted = false;
        autoPlaying = false;
        handler.removeCallbacks(autoPlayTask);
    }

    public int getCurrentItem() {
        return toRealPosition(viewPager.getCurrentItem());
    }

    private int toRealPosition(int position) {
        // With three images page 3001 gives 1 and start page 3000 gives 0; an empty list gives 0
        // instead of dividing by zero.
        return images.isEmpty() ? 0 : position % images.size();
    }

    private void createPoints() {
        pointContainer.removeAllViews();
        // A single image needs no dots.
        if (images.size() <= 1) {
            return;
        }
        for (int i = 0; i < images.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pointSize, pointSize);
            // Half the margin on each side puts neighbours a full pointMargin apart.
            lp.leftMargin = lp.rightMargin = pointMargin / 2;
            pointContainer.addView(point, lp);
        }
    }

    private void selectPoint(int index) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Selected dot opaque white, others white at alpha 0x80, about half opacity.
            dot.setColor(i == index ? Color.WHITE : 0x80FFFFFF);
            pointContainer.getChildAt(i).setBackgroundDrawable(dot);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The user's finger holds the page; auto play resumes when it lifts.
        if (autoPlayWanted) {
            int action = ev.getAction();
            // Seen here before any child gets the touch, so a finger anywhere on the banner pauses
            // the timer.
            if (action == MotionEvent.ACTION_DOWN) {
                autoPlaying = false;
                handler.removeCallbacks(autoPlayTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the chain but keeps autoPlayWanted, so onAttachedToWindow can resume it.
        handler.removeCallbacks(autoPlayTask);
        autoPlaying = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlayWanted) {
            startAutoPlay();
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Three images give 6000 pages; one image is a single unlooped page; no images leave
            // the pager empty.
            return images.size() > 1 ? images.size() * LOOP_PAGES * 2 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Many pages share one image, and the listener captures realPosition, so a tap reports
            // the image index.
            final int realPosition = toRealPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            Glide.with(getContext()).load(images.get(realPosition)).centerCrop().into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages exist only near the current one, so few ImageViews are alive even though the
            // count runs into thousands.
            container.removeView((View) object);
        }
    }
}
