/*
 * Finds the student-name and detail text views of one report row inside source and stores them in
 * the holder; unbind later sets both to null and drops the holder reference, throwing
 * IllegalStateException if called a second time.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class StudentsAcademicReportAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentsAcademicReportAdapter.ViewHolder target;

  public StudentsAcademicReportAdapter$ViewHolder_ViewBinding(
      StudentsAcademicReportAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or is not a TextView.
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'mTxtStudentName'", TextView.class);
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txtDetail, "field 'mTxtDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentsAcademicReportAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtStudentName = null;
    target.mTxtDetail = null;
  }
}
