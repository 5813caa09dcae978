/*
 * Finds the five text views of one performance row inside source and stores them in the holder's
 * fields; unbind later sets them back to null and drops the holder reference. A second unbind
 * throws IllegalStateException because target is already null.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class StudentPerformaceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentPerformaceListAdapter.ViewHolder target;

  public StudentPerformaceListAdapter$ViewHolder_ViewBinding(
      StudentPerformaceListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing from the row or is not a
    // TextView, so the row layout needs all five ids.
    target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txt_student_name, "field 'mTxtStudentName'", TextView.class);
    target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txt_class_name, "field 'mTxtClassName'", TextView.class);
    target.mTxtPerformanceType = Utils.findRequiredViewAsType(source, R.id.txt_performance_type, "field 'mTxtPerformanceType'", TextView.class);
    target.mTxtIssueDate = Utils.findRequiredViewAsType(source, R.id.txt_issue_date, "field 'mTxtIssueDate'", TextView.class);
    target.mTxtRemarks = Utils.findRequiredViewAsType(source, R.id.txt_remarks, "field 'mTxtRemarks'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentPerformaceListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtStudentName = null;
    target.mTxtClassName = null;
    target.mTxtPerformanceType = null;
    target.mTxtIssueDate = null;
    target.mTxtRemarks = null;
  }
}
