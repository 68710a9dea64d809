/*
 * A base for clickable text spans drawn in one fixed color with no underline and no shadow;
 * subclasses supply onClick. The no-argument constructor reads that color from an app resource
 * through ThirdPlatformManager's context.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;

/**
 * ClickableSpan 文字样式的复写
 */

public abstract class ThemeClickableSpan extends ClickableSpan implements View.OnClickListener {
	private int color;
	private int defaultColorResId = R.color.color_8290AF;

	public ThemeClickableSpan() {
		this.color = ThirdPlatformManager.getInstance().getContext().getResources().getColor(defaultColorResId);
	}

	public ThemeClickableSpan(int color) {
		this.color = color;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Calling super first lets ClickableSpan apply its link style, which the next lines then
		// replace with this color and no underline.
		super.updateDrawState(ds);
		ds.setColor(this.color);
		ds.setUnderlineText(false);
		ds.clearShadowLayer();
	}

}
