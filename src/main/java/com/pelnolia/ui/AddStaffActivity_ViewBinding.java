/*
 * Connects an AddStaffActivity to the views under a given root view. Each activity field is looked
 * up by its resource id and cast to the expected widget type, and six clickable views get
 * debounced click listeners that all forward to the activity's single onClick method. unbind
 * reverses this: it clears the activity's view fields, detaches the listeners and drops the held
 * views, and it can run only once per binding.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;
import com.pelnolia.ui.widget.CircleImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddStaffActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets this to null, which is how a second unbind
   * is detected.
   */
  private AddStaffActivity target;

  /**
   * The clickable views are kept in these fields only so that unbind can remove their click
   * listeners later.
   */
  private View viewImageStaff;

  private View viewTxtDob;

  private View viewTxtDoj;

  private View viewTxtDor;

  private View viewBtnSave;

  private View viewBtnCancel;

  /**
   * Every lookup below is required, so source must contain each listed id; the description string
   * passed with each lookup names the field or method the view is meant for.
   */
  public AddStaffActivity_ViewBinding(final AddStaffActivity target, View source) {
    this.target = target;

    View view;
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.imgUser, "field 'imgUser'", CircleImageView.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", EditText.class);
    target.edtContactNumber = Utils.findRequiredViewAsType(source, R.id.edtContactNumber, "field 'edtContactNumber'", EditText.class);
    target.edtEcode = Utils.findRequiredViewAsType(source, R.id.edtEcode, "field 'edtEcode'", EditText.class);
    target.edtDesignation = Utils.findRequiredViewAsType(source, R.id.edtDesignation, "field 'edtDesignation'", EditText.class);
    target.edtAddress = Utils.findRequiredViewAsType(source, R.id.edtAddress, "field 'edtAddress'", EditText.class);
    // A view that is both a field and a click source is fetched once untyped, cast for the
    // activity field, and kept untyped for listener cleanup.
    view = Utils.findRequiredView(source, R.id.imageStaff, "field 'imageStaff' and method 'onClick'");
    target.imageStaff = Utils.castView(view, R.id.imageStaff, "field 'imageStaff'", FrameLayout.class);
    viewImageStaff = view;
    // Every listener calls the same target.onClick, so the activity has to tell the sources apart
    // by the view passed in, that is, by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtMaritalStatus = Utils.findRequiredViewAsType(source, R.id.edtMaritalStatus, "field 'edtMaritalStatus'", EditText.class);
    target.edtQualification = Utils.findRequiredViewAsType(source, R.id.edtQualification, "field 'edtQualification'", EditText.class);
    target.edtAdhaarNo = Utils.findRequiredViewAsType(source, R.id.edtAdhaarNo, "field 'edtAdhaarNo'", EditText.class);
    target.edtPANNo = Utils.findRequiredViewAsType(source, R.id.edtPANNo, "field 'edtPANNo'", EditText.class);
    target.edtBloodGroup = Utils.findRequiredViewAsType(source, R.id.edtBloodGroup, "field 'edtBloodGroup'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txtDob, "field 'txtDob' and method 'onClick'");
    target.txtDob = Utils.castView(view, R.id.txtDob, "field 'txtDob'", TextView.class);
    viewTxtDob = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDoj, "field 'txtDoj' and method 'onClick'");
    target.txtDoj = Utils.castView(view, R.id.txtDoj, "field 'txtDoj'", TextView.class);
    viewTxtDoj = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtDor, "field 'txtDor' and method 'onClick'");
    target.txtDor = Utils.castView(view, R.id.txtDor, "field 'txtDor'", TextView.class);
    viewTxtDor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.spnGender = Utils.findRequiredViewAsType(source, R.id.spnGender, "field 'spnGender'", Spinner.class);
    target.spnStaffType = Utils.findRequiredViewAsType(source, R.id.spnStaffType, "field 'spnStaffType'", Spinner.class);
    target.spnClassName = Utils.findRequiredViewAsType(source, R.id.spnClassName, "field 'spnClassName'", Spinner.class);
    // Save and Cancel have no field in the activity; they are looked up only to attach a click
    // listener.
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'onClick'");
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a repeated call throws
    // IllegalStateException instead of touching views that were already cleared.
    AddStaffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.edtName = null;
    target.edtEmail = null;
    target.edtContactNumber = null;
    target.edtEcode = null;
    target.edtDesignation = null;
    target.edtAddress = null;
    target.imageStaff = null;
    target.edtMaritalStatus = null;
    target.edtQualification = null;
    target.edtAdhaarNo = null;
    target.edtPANNo = null;
    target.edtBloodGroup = null;
    target.txtDob = null;
    target.txtDoj = null;
    target.txtDor = null;
    target.spnGender = null;
    target.spnStaffType = null;
    target.spnClassName = null;

    // Removing the listeners stops the held views from keeping the activity reachable through the
    // anonymous listener objects.
    viewImageStaff.setOnClickListener(null);
    viewImageStaff = null;
    viewTxtDob.setOnClickListener(null);
    viewTxtDob = null;
    viewTxtDoj.setOnClickListener(null);
    viewTxtDoj = null;
    viewTxtDor.setOnClickListener(null);
    viewTxtDor = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
