/*
 * Binds TelLoginFragment's six view fields by id and sends clicks on the country row to
 * showcountry. unbind clears those fields, detaches the listener and drops the target, and it
 * throws IllegalStateException if it is called a second time.
 */
package com.zennetro.kay.youchat.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class TelLoginFragmentUnbinder<T extends TelLoginFragment> implements Unbinder {
  protected T target;

  private View areaView;

  public TelLoginFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing from source or the view has the wrong class.
    target.pl_et_tel = finder.findRequiredViewAsType(source, R.id.pl_et_tel, "field 'pl_et_tel'", EditText.class);
    target.pl_btn_send = finder.findRequiredViewAsType(source, R.id.pl_btn_send, "field 'pl_btn_send'", Button.class);
    target.pl_et_psw = finder.findRequiredViewAsType(source, R.id.pl_et_psw, "field 'pl_et_psw'", EditText.class);
    target.btn_login = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.pl_tv_area = finder.findRequiredViewAsType(source, R.id.pl_tv_area, "field 'pl_tv_area'", TextView.class);
    target.tv_urlencode = finder.findRequiredViewAsType(source, R.id.tv_urlencode, "field 'tv_urlencode'", TextView.class);
    // The country row has no field on the fragment; it is held in areaView only so its listener
    // can be removed later.
    view = finder.findRequiredView(source, R.id.pl_rl_area, "method 'showcountry'");
    areaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showcountry();
      }
    });
  }

  @Override
  public void unbind() {
    // Once the first unbind has set target to null, a second call stops here with
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pl_et_tel = null;
    target.pl_btn_send = null;
    target.pl_et_psw = null;
    target.btn_login = null;
    target.pl_tv_area = null;
    target.tv_urlencode = null;

    // The listener is detached before the reference is dropped, so the row no longer calls into
    // the fragment.
    areaView.setOnClickListener(null);
    areaView = null;

    this.target = null;
  }
}
