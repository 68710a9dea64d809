/*
 * Robolectric tests that build UI widgets directly in a plain `Activity` and check their behaviour
 * without any app screen. One test covers the moments widgets: the popup's item callback, the
 * image grid's measured layout and the heart view's drawable. The other feeds `ImageTouchView`
 * hand-built two-finger touch events and checks that its matrix scale stays at 1.
 */
package com.zennetro.kay.youchat.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.drawable.LayerDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zennetro.kay.youchat.AppRule;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.ui.other.ImageTouchView;
import com.zennetro.kay.youchat.widget.lighten.LoveAnimView;
import com.zennetro.kay.youchat.widget.moments.MenuItem;
import com.zennetro.kay.youchat.widget.moments.MultiImageView;
import com.zennetro.kay.youchat.widget.moments.SnsPopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Widgets no screen uses yet, as a screen would use them. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void momentWidgetsWork() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // the like/comment popup reports the tapped item to the listener it was handed
        SnsPopupWindow popup = new SnsPopupWindow(activity);
        // Each tap is recorded as position, a colon, then the item's title.
        final List<String> clicked = new ArrayList<>();
        popup.setmItemClickListener(new SnsPopupWindow.OnPopupItemClickListener() {
            @Override
            public void onItemClick(MenuItem item, int position) {
                clicked.add(position + ":" + item.title);
            }
        });
        // The comment button reports position 1.
        popup.getContentView().findViewById(R.id.commentBtn).performClick();
        assertEquals("[1:评论]", clicked.toString());

        // the image grid learns its width from a wrap-content parent and lays out rows of three
        MultiImageView.containerWidth = 0;
        MultiImageView grid = new MultiImageView(activity);
        grid.setList(Arrays.asList("http://img.live.videoapp.example/a.png", "http://img.live.videoapp.example/b.png",
                "http://img.live.videoapp.example/c.png", "http://img.live.videoapp.example/d.png",
                "http://img.live.videoapp.example/e.png"));
        // Five images in an at-most-600 width give a learned width of 600 and two rows. The first
        // row holds three images with positive widths.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(600, MultiImageView.containerWidth);
        assertEquals(2, grid.getChildCount());
        assertEquals(3, ((ViewGroup) grid.getChildAt(0)).getChildCount());
        assertTrue(((ViewGroup) grid.getChildAt(0)).getChildAt(0).getLayoutParams().width > 0);
        MultiImageView.containerWidth = 0;

        // the floating heart is built with a tinted layered image
        LoveAnimView heart = new LoveAnimView(activity);
        // The heart's drawable is a `LayerDrawable`.
        assertTrue(heart.getDrawable() instanceof LayerDrawable);
    }

    @Test
    public void theTouchImageStartsNoZoomFromTwoFingersSideBySide() {
        ImageTouchView image = new ImageTouchView(Robolectric.buildActivity(Activity.class).setup().get());
        // The first finger goes down at (100, 100). The second joins at x = 105, with pointer
        // index 1 shifted into the action.
        image.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        image.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 105));
        // the fingers spread: the first finger's drag goes on
        image.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 200));
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        assertEquals(1f, values[Matrix.MSCALE_X], 0f);
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, both at y = 100. The first is at x = 100, and
     * the second at `secondX`.
     */
    private static MotionEvent twoFingers(int action, float secondX) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            coords[i].y = 100;
        }
        coords[0].x = 100;
        coords[1].x = secondX;
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
