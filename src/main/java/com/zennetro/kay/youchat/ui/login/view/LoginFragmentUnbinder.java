/*
 * Binds LoginFragment's login views and click handlers, and undoes that binding. The constructor
 * looks each required view up by id in source, writes it to the target's fields and attaches
 * debouncing click listeners. Those listeners call qqLogin, weiboLogin, wechatLogin, telLogin,
 * agreeServiceProtocol and facebookLogin on the target. The unbinder keeps its own reference to
 * every view that got a listener, so unbind can detach them after the target's fields are cleared.
 */
package com.zennetro.kay.youchat.ui.login.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class LoginFragmentUnbinder<T extends LoginFragment> implements Unbinder {
  protected T target;

  /**
   * This field and the five below each hold a view that carries a click listener, kept only so
   * unbind can remove that listener.
   */
  private View qqLoginView;

  private View weiboLoginView;

  private View wechatLoginView;

  private View telLoginView;

  private View agreeProtocolView;

  private View facebookLoginView;

  public LoginFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent from source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.ll_qq = finder.findRequiredViewAsType(source, R.id.ll_qq, "field 'll_qq'", LinearLayout.class);
    target.ll_weibo = finder.findRequiredViewAsType(source, R.id.ll_weibo, "field 'll_weibo'", LinearLayout.class);
    target.ll_wechat = finder.findRequiredViewAsType(source, R.id.ll_wechat, "field 'll_wechat'", LinearLayout.class);
    target.ll_facebook = finder.findRequiredViewAsType(source, R.id.ll_facebook, "field 'll_facebook'", LinearLayout.class);
    // The icons are fields only; the clicks go to the rows around them (ll_*), as LoginFragment's
    // @OnClick ids say.
    target.qqLogin = finder.findRequiredViewAsType(source, R.id.login_by_qq, "field 'qqLogin'", ImageView.class);
    // The QQ listener sits on the ll_qq row bound above rather than on the icon, so the row fields
    // must be assigned before this point; weibo, wechat and facebook reuse their rows the same
    // way.
    qqLoginView = target.ll_qq;
    qqLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin();
      }
    });
    target.sinaweiboLogin = finder.findRequiredViewAsType(source, R.id.login_by_sinaweibo, "field 'sinaweiboLogin'", ImageView.class);
    weiboLoginView = target.ll_weibo;
    weiboLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weiboLogin();
      }
    });
    target.wechatLogin = finder.findRequiredViewAsType(source, R.id.login_by_wechat, "field 'wechatLogin'", ImageView.class);
    wechatLoginView = target.ll_wechat;
    wechatLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wechatLogin();
      }
    });
    target.telLogin = finder.findRequiredViewAsType(source, R.id.login_by_tel, "field 'telLogin'", ImageView.class);
    // The phone row is never stored on the target; it is looked up only to take the click, yet the
    // layout must still contain ll_phone.
    view = finder.findRequiredView(source, R.id.ll_phone, "method 'telLogin'");
    telLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.telLogin();
      }
    });
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a TextView.
    view = finder.findRequiredView(source, R.id.agree_services_protocol, "field 'agreeServicesAndProtocol' and method 'agreeServiceProtocol'");
    target.agreeServicesAndProtocol = finder.castView(view, R.id.agree_services_protocol, "field 'agreeServicesAndProtocol'", TextView.class);
    agreeProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreeServiceProtocol();
      }
    });
    target.iv_logo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
    // The facebook row was already found at the top of the constructor, so no second lookup is
    // needed.
    facebookLoginView = target.ll_facebook;
    facebookLoginView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.facebookLogin();
      }
    });
  }

  @Override
  public void unbind() {
    // Clearing the fields leaves the fragment holding no views from this layout.
    target.ll_qq = null;
    target.ll_weibo = null;
    target.ll_wechat = null;
    target.ll_facebook = null;

    // The listener is removed before the reference is dropped; otherwise the view would keep a
    // listener that calls back into the target.
    qqLoginView.setOnClickListener(null);
    target.qqLogin = null;
    qqLoginView = null;
    weiboLoginView.setOnClickListener(null);
    target.sinaweiboLogin = null;
    weiboLoginView = null;
    wechatLoginView.setOnClickListener(null);
    target.wechatLogin = null;
    wechatLoginView = null;
    telLoginView.setOnClickListener(null);
    target.telLogin = null;
    telLoginView = null;
    agreeProtocolView.setOnClickListener(null);
    target.agreeServicesAndProtocol = null;
    agreeProtocolView = null;
    target.iv_logo = null;

    facebookLoginView.setOnClickListener(null);
    facebookLoginView = null;

    // unbind reads target and the view fields without checking them, so it may run at most once
    // for each binding.
    this.target = null;
  }
}
