/*
 * Receives WeChat SDK callbacks and forwards their results to the app's event bus. onCreate and
 * onNewIntent pass each intent to the API object, which calls onReq or onResp. A login response is
 * posted at once and then the activity finishes. A share response is stored in shareResult and
 * posted from onDestroy. A cancelled share also posts a login-error event at once.
 */
package com.bratedex.showtime.appdd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solriren.library.AppConfig;
import com.solriren.library.Logger;
import com.solriren.library.bus.DefaultBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI api;
    /**
     * Stays null unless a share response arrives, so onDestroy posts nothing for login responses.
     */
    private String shareResult = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        api = WXAPIFactory.createWXAPI(this, AppConfig.getWxAppId(this), true);
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets getIntent() in onResp read the extras of the newest
        // intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are only logged and never answered.
        Log.d("WXEntryActivity", "error code: " + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.d("WXEntryActivity", "error code: " + baseResp.errCode);
        Log.d("WXEntryActivity", "type: " + baseResp.getType());

        // This check runs before the type dispatch below. A cancelled share therefore posts
        // wx_login_auth_error now and share_cancel_callback later from onDestroy.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL && baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            DefaultBus.getBus().post("wx_login_auth_error", "取消");
        }
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                // Denied and cancelled logins both post the numeric error code, turned into text
                // by string concatenation.
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.logDebug("wechat login error");
                    DefaultBus.getBus().post("wx_login_auth_error", baseResp.errCode + "");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // getExtras() must be non-null here. A missing token extra means null is
                    // posted as the callback payload.
                    String code = getIntent().getExtras().getString("_wxapi_sendauth_resp_token");
                    String lang = getIntent().getExtras().getString("_wxapi_sendauth_resp_lang");
                    String country = getIntent().getExtras().getString("_wxapi_sendauth_resp_country");

                    Log.d("WXEntryActivity", "code received: " + (code != null));
                    Log.d("WXEntryActivity", "lang: " + lang);
                    Log.d("WXEntryActivity", "country: " + country);
                    DefaultBus.getBus().post("wx_login_auth_callback", code);
                    break;
                default:
                    // Any other login error code posts a fixed text instead of its number.
                    DefaultBus.getBus().post("wx_login_auth_error", "返回");
                    break;
            }
            // The activity finishes after every login response.
            finish();
        } else if (baseResp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // The share result is only recorded here and posted from onDestroy, after finish().
            // Any other error code is recorded as "fail".
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:

                    shareResult = "fail";
                    break;
                case BaseResp.ErrCode.ERR_OK:

                    shareResult = "ok";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:

                    shareResult = "cancel";
                    break;
                default:
                    shareResult = "fail";
                    break;
            }
            // finish() leads to onDestroy, which posts the value recorded just above.
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        if (shareResult != null) {
            // Each recorded value goes to its own event name with the same word as the payload.
            if ("ok".equals(shareResult)) {
                DefaultBus.getBus().post("share_success_callback", "ok");
            } else if ("cancel".equals(shareResult)) {
                DefaultBus.getBus().post("share_cancel_callback", "cancel");
            } else if ("fail".equals(shareResult)) {
                DefaultBus.getBus().post("share_failed_callback", "fail");
            }
        }

        // Results are posted before the superclass teardown.
        super.onDestroy();


    }
}
