/* Stand-in for the WeChat open SDK, old package com.tencent.mm.sdk (not served). There is no WeChat app
 * behind it: the API it creates counts WeChat as installed and answers every sendReq itself, the way WeChat
 * does: it starts <context package>.wxapi.WXEntryActivity with the answer as Intent extras, which
 * handleIntent reads back into a BaseResp for IWXAPIEventHandler.onResp. A sign-in answers ERR_OK with a
 * fresh authorisation code, a share answers ERR_OK, unless a test set another error code for the next
 * answer (setNextErrCodeForTest). Not the vendor's code. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.Locale;
import java.util.UUID;

public class WXAPIFactory {
    private static int nextErrCode = BaseResp.ErrCode.ERR_OK;
    private static String appIdGiven;
    private static BaseReq lastReq;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        recordAppId(appId);
        return new StandInWXAPI(context);
    }

    // ---- test hooks (not part of the vendor API) ----

    /** The next answer (sign-in or share) carries this BaseResp.ErrCode, e.g. ERR_USER_CANCEL or ERR_AUTH_DENIED. */
    public static synchronized void setNextErrCodeForTest(int errCode) {
        nextErrCode = errCode;
    }

    /** The request WeChat last took (sign-in or share), as the app sent it. */
    public static synchronized BaseReq getLastReqForTest() {
        return lastReq;
    }

    /** The app id last given to createWXAPI or registerApp. */
    public static synchronized String getAppIdForTest() {
        return appIdGiven;
    }

    private static synchronized int takeNextErrCode() {
        int errCode = nextErrCode;
        nextErrCode = BaseResp.ErrCode.ERR_OK;
        return errCode;
    }

    private static synchronized void recordAppId(String appId) {
        appIdGiven = appId;
    }

    private static class StandInWXAPI implements IWXAPI {
        private final Context context;

        StandInWXAPI(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            recordAppId(appId);
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            synchronized (WXAPIFactory.class) {
                lastReq = req;
            }
            BaseResp resp;
            int errCode = takeNextErrCode();
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp authResp = new SendAuth.Resp();
                authResp.state = ((SendAuth.Req) req).state;
                if (errCode == BaseResp.ErrCode.ERR_OK) {
                    authResp.code = UUID.randomUUID().toString().replace("-", "");
                    authResp.lang = Locale.getDefault().toString();
                    authResp.country = Locale.getDefault().getCountry();
                }
                resp = authResp;
            } else if (req instanceof SendMessageToWX.Req) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = errCode;
            resp.transaction = req.transaction;
            if (errCode != BaseResp.ErrCode.ERR_OK) {
                resp.errStr = "error " + errCode;
            }

            Bundle extras = new Bundle();
            resp.toBundle(extras);
            Intent intent = new Intent();
            intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
            intent.putExtras(extras);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            if (extras == null || !extras.containsKey(BaseResp.KEY_COMMAND_TYPE)) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt(BaseResp.KEY_COMMAND_TYPE)) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    resp = new SendAuth.Resp();
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
