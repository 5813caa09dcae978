/*
 * Looks up the days spinner, the recycler view and the no-record layout of FreeTeachersActivity by
 * id in the given root view and stores them in its fields; unbind clears those fields again.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class FreeTeachersActivity_ViewBinding implements Unbinder {
    private FreeTeachersActivity target;

    public FreeTeachersActivity_ViewBinding(FreeTeachersActivity target, View source) {
        this.target = target;

        target.mSpnDays = Utils.findRequiredViewAsType(source, R.id.spinDays, "field 'mSpnDays'", Spinner.class);
        target.mRecyclerTeachers = Utils.findRequiredViewAsType(source, R.id.recyclerFreeTeachers, "field 'mRecyclerTeachers'", RecyclerView.class);
        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        FreeTeachersActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSpnDays = null;
        target.mRecyclerTeachers = null;
        target.mLayoutNoRecord = null;
    }
}
