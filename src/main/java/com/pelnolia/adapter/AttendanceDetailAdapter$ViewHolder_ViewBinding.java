/*
 * Binds the four text views of one attendance detail row into an
 * AttendanceDetailAdapter.ViewHolder, and unbind clears them. The constructor must find every id
 * in the row root as a TextView, or construction fails. After unbind the target is null, and a
 * second call throws.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class AttendanceDetailAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private AttendanceDetailAdapter.ViewHolder target;

    public AttendanceDetailAdapter$ViewHolder_ViewBinding(AttendanceDetailAdapter.ViewHolder target, View source)
    {
        this.target = target;

        target.mTxtStudentName = Utils.findRequiredViewAsType(source, R.id.txtStudentName,
                "field 'mTxtStudentName'", TextView.class);
        target.mTxtSchedule = Utils.findRequiredViewAsType(source, R.id.txtSchedule,
                "field 'mTxtSchedule'", TextView.class);
        target.mTxtVideos = Utils.findRequiredViewAsType(source, R.id.txtVideos,
                "field 'mTxtVideos'", TextView.class);
        target.mTxtWork = Utils.findRequiredViewAsType(source, R.id.txtWork,
                "field 'mTxtWork'", TextView.class);
    }

    @Override
    public void unbind()
    {
        AttendanceDetailAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls exactly the fields set in the constructor; any field added there must also be
        // cleared here.
        target.mTxtStudentName = null;
        target.mTxtSchedule = null;
        target.mTxtVideos = null;
        target.mTxtWork = null;
    }
}
