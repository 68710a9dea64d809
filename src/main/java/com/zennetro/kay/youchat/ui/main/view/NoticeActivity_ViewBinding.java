/*
 * Sets NoticeActivity's view_parent from source when constructed and nulls it on unbind, which may
 * run only once per binding.
 */
package com.zennetro.kay.youchat.ui.main.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class NoticeActivity_ViewBinding<T extends NoticeActivity> implements Unbinder {
  protected T target;

  public NoticeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This is a plain View lookup with no cast; if source lacks view_parent it throws, and the
    // quoted field name appears in the message.
    target.view_parent = finder.findRequiredView(source, R.id.view_parent, "field 'view_parent'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view_parent = null;

    this.target = null;
  }
}
