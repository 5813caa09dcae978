/*
 * Connects the OTP dialog's fields and click handler to views in the inflated layout;
 * ButterKnife.bind in onCreateView creates this object. The constructor looks up each view by id
 * and assigns it to the dialog's package-visible fields. It also attaches debouncing listeners to
 * the submit and cancel buttons that forward clicks to the dialog's onClick. unbind reverses all
 * of this and may be called only once.
 */
package com.pelnolia.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;
import com.pelnolia.ui.widget.OtpEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifyOutpassOtpDialog_ViewBinding implements Unbinder {
    private VerifyOutpassOtpDialog target;

    /**
     * Kept so unbind can detach the listener; viewCancel serves the same purpose for the cancel
     * button.
     */
    private View viewSubmit;

    private View viewCancel;

    public VerifyOutpassOtpDialog_ViewBinding(final VerifyOutpassOtpDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing or the view has another type. The quoted
        // text names the field in that error message.
        target.et_otp = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'et_otp'", OtpEditText.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btnSubmit, "field 'mBtnSave'", Button.class);
        viewSubmit = view;
        // Both listeners forward the clicked view itself, so the dialog's onClick can switch on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyOutpassOtpDialog target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_otp = null;
        target.mTxtTitle = null;
        target.mBtnSave = null;
        target.mBtnCancel = null;

        // Listeners are detached before the references are dropped, so the buttons no longer call
        // into the dialog.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
