/*
 * Relays WeChat SDK login and share responses to the app as DefaultBus events. onCreate builds the
 * SDK object, whose handleIntent parses each intent and calls onReq or onResp here. Login outcomes
 * are posted at once from onResp, while a share outcome is kept in shareResult and posted from
 * onDestroy once finish() has run.
 */
package com.bratedex.showtime.applx.wxapi;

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

public class WXEntryActivity extends Activity implements
        IWXAPIEventHandler {

    private IWXAPI wxApi;
    /**
     * Share outcome set by onResp and read in onDestroy; it stays null after login responses, so
     * they post no share event.
     */
    private String shareResult = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The app ID comes from AppConfig, and the object is kept so onNewIntent can reuse it.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.getWxAppId(this), true);

        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Must come before handleIntent: the ERR_OK login branch reads extras through getIntent(),
        // which would otherwise still return the first intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests are only logged; nothing is posted and the activity stays open.
        Log.d("WXEntryActivity", "error code: " + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d("WXEntryActivity", "error code: " + resp.errCode);
        Log.d("WXEntryActivity", "type: " + resp.getType());

        // A cancelled share also reaches the share branch below, so it posts this login error now
        // and share_cancel_callback later.
        if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            if(resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX){
                DefaultBus.getBus().post("wx_login_auth_error", "取消");
            }
        }

        // Only auth and share responses finish the activity; other types are just logged.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    Logger.logDebug("wechat login error");
                    // The code is posted as text, e.g. an errCode of -4 becomes "-4".
                    DefaultBus.getBus().post("wx_login_auth_error", resp.errCode+"");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // Values come from the current intent's extras, not from resp; a missing key
                    // gives null, which is posted as is.
                    String code = getIntent().getExtras().getString("_wxapi_sendauth_resp_token");
                    String lang = getIntent().getExtras().getString("_wxapi_sendauth_resp_lang");
                    String country = getIntent().getExtras().getString("_wxapi_sendauth_resp_country");

                    // the auth code is a credential, so only its presence is logged
                    Log.d("WXEntryActivity", "code: " + (code != null ? "<redacted>" : null));
                    Log.d("WXEntryActivity", "lang: " + lang);
                    Log.d("WXEntryActivity", "country: " + country);

                    DefaultBus.getBus().post("wx_login_auth_callback", code);
                    break;
                default:

                    DefaultBus.getBus().post("wx_login_auth_error", "返回");
                    break;
            }
            finish();
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {

            // Any other code is treated as a failed share.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    shareResult = "ok";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    shareResult = "cancel";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                default:
                    shareResult = "fail";
                    break;
            }
            // The outcome is posted later, by onDestroy after this finish().
            finish();
        }
    }

    @Override
    protected void onDestroy() {

        // Null, as after a login, posts nothing; each set value maps to one event, posted before
        // super.onDestroy().
        if(shareResult != null) {
            if("ok".equals(shareResult)){
                DefaultBus.getBus().post("share_success_callback","ok");
            }else if ("cancel".equals(shareResult)) {
                DefaultBus.getBus().post("share_cancel_callback","cancel");
            }else if("fail".equals(shareResult)){
                DefaultBus.getBus().post("share_failed_callback","fail");
            }
        }

        super.onDestroy();
    }
}
