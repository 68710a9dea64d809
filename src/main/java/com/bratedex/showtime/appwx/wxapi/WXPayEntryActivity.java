/*
 * Declares an activity that adds nothing to the Activity base class.
 */
package com.bratedex.showtime.appwx.wxapi;

import android.app.Activity;

public class WXPayEntryActivity extends Activity {
	
}
