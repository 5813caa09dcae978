/*
 * Binds the activity's fields to layout views and sends clicks on the date text and the done
 * button to the activity's single onClick, which switches on the view id. The date text is both a
 * bound field and a click source, so it is looked up once and then cast, and that reference is
 * kept for unbinding. The done button is bound only for its click. DebouncingOnClickListener drops
 * a repeated click until the previous one has been handled. unbind clears the fields, removes both
 * listeners so the views no longer call into the activity, and throws if called twice.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class DayBookReportActivity_ViewBinding implements Unbinder {
  private DayBookReportActivity target;

  private View txtFromDateView;

  private View doneView;

  public DayBookReportActivity_ViewBinding(DayBookReportActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
    target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    // The lookup names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.textFromDate, "field 'txtFromDate' and method 'onClick'");
    target.txtFromDate = Utils.castView(view, R.id.textFromDate, "field 'txtFromDate'", TextView.class);
    txtFromDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
    target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
    target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.done, "method 'onClick'");
    doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DayBookReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mLayoutNoRecord = null;
    target.txtFromDate = null;
    target.toolbar = null;
    target.mLayout = null;
    target.mTxtEmpty = null;
    target.mImgHW = null;

    // Removing the listeners detaches the views from the activity, and nulling the stored views
    // releases them.
    txtFromDateView.setOnClickListener(null);
    txtFromDateView = null;
    doneView.setOnClickListener(null);
    doneView = null;
  }
}
