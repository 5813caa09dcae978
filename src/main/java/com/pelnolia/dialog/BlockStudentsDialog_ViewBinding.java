/*
 * Binds the BlockStudentsDialog spinner, title and two buttons to the dialog's fields, and sends
 * taps on either button to its onClick, which branches on view id. Only the buttons get listeners,
 * so only they are kept in fields for unbind to detach; the spinner and title are simply assigned.
 * unbind clears the target first, so a second call throws.
 */
package com.pelnolia.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BlockStudentsDialog_ViewBinding implements Unbinder {
  private BlockStudentsDialog target;

  private View viewBtnSave;

  private View viewBtnCancel;

  public BlockStudentsDialog_ViewBinding(BlockStudentsDialog target, View source) {
    this.target = target;

    View view;
    // The spinner and title take no clicks, so each is looked up and cast in one step and the view
    // is not kept.
    target.mSpnBlockType = Utils.findRequiredViewAsType(source, R.id.spnBlockType, "field 'mSpnBlockType'", Spinner.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
    target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
    viewBtnSave = view;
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
  }

  @Override
  public void unbind() {
    BlockStudentsDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpnBlockType = null;
    target.mTxtTitle = null;
    target.mBtnSave = null;
    target.mBtnCancel = null;

    // The listeners are removed before the references are dropped, because these fields are the
    // only way back to those views.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
