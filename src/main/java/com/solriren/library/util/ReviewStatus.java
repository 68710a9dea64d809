/*
 * Reads the int "review" from live_config; an absent key reads 0 and so counts as pending, while 2
 * means approved.
 */
package com.solriren.library.util;

import android.content.Context;

import com.solriren.library.prefs.PrefsHelper;

public class ReviewStatus {
	public static boolean isReviewApproved(Context context) {
		return PrefsHelper.getInt(context, "review") == 2;
	}

	public static boolean isReviewPending(Context context) {
		return PrefsHelper.getInt(context, "review") == 0;
	}
}
