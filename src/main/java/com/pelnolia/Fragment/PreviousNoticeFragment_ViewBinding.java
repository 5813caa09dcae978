/*
 * Binds the fragment's four view fields to views found by id in the inflated layout, and unbind
 * sets them back to null. findRequiredViewAsType fails if an id is missing or its view has a
 * different type.
 */
package com.pelnolia.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class PreviousNoticeFragment_ViewBinding implements Unbinder {
    private PreviousNoticeFragment target;

    public PreviousNoticeFragment_ViewBinding(PreviousNoticeFragment target, View source) {
        this.target = target;

        target.mLayoutNoRecord = Utils.findRequiredViewAsType(source, R.id.relative_no_record, "field 'mLayoutNoRecord'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerPreviousWork, "field 'mRecyclerView'", RecyclerView.class);
        target.mTxtEmpty = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'mTxtEmpty'", TextView.class);
        target.mImgHW = Utils.findRequiredViewAsType(source, R.id.image_no_record, "field 'mImgHW'", ImageView.class);
    }

    @Override
    public void unbind() {
        PreviousNoticeFragment target = this.target;
        // A second unbind throws, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayoutNoRecord = null;
        target.mRecyclerView = null;
        target.mTxtEmpty = null;
        target.mImgHW = null;
    }
}
