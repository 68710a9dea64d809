/*
 * Process-wide singleton wrapping the IAppPay SDK. init forwards a handled orientation and the app
 * id, and startPay adapts the SDK's IPayResultCallback to the app's PayResultCallback, reordering
 * the arguments so the result info becomes msg and the sign value becomes the result.
 */
package com.zennetro.kay.iapppay;

import android.app.Activity;
import android.util.Log;

import com.iapppay.interfaces.callback.IPayResultCallback;
import com.iapppay.sdk.main.IAppPay;

public class IAppPayHelper {

    private static IAppPayHelper instance = null;

    private IAppPayHelper() {
    }

    private static Object lock = new Object();

    /**
     * Creates the helper lazily on first call; the second null check inside the lock covers a
     * caller that waited while another thread created it.
     */
    public static IAppPayHelper getInstance() {
        if (null == instance) {
            synchronized (lock) {
                if (null == instance) {
                    instance = new IAppPayHelper();
                }
            }
        }

        return instance;
    }

    public void init(Activity activity, int screenOrientation, String appId) {
        // Only these orientation values are passed on to the SDK
        switch (screenOrientation) {
            case 0:
                IAppPay.init(activity, 0, appId);
                break;

            case 1:
                IAppPay.init(activity, 1, appId);
                break;

            case 6:
                IAppPay.init(activity, 6, appId);
                break;

            // Any other value, for example 2, returns without initializing the SDK.
            default:
                break;
        }
    }

    public void startPay(Activity activity, String paramStr, final PayResultCallback<String> callback) {
        IAppPay.startPay(activity, paramStr, new IPayResultCallback() {

            @Override
            public void onPayResult(int resultCode, String signValue, String resultInfo) {
                Log.e("PayLog", "errorCode: " + resultCode + ";resultInfo: " + resultInfo + ";signvalue: " + signValue);
                // The SDK's (resultCode, signValue, resultInfo) maps to (code, msg = resultInfo,
                // result = signValue).
                callback.onResult(resultCode, resultInfo, signValue);
            }
        });
    }
}
