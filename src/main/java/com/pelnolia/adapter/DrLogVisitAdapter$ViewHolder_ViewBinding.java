/*
 * Attaches a DrLogVisitAdapter.ViewHolder to its row views: the constructor resolves six TextViews
 * and one ImageView by id from the source view, each required and type-checked, and assigns them
 * to the holder's fields. unbind nulls the same seven fields and drops the target reference, so it
 * must not be called twice.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class DrLogVisitAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DrLogVisitAdapter.ViewHolder target;

  public DrLogVisitAdapter$ViewHolder_ViewBinding(DrLogVisitAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Any id missing from the layout, or bound to a view of another type, makes construction fail
    // with an exception naming the field.
    target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txtDescription, "field 'mTxtDescription'", TextView.class);
    target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'mTxtDate'", TextView.class);
    target.txtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName, "field 'txtStudentName'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'txtClass'", TextView.class);
    target.txtContactNo = Utils.findRequiredViewAsType(source, R.id.txtContactNo, "field 'txtContactNo'", TextView.class);
    target.txtObserverName = Utils.findRequiredViewAsType(source, R.id.txtObserverName, "field 'txtObserverName'", TextView.class);
    target.mImgEye = Utils.findRequiredViewAsType(source, R.id.imgEye, "field 'mImgEye'", ImageView.class);
  }

  @Override
  public void unbind() {
    DrLogVisitAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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
