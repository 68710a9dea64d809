/*
 * Binds MakeUpInfoFragment's profile views and undoes that binding. Four views get debouncing
 * click listeners: the head icon, the name row, the gender row and the age row, which call
 * selectedHeadIcon, editHeadName, editGender and editAge. The name text, gender image, age text
 * and login button are bound as plain fields with no listener. unbind clears every field it set
 * and throws IllegalStateException if it is called a second time.
 */
package com.zennetro.kay.youchat.ui.login.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class MakeUpInfoFragmentUnbinder<T extends MakeUpInfoFragment> implements Unbinder {
  protected T target;

  /**
   * This field and the three below hold the views that carry listeners, so unbind can detach them.
   */
  private View iconView;

  private View nameView;

  private View genderView;

  private View ageView;

  public MakeUpInfoFragmentUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A single lookup feeds both the field and the click handler; the description names both so
    // that an error shows which binding needed the id.
    view = finder.findRequiredView(source, R.id.iv_mk_icon, "field 'iv_mk_icon' and method 'selectedHeadIcon'");
    target.iv_mk_icon = finder.castView(view, R.id.iv_mk_icon, "field 'iv_mk_icon'", ImageView.class);
    iconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedHeadIcon();
      }
    });
    // These three are display-only views and get no listener.
    target.tv_mk_name = finder.findRequiredViewAsType(source, R.id.tv_mk_name, "field 'tv_mk_name'", TextView.class);
    target.iv_mk_gender = finder.findRequiredViewAsType(source, R.id.iv_mk_gender, "field 'iv_mk_gender'", ImageView.class);
    target.tv_mk_age = finder.findRequiredViewAsType(source, R.id.tv_mk_age, "field 'tv_mk_age'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_mk_name, "field 'rl_mk_name' and method 'editHeadName'");
    target.rl_mk_name = finder.castView(view, R.id.rl_mk_name, "field 'rl_mk_name'", RelativeLayout.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editHeadName();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mk_gender, "field 'rl_mk_gender' and method 'editGender'");
    target.rl_mk_gender = finder.castView(view, R.id.rl_mk_gender, "field 'rl_mk_gender'", RelativeLayout.class);
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editGender();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_mk_age, "field 'rl_mk_age' and method 'editAge'");
    target.rl_mk_age = finder.castView(view, R.id.rl_mk_age, "field 'rl_mk_age'", RelativeLayout.class);
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAge();
      }
    });
    // The login button is bound as a field only; any click handling for it is left to the
    // fragment.
    target.btn_login = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
  }

  @Override
  public void unbind() {
    // Because target is set to null at the end, a repeated call reaches this check and throws
    // IllegalStateException instead of failing on the cleared view fields.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Each listener is detached before its view reference is dropped, so the views stop calling
    // into the fragment.
    iconView.setOnClickListener(null);
    target.iv_mk_icon = null;
    iconView = null;
    target.tv_mk_name = null;
    target.iv_mk_gender = null;
    target.tv_mk_age = null;
    nameView.setOnClickListener(null);
    target.rl_mk_name = null;
    nameView = null;
    genderView.setOnClickListener(null);
    target.rl_mk_gender = null;
    genderView = null;
    ageView.setOnClickListener(null);
    target.rl_mk_age = null;
    ageView = null;
    target.btn_login = null;

    // Setting this to null is the marker that the check at the start of unbind tests.
    this.target = null;
  }
}
