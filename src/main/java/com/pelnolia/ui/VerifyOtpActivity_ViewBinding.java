/*
 * ButterKnife binding for VerifyOtpActivity. It finds the OTP field and the two clickable views,
 * and routes their clicks to OnClik through debounced listeners. unbind clears these links once.
 */
package com.pelnolia.ui;

import android.view.View;

import butterknife.Unbinder;

import com.pelnolia.R;
import com.pelnolia.ui.widget.OtpEditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VerifyOtpActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private VerifyOtpActivity target;

    /**
     * Kept only so unbind can detach the listener.
     */
    private View verifyOtpView;

    private View loginView;

    public VerifyOtpActivity_ViewBinding(final VerifyOtpActivity target, View source) {
        this.target = target;

        View view;
        // Throws when the id is missing or not an OtpEditText, naming the field in the message.
        target.edtOtp1 = Utils.findRequiredViewAsType(source, R.id.et_otp, "field 'edtOtp1'", OtpEditText.class);
        view = Utils.findRequiredView(source, R.id.verify_otp_btn, "method 'OnClik'");
        verifyOtpView = view;
        // Debouncing drops a repeat click that arrives before the first is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClik(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtLogin, "method 'OnClik'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClik(v);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyOtpActivity target = this.target;
        // A second unbind throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtOtp1 = null;

        verifyOtpView.setOnClickListener(null);
        verifyOtpView = null;
        loginView.setOnClickListener(null);
        loginView = null;
    }
}
