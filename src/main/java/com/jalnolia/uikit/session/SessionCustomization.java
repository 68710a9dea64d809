package com.jalnolia.uikit.session;

import java.io.Serializable;

/**
 * Per-session options of the chat screen; travels to the screen in its intent.
 */
public class SessionCustomization implements Serializable {
    /** Whether the input bar offers the gift button (the app then shows its gift dialog). */
    public boolean withGift;
}
