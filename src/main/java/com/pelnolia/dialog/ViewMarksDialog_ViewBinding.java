package com.pelnolia.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import x0.b_2;
import x0.c_2;

public class ViewMarksDialog_ViewBinding implements Unbinder {
    private ViewMarksDialog target;

    private View viewSave;

    private View viewCancel;

    public ViewMarksDialog_ViewBinding(final ViewMarksDialog target, View source) {
        this.target = target;

        View view;
        target.mSpnReportType = c_2.c(source, R.id.spnReportType, "field 'mSpnReportType'", Spinner.class);
        target.mSpnPersonalityTrait = c_2.c(source, R.id.spnPersonalityTrait, "field 'mSpnPersonalityTrait'", Spinner.class);
        target.mTxtTitle = c_2.c(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        view = c_2.b(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = c_2.a(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
        viewSave = view;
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
        ViewMarksDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpnReportType = null;
        target.mSpnPersonalityTrait = null;
        target.mTxtTitle = null;
        target.mBtnSave = null;
        target.mBtnCancel = null;

        viewSave.setOnClickListener(null);
        viewSave = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
