/*
 * Connects StudentListFragment's annotated fields to views found by id in the source view, and
 * sends clicks on the fab view to the fragment's OnClick. The constructor does all the binding,
 * and unbind() reverses it exactly once.
 */
package com.pelnolia.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnolia.R;

public class StudentListFragment_ViewBinding implements Unbinder {
    private StudentListFragment target;

    /**
     * Kept so that unbind() can remove the click listener set on this view.
     */
    private View fabView;

    public StudentListFragment_ViewBinding(final StudentListFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.mRecyclerTime = Utils.findRequiredViewAsType(source, R.id.recyclerTime, "field 'mRecyclerTime'", RecyclerView.class);
        target.mTxtDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mTxtDate'", TextView.class);
        // The fab is looked up once and used both for the field and for the click handler, so both
        // refer to the same view.
        view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'OnClick'");
        target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        StudentListFragment target = this.target;
        // A second call throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mTxtEmpty = null;
        target.mRecyclerTime = null;
        target.mTxtDate = null;
        target.fab = null;
        target.edtSearch = null;

        // Removing the listener stops clicks on the kept view from reaching the fragment after
        // unbinding.
        fabView.setOnClickListener(null);
        fabView = null;
    }
}
