/*
 * Assigns the no-record layout and the RecyclerView of StudentEventsActivity from source during
 * construction; unbind sets both fields to null once and throws if it is called again.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class StudentEventsActivity_ViewBinding implements Unbinder {
  private StudentEventsActivity target;

  public StudentEventsActivity_ViewBinding(StudentEventsActivity target, View source) {
    this.target = target;

    // There are no click bindings here, so unbind has only fields to clear.
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerSearchStudent, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudentEventsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutNoRecord = null;
    target.mRecyclerView = null;
  }
}
