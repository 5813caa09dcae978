/*
 * Connects StudentAcademicReportActivity to its layout. The constructor finds each required view
 * in source and stores the two date TextViews, the no-record layout and the RecyclerView in the
 * activity's fields. It also gives the two date views and the Get Report view click listeners that
 * forward to target.onClick. unbind reverses this exactly once, clearing the fields and the
 * listeners.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class StudentAcademicReportActivity_ViewBinding implements Unbinder {
  private StudentAcademicReportActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners.
   */
  private View getReportView;

  private View fromDateView;

  private View toDateView;

  public StudentAcademicReportActivity_ViewBinding(final StudentAcademicReportActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and the method bound to this id and is passed to
    // findRequiredView along with the id.
    view = Utils.findRequiredView(source, R.id.txtFromDate, "field 'mTxtFromDate' and method 'onClick'");
    target.mTxtFromDate = Utils.castView(view, R.id.txtFromDate, "field 'mTxtFromDate'", TextView.class);
    fromDateView = view;
    // doClick hands the clicked view to onClick, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtToDate, "field 'mTxtToDate' and method 'onClick'");
    target.mTxtToDate = Utils.castView(view, R.id.txtToDate, "field 'mTxtToDate'", TextView.class);
    toDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
    target.mRecyclerStudentReport = Utils.findRequiredViewAsType(source, R.id.recyclerReportData, "field 'mRecyclerStudentReport'", RecyclerView.class);
    // Get Report has no field, only the click binding, so it is looked up and kept just for its
    // listener.
    view = Utils.findRequiredView(source, R.id.txtGetReport, "method 'onClick'");
    getReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StudentAcademicReportActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtFromDate = null;
    target.mTxtToDate = null;
    target.mLayoutNorecord = null;
    target.mRecyclerStudentReport = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // refer to the activity.
    fromDateView.setOnClickListener(null);
    fromDateView = null;
    toDateView.setOnClickListener(null);
    toDateView = null;
    getReportView.setOnClickListener(null);
    getReportView = null;
  }
}
