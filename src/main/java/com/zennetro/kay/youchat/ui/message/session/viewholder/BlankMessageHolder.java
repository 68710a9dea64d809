package com.zennetro.kay.youchat.ui.message.session.viewholder;

/**
 * Every override here is empty or returns 0.
 */
public class BlankMessageHolder extends com.jalnolia.uikit.session.d.b_2 {
    @Override
    protected void j() {

    }

    @Override
    protected int h() {
        return 0;
    }

    @Override
    protected void i() {

    }
}
