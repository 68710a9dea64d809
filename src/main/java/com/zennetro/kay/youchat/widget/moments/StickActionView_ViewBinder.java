/*
 * Creates a StickActionViewBinding for a StickActionView; it does the view lookups and click
 * wiring against the given source and is returned as the Unbinder.
 */
package com.zennetro.kay.youchat.widget.moments;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class StickActionView_ViewBinder implements ViewBinder<StickActionView> {
	@Override
	public Unbinder bind(Finder finder, StickActionView target, Object source) {
		return new StickActionViewBinding<>(target, finder, source);
	}
}
