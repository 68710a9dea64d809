/*
 * Attaches ReviewMainActivity's grid field and two handlers to views in a source, and detaches
 * them in unbind. The grid gets a plain item-click listener that forwards parent, view, position
 * and id to goDetailActivity. The chat icon gets a debounced click listener that calls
 * showMessageToast. A second unbind throws because target has been cleared.
 */
package com.zennetro.kay.youchat.ui.review.main.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class ReviewMainActivity_Unbinder<T extends ReviewMainActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can clear the item listener without going through the activity field.
   */
  private View gridViewRef;

  /**
   * The chat icon has no field in the activity, so this is the only reference for removing its
   * listener.
   */
  private View chatButtonView;

  public ReviewMainActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The same grid view serves the field and the item-click method, so it is found untyped and
    // then cast.
    view = finder.findRequiredView(source, R.id.gv_main, "field 'gridView' and method 'goDetailActivity'");
    target.gridView = finder.castView(view, R.id.gv_main, "field 'gridView'", GridView.class);
    gridViewRef = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.goDetailActivity(parent, itemView, position, id);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_private_chat, "method 'showMessageToast'");
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showMessageToast();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind; target becomes null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    ((AdapterView<?>) gridViewRef).setOnItemClickListener(null);
    target.gridView = null;
    gridViewRef = null;
    chatButtonView.setOnClickListener(null);
    chatButtonView = null;

    this.target = null;
  }
}
