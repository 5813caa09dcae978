/*
 * Connects IssueBookActivity's annotated view fields and its onClick method to the views under a
 * given root view. The constructor looks up each required view by id and assigns it to the
 * activity. Both buttons get a debouncing listener that forwards the click to onClick. unbind
 * reverses all of this, and it may run only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IssueBookActivity_ViewBinding implements Unbinder {
    private IssueBookActivity target;

    /**
     * Kept so that unbind can remove the listener set on this button.
     */
    private View viewBtnCancel;

    private View viewBtnSubmit;

    public IssueBookActivity_ViewBinding(final IssueBookActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so the layout must contain every one of these views.
        target.mSpnClassName = Utils.findRequiredViewAsType(source,R.id.spnClassName, "field 'mSpnClassName'", Spinner.class);
        target.mSpnType = Utils.findRequiredViewAsType(source,R.id.spnType, "field 'mSpnType'", Spinner.class);
        target.mSpnTeacherName = Utils.findRequiredViewAsType(source,R.id.spnTeacherName, "field 'mSpnTeacherName'", Spinner.class);
        target.mSpnStudentName = Utils.findRequiredViewAsType(source,R.id.spnStudentName, "field 'mSpnStudentName'", Spinner.class);
        target.layoutTeacherName = Utils.findRequiredViewAsType(source,R.id.layoutTeacherName, "field 'layoutTeacherName'", LinearLayout.class);
        target.layoutStudentName = Utils.findRequiredViewAsType(source,R.id.layoutStudentName, "field 'layoutStudentName'", LinearLayout.class);
        target.layoutClassName = Utils.findRequiredViewAsType(source,R.id.layoutClassName, "field 'layoutClassName'", LinearLayout.class);
        target.txtBookCode = Utils.findRequiredViewAsType(source, R.id.txtBookCode, "field 'txtBookCode'", TextView.class);
        target.txtBookName = Utils.findRequiredViewAsType(source, R.id.txtBookName, "field 'txtBookName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        viewBtnCancel = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
        // double tap does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
        viewBtnSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        IssueBookActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSpnClassName = null;
        target.mSpnType = null;
        target.mSpnTeacherName = null;
        target.mSpnStudentName = null;
        target.layoutTeacherName = null;
        target.layoutStudentName = null;
        target.layoutClassName = null;
        target.txtBookCode = null;
        target.txtBookName = null;
        target.btnCancel = null;
        target.btnSubmit = null;

        // Removing the listeners means the buttons no longer reach the activity through them.
        viewBtnCancel.setOnClickListener(null);
        viewBtnCancel = null;
        viewBtnSubmit.setOnClickListener(null);
        viewBtnSubmit = null;
    }
}
