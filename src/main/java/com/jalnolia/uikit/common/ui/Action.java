/*
 * Single callback a holder runs when its item is acted on.
 */
package com.jalnolia.uikit.common.ui;

public interface Action {
    void onAction();
}
