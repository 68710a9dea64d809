/*
 * Receives WeChat SDK callbacks for login and message sharing and relays each outcome to the rest
 * of the app over DefaultBus. Both onCreate and onNewIntent hand the incoming intent to the
 * IWXAPI, which calls back onReq or onResp on this activity. A login response is posted at once
 * and the activity finishes. A share response is stored in shareResult, the activity finishes, and
 * onDestroy posts the stored outcome.
 */
package com.bratedex.showtime.appqm.wxapi;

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

    private static final String TAG = WXEntryActivity.class.getSimpleName();
    /**
     * Created in onCreate; onNewIntent uses it without a null check, so it relies on onCreate
     * having run first on this instance.
     */
    private IWXAPI api;
    /**
     * Share outcome, one of "ok", "cancel" or "fail", written by onResp and read in onDestroy;
     * null means no share response arrived, so onDestroy posts nothing.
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
        // Replacing the stored intent matters because onResp reads the login extras through
        // getIntent(); without it a later callback would read the earlier intent's values.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.d(TAG, "error code: " + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "error code: " + resp.errCode);
        Log.d(TAG, "type: " + resp.getType());

        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL && resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            DefaultBus.getBus().post("wx_login_auth_error", "取消");
        }

        // Login responses are posted immediately rather than deferred to onDestroy as share
        // results are.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.logDebug("wechat login error");
                    // The payload is the numeric error code turned into decimal text, so listeners
                    // can tell denial from cancellation.
                    DefaultBus.getBus().post("wx_login_auth_error", resp.errCode + "");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The auth code is read from the intent extras under the SDK's key rather than
                    // from resp, so getIntent() must be the intent given to the latest
                    // handleIntent call.
                    String code = getIntent().getExtras().getString("_wxapi_sendauth_resp_token");
                    String lang = getIntent().getExtras().getString("_wxapi_sendauth_resp_lang");
                    String country = getIntent().getExtras().getString("_wxapi_sendauth_resp_country");
                    Log.d(TAG, "code received");
                    Log.d(TAG, "lang: " + lang);
                    Log.d(TAG, "country: " + country);
                    // Only the code is passed on; lang and country are only logged.
                    DefaultBus.getBus().post("wx_login_auth_callback", code);
                    break;
                default:
                    DefaultBus.getBus().post("wx_login_auth_error", "返回");
                    break;
            }

            // Finishes after every login response, whatever its error code.
            this.finish();

        }else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) { //微信消息结果回调

            // Any other code is recorded as "fail".
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED: {
                    shareResult = "fail";
                }
                break;
                case BaseResp.ErrCode.ERR_USER_CANCEL: {
                    shareResult = "cancel";
                }
                break;
                case BaseResp.ErrCode.ERR_OK: {
                    shareResult = "ok";
                }
                break;
                default: {
                    shareResult = "fail";
                }
                break;
            }

            // finish() leads to onDestroy, where the stored shareResult is posted; a response of
            // any other type leaves the activity open and shareResult unchanged.
            this.finish();

        }
    }

    /**
     * 微信回调
     */
    @Override
    protected void onDestroy() {
        // The three string checks cover every value onResp can store, so whenever a share response
        // was handled, exactly one share topic is posted.
        if (shareResult != null) {
            if ("ok".equals(shareResult)) {
                DefaultBus.getBus().post("share_success_callback", "ok");
            } else if ("cancel".equals(shareResult)) {
                DefaultBus.getBus().post("share_cancel_callback", "cancel");
            } else if ("fail".equals(shareResult)) {
                DefaultBus.getBus().post("share_failed_callback", "fail");
            }
        }
        super.onDestroy();
    }
}
