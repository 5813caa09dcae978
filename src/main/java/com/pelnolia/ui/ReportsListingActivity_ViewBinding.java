/*
 * Looks up the three report TextViews in source and assigns them to the activity's fields, with no
 * click handling; the activity attaches its own listeners after binding. unbind nulls the fields
 * and throws on a second call.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class ReportsListingActivity_ViewBinding implements Unbinder {
  private ReportsListingActivity target;

  public ReportsListingActivity_ViewBinding(ReportsListingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView.
    target.txtClassWiseFeeStatus = Utils.findRequiredViewAsType(source, R.id.txtClassWiseFeeStatus, "field 'txtClassWiseFeeStatus'", TextView.class);
    target.txtScheduleWiseFeePaymentDate = Utils.findRequiredViewAsType(source, R.id.txtScheduleWiseFeePaymentDate, "field 'txtScheduleWiseFeePaymentDate'", TextView.class);
    target.txtDefaulterListClassWise = Utils.findRequiredViewAsType(source, R.id.txtDefaulterListClassWise, "field 'txtDefaulterListClassWise'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportsListingActivity target = this.target;
    // A second unbind finds target already cleared and throws, so unbind is single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtClassWiseFeeStatus = null;
    target.txtScheduleWiseFeePaymentDate = null;
    target.txtDefaulterListClassWise = null;
  }
}
