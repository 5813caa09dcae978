/*
 * Wires a HomeworkNotSentDialogAdapter.ViewHolder to its row view. The constructor finds the
 * class-name and subject-name TextViews by id and stores them on the holder. unbind nulls them and
 * drops the holder, so a second unbind call fails.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class HomeworkNotSentDialogAdapter$ViewHolder_ViewBinding implements Unbinder {
    private HomeworkNotSentDialogAdapter.ViewHolder target;

    public HomeworkNotSentDialogAdapter$ViewHolder_ViewBinding(HomeworkNotSentDialogAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a TextView, and the
        // quoted field name appears in its message.
        target.mTxtClassName = Utils.findRequiredViewAsType(source, R.id.txtClassName, "field 'mTxtClassName'", TextView.class);
        target.mTxtSubjectName = Utils.findRequiredViewAsType(source, R.id.txtSubjectName, "field 'mTxtSubjectName'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeworkNotSentDialogAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtClassName = null;
        target.mTxtSubjectName = null;
    }
}
