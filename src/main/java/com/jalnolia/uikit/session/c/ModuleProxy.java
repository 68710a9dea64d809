package com.jalnolia.uikit.session.c;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * What the parts of a chat screen (message list, input) ask of the screen that holds them.
 */
public interface ModuleProxy {
    /** Sends the message; false when the screen does not send (e.g. a history view). */
    boolean sendMessage(IMMessage message);

    /** The input panel was opened: the list should show its latest message. */
    void onInputPanelExpand();

    /** The user touched the message list: the input panel (keyboard) should close. */
    void shouldCollapseInputPanel();

    /** Whether messages react to a long press. */
    boolean isLongClickEnabled();
}
