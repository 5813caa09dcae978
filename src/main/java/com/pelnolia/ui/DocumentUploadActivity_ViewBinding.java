/*
 * Connects DocumentUploadActivity's three view fields to the views found in a given root and
 * routes taps on the upload button to its onClick; unbind reverses that and may run only once.
 */
package com.pelnolia.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DocumentUploadActivity_ViewBinding implements Unbinder {
    private DocumentUploadActivity target;

    private View view;

    /**
     * findRequiredView fails if any of the three ids is missing from source. The upload view is
     * also kept in a field so unbind can clear its listener.
     */
    public DocumentUploadActivity_ViewBinding(final DocumentUploadActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.txtUploadDocument, "field 'txtUploadDocument' and method 'onClick'");
        target.txtUploadDocument = Utils.castView(view, R.id.txtUploadDocument, "field 'txtUploadDocument'", TextView.class);
        this.view = view;
        // DebouncingOnClickListener ignores further taps until the current one has been handled,
        // so rapid taps open a single chooser.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerDocuments = Utils.findRequiredViewAsType(source, R.id.recyclerDocuments, "field 'recyclerDocuments'", RecyclerView.class);
        target.mLayoutNorecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNorecord'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DocumentUploadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.txtUploadDocument = null;
        target.recyclerDocuments = null;
        target.mLayoutNorecord = null;
        view.setOnClickListener(null);
        view = null;
    }
}
