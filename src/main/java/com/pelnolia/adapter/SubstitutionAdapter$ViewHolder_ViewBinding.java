/*
 * Finds the five text views of one substitution row inside source and stores them in the holder's
 * fields; unbind later sets them back to null and drops the holder reference. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class SubstitutionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubstitutionAdapter.ViewHolder target;

  public SubstitutionAdapter$ViewHolder_ViewBinding(SubstitutionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or is not a
    // TextView, so the row layout must contain all five ids.
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
    target.mTxtPeriod = Utils.findRequiredViewAsType(source, R.id.txtPeriod, "field 'mTxtPeriod'", TextView.class);
    target.mTxtDayName = Utils.findRequiredViewAsType(source, R.id.txtDayName, "field 'mTxtDayName'", TextView.class);
    target.mTxtSubjectTeacherName = Utils.findRequiredViewAsType(source, R.id.txtSubjectTeacherName, "field 'mTxtSubjectTeacherName'", TextView.class);
    target.mTxtAssignedTeacherName = Utils.findRequiredViewAsType(source, R.id.txtAssignedTeacherName, "field 'mTxtAssignedTeacherName'", TextView.class);
  }

  @Override
  public void unbind() {
    SubstitutionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtClassName = null;
    target.mTxtPeriod = null;
    target.mTxtDayName = null;
    target.mTxtSubjectTeacherName = null;
    target.mTxtAssignedTeacherName = null;
  }
}
