package com.zennetro.kay.youchat.ui.review.main.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

/**
 * Sets the grid field and wires its item clicks to goDetailActivity, and the private chat button
 * to showMessageToast.
 */
public class ReviewMainActivity_Unbinder<T extends ReviewMainActivity> implements Unbinder {
  protected T target;

  private View gridViewRef;

  private View chatButtonView;

  public ReviewMainActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.a(source, R.id.gv_main, "field 'gridView' and method 'goDetailActivity'");
    target.gridView = finder.a(view, R.id.gv_main, "field 'gridView'", GridView.class);
    gridViewRef = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.goDetailActivity(parent, itemView, position, id);
      }
    });
    // iv_private_chat has no field. Only its click handler is kept.
    view = finder.a(source, R.id.iv_private_chat, "method 'showMessageToast'");
    chatButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.showMessageToast();
      }
    });
  }
}
