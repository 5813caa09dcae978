/*
 * Connects the activity's annotated view fields to views in the inflated layout, and clears those
 * fields again. The constructor looks up each id in source and casts the view to the field's type.
 * If a view is absent or has another type, the lookup fails with the quoted field name. unbind
 * nulls target before clearing the fields, so a second call throws instead of silently running
 * again.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class CtetTrainingVideos_ViewBinding implements Unbinder {
  private CtetTrainingVideos target;

  public CtetTrainingVideos_ViewBinding(CtetTrainingVideos target, View source) {
    this.target = target;

    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
  }

  @Override
  public void unbind() {
    CtetTrainingVideos target = this.target;
    // A cleared target marks the bindings as already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgHW = null;
    target.mTxtEmpty = null;
    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.edtSearch = null;
  }
}
