/*
 * Receives WeChat SDK callbacks. The API object handles the launch intent and any later intent,
 * passing responses to onResp. onResp reports a share's result to AppController via
 * doCallbackByName("weixinSuccess", "<1|0>,<shareId>"), shows a toast and closes the activity.
 */
package com.melriria.poker.com.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.melriria.poker.AppController;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
    private IWXAPI api;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent makes getIntent return this latest intent instead of the one that first
		// launched the activity.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}

	@Override
	public void onResp(BaseResp resp) {

		// Only ERR_OK reports "1"; cancel, -3, -5 and every other code report "0" with the same
		// shareId.
		switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_OK:
        	Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
        	AppController.sActivity.doCallbackByName("weixinSuccess","1" + "," + AppController.shareId);
            break;
            
        case BaseResp.ErrCode.ERR_USER_CANCEL:
        	Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
            //The user share is canceled
        	AppController.sActivity.doCallbackByName("weixinSuccess","0" + "," + AppController.shareId);
            break;
            
        // Code -3, -5 and any other code log errStr and report failure with "0".
        case -3:
        	Toast.makeText(this, "分享取失败", Toast.LENGTH_SHORT).show();
        	Log.e("share", "error msg: " + resp.errStr);
        	AppController.sActivity.doCallbackByName("weixinSuccess","0" + "," + AppController.shareId);
        	break;
        
        case -5:
        default:
			Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
			Log.e("share", "error msg: " + resp.errStr);
			AppController.sActivity.doCallbackByName("weixinSuccess","0" + "," + AppController.shareId);
			break;
        }
		
		// The activity finishes after every response, so it does not stay on screen once the
		// result has been reported.
		this.finish();
	}
}
