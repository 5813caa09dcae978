/*
 * Copies five views of the performance list screen from a source view into the target activity's
 * fields, each found by resource ID and cast to its declared type, and clears them again in
 * unbind. The constructor must run before those fields are used, and unbind works only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class PerformanceActivity_ViewBinding implements Unbinder {
  private PerformanceActivity target;

  public PerformanceActivity_ViewBinding(PerformanceActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
  }

  @Override
  public void unbind() {
    PerformanceActivity target = this.target;
    // Target is set to null right after this check, so a second unbind call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.mLayout = null;
    target.mTxtEmpty = null;
    target.mImgHW = null;
  }
}
