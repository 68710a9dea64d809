/*
 * Butter Knife binding for PrivacyFragment's toolbar: the constructor stores the save text, back
 * icon and title views in the fragment and routes clicks on the back icon to back() through a
 * debouncing listener. unbind, allowed once, nulls those fields and detaches the listener.
 */
package com.zennetro.kay.youchat.ui.settings.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

// Generated code from Butter Knife. Do not modify!
public class PrivacyFragment_Unbinder<T extends PrivacyFragment> implements Unbinder {
  protected T target;

  private View backView;

  public PrivacyFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.dialog_edit_save = finder.findRequiredViewAsType(source, R.id.dialog_edit_save, "field 'dialog_edit_save'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.dialog_edit_back, "field 'dialog_edit_back' and method 'back'");
    target.dialog_edit_back = finder.castView(view, R.id.dialog_edit_back, "field 'dialog_edit_back'", ImageView.class);
    // The back view is kept here so unbind can remove the listener, which holds the fragment.
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    target.dialog_edit_title = finder.findRequiredViewAsType(source, R.id.dialog_edit_title, "field 'dialog_edit_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialog_edit_save = null;
    target.dialog_edit_back = null;
    target.dialog_edit_title = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
