/*
 * ButterKnife-style binding that finds each view of CopySubjectSyllabusActivity by id, stores it
 * in the matching field and sends clicks on both buttons to the activity's onClick. unbind
 * reverses this once: it clears the fields and the two click listeners, and a second call throws.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnolia.R;

public class CopySubjectSyllabusActivity_ViewBinding implements Unbinder {
  private CopySubjectSyllabusActivity target;

  private View btnSaveView;

  private View btnCancelView;

  /**
   * Each lookup fails straight away if the view is missing from source or has the wrong type,
   * naming the field in the error.
   */
  public CopySubjectSyllabusActivity_ViewBinding(final CopySubjectSyllabusActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
    target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    // The button views are kept so unbind can remove their listeners later.
    btnSaveView = view;
    // DebouncingOnClickListener drops taps that come too close together, so one quick double tap
    // cannot send a copy request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CopySubjectSyllabusActivity target = this.target;
    // Clearing target first makes any later call fail here instead of working on fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtEmpty = null;
    target.mActionBarToolbar = null;
    target.mLayout = null;
    target.mRecyclerView = null;
    target.fab = null;
    target.btnSave = null;
    target.btnCancel = null;
    target.layoutButtons = null;

    // Removing the listeners drops the references that still point back to the activity.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
