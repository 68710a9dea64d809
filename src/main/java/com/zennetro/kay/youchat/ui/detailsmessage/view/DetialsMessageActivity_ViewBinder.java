/*
 * Entry point that casts the bound object to DetialsMessageActivity and returns a
 * DetialsMessageActivityUnbinder, whose constructor performs the view lookup.
 */
package com.zennetro.kay.youchat.ui.detailsmessage.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DetialsMessageActivity_ViewBinder
    implements ViewBinder
{
  public Unbinder bind(Finder finder, Object target, Object source)
  {
    return createUnbinder(finder, (DetialsMessageActivity)target, source);
  }
  
  public Unbinder createUnbinder(Finder finder, DetialsMessageActivity target, Object source)
  {
    return new DetialsMessageActivityUnbinder(target, finder, source);
  }
}
