/*
 * A message view holder whose content hooks do nothing and whose content layout id is 0.
 */
package com.zennetro.kay.youchat.ui.message.session.viewholder;

public class BlankMessageHolder extends com.jalnolia.uikit.session.d.MsgViewHolderBase {
    @Override
    protected void bindContentView() {

    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {

    }
}
