package com.zennetro.kay.youchat.ui.edit.view.pickerview.utils;

import android.os.Handler;

/**
 * The one handler that TimePickerView tells about wheel changes. The screen that shows a picker
 * registers its handler here and clears it (null) when it goes away.
 */
public class PickerHandlerHolder {
    private static Handler handler;

    public static void setHandler(Handler h) {
        handler = h;
    }

    public static Handler getHandler() {
        return handler;
    }
}
