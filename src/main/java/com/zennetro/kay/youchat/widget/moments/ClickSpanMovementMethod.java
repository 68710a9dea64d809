/*
 * Handles touches on a TextView whose text holds ClickableSpans. A press finds the span under the
 * finger, selects it and paints a highlight over it. The release fires that span's onClick and
 * removes the highlight, and any other non-move action, such as cancel, only removes the
 * highlight. The spans and highlight found on the press are kept in fields so the release acts on
 * the same span, which means the press has to come first. Every event is then passed on to Touch
 * for scrolling.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;

/**
 * ClickSpan事件的复写
 */

public class ClickSpanMovementMethod extends BaseMovementMethod {
	public final String tag = ClickSpanMovementMethod.class.getSimpleName();
	private BackgroundColorSpan highlightSpan;
	/**
	 * Spans found under the last press and read again on the next release, so one instance follows
	 * one gesture at a time.
	 */
	private ClickableSpan[] clickableSpans;
	private boolean clickEnabled = true;
	private int backgroundColor;
	private int highlightColor;


	/**
	 * Default colors come from app resources: a transparent background and the name selector
	 * highlight color.
	 */
	public ClickSpanMovementMethod() {
		super();
		backgroundColor = ThirdPlatformManager.getInstance().getContext().getResources().getColor(R.color.transparent);
		highlightColor = ThirdPlatformManager.getInstance().getContext().getResources().getColor(R.color.name_selector_color);
	}

	public ClickSpanMovementMethod(int selectorColor) {
		super();
		this.highlightColor = selectorColor;
		backgroundColor = ThirdPlatformManager.getInstance().getContext().getResources().getColor(R.color.transparent);
	}


	public ClickSpanMovementMethod(int selectorColor, int background) {
		super();
		backgroundColor = background;
		highlightColor = selectorColor;
	}

	/**
	 * False after a press lands on a span and true after a press elsewhere; only the press branch
	 * changes it.
	 */
	public boolean getClickEnabled() {
		return clickEnabled;
	}

	private void setClickEnabled(boolean enabled) {
		clickEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// Turns the touch point into layout coordinates by taking off the padding and adding
			// the scroll. For example, x = 50 with left padding 10 and scrollX 0 gives 40.
			int x = (int) event.getX();
			int y = (int) event.getY();

			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// A zero-length range at off returns the spans that cover that character offset; only
			// the first one is used.
			clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);
			if (clickableSpans.length > 0) { //点击每一项
				setClickEnabled(false);
				Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]));
				// Each press creates a new highlight span, and the field then points to it so the
				// release can remove it.
				highlightSpan = new BackgroundColorSpan(highlightColor);
				buffer.setSpan(highlightSpan, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				setClickEnabled(true);
				widget.setBackgroundColor(backgroundColor);
			}
		} else if (action == MotionEvent.ACTION_UP) {
			if (clickableSpans.length > 0) {
				clickableSpans[0].onClick(widget);
				if (highlightSpan != null) {
					buffer.removeSpan(highlightSpan);
				}
			}
			Selection.removeSelection(buffer);
			widget.setBackgroundResource(R.color.transparent);
		} else if (action != MotionEvent.ACTION_MOVE) {
			if (highlightSpan != null) {
				buffer.removeSpan(highlightSpan);
			}
			widget.setBackgroundResource(R.color.transparent);
		}
		// Every event is delegated so scrolling still works, and the return value is the one Touch
		// gives.
		return Touch.onTouchEvent(widget, buffer, event);
	}
}
