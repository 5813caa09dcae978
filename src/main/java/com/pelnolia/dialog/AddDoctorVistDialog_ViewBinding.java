package com.pelnolia.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import x0.b_2;
import x0.c_2;

/**
 * Finds each view, hooks the three clickable ones to target.onClick, and keeps them so unbind can
 * remove the listeners.
 */
public class AddDoctorVistDialog_ViewBinding implements Unbinder {
  private AddDoctorVistDialog target;

  private View dateView;

  private View saveView;

  private View cancelView;

  public AddDoctorVistDialog_ViewBinding(AddDoctorVistDialog target, View source) {
    this.target = target;

    View view;
    // Finds the view once, then casts it, so one view serves as field and as click source.
    view = c_2.b(source, R.id.txtDateOfVisit, "field 'txtDateOfVisit' and method 'onClick'");
    target.txtDateOfVisit = c_2.a(view, R.id.txtDateOfVisit, "field 'txtDateOfVisit'", TextView.class);
    dateView = view;
    // All three click views send to the same onClick, which switches on the view id.
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
    target.edtReason = c_2.c(source, R.id.edtReason, "field 'edtReason'", EditText.class);
    target.edtPrescription = c_2.c(source, R.id.edtPrescription, "field 'edtPrescription'", EditText.class);
    view = c_2.b(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = c_2.a(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
    view = c_2.b(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = c_2.a(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
    target.mSpnClassName = c_2.c(source, R.id.spnClass, "field 'mSpnClassName'", Spinner.class);
    target.mSpnStudentName = c_2.c(source, R.id.spnStudent, "field 'mSpnStudentName'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddDoctorVistDialog target = this.target;
    // A second unbind throws; the views are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDateOfVisit = null;
    target.edtReason = null;
    target.edtPrescription = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.mSpnClassName = null;
    target.mSpnStudentName = null;

    // Removing the listeners drops the anonymous handlers that hold target, so the views no longer
    // reach the dialog.
    dateView.setOnClickListener(null);
    dateView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
