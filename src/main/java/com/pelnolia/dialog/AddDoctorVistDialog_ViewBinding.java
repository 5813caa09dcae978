/*
 * Connects AddDoctorVistDialog's annotated fields and its onClick to the inflated layout. The
 * constructor looks up each required view by id in source, casts it to the field's type and stores
 * it in the target. The date text, save and cancel views also get a debouncing listener that calls
 * target.onClick with the clicked view, which then switches on its id. unbind undoes all of this,
 * nulling every field, detaching the three listeners and dropping the target, so it can succeed
 * only once.
 */
package com.pelnolia.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddDoctorVistDialog_ViewBinding implements Unbinder {
  private AddDoctorVistDialog target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View dateView;

  private View saveView;

  private View cancelView;

  public AddDoctorVistDialog_ViewBinding(AddDoctorVistDialog target, View source) {
    this.target = target;

    View view;
    // The description string goes into the error raised when the id is missing from the layout or
    // the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.txtDateOfVisit, "field 'txtDateOfVisit' and method 'onClick'");
    target.txtDateOfVisit = Utils.castView(view, R.id.txtDateOfVisit, "field 'txtDateOfVisit'", TextView.class);
    dateView = view;
    // The debouncing listener ignores a burst of repeated clicks after the first, so one quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtReason = Utils.findRequiredViewAsType(source, R.id.edtReason, "field 'edtReason'", EditText.class);
    target.edtPrescription = Utils.findRequiredViewAsType(source, R.id.edtPrescription, "field 'edtPrescription'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClass, "field 'mSpnClassName'", Spinner.class);
    target.mSpnStudentName = Utils.findRequiredViewAsType(source, R.id.spnStudent, "field 'mSpnStudentName'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddDoctorVistDialog target = this.target;
    // A second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDateOfVisit = null;
    target.edtReason = null;
    target.edtPrescription = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.mSpnClassName = null;
    target.mSpnStudentName = null;

    dateView.setOnClickListener(null);
    dateView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
