/*
 * Looks up the six views of one horse list row (ivHorse, tvHorseName, tvHorsePrice, btBuyHorse,
 * btPreviewHorse and iv_using_horse) in the given source and stores them on the row holder. unbind
 * nulls the same six fields and drops the holder, so calling it twice throws
 * IllegalStateException.
 */
package com.zennetro.kay.youchat.ui.horse.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class MyHorseAdapterViewHolderUnbinder<T extends MyHorseAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MyHorseAdapterViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the requested type, so the row
    // layout must contain all six ids.
    target.ivHorse = finder.findRequiredViewAsType(source, R.id.iv_horse, "field 'ivHorse'", ImageView.class);
    target.tvHorseName = finder.findRequiredViewAsType(source, R.id.tv_horse_name, "field 'tvHorseName'", TextView.class);
    target.tvHorsePrice = finder.findRequiredViewAsType(source, R.id.tv_horse_price, "field 'tvHorsePrice'", TextView.class);
    target.btBuyHorse = finder.findRequiredViewAsType(source, R.id.bt_buy_horse, "field 'btBuyHorse'", Button.class);
    target.btPreviewHorse = finder.findRequiredViewAsType(source, R.id.bt_preview_horse, "field 'btPreviewHorse'", Button.class);
    target.iv_using_horse = finder.findRequiredViewAsType(source, R.id.iv_using_horse, "field 'iv_using_horse'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Reads target into a local so that the null check and the clearing act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHorse = null;
    target.tvHorseName = null;
    target.tvHorsePrice = null;
    target.btBuyHorse = null;
    target.btPreviewHorse = null;
    target.iv_using_horse = null;

    this.target = null;
  }
}
