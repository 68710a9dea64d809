/*
 * Connects an EditMomentsActivity to its layout views through ButterKnife. The constructor looks
 * up the edit field, the photo list and two toolbar text views, writes them into the target's
 * fields, and routes clicks on the toolbar views to back() and publish(). unbind() reverses all of
 * this, may run only once, and leaves this binder holding no references.
 */
package com.zennetro.kay.youchat.ui.editmoments.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class EditMomentsActivity_ViewBinding<T extends EditMomentsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach this view's click listener after the target's fields are
   * cleared.
   */
  private View backView;

  private View publishView;

  public EditMomentsActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.editText = finder.findRequiredViewAsType(source, R.id.edit_status, "field 'editText'", EditText.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.selected_photos, "field 'recyclerView'", RecyclerView.class);
    // The view is fetched untyped first so that one reference serves both the field cast and the
    // click listener; a missing id makes the finder fail at once.
    view = finder.findRequiredView(source, R.id.tv_toolbar_back, "field 'tv_toolbar_back' and method 'back'");
    target.tv_toolbar_back = finder.castView(view, R.id.tv_toolbar_back, "field 'tv_toolbar_back'", TextView.class);
    backView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call back()
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_toolbar_publish, "field 'tv_toolbar_publish' and method 'publish'");
    target.tv_toolbar_publish = finder.castView(view, R.id.tv_toolbar_publish, "field 'tv_toolbar_publish'", TextView.class);
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.publish();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call lands here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editText = null;
    target.recyclerView = null;
    target.tv_toolbar_back = null;
    target.tv_toolbar_publish = null;

    backView.setOnClickListener(null);
    backView = null;
    publishView.setOnClickListener(null);
    publishView = null;

    this.target = null;
  }
}
