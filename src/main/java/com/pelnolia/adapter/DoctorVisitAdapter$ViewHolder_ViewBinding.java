/*
 * Connects a DoctorVisitAdapter.ViewHolder to its row: the constructor finds four required
 * TextViews by id in the source view and assigns them to the holder, and unbind clears those
 * fields and its own target reference.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class DoctorVisitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoctorVisitAdapter.ViewHolder target;

  public DoctorVisitAdapter$ViewHolder_ViewBinding(DoctorVisitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtDateOfVisit = Utils.findRequiredViewAsType(source, R.id.txtDateOfVisit, "field 'mTxtDateOfVisit'", TextView.class);
    target.mTxtDrName = Utils.findRequiredViewAsType(source, R.id.txtDrName, "field 'mTxtDrName'", TextView.class);
    target.mTxtReason = Utils.findRequiredViewAsType(source, R.id.txtReason, "field 'mTxtReason'", TextView.class);
    target.mTxtTreatment = Utils.findRequiredViewAsType(source, R.id.txtTreatment, "field 'mTxtTreatment'", TextView.class);
  }

  @Override
  public void unbind() {
    DoctorVisitAdapter.ViewHolder target = this.target;
    // Releasing twice throws here, so each binding is unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtDateOfVisit = null;
    target.mTxtDrName = null;
    target.mTxtReason = null;
    target.mTxtTreatment = null;
  }
}
