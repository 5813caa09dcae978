/*
 * Assigns the four TextViews that a HealthCheckupAdapter.ViewHolder needs, found by id and type in
 * the source view, and clears them again in unbind. The ids match those of the doctor visit rows,
 * so one layout satisfies both bindings. A second unbind throws because target is already null.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class HealthCheckupAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HealthCheckupAdapter.ViewHolder target;

  public HealthCheckupAdapter$ViewHolder_ViewBinding(HealthCheckupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtDateOfVisit = Utils.findRequiredViewAsType(source, R.id.txtDateOfVisit, "field 'mTxtDateOfVisit'", TextView.class);
    target.mTxtDrName = Utils.findRequiredViewAsType(source, R.id.txtDrName, "field 'mTxtDrName'", TextView.class);
    target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
    target.mTxtTreatment = Utils.findRequiredViewAsType(source, R.id.txtTreatment, "field 'mTxtTreatment'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthCheckupAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDateOfVisit = null;
    target.mTxtDrName = null;
    target.mTxtReason = null;
    target.mTxtTreatment = null;
  }
}
