/*
 * Binds GameFragment's webview_parent and pb to their views in the constructor, throwing if either
 * id is missing or has the wrong type. unbind nulls both fields and the stored target.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class GameFragment_ViewBinding<T extends GameFragment> implements Unbinder {
  protected T target;

  public GameFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.webview_parent = finder.findRequiredViewAsType(source, R.id.webview_parent, "field 'webview_parent'", LinearLayout.class);
    target.pb = finder.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview_parent = null;
    target.pb = null;

    this.target = null;
  }
}
