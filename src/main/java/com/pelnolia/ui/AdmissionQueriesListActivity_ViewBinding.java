/*
 * Assigns AdmissionQueriesListActivity's toolbar, session list and empty-text fields from views
 * found by id in a source view, failing with the quoted description if any is missing. unbind sets
 * those three fields to null and throws if called a second time.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class AdmissionQueriesListActivity_ViewBinding implements Unbinder {
    private AdmissionQueriesListActivity target;

    public AdmissionQueriesListActivity_ViewBinding(AdmissionQueriesListActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerAdmissionForm, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.txtEmpty, "field 'mTxtEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        AdmissionQueriesListActivity target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mRecyclerView = null;
        target.mTxtEmpty = null;

    }
}
