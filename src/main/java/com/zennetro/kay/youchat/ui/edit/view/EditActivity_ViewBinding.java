/*
 * Binds EditActivity's views in the constructor. Each required view is looked up by id, cast to
 * its field's type and stored on the activity, and eight edit rows get click listeners that call
 * the activity's matching handler. A missing id or a wrong view type fails during construction
 * through the Finder's required lookups. unbind reverses all of this and then drops the target, so
 * a binding can be unbound only once; a second call throws.
 */
package com.zennetro.kay.youchat.ui.edit.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.zennetro.kay.youchat.R;

public class EditActivity_ViewBinding<T extends EditActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks it to detect a repeated call.
   */
  protected T target;

  /**
   * These row references let unbind remove their click listeners; the activity's own fields for
   * the rows are cleared separately.
   */
  private View editIconView;

  private View editNameView;

  private View editIdView;

  private View editGenderView;

  private View editSignatureView;

  private View editAgeView;

  private View editAreaView;

  private View editJobView;

  public EditActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The string argument names the field in the exception message if the view is missing or has
    // another type.
    target.iv_edit_icon = finder.findRequiredViewAsType(source, R.id.iv_edit_icon, "field 'iv_edit_icon'", ImageView.class);
    target.iv_certification = finder.findRequiredViewAsType(source, R.id.iv_certification, "field 'iv_certification'", ImageView.class);
    target.tv_edit_name = finder.findRequiredViewAsType(source, R.id.tv_edit_name, "field 'tv_edit_name'", TextView.class);
    target.tv_edit_id = finder.findRequiredViewAsType(source, R.id.tv_edit_id, "field 'tv_edit_id'", TextView.class);
    target.tv_edit_age = finder.findRequiredViewAsType(source, R.id.tv_edit_age, "field 'tv_edit_age'", TextView.class);
    target.tv_edit_city = finder.findRequiredViewAsType(source, R.id.tv_edit_city, "field 'tv_edit_city'", TextView.class);
    target.iv_edit_gender = finder.findRequiredViewAsType(source, R.id.iv_edit_gender, "field 'iv_edit_gender'", ImageView.class);
    target.tv_edit_signature = finder.findRequiredViewAsType(source, R.id.tv_edit_signature, "field 'tv_edit_signature'", TextView.class);
    target.tveditjob = finder.findRequiredViewAsType(source, R.id.tv_edit_job, "field 'tveditjob'", TextView.class);
    // A row that is both a field and a click target is found once, cast for the field, remembered
    // for unbind, and then given its listener.
    view = finder.findRequiredView(source, R.id.edit_icon, "field 'editicon' and method 'selectedHeadIcon'");
    target.editicon = finder.castView(view, R.id.edit_icon, "field 'editicon'", RelativeLayout.class);
    editIconView = view;
    // DebouncingOnClickListener ignores a click that comes right after an earlier one, so a quick
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedHeadIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_name, "field 'editname' and method 'editHeadName'");
    target.editname = finder.castView(view, R.id.edit_name, "field 'editname'", RelativeLayout.class);
    editNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editHeadName();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_id, "field 'editid' and method 'editHeadId'");
    target.editid = finder.castView(view, R.id.edit_id, "field 'editid'", RelativeLayout.class);
    editIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editHeadId();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_gender, "field 'edit_gender' and method 'editGender'");
    target.edit_gender = finder.castView(view, R.id.edit_gender, "field 'edit_gender'", RelativeLayout.class);
    editGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editGender();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_signature, "field 'editsignature' and method 'editHeadSignature'");
    target.editsignature = finder.castView(view, R.id.edit_signature, "field 'editsignature'", RelativeLayout.class);
    editSignatureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editHeadSignature();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_age, "field 'editage' and method 'editAge'");
    target.editage = finder.castView(view, R.id.edit_age, "field 'editage'", RelativeLayout.class);
    editAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAge();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_area, "field 'editarea' and method 'editArea'");
    target.editarea = finder.castView(view, R.id.edit_area, "field 'editarea'", RelativeLayout.class);
    editAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editArea();
      }
    });
    view = finder.findRequiredView(source, R.id.edit_job, "field 'editjob' and method 'editJob'");
    target.editjob = finder.castView(view, R.id.edit_job, "field 'editjob'", RelativeLayout.class);
    editJobView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editJob();
      }
    });
    // This view has no click handler, so no reference to it is kept for unbind.
    target.view_area_line = finder.findRequiredView(source, R.id.view_area_line, "field 'view_area_line'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's fields lets the views be released while the activity object lives
    // on. Code that reads them after unbind gets null.
    target.iv_edit_icon = null;
    target.iv_certification = null;
    target.tv_edit_name = null;
    target.tv_edit_id = null;
    target.tv_edit_age = null;
    target.tv_edit_city = null;
    target.iv_edit_gender = null;
    target.tv_edit_signature = null;
    target.tveditjob = null;
    target.editicon = null;
    target.editname = null;
    target.editid = null;
    target.edit_gender = null;
    target.editsignature = null;
    target.editage = null;
    target.editarea = null;
    target.editjob = null;
    target.view_area_line = null;

    // Listeners are removed too, because each one holds the target activity.
    editIconView.setOnClickListener(null);
    editIconView = null;
    editNameView.setOnClickListener(null);
    editNameView = null;
    editIdView.setOnClickListener(null);
    editIdView = null;
    editGenderView.setOnClickListener(null);
    editGenderView = null;
    editSignatureView.setOnClickListener(null);
    editSignatureView = null;
    editAgeView.setOnClickListener(null);
    editAgeView = null;
    editAreaView.setOnClickListener(null);
    editAreaView = null;
    editJobView.setOnClickListener(null);
    editJobView = null;

    // Cleared last; this is the value checked at the top of unbind.
    this.target = null;
  }
}
