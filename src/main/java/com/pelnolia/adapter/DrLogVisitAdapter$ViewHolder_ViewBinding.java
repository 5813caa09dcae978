package com.pelnolia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import x0.c_2;

/**
 * Assigns the six text fields and the eye icon from the adapter_dr_log_visit layout by id. A
 * renamed id must be changed here too.
 */
public class DrLogVisitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrLogVisitAdapter.ViewHolder target;

  public DrLogVisitAdapter$ViewHolder_ViewBinding(DrLogVisitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mTxtDescription = c_2.c(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
    target.mTxtDate = c_2.c(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.txtStudentName = c_2.c(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtClass = c_2.c(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtContactNo = c_2.c(source, R.id.txtContactNo, "field 'txtContactNo'", TextView.class);
    target.txtObserverName = c_2.c(source, R.id.txtObserverName, "field 'txtObserverName'", TextView.class);
    target.mImgEye = c_2.c(source, R.id.imgEye, "field 'mImgEye'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrLogVisitAdapter.ViewHolder target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder reference is dropped before its fields are nulled.
    this.target = null;

    target.mTxtDescription = null;
    target.mTxtDate = null;
    target.txtStudentName = null;
    target.txtClass = null;
    target.txtContactNo = null;
    target.txtObserverName = null;
    target.mImgEye = null;
  }
}
