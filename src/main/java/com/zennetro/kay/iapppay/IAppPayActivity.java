/*
 * Runs one payment from Intent extras. onCreate reads the orientation, app id and request
 * parameters, initializes the shared IAppPayHelper and starts the pay flow. When the SDK reports
 * back, it returns code, msg and result to the caller through setResult and finishes.
 */
package com.zennetro.kay.iapppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class IAppPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle iapppayBundle = getIntent().getExtras();
        int screenOrientation = iapppayBundle.getInt("screenOrientation");
        String appId = iapppayBundle.getString("iapppayAppId");
        String requestParam = iapppayBundle.getString("requestParam");
        // init has to run before startPay, and both go to the same singleton; the helper skips
        // init for orientations it does not handle.
        IAppPayHelper.getInstance().init(this, screenOrientation, appId);
        IAppPayHelper.getInstance().startPay(this, requestParam, new PayResultCallback<String>() {
            @Override
            public void onResult(int code, String msg, String signValue) {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("code", code);
                bundle.putString("msg", msg);
                bundle.putString("result", signValue);
                resultIntent.putExtras(bundle);
                // RESULT_OK is set for every outcome, so success or failure is carried only in the
                // code extra.
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
    }
}
