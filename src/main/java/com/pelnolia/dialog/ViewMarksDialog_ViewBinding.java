/*
 * Connects the marks dialog's spinner, title and button fields to views in the inflated layout;
 * ButterKnife.bind in onCreateView creates this object. The constructor looks up each view by id
 * and assigns it to the dialog's package-visible fields. It also attaches debouncing listeners on
 * save and cancel that forward clicks to the dialog's onClick. unbind clears the fields and
 * listeners and may be called only once.
 */
package com.pelnolia.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ViewMarksDialog_ViewBinding implements Unbinder {
    private ViewMarksDialog target;

    /**
     * Kept so unbind can detach the listener; viewCancel serves the same purpose for the cancel
     * button.
     */
    private View viewSave;

    private View viewCancel;

    public ViewMarksDialog_ViewBinding(final ViewMarksDialog target, View source) {
        this.target = target;

        View view;
        // These fields are filled before the dialog's setup methods set adapters on them, because
        // bind runs earlier in onCreateView.
        target.mSpnReportType = Utils.findRequiredViewAsType(source, R.id.spnReportType, "field 'mSpnReportType'", Spinner.class);
        target.mSpnPersonalityTrait = Utils.findRequiredViewAsType(source, R.id.spnPersonalityTrait, "field 'mSpnPersonalityTrait'", Spinner.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view, R.id.btnSave, "field 'mBtnSave'", Button.class);
        viewSave = view;
        // Both listeners forward the clicked view itself, so onClick can choose between save and
        // cancel by its id.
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
        ViewMarksDialog target = this.target;
        // A second unbind call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpnReportType = null;
        target.mSpnPersonalityTrait = null;
        target.mTxtTitle = null;
        target.mBtnSave = null;
        target.mBtnCancel = null;

        // Listeners are detached before the references are dropped, so the buttons no longer call
        // into the dialog after unbinding.
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
