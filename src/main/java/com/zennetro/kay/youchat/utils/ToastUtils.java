/*
 * Shows a short toast for the given context and message, either straight away or posted to the
 * main handler; the other two methods only pass their arguments on to show.
 */
package com.zennetro.kay.youchat.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;

/**
 * Short toasts, shown on the main thread whichever thread asks.
 */
public class ToastUtils {

    public static void show(final Context context, final String message) {
        // On the main thread the toast is made at once, with no post and no delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        } else {
            // Creating a Toast needs a thread with a Looper, so any other thread hands the work to
            // the handler and returns before the toast appears.
            ThirdPlatformManager.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showInActivity(Activity activity, String message) {
        show(activity, message);
    }
}
