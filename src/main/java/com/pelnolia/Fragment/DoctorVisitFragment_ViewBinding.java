/*
 * Connects DoctorVisitFragment's four view fields to views found by id in an inflated layout and
 * clears them again in unbind. Each lookup needs the view to exist with the expected type, and
 * unbind may be called only once.
 */
package com.pelnolia.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class DoctorVisitFragment_ViewBinding implements Unbinder {
  private DoctorVisitFragment target;

  public DoctorVisitFragment_ViewBinding(DoctorVisitFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field in its message, if the id is missing
    // or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    DoctorVisitFragment target = this.target;
    // A second unbind call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.mRecyclerView = null;
    target.mTxtEmpty = null;
    target.mLayoutNoRecord = null;
    target.mImgHW = null;
  }
}
