/*
 * Connects the filter dialog's two option views to its fields and sends their clicks to onClick
 * through debouncing listeners. Both lookups are required and cast to TextView, so a missing or
 * wrong view fails at bind time. unbind clears the fields and listeners and throws if called
 * again.
 */
package com.pelnolia.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomeworkFilterDialog_ViewBinding implements Unbinder {
  private HomeworkFilterDialog target;

  /**
   * Held so unbind can detach this view's click listener.
   */
  private View viewTxtActiveHomework;

  private View viewTxtInactiveHomework;

  public HomeworkFilterDialog_ViewBinding(HomeworkFilterDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_active_homework, "field 'txtActiveHomework' and method 'onClick'");
    target.txtActiveHomework = Utils.castView(view, R.id.txt_active_homework, "field 'txtActiveHomework'", TextView.class);
    viewTxtActiveHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_inactive_homework, "field 'txtInactiveHomwork' and method 'onClick'");
    target.txtInactiveHomwork = Utils.castView(view, R.id.txt_inactive_homework, "field 'txtInactiveHomwork'", TextView.class);
    viewTxtInactiveHomework = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeworkFilterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so a repeat call hits the check above and throws.
    this.target = null;

    target.txtActiveHomework = null;
    target.txtInactiveHomwork = null;

    viewTxtActiveHomework.setOnClickListener(null);
    viewTxtActiveHomework = null;
    viewTxtInactiveHomework.setOnClickListener(null);
    viewTxtInactiveHomework = null;
  }
}
