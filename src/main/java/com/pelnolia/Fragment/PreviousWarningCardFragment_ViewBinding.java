/*
 * Fills the fragment's bound view fields from an inflated layout and clears them again on unbind.
 * The constructor looks up each field by its layout id, and unbind sets the same fields back to
 * null.
 */
package com.pelnolia.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class PreviousWarningCardFragment_ViewBinding implements Unbinder {
  private PreviousWarningCardFragment target;

  public PreviousWarningCardFragment_ViewBinding(PreviousWarningCardFragment target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id and type, and the quoted field description names
    // the field in the error when one is missing or of another type.
    target.mRecyclerPreviousCard = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerPreviousCard'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.mTxtAdmissionNo = Utils.findRequiredViewAsType(source, R.id.txtAdmissionCode, "field 'mTxtAdmissionNo'", TextView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mLayoutStudentDetail = Utils.findRequiredViewAsType(source, R.id.layoutStudentDetail, "field 'mLayoutStudentDetail'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    PreviousWarningCardFragment target = this.target;
    // target is cleared before the fields, so a second unbind fails here instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerPreviousCard = null;
    target.mLayoutNoRecord = null;
    target.mTxtAdmissionNo = null;
    target.mTxtName = null;
    target.mTxtClass = null;
    target.mLayoutStudentDetail = null;
    target.mTxtEmpty = null;
  }
}
