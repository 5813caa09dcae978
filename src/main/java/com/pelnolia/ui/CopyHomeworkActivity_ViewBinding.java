/*
 * Connects CopyHomeworkActivity's annotated fields to the views found under a source view and
 * sends clicks on the save and cancel buttons to the activity's onClick. The constructor looks up
 * each view by id and fails if one is missing or has the wrong type. unbind undoes every field
 * assignment, detaches the two click listeners and can run only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelnolia.R;

public class CopyHomeworkActivity_ViewBinding implements Unbinder {
    private CopyHomeworkActivity target;

    /**
     * The button views are kept so unbind can remove their listeners later.
     */
    private View saveButtonView;

    private View cancelButtonView;

    public CopyHomeworkActivity_ViewBinding(final CopyHomeworkActivity target, View source) {
        this.target = target;

        View view;
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'mTxtEmpty'", TextView.class);
        target.mActionBarToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mActionBarToolbar'", Toolbar.class);
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.headerbar, "field 'mLayout'", LinearLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
        // The message names both the field and the method, so a missing id reports which binding
        // needed it.
        view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
        target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
        saveButtonView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap on save
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClick'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
        cancelButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutButtons = Utils.findRequiredViewAsType(source, R.id.layoutButtons, "field 'layoutButtons'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CopyHomeworkActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtEmpty = null;
        target.mActionBarToolbar = null;
        target.mLayout = null;
        target.mRecyclerView = null;
        target.fab = null;
        target.btnSave = null;
        target.btnCancel = null;
        target.layoutButtons = null;

        // Clearing the listeners removes their reference to the activity, so the views no longer
        // hold on to it.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }
}
