/*
 * Connects the report dialog's fields to views in its inflated layout and sends both button clicks
 * to its onClick. Every lookup is required and cast to the field's type, so a missing id or a
 * wrong view type fails during binding. unbind clears the fields and the click listeners, and may
 * run only once.
 */
package com.pelnolia.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GetReportsDialog_ViewBinding implements Unbinder {
  private GetReportsDialog target;

  /**
   * Kept so unbind can remove the Save click listener.
   */
  private View viewBtnSave;

  private View viewBtnCancel;

  public GetReportsDialog_ViewBinding(GetReportsDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
    // ButterKnife's debouncing listener ignores a click that arrives right after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
    target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSpnClassName = Utils.findRequiredViewAsType(source, R.id.spnClass, "field 'mSpnClassName'", Spinner.class);
    target.mSpnSchedule = Utils.findRequiredViewAsType(source, R.id.spnSchedule, "field 'mSpnSchedule'", Spinner.class);
    target.mLayoutFeeSchedule = Utils.findRequiredViewAsType(source, R.id.layoutFeeSchedule, "field 'mLayoutFeeSchedule'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GetReportsDialog target = this.target;
    // Throws on a second call, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSave = null;
    target.mBtnCancel = null;
    target.mSpnClassName = null;
    target.mSpnSchedule = null;
    target.mLayoutFeeSchedule = null;

    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
