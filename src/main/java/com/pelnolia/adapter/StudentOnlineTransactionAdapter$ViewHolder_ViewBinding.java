/*
 * Finds the nine text views of one online-transaction row inside source and assigns them to the
 * holder's fields; unbind later sets all nine back to null and drops the holder reference. Binding
 * happens once, in the constructor, and a second unbind throws IllegalStateException because
 * target is already null by then.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class StudentOnlineTransactionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentOnlineTransactionAdapter.ViewHolder target;

  public StudentOnlineTransactionAdapter$ViewHolder_ViewBinding(
      StudentOnlineTransactionAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing from the row or is not a
    // TextView, so the row layout must contain all nine ids.
    target.txtAmount = Utils.findRequiredViewAsType(source, R.id.txtAmount, "field 'txtAmount'", TextView.class);
    target.txtFeePaymenttransactionId = Utils.findRequiredViewAsType(source, R.id.txtFeePaymenttransactionId, "field 'txtFeePaymenttransactionId'", TextView.class);
    target.txtFeeSchedule = Utils.findRequiredViewAsType(source, R.id.txtFeeSchedule, "field 'txtFeeSchedule'", TextView.class);
    target.txtInitiatedAt = Utils.findRequiredViewAsType(source, R.id.txtInitiatedAt, "field 'txtInitiatedAt'", TextView.class);
    target.txtIsSuccessfull = Utils.findRequiredViewAsType(source, R.id.txtIsSuccessfull, "field 'txtIsSuccessfull'", TextView.class);
    target.txtIsVerified = Utils.findRequiredViewAsType(source, R.id.txtIsVerified, "field 'txtIsVerified'", TextView.class);
    target.txtSettlementDate = Utils.findRequiredViewAsType(source, R.id.txtSettlementDate, "field 'txtSettlementDate'", TextView.class);
    target.txtReverify = Utils.findRequiredViewAsType(source, R.id.txtReverify, "field 'txtReverify'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txtStatus, "field 'txtStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentOnlineTransactionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields are nulled is what makes a repeated unbind fail at the
    // null check instead of running again.
    this.target = null;

    target.txtAmount = null;
    target.txtFeePaymenttransactionId = null;
    target.txtFeeSchedule = null;
    target.txtInitiatedAt = null;
    target.txtIsSuccessfull = null;
    target.txtIsVerified = null;
    target.txtSettlementDate = null;
    target.txtReverify = null;
    target.txtStatus = null;
  }
}
