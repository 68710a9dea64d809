/*
 * Binds StickActionView's three tabs. The constructor looks up the comment, bestow and zan icons
 * and buttons in source through finder and stores them in the target's fields. Each button gets a
 * debouncing listener that calls target.comment(), bestow() or zan(). unbind removes those
 * listeners and drops the binding's references. It relies on the constructor having run and on not
 * having been called before, since it reads the view fields it then nulls.
 */
package com.zennetro.kay.youchat.widget.moments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

/**
 * 注解数据绑定: writes the three tab buttons and indicators into StickActionView and routes the
 * button clicks to zan(), bestow() and comment().
 */
public class StickActionViewBinding<T extends StickActionView> implements Unbinder {
	protected T target;

	private View zanView;
	private View bestowView;
	private View commentView;

	public StickActionViewBinding(final T target, Finder finder, Object source) {
		this.target = target;

		// Throws if the id is missing from source or the view has another type; the text names the
		// field in that message.
		target.iv_tab_comment = finder.findRequiredViewAsType(source, R.id.iv_tab_comment, "field 'iv_tab_comment'", ImageView.class);
		target.iv_tab_bestow = finder.findRequiredViewAsType(source, R.id.iv_tab_bestow, "field 'iv_tab_bestow'", ImageView.class);
		target.iv_tab_zan = finder.findRequiredViewAsType(source, R.id.iv_tab_zan, "field 'iv_tab_zan'", ImageView.class);

		View view;
		// Looked up once, then cast into the target field and kept for unbind, because the
		// listener is set on this view.
		view = finder.findRequiredView(source, R.id.tv_tab_comment, "field 'tv_tab_comment' and method 'comment'");
		target.tv_tab_comment = finder.castView(view, R.id.tv_tab_comment, "field 'tv_tab_comment'", Button.class);
		commentView = view;
		// Debouncing drops clicks that arrive in quick succession, so a double tap calls comment()
		// once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.comment();
			}
		});

		view = finder.findRequiredView(source, R.id.tv_tab_bestow, "field 'tv_tab_bestow' and method 'bestow'");
		target.tv_tab_bestow = finder.castView(view, R.id.tv_tab_bestow, "field 'tv_tab_bestow'", Button.class);
		bestowView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.bestow();
			}
		});

		view = finder.findRequiredView(source, R.id.tv_tab_zan, "field 'tv_tab_zan' and method 'zan'");
		target.tv_tab_zan = finder.castView(view, R.id.tv_tab_zan, "field 'tv_tab_zan'", Button.class);
		zanView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.zan();
			}
		});
	}

	@Override
	public void unbind() {
		// Detaches the click listeners and drops references so the view and target are not held
		// by the binding.
		commentView.setOnClickListener(null);
		commentView = null;
		bestowView.setOnClickListener(null);
		bestowView = null;
		zanView.setOnClickListener(null);
		zanView = null;
		// The target's view fields stay set; only this binding's own references are cleared.
		target = null;
	}
}
