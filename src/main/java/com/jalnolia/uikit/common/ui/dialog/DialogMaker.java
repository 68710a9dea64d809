package com.jalnolia.uikit.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one modal "please wait" dialog of the kit.
 */
public class DialogMaker {
    private static ProgressDialog progressDialog;

    /** Shows the dialog with this message (replacing one still showing) and returns it. */
    public static ProgressDialog showProgressDialog(Context context, String message) {
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.show();
        return progressDialog;
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // its window is already gone with its activity
                }
            }
            progressDialog = null;
        }
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
