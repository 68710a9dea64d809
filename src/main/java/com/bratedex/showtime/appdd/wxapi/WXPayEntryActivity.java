/*
 * Declares an empty activity with only the default Activity behaviour.
 */
package com.bratedex.showtime.appdd.wxapi;

import android.app.Activity;

public class WXPayEntryActivity extends Activity {

}
