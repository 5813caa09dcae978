/*
 * Connects an AddStudentPerformanceActivity to its layout. It fills the remarks, date, button and
 * spinner fields by id and type, and it routes clicks on the date text and both buttons through
 * debounced listeners to the activity's onClick. unbind clears those fields and detaches the
 * listeners, and it can run only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AddStudentPerformanceActivity_ViewBinding implements Unbinder {
  private AddStudentPerformanceActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set in the constructor.
   */
  private View viewTxtDate;

  private View viewBtnSubmit;

  private View viewBtnCancel;

  public AddStudentPerformanceActivity_ViewBinding(final AddStudentPerformanceActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEdtRemarks = Utils.findRequiredViewAsType(source, R.id.edtRemark, "field 'mEdtRemarks'", EditText.class);
    // The date text is both a field and a click source, so it is fetched once, cast for the field
    // and kept untyped for cleanup.
    view = Utils.findRequiredView(source, R.id.txtDate, "field 'mTxtDate' and method 'onClick'");
    target.mTxtDate = Utils.castView(view, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    viewTxtDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'onClick'");
    target.mBtnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'", Button.class);
    viewBtnSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSpnPerformanceCriteria = Utils.findRequiredViewAsType(source, R.id.spinPerformanceCriteria, "field 'mSpnPerformanceCriteria'", Spinner.class);
  }

  @Override
  public void unbind() {
    AddStudentPerformanceActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtRemarks = null;
    target.mTxtDate = null;
    target.mBtnSubmit = null;
    target.mBtnCancel = null;
    target.mSpnPerformanceCriteria = null;

    // Detaching the listeners drops the anonymous listeners' reference to the activity.
    viewTxtDate.setOnClickListener(null);
    viewTxtDate = null;
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
