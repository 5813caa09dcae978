/*
 * Wires the activity's views and click handlers. The constructor looks up each required view in
 * source, assigns the four view fields on the target and sends clicks on the two date fields and
 * the report button to target.onClick through debouncing listeners. unbind reverses this and may
 * be called only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class TeacherAcademicReportActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null on unbind, which is how a second unbind is detected.
     */
    private TeacherAcademicReportActivity target;

    /**
     * The three clickable views are kept so that unbind can detach their listeners.
     */
    private View fromDateView;

    private View toDateView;

    private View getReportView;

    public TeacherAcademicReportActivity_ViewBinding(final TeacherAcademicReportActivity target, View source) {
        this.target = target;

        View view;
        // Fails with this description, naming the field and method, when the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.txtFromDate, "field 'mTxtFromDate' and method 'onClick'");
        target.mTxtFromDate = Utils.castView(view, R.id.txtFromDate, "field 'mTxtFromDate'", TextView.class);
        fromDateView = view;
        // The debouncing listener filters out rapid repeated clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.txtToDate, "field 'mTxtToDate' and method 'onClick'");
        target.mTxtToDate = Utils.castView(view, R.id.txtToDate, "field 'mTxtToDate'", TextView.class);
        toDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'layoutMain'", LinearLayout.class);
        target.relative_no_record = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'relative_no_record'", RelativeLayout.class);
        // The report button has no field on the target; only its click is bound.
        view = Utils.findRequiredView(source, R.id.txtGetReport, "method 'onClick'");
        getReportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        TeacherAcademicReportActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtFromDate = null;
        target.mTxtToDate = null;
        target.layoutMain = null;
        target.relative_no_record = null;

        // Clearing each listener drops its reference to the target activity.
        fromDateView.setOnClickListener(null);
        fromDateView = null;
        toDateView.setOnClickListener(null);
        toDateView = null;
        getReportView.setOnClickListener(null);
        getReportView = null;
    }
}
