/* Stand-in for the Ping++ payment screen (a billing service: not served, not rebuilt). No payment can be made
 * through it: it finishes at once with RESULT_OK and pay_result "cancel" (not paid). Only a test's own call to
 * setNextResultForTest("success") makes the next answer paid. Written from RechargePresenter's use (started by
 * class name with the "data" extra, request 17; answers pay_result, error_msg, extra_msg), not from the vendor's
 * code. */
package com.zennetro.kay.ping;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PingPlusPlusActivity extends Activity {
    private static String nextResult = "cancel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String result;
        synchronized (PingPlusPlusActivity.class) {
            result = nextResult;
            nextResult = "cancel";
        }
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", "success".equals(result) ? "" : "not paid");
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }

    // ---- test hook (not part of the payment API) ----

    /** pay_result of the next answer ("success" makes it paid; "fail", "invalid" also possible); later ones are "cancel" again. */
    public static synchronized void setNextResultForTest(String payResult) {
        nextResult = payResult;
    }
}
