/*
 * Binds an AddDirectPaymentActivity to its layout. The constructor finds each required view by id,
 * casts it and assigns it to the activity's field, and sends clicks on the five clickable views to
 * the activity's single onClick. It keeps those five views so that unbind can detach their
 * listeners. unbind clears every field and can run only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class AddDirectPaymentActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind; a second unbind call throws.
     */
    private AddDirectPaymentActivity target;
    private View viewTxtDop;
    private View viewTxtUploadDocument;
    private View viewTxtFeeSchedule;
    private View viewBtnSave;
    private View viewBtnCancel;

    public AddDirectPaymentActivity_ViewBinding(AddDirectPaymentActivity target, View source) {
        this.target = target;
        View view1;
        View view2;
        View view3;
        View view4;
        View view5;

        // findRequiredView throws if the id is missing; the description string names the field and
        // method in that error.
        view1 = Utils.findRequiredView(source, R.id.txtDop, "field 'txtDop' and method 'onClick'");
        target.txtDop = Utils.castView(view1, R.id.txtDop, "field 'txtDop'", TextView.class);
        viewTxtDop = view1;
        // Debouncing drops a click that arrives while a previous debounced click is still being
        // dispatched, then forwards the rest to the activity's onClick.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view2 = Utils.findRequiredView(source, R.id.txtUploadDocument, "field 'mTxtUploadDocument' and method 'onClick'");
        target.mTxtUploadDocument = Utils.castView(view2, R.id.txtUploadDocument, "field 'mTxtUploadDocument'", TextView.class);
        viewTxtUploadDocument = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view3 = Utils.findRequiredView(source, R.id.txtFeeSchedule, "field 'txtFeeSchedule' and method 'onClick'");
        target.txtFeeSchedule = Utils.castView(view3, R.id.txtFeeSchedule, "field 'txtFeeSchedule'", TextView.class);
        viewTxtFeeSchedule = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handler are found and cast in one step and are not kept for unbind.
        target.mEdtAmount = Utils.findRequiredViewAsType(source, R.id.edtAmount, "field 'mEdtAmount'", EditText.class);
        target.mEdtRemarks = Utils.findRequiredViewAsType(source, R.id.edtRemarks, "field 'mEdtRemarks'", EditText.class);
        view4 = Utils.findRequiredView(source, R.id.btnSave, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = Utils.castView(view4, R.id.btnSave, "field 'mBtnSave'", Button.class);
        viewBtnSave = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view5 = Utils.findRequiredView(source, R.id.btnCancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view5, R.id.btnCancel, "field 'mBtnCancel'", Button.class);
        viewBtnCancel = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLinearImage = Utils.findRequiredViewAsType(source, R.id.llImage, "field 'mLinearImage'", LinearLayout.class);
        target.mImageScroll = Utils.findRequiredViewAsType(source, R.id.imgScroll, "field 'mImageScroll'", HorizontalScrollView.class);
    }

    /**
     * Clears the activity's fields first, then removes each click listener. Each listener holds
     * the activity, so removing it lets the views stop referring to the activity.
     */
    @Override
    public void unbind() {
        AddDirectPaymentActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.txtDop = null;
        target.mTxtUploadDocument = null;
        target.txtFeeSchedule = null;
        target.mEdtAmount = null;
        target.mEdtRemarks = null;
        target.mBtnSave = null;
        target.mBtnCancel = null;
        target.mLinearImage = null;
        target.mImageScroll = null;
        // The kept views are used only to detach listeners and are then released.
        viewTxtDop.setOnClickListener(null);
        viewTxtDop = null;
        viewTxtUploadDocument.setOnClickListener(null);
        viewTxtUploadDocument = null;
        viewTxtFeeSchedule.setOnClickListener(null);
        viewTxtFeeSchedule = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
