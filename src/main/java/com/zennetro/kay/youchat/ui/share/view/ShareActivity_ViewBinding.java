package com.zennetro.kay.youchat.ui.share.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

/**
 * Binds ShareActivity's views and its debounced click handlers. unbind() undoes exactly what the
 * constructor set, and may run only once.
 */
public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  private View llCopyLinkView;
  private View llShareWechatView;
  private View llShareWechatMomentsView;
  private View llShareQqView;
  private View llShareQqMomentsView;
  private View llShareWeiboView;
  private View llShareCloseView;

  public ShareActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.iv_share_wechat = finder.findRequiredViewAsType(source, R.id.iv_share_wechat, "field 'iv_share_wechat'", ImageView.class);
    target.iv_share_wechat_moments = finder.findRequiredViewAsType(source, R.id.iv_share_wechat_moments, "field 'iv_share_wechat_moments'", ImageView.class);
    target.iv_share_weibo = finder.findRequiredViewAsType(source, R.id.iv_share_weibo, "field 'iv_share_weibo'", ImageView.class);
    target.iv_share_qq_moments = finder.findRequiredViewAsType(source, R.id.iv_share_qq_moments, "field 'iv_share_qq_moments'", ImageView.class);
    target.iv_share_qq = finder.findRequiredViewAsType(source, R.id.iv_share_qq, "field 'iv_share_qq'", ImageView.class);
    target.iv_share_facebook = finder.findRequiredViewAsType(source, R.id.iv_share_facebook, "field 'iv_share_facebook'", ImageView.class);
    target.ll_share = finder.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_share_wechat, "field 'll_share_wechat' and method 'shareToWechat'");
    target.ll_share_wechat = finder.castView(view, R.id.ll_share_wechat, "field 'll_share_wechat'", LinearLayout.class);
    llShareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWechat();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_wechat_moments, "field 'll_share_wechat_moments' and method 'shareToWechatMoments'");
    target.ll_share_wechat_moments = finder.castView(view, R.id.ll_share_wechat_moments, "field 'll_share_wechat_moments'", LinearLayout.class);
    llShareWechatMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWechatMoments();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_weibo, "field 'll_share_weibo' and method 'shareToWeibo'");
    target.ll_share_weibo = finder.castView(view, R.id.ll_share_weibo, "field 'll_share_weibo'", LinearLayout.class);
    llShareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToWeibo();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_qq_moments, "field 'll_share_qq_moments' and method 'shareToQQMoments'");
    target.ll_share_qq_moments = finder.castView(view, R.id.ll_share_qq_moments, "field 'll_share_qq_moments'", LinearLayout.class);
    llShareQqMomentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToQQMoments();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_qq, "field 'll_share_qq' and method 'shareToQQ'");
    target.ll_share_qq = finder.castView(view, R.id.ll_share_qq, "field 'll_share_qq'", LinearLayout.class);
    llShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareToQQ();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_copy_link, "field 'll_copy_link' and method 'copyLink'");
    target.ll_copy_link = finder.castView(view, R.id.ll_copy_link, "field 'll_copy_link'", LinearLayout.class);
    llCopyLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copyLink();
      }
    });
    target.rl_blank = finder.findRequiredViewAsType(source, R.id.rl_blank, "field 'rl_blank'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.ll_share_close, "method 'close'");
    llShareCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iv_share_wechat = null;
    target.iv_share_wechat_moments = null;
    target.iv_share_weibo = null;
    target.iv_share_qq_moments = null;
    target.iv_share_qq = null;
    target.iv_share_facebook = null;
    target.ll_share = null;
    target.ll_share_wechat = null;
    target.ll_share_wechat_moments = null;
    target.ll_share_weibo = null;
    target.ll_share_qq_moments = null;
    target.ll_share_qq = null;
    target.ll_copy_link = null;
    target.rl_blank = null;

    llCopyLinkView.setOnClickListener(null);
    llCopyLinkView = null;
    llShareWechatView.setOnClickListener(null);
    llShareWechatView = null;
    llShareWechatMomentsView.setOnClickListener(null);
    llShareWechatMomentsView = null;
    llShareQqView.setOnClickListener(null);
    llShareQqView = null;
    llShareQqMomentsView.setOnClickListener(null);
    llShareQqMomentsView = null;
    llShareWeiboView.setOnClickListener(null);
    llShareWeiboView = null;
    llShareCloseView.setOnClickListener(null);
    llShareCloseView = null;

    this.target = null;
  }
}
