/*
 * Wires the views of a TeacherListFragment layout into the fragment's fields and later clears
 * them. The constructor looks up each required view inside the given root and stores it on the
 * target. unbind may then be called once: it drops the target reference and nulls every field the
 * constructor set.
 */
package com.pelnolia.Fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnolia.R;

import butterknife.internal.Utils;

public class TeacherListFragment_ViewBinding implements Unbinder
{
    private TeacherListFragment target;

    public TeacherListFragment_ViewBinding(TeacherListFragment target, View source)
    {
        this.target = target;

        // The empty-state text is found by a raw numeric id rather than an R.id constant. For each
        // lookup, the quoted description names the field in the error raised when the view is
        // missing or has the wrong type.
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, 16908292,
                "field 'mTxtEmpty'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork,
                "field 'mRecyclerView'", RecyclerView.class);
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.headerbar,
                "field 'layoutHeader'", LinearLayout.class);
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch,
                "field 'edtSearch'", EditText.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab,
                "field 'fab'", FloatingActionButton.class);
    }

    @Override
    public void unbind()
    {
        TeacherListFragment target = this.target;
        // A second unbind finds the target already nulled and throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtEmpty = null;
        target.mRecyclerView = null;
        target.layoutHeader = null;
        target.edtSearch = null;
        target.fab = null;
    }
}
