/*
 * Binds IssueItemToStudentActivity's spinners, quantity and remark fields, attachment image and
 * three clickable views from the source view into the activity. Clicks on the choose-file text,
 * Save and Cancel all go to one OnClik handler. unbind may be called once; it nulls every field
 * and detaches the three listeners remembered during construction.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class IssueItemToStudentActivity_ViewBinding implements Unbinder {
  private IssueItemToStudentActivity target;

  /**
   * The three view fields exist only for unbind and must stay paired with the listeners set in the
   * constructor.
   */
  private View viewChooseFile;

  private View viewSave;

  private View viewCancel;

  public IssueItemToStudentActivity_ViewBinding(final IssueItemToStudentActivity target,
      View source) {
    this.target = target;

    View view;
    target.mSpnItems = Utils.findRequiredViewAsType(source, R.id.spnItems, "field 'mSpnItems'", Spinner.class);
    target.mSpnPurpose = Utils.findRequiredViewAsType(source, R.id.spnPurpose, "field 'mSpnPurpose'", Spinner.class);
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClass, "field 'mSpnClassName'", Spinner.class);
    target.mSpnStudentName = Utils.findRequiredViewAsType(source, R.id.spnStudent, "field 'mSpnStudentName'", Spinner.class);
    target.edtQuantity = Utils.findRequiredViewAsType(source, R.id.edtQuantity, "field 'edtQuantity'", EditText.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edtRemark, "field 'edtRemark'", EditText.class);
    // The choose-file text is clickable like a button. It is cast to TextView for the field, while
    // the listener goes on the same View object.
    view = Utils.findRequiredView(source, R.id.txtChooseFile, "field 'txtChooseFile' and method 'OnClik'");
    target.txtChooseFile = Utils.castView(view, R.id.txtChooseFile, "field 'txtChooseFile'", TextView.class);
    viewChooseFile = view;
    // All three listeners forward to the same OnClik, which receives the clicked view and has to
    // tell them apart by it.
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.OnClik(view);
      }

    });
    // imgAttachment is bound without a listener, so taps on it never reach OnClik.
    target.imgAttachment = Utils.findRequiredViewAsType(source, R.id.imgAttachment, "field 'imgAttachment'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'OnClik'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.OnClik(view);
      }

    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'OnClik'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        target.OnClik(view);
      }

    });
  }

  @Override
  public void unbind() {
    IssueItemToStudentActivity target = this.target;
    // A second unbind finds target already nulled below and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpnItems = null;
    target.mSpnPurpose = null;
    target.mSpnClassName = null;
    target.mSpnStudentName = null;
    target.edtQuantity = null;
    target.edtRemark = null;
    target.txtChooseFile = null;
    target.imgAttachment = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;

    // Detaching the listeners drops the captured target from views that may outlive the activity.
    viewChooseFile.setOnClickListener(null);
    viewChooseFile = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
