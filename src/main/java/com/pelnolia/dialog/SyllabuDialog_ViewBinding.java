/*
 * Lets ButterKnife bind SyllabuDialog. It stores the two choice views in the dialog's fields and
 * routes their clicks to the dialog's onClick. unbind nulls those fields and removes the
 * listeners.
 */
package com.pelnolia.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class SyllabuDialog_ViewBinding implements Unbinder {
  private SyllabuDialog target;

  /**
   * The clicked views are kept here so unbind can detach their listeners after the dialog's fields
   * are cleared.
   */
  private View viewTxtAddSyllabus;

  private View viewTxtCopySyllabus;

  public SyllabuDialog_ViewBinding(final SyllabuDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks txtAddSyllabus. The message names the field and the onClick
    // method.
    view = Utils.findRequiredView(source, R.id.txtAddSyllabus, "field 'txtAddSyllabus' and method 'onClick'");
    target.txtAddSyllabus = Utils.castView(view, R.id.txtAddSyllabus, "field 'txtAddSyllabus'", TextView.class);
    viewTxtAddSyllabus = view;
    // The debouncing listener drops a tap that arrives right after another, so a double tap sends
    // one option.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtCopySyllabus, "field 'txtCopySyllabus' and method 'onClick'");
    target.txtCopySyllabus = Utils.castView(view, R.id.txtCopySyllabus, "field 'txtCopySyllabus'", TextView.class);
    viewTxtCopySyllabus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SyllabuDialog target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAddSyllabus = null;
    target.txtCopySyllabus = null;

    // Detaching the listeners stops the views from calling a dialog that is no longer bound.
    viewTxtAddSyllabus.setOnClickListener(null);
    viewTxtAddSyllabus = null;
    viewTxtCopySyllabus.setOnClickListener(null);
    viewTxtCopySyllabus = null;
  }
}
