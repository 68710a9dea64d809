package com.zennetro.kay.youchat.widget.toast;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.LinkedList;

/**
 * Shows Toast2 notices one at a time. Each notice's view is laid over its activity's content
 * for the notice's duration (with its enter and exit animations, or a short fade), then removed,
 * and the next queued notice follows. Notices whose activity is finishing are dropped.
 */
public class ToastManager {

    private static ToastManager instance;

    private final LinkedList<Toast2> queue = new LinkedList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast2 current;

    private ToastManager() {
    }

    /**
     * One queue serves every activity; the activity only tells where each notice is shown.
     */
    public static synchronized ToastManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    public void add(Toast2 toast) {
        queue.add(toast);
        if (current == null) {
            showNext();
        }
    }

    private void showNext() {
        while (!queue.isEmpty()) {
            final Toast2 toast = queue.removeFirst();
            Activity activity = toast.getActivity();
            if (activity == null || activity.isFinishing() || toast.getView() == null) {
                continue;
            }
            ViewGroup parent = toast.getParent();
            if (parent == null) {
                parent = (ViewGroup) activity.findViewById(android.R.id.content);
            }
            if (parent == null) {
                continue;
            }
            current = toast;
            View view = toast.getView();
            if (view.getParent() == null) {
                view.setTranslationY(toast.yOffset);
                parent.addView(view, toast.getLayoutParams());
            }
            Animation enter = toast.enterAnimation != null ? toast.enterAnimation : fade(0f, 1f);
            view.startAnimation(enter);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hide(toast);
                }
            }, toast.getDuration());
            return;
        }
        current = null;
    }

    private void hide(final Toast2 toast) {
        final View view = toast.getView();
        // A view that is not drawn never ends its animation, so it goes at once.
        if (!view.isShown()) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            current = null;
            showNext();
            return;
        }
        Animation exit = toast.exitAnimation != null ? toast.exitAnimation : fade(1f, 0f);
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removed on the next loop turn: a view may not leave its parent while the parent
                // is still drawing it.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view.getParent() instanceof ViewGroup) {
                            ((ViewGroup) view.getParent()).removeView(view);
                        }
                        current = null;
                        showNext();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(exit);
    }

    private static Animation fade(float from, float to) {
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(250);
        return animation;
    }
}
