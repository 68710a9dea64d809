package com.zennetro.kay.youchat.moments;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLooper;

/** What the moments and profile tests read off the screen, and the gestures they make on it. */
public final class Screen {
    private Screen() {
    }

    /** The texts of the visible text views under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Opens the moments tab and returns its first ("all") page. */
    public static View feed(final android.app.Activity main) throws Exception {
        main.findViewById(com.zennetro.kay.youchat.R.id.ll_follow).performClick();
        com.zennetro.kay.youchat.TestSupport.waitFor(() -> {
            idle(100);
            View pager = main.findViewById(com.zennetro.kay.youchat.R.id.follow_viewpager);
            return pager != null && ((ViewGroup) pager).getChildAt(0) != null;
        });
        idle(1100);
        return ((ViewGroup) main.findViewById(com.zennetro.kay.youchat.R.id.follow_viewpager)).getChildAt(0);
    }

    /** Waits for a condition on the screen, letting the fake clock run (timers, frames) meanwhile. */
    public static void until(final java.util.concurrent.Callable<Boolean> condition) throws Exception {
        com.zennetro.kay.youchat.TestSupport.waitFor(() -> {
            idle(50);
            return condition.call();
        });
    }

    /** A finger dragging a list up from its bottom and letting go: at rest at the end it loads more. */
    public static void dragUp(View list) {
        long t = SystemClock.uptimeMillis();
        float bottom = list.getHeight() - 20;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, bottom, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, bottom - (bottom - 20) * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 20, 0));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
    }

    /** Drags a list view up until its last row shows; coming to rest there loads the next page. */
    public static void toListEnd(final android.widget.ListView rows) throws Exception {
        com.zennetro.kay.youchat.TestSupport.waitFor(() -> {
            dragUp(rows);
            return rows.getLastVisiblePosition() == rows.getCount() - 1;
        });
    }

    /** The row of a list that shows the given text, or null. */
    public static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The comment line in a row whose text ends with the given comment, or null. */
    public static View commentView(View row, String comment) {
        if (row == null) {
            return null;
        }
        View found = null;
        List<View> lines = new ArrayList<>();
        row.findViewsWithText((ArrayList<View>) (List<?>) lines, comment, View.FIND_VIEWS_WITH_TEXT);
        for (View line : lines) {
            if (line.getId() == com.zennetro.kay.youchat.R.id.comment_msg && line.isShown()) {
                found = line;
            }
        }
        return found;
    }

    /** The member's diamonds, on the server and as the app keeps them since sign-in. */
    public static void setDiamonds(backend.Store.User member, final long diamonds) {
        member.setDiamond(diamonds);
        io.realm.Realm realm = ((com.zennetro.kay.youchat.YouChatApplication) org.robolectric.RuntimeEnvironment.getApplication())
                .getComponent().getCache().getRealm();
        realm.executeTransaction(r -> r.where(com.zennetro.kay.youchat.bean.login.UserInfo.class).findFirst().setDiamond("" + diamonds));
    }

    /** Runs the main looper's timers due within the next ms milliseconds. */
    public static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** A finger pulling the list down from its top by dy pixels and letting go. */
    public static void pullDown(RecyclerView list, float dy) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, 50 + dy * i / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 50 + dy, 0));
    }

    /** Scrolls the list to its last row and lets it come to rest there. */
    public static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
    }
}
