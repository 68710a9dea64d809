package com.zennetro.kay.youchat.ui.message.nim.starter;

import com.zennetro.kay.youchat.ui.message.nim.NimConfig;
import com.zennetro.kay.youchat.ui.message.nim.starter.options.NimUiOptions;

/**
 * Second step of the IM start, right after NIMClient.init (in every process): the user's saved IM
 * options are loaded, so the notification switch and the message filter follow them.
 */
public class NimStarter {
    public static void init() {
        if (NimConfig.getContext() != null) {
            NimUiOptions.load(NimConfig.getContext());
        }
    }
}
