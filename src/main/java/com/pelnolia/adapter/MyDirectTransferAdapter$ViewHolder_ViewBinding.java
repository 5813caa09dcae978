/*
 * Attaches the eleven text views of one direct-transfer row to the matching fields of
 * MyDirectTransferAdapter.ViewHolder, and sets those same fields back to null on unbind. The
 * constructor finds each view by id inside the row's root view. Utils.findRequiredViewAsType fails
 * with an error that uses the quoted field name if a view is missing or has the wrong type. unbind
 * works only once: the holder reference is cleared, so a second call throws.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class MyDirectTransferAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind. A null value means the bindings were already cleared.
   */
  private MyDirectTransferAdapter.ViewHolder target;

  public MyDirectTransferAdapter$ViewHolder_ViewBinding(MyDirectTransferAdapter.ViewHolder target,
      View source) {
    // The holder is stored before any lookup so that unbind can reach the same object later.
    this.target = target;

    // Each lookup searches only inside source, the inflated row. The layout therefore has to
    // contain every one of these ids with a TextView type.
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtAdmNo = Utils.findRequiredViewAsType(source, R.id.txtAdmNo, "field 'txtAdmNo'", TextView.class);
    target.txtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'txtClassName'", TextView.class);
    target.txtAddedOn = Utils.findRequiredViewAsType(source, R.id.txtAddedOn, "field 'txtAddedOn'", TextView.class);
    target.txtPaymentAmount = Utils.findRequiredViewAsType(source, R.id.txtPaymentAmount, "field 'txtPaymentAmount'", TextView.class);
    target.txtPaymentDate = Utils.findRequiredViewAsType(source, R.id.txtPaymentDate, "field 'txtPaymentDate'", TextView.class);
    target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'txtRemarks'", TextView.class);
    target.txtApprovalStatus = Utils.findRequiredViewAsType(source, R.id.txtApprovalStatus, "field 'txtApprovalStatus'", TextView.class);
    target.txtApprovalRemarks = Utils.findRequiredViewAsType(source, R.id.txtApprovalRemarks, "field 'txtApprovalRemarks'", TextView.class);
    target.txtFeeSchedule = Utils.findRequiredViewAsType(source, R.id.txtFeeSchedule, "field 'txtFeeSchedule'", TextView.class);
    target.txtAttachment = Utils.findRequiredViewAsType(source, R.id.txtAttachment, "field 'txtAttachment'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDirectTransferAdapter.ViewHolder target = this.target;
    // This guard turns a repeated unbind into a clear IllegalStateException instead of silent work
    // on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the guard above stops any later call.
    this.target = null;

    target.txtStudentName = null;
    target.txtAdmNo = null;
    target.txtClassName = null;
    target.txtAddedOn = null;
    target.txtPaymentAmount = null;
    target.txtPaymentDate = null;
    target.txtRemarks = null;
    target.txtApprovalStatus = null;
    target.txtApprovalRemarks = null;
    target.txtFeeSchedule = null;
    target.txtAttachment = null;
  }
}
