package com.zennetro.kay.youchat.ui.message.nim.common.util.init;

import android.content.Context;

import com.zennetro.kay.youchat.ui.message.nim.NimConfig;
import com.zennetro.kay.youchat.ui.message.nim.starter.options.NimUiOptions;

/**
 * Makes the IM glue usable wherever crash reporting starts: the application context and the
 * user's IM options, when the IM start has not set them yet.
 */
public class NimInitializer {
    public static void init(Context context) {
        if (NimConfig.getContext() == null) {
            NimConfig.setAppContext(context.getApplicationContext());
            NimUiOptions.load(context.getApplicationContext());
        }
    }
}
