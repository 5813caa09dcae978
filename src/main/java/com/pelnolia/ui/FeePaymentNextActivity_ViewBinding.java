/*
 * Attaches the fee payment screen's views and payment click handler to FeePaymentNextActivity and
 * detaches them in unbind. The constructor looks up each id in source and assigns the view to the
 * matching field; unbind nulls those fields and the listener, so the binding can be cleared only
 * once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class FeePaymentNextActivity_ViewBinding implements Unbinder {
  private FeePaymentNextActivity target;

  private View viewBtnPayment;

  public FeePaymentNextActivity_ViewBinding(final FeePaymentNextActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has the wrong type, naming the field in
    // the message.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layoutDetail, "field 'mLayout'", LinearLayout.class);
    target.imgKid = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgKid'", ImageView.class);
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'mTxtName'", TextView.class);
    target.mTxtClass = Utils.findRequiredViewAsType(source, R.id.txtClass, "field 'mTxtClass'", TextView.class);
    target.mTxtPhoneNo = Utils.findRequiredViewAsType(source, R.id.txtPhoneNo, "field 'mTxtPhoneNo'", TextView.class);
    // The button view is kept in viewBtnPayment so unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.btnPayment, "field 'mBtnPayment' and method 'onClick'");
    target.mBtnPayment = Utils.castView(view, R.id.btnPayment, "field 'mBtnPayment'", Button.class);
    viewBtnPayment = view;
    // DebouncingOnClickListener ignores extra taps that come in quick succession, so a fast double
    // tap opens only one amount dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTxtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txtTotalAmount, "field 'mTxtTotalAmount'", TextView.class);
  }

  @Override
  public void unbind() {
    FeePaymentNextActivity target = this.target;
    // A second unbind throws instead of acting on an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayout = null;
    target.imgKid = null;
    target.mTxtName = null;
    target.mTxtClass = null;
    target.mTxtPhoneNo = null;
    target.mBtnPayment = null;
    target.mTxtTotalAmount = null;

    viewBtnPayment.setOnClickListener(null);
    viewBtnPayment = null;
  }
}
