/*
 * Callback that receives the specific View that was clicked.
 */
package com.jalnolia.uikit.common.ui;

import android.view.View;

public interface ViewClickListener {
    void onViewClick(View view);
}
