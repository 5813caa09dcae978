/*
 * Finds the five text views of one event row inside source and stores them in the holder's fields;
 * unbind later sets those fields back to null and drops the holder reference. Binding happens
 * once, in the constructor, and unbind may run only once, since a second call finds target already
 * null and throws IllegalStateException.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class StudentEventsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StudentEventsAdapter.ViewHolder target;

  public StudentEventsAdapter$ViewHolder_ViewBinding(StudentEventsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the row or is not a TextView,
    // so the row layout must contain all five ids.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtDetail = Utils.findRequiredViewAsType(source, R.id.txt_detail, "field 'mTxtDetail'", TextView.class);
    target.mTxtPosition = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'mTxtPosition'", TextView.class);
    target.mTxtFromDate = Utils.findRequiredViewAsType(source, R.id.txt_fromdate, "field 'mTxtFromDate'", TextView.class);
    target.mTxtToDate = Utils.findRequiredViewAsType(source, R.id.txt_todate, "field 'mTxtToDate'", TextView.class);
  }

  @Override
  public void unbind() {
    StudentEventsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtDetail = null;
    target.mTxtPosition = null;
    target.mTxtFromDate = null;
    target.mTxtToDate = null;
  }
}
