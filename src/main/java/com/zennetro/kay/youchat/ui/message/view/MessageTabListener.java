/*
 * Callback pair that reports a tab's position when it becomes selected or stops being selected.
 */
package com.zennetro.kay.youchat.ui.message.view;

public interface MessageTabListener {
    void onTabSelected(int position);
    void onTabUnselected(int position);
}
