/*
 * Connects ExportTestActivity's annotated fields and click handler to the views of its inflated
 * layout. The constructor finds each view by id, assigns it to the activity, and sends Save and
 * Cancel clicks to onClick. unbind undoes all of this by clearing the fields and listeners, and it
 * may run only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class ExportTestActivity_ViewBinding implements Unbinder {
    private ExportTestActivity target;

    /**
     * Kept so that unbind can detach their click listeners.
     */
    private View viewBtnSave, viewBtnCancel;

    public ExportTestActivity_ViewBinding(ExportTestActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        viewBtnSave = view;
        // DebouncingOnClickListener ignores clicks that repeat in quick succession, then forwards
        // the view to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edtTestName, "field 'mEdtName'", EditText.class);
        target.mSpinTerm = Utils.findRequiredViewAsType(source, R.id.spinTerms, "field 'mSpinTerm'", Spinner.class);
        target.mSpinSubTerm = Utils.findRequiredViewAsType(source, R.id.spinSubTerms, "field 'mSpinSubTerm'", Spinner.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        view = Utils.findRequiredView(source, R.id.btnCancel, "method 'onClick'");
        viewBtnCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ExportTestActivity target = this.target;
        // A second unbind call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnSave = null;
        target.mEdtName = null;
        target.mSpinTerm = null;
        target.mSpinSubTerm = null;
        target.toolbar = null;

        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
    }
}
