/*
 * Binds BindPhoneActivity's views. The constructor looks up each required view in source, casts it
 * into the activity's fields, and attaches click listeners that call sendMsgCode, changePhone,
 * showcountry and submit. The four clickable views are also kept in fields of their own so unbind
 * can detach their listeners. unbind sets every bound field and the target to null, and any later
 * call throws IllegalStateException.
 */
package com.zennetro.kay.youchat.ui.bindphone.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class BindPhoneActivity_Unbinder<T extends BindPhoneActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already released.
   */
  protected T target;

  private View sendCodeButtonView;

  private View countryPickerView;

  private View submitView;

  private View changePhoneView;

  /**
   * Every lookup is a required one. Its description string names the field or method involved, for
   * use in the failure report when the id is absent from source.
   */
  public BindPhoneActivity_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.tv_bind_area = finder.findRequiredViewAsType(source, R.id.tv_bind_area, "field 'tv_bind_area'", TextView.class);
    target.tv_urlencode = finder.findRequiredViewAsType(source, R.id.tv_urlencode, "field 'tv_urlencode'", TextView.class);
    // The send button is both a field and a click target, so one lookup serves both: castView
    // types the same view for the field.
    view = finder.findRequiredView(source, R.id.pl_btn_send, "field 'pl_btn_send' and method 'sendMsgCode'");
    target.pl_btn_send = finder.castView(view, R.id.pl_btn_send, "field 'pl_btn_send'", Button.class);
    sendCodeButtonView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a burst of taps calls
    // sendMsgCode once.
    sendCodeButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendMsgCode();
      }
    });
    target.pl_et_tel = finder.findRequiredViewAsType(source, R.id.pl_et_tel, "field 'pl_et_tel'", EditText.class);
    target.pl_et_psw = finder.findRequiredViewAsType(source, R.id.pl_et_psw, "field 'pl_et_psw'", EditText.class);
    target.ll_has_bind_phone = finder.findRequiredViewAsType(source, R.id.ll_has_bind_phone, "field 'll_has_bind_phone'", LinearLayout.class);
    target.ll_no_bind_phone = finder.findRequiredViewAsType(source, R.id.ll_no_bind_phone, "field 'll_no_bind_phone'", LinearLayout.class);
    target.tv_bind_number = finder.findRequiredViewAsType(source, R.id.tv_bind_number, "field 'tv_bind_number'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_change_phone, "method 'changePhone'");
    changePhoneView = view;
    changePhoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changePhone();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bind_phone, "method 'showcountry'");
    countryPickerView = view;
    countryPickerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showcountry();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    submitView = view;
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind on the same instance.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_bind_area = null;
    target.tv_urlencode = null;
    // Each listener is removed before its view reference is dropped, so the view no longer holds a
    // callback into the activity.
    sendCodeButtonView.setOnClickListener(null);
    target.pl_btn_send = null;
    sendCodeButtonView = null;
    target.pl_et_tel = null;
    target.pl_et_psw = null;
    target.ll_has_bind_phone = null;
    target.ll_no_bind_phone = null;
    target.tv_bind_number = null;
    changePhoneView.setOnClickListener(null);
    changePhoneView = null;
    countryPickerView.setOnClickListener(null);
    countryPickerView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
