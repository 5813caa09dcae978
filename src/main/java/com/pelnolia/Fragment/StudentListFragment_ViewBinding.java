/*
 * Connects StudentListFragment's annotated fields to views found by id in the source view, and
 * sends clicks on the fab view to the fragment's OnClick. The constructor does all the binding,
 * and a() reverses it exactly once.
 */
package com.pelnolia.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.c.b_2;
import butterknife.c.c_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnolia.R;

public class StudentListFragment_ViewBinding implements Unbinder {
    private StudentListFragment target;

    /**
     * Kept so that a() can remove the click listener set on this view.
     */
    private View fabView;

    public StudentListFragment_ViewBinding(final StudentListFragment target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = c_2.d(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = c_2.d(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.mRecyclerTime = c_2.d(source, R.id.recyclerTime, "field 'mRecyclerTime'", RecyclerView.class);
        target.mTxtDate = c_2.d(source, R.id.date, "field 'mTxtDate'", TextView.class);
        // The fab is looked up once and used both for the field and for the click handler, so both
        // refer to the same view.
        view = c_2.c(source, R.id.fab, "field 'fab' and method 'OnClick'");
        target.fab = c_2.a(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
        fabView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.OnClick(v);
            }
        });
        target.edtSearch = c_2.d(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
    }

    @Override
    public void a() {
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
