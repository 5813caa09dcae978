package com.pelnolia.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;
import com.pelnolia.ui.widget.OtpEditText;

import x0.b_2;
import x0.c_2;

public class VerifyOutpassOtpDialog_ViewBinding implements Unbinder {
    private VerifyOutpassOtpDialog target;

    private View viewSubmit;

    private View viewCancel;

    public VerifyOutpassOtpDialog_ViewBinding(final VerifyOutpassOtpDialog target, View source) {
        this.target = target;

        View view;
        target.et_otp = c_2.c(source, R.id.et_otp, "field 'et_otp'", OtpEditText.class);
        target.mTxtTitle = c_2.c(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        view = c_2.b(source, R.id.btnSubmit, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = c_2.a(view, R.id.btnSubmit, "field 'mBtnSave'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.onClick(p0);
            }
        });
        view = c_2.b(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = c_2.a(view, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        viewCancel = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void b(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VerifyOutpassOtpDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_otp = null;
        target.mTxtTitle = null;
        target.mBtnSave = null;
        target.mBtnCancel = null;

        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
