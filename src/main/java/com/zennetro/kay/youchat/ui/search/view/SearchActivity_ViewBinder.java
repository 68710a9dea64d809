/*
 * Binding for SearchActivity's views: bind returns a new SearchActivityUnbinder, whose constructor
 * performs the lookups and which later clears them.
 */
package com.zennetro.kay.youchat.ui.search.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchActivity_ViewBinder implements ViewBinder<SearchActivity> {
  @Override public Unbinder bind(Finder finder, SearchActivity target, Object source) {
    return new SearchActivityUnbinder<>(target, finder, source);
  }
}
