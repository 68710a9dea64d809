/*
 * Dialog that shows an inflated layout under the given theme, defaulting to the loading layout
 * when no layout is passed.
 */
package com.zennetro.kay.youchat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zennetro.kay.youchat.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        this(context, theme, R.layout.dialog_loading);
    }

    public LoadingDialog(Context context, int theme, int layoutId) {
        super(context, theme);

        // Inflated with no parent, so the root's own layout attributes are not resolved against a
        // container.
        View layout_content = LayoutInflater.from(context).inflate(layoutId, null);

        setContentView(layout_content);
    }
}
