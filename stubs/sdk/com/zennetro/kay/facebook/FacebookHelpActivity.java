/* Stand-in for the Facebook helper activity (the Facebook SDK is not served). The app starts it by
 * class name for a result: extra "type" "login" signs in, "shareLink" shares the link in the
 * "data" map. There is no Facebook app or server behind it: it answers at once and finishes.
 * The answer carries the int extra "code": 1 done (RESULT_OK); 2 cancelled or 3 failed with the
 * text in "msg" (both RESULT_CANCELED). A sign-in answers code 1 with the map "result": userId
 * and facebookUid (fixed for the app's facebook_app_id string, as one test user's account), a
 * fresh token, the name, and empty gender and iconUrl. A test can make the next answer a cancel
 * or an error (setNextCancelForTest, setNextErrorForTest). Not the vendor's code. */
package com.zennetro.kay.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.UUID;

public class FacebookHelpActivity extends Activity {
    private static final String TEST_USER_NAME = "Facebook User";

    private static boolean nextCancel;
    private static String nextError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean cancel;
        String error;
        synchronized (FacebookHelpActivity.class) {
            cancel = nextCancel;
            error = nextError;
            nextCancel = false;
            nextError = null;
        }

        Intent data = new Intent();
        int resultCode = RESULT_CANCELED;
        if (cancel) {
            data.putExtra("code", 2);
        } else if (error != null) {
            data.putExtra("code", 3);
            data.putExtra("msg", error);
        } else {
            resultCode = RESULT_OK;
            data.putExtra("code", 1);
            if ("login".equals(getIntent().getStringExtra("type"))) {
                String userId = userIdFor(appId());
                HashMap<String, Object> result = new HashMap<>();
                result.put("userId", userId);
                result.put("facebookUid", userId);
                result.put("token", UUID.randomUUID().toString().replace("-", ""));
                result.put("name", TEST_USER_NAME);
                result.put("gender", "");
                result.put("iconUrl", "");
                data.putExtra("result", result);
            }
        }
        setResult(resultCode, data);
        finish();
    }

    // ---- test hooks (not part of the vendor API) ----

    /** The next sign-in or share answers code 2 (cancelled). */
    public static synchronized void setNextCancelForTest() {
        nextCancel = true;
        nextError = null;
    }

    /** The next sign-in or share answers code 3 with this message. */
    public static synchronized void setNextErrorForTest(String message) {
        nextCancel = false;
        nextError = message;
    }

    private String appId() {
        int id = getResources().getIdentifier("facebook_app_id", "string", getPackageName());
        return id == 0 ? "" : getString(id);
    }

    private static String userIdFor(String appId) {
        long n = (appId == null ? 0 : appId.hashCode()) & 0xffffffffL;
        return String.valueOf(100000000000000L + n);
    }
}
