/*
 * Declares an activity with no members beyond what Activity provides.
 */
package com.bratedex.showtime.appms.wxapi;

import android.app.Activity;

public class WXPayEntryActivity  extends Activity {
}
