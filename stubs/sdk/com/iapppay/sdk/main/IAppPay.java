/* Stand-in for the iAppPay payment SDK (not served). No payment can be made through it: startPay answers the
 * callback on the main thread with PAY_CANCEL (not paid). Only a test's own call to setNextResultForTest
 * makes the next answer something else, e.g. PAY_SUCCESS (paid; signValue = the order's request parameters).
 * Not the vendor's code. */
package com.iapppay.sdk.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.iapppay.interfaces.callback.IPayResultCallback;

public class IAppPay {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_CANCEL = 2;

    private static int nextResult = PAY_CANCEL;
    private static int screenOrientation;
    private static String appId;

    public static synchronized void init(Activity activity, int orientation, String id) {
        screenOrientation = orientation;
        appId = id;
    }

    public static void startPay(Activity activity, final String params, final IPayResultCallback callback) {
        final int resultCode;
        synchronized (IAppPay.class) {
            resultCode = nextResult;
            nextResult = PAY_CANCEL;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (resultCode == PAY_SUCCESS) {
                    callback.onPayResult(PAY_SUCCESS, params, "paid");
                } else if (resultCode == PAY_CANCEL) {
                    callback.onPayResult(PAY_CANCEL, null, "cancelled, not paid");
                } else {
                    callback.onPayResult(resultCode, null, "failed, not paid");
                }
            }
        });
    }

    // ---- test hooks (not part of the vendor API) ----

    /** Result code of the next startPay answer (PAY_SUCCESS makes it paid); later answers are PAY_CANCEL again. */
    public static synchronized void setNextResultForTest(int resultCode) {
        nextResult = resultCode;
    }

    public static synchronized String getAppIdForTest() {
        return appId;
    }

    public static synchronized int getScreenOrientationForTest() {
        return screenOrientation;
    }
}
