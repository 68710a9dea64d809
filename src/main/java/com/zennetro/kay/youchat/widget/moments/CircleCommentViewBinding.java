/*
 * Finds the comment input and the send button inside the given source and stores them on the
 * CircleCommentView's fields. Clicks on the send button go through a debounced listener to the
 * target's send method. unbind undoes the click wiring and drops both references.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

/**
 * 注解数据绑定
 */

public class CircleCommentViewBinding<T extends CircleCommentView> implements Unbinder {
	/**
	 * Held so the click listener can reach send; unbind sets it to null.
	 */
	protected T target;

	private View  sendButtonView;

	public CircleCommentViewBinding(final T target, Finder finder, Object source) {
		this.target = target;

		target.et_comment = finder.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
		View view;
		// Kept as a plain View so the same instance can take the click listener now and have it
		// cleared in unbind.
		view = finder.findRequiredView(source, R.id.comment_btn_send, "field 'comment_btn_send' and method 'send'");
		target.comment_btn_send = finder.castView(view, R.id.comment_btn_send, "field 'comment_btn_send'", Button.class);

		sendButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.send();
			}
		});
	}

	@Override
	public void unbind() {
		// Clearing the listener first means a late click can no longer call send on a target that
		// has been released.
		sendButtonView.setOnClickListener(null);
		sendButtonView = null;
		target = null;
	}

}
