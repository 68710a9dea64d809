/* Stand-in for the Sina Weibo SDK (not served). There is no Weibo app behind it: the share API it creates
 * counts Weibo as installed and answers each sendRequest itself, the way Weibo does: it starts the sending
 * activity again (FLAG_ACTIVITY_SINGLE_TOP) with the answer as Intent extras, which handleWeiboResponse reads
 * back into a BaseResponse for IWeiboHandler.Response.onResponse (the app calls it from onNewIntent). The
 * answer is OK (errCode 0) unless a test set another code for the next one (setNextErrCodeForTest).
 * Not the vendor's code. */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WeiboShareSDK {
    private static final String KEY_ERR_CODE = "_weibo_resp_errcode";
    private static final String KEY_ERR_MSG = "_weibo_resp_errstr";
    private static final String KEY_TRANSACTION = "_weibo_transaction";

    private static int nextErrCode = 0;
    private static String appKeyGiven;
    private static BaseRequest lastRequest;

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        synchronized (WeiboShareSDK.class) {
            appKeyGiven = appKey;
        }
        return new StandInShareAPI();
    }

    // ---- test hooks (not part of the vendor API) ----

    /** The next share answer carries this errCode: 1 = cancelled, 2 = failed (0 = OK). */
    public static synchronized void setNextErrCodeForTest(int errCode) {
        nextErrCode = errCode;
    }

    /** The share request Weibo last took, as the app sent it. */
    public static synchronized BaseRequest getLastRequestForTest() {
        return lastRequest;
    }

    public static synchronized String getAppKeyForTest() {
        return appKeyGiven;
    }

    private static synchronized int takeNextErrCode() {
        int errCode = nextErrCode;
        nextErrCode = 0;
        return errCode;
    }

    private static class StandInShareAPI implements IWeiboShareAPI {
        @Override
        public boolean registerApp() {
            return true;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            return true;
        }

        @Override
        public boolean launchWeibo(Activity activity) {
            return true;
        }

        @Override
        public boolean sendRequest(Activity activity, BaseRequest request) {
            synchronized (WeiboShareSDK.class) {
                lastRequest = request;
            }
            int errCode = takeNextErrCode();
            Bundle extras = new Bundle();
            extras.putInt(KEY_ERR_CODE, errCode);
            extras.putString(KEY_ERR_MSG, errCode == 0 ? null : "error " + errCode);
            extras.putString(KEY_TRANSACTION, request.transaction);
            Intent intent = new Intent(activity, activity.getClass());
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey(KEY_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = extras.getInt(KEY_ERR_CODE);
            response.errMsg = extras.getString(KEY_ERR_MSG);
            response.transaction = extras.getString(KEY_TRANSACTION);
            handler.onResponse(response);
            return true;
        }
    }
}
