/*
 * Lets ButterKnife bind ReturnBookDialog. It copies the title, the two buttons, the four book
 * TextViews and the remark field into the dialog's fields. It routes clicks on save and cancel to
 * the dialog's onClick. unbind nulls every field and removes both click listeners.
 */
package com.pelnolia.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class ReturnBookDialog_ViewBinding implements Unbinder {
  private ReturnBookDialog target;

  /**
   * The two button views are kept here so unbind can detach their listeners after the dialog's
   * fields are cleared.
   */
  private View viewBtnCancel;

  private View viewBtnSave;

  public ReturnBookDialog_ViewBinding(final ReturnBookDialog target, View source) {
    this.target = target;

    View view;
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    // Throws if btnSave is missing. The message names the field and the onClick method that depend
    // on it.
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    // The debouncing listener drops a tap that comes right after another one, which limits
    // duplicate save requests from quick double taps.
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
    // These views only show text or take input, so they get no click listeners.
    target.txtBookCode = Utils.findRequiredViewAsType(source, R.id.txtBookCode, "field 'txtBookCode'", TextView.class);
    target.txtBookName = Utils.findRequiredViewAsType(source, R.id.txtBookName, "field 'txtBookName'", TextView.class);
    target.txtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'txtClassName'", TextView.class);
    target.txtStudentTeacher = Utils.findRequiredViewAsType(source, R.id.txtStudentTeacher, "field 'txtStudentTeacher'", TextView.class);
    target.edtRemark = Utils.findRequiredViewAsType(source, R.id.edtRemark, "field 'edtRemark'", EditText.class);
  }

  @Override
  public void unbind() {
    ReturnBookDialog target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.txtBookCode = null;
    target.txtBookName = null;
    target.txtClassName = null;
    target.txtStudentTeacher = null;
    target.edtRemark = null;

    // Only the two buttons had listeners, so only they are detached.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
