/*
 * Binds LivePrepareFragment's agree layout and wires the agree button to target.agree through a
 * debouncing listener that suppresses rapid repeat clicks. The button view is kept so unbind can
 * detach the listener, which drops the anonymous class's reference to the fragment.
 */
package com.zennetro.kay.youchat.ui.main.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class LivePrepareFragment_ViewBinding<T extends LivePrepareFragment> implements Unbinder {
  protected T target;

  private View btAgreeView;

  public LivePrepareFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.rl_agree = finder.findRequiredViewAsType(source, R.id.rl_agree, "field 'rl_agree'", RelativeLayout.class);
    View view;
    view = finder.findRequiredView(source, R.id.bt_agree, "method 'agree'");
    btAgreeView = view;
    // target is final so the anonymous listener can call agree on it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agree();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rl_agree = null;

    // The listener is removed before the field is nulled, so the button cannot call into a
    // fragment whose bindings are gone.
    btAgreeView.setOnClickListener(null);
    btAgreeView = null;

    this.target = null;
  }
}
