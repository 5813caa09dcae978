package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import x0.c_2;

/**
 * Fills the four attendance text views from their layout ids and nulls them on unbind.
 */
public class AttendanceDetailAdapter$ViewHolder_ViewBinding implements Unbinder
{
    private AttendanceDetailAdapter.ViewHolder target;

    /**
     * Each lookup gives the id, a field description and TextView as the expected class.
     */
    public AttendanceDetailAdapter$ViewHolder_ViewBinding(AttendanceDetailAdapter.ViewHolder target, View source)
    {
        this.target = target;

        target.mTxtStudentName = c_2.c(source, R.id.txtStudentName,
                "field 'mTxtStudentName'", TextView.class);
        target.mTxtSchedule = c_2.c(source, R.id.txtSchedule,
                "field 'mTxtSchedule'", TextView.class);
        target.mTxtVideos = c_2.c(source, R.id.txtVideos,
                "field 'mTxtVideos'", TextView.class);
        target.mTxtWork = c_2.c(source, R.id.txtWork,
                "field 'mTxtWork'", TextView.class);
    }

    /**
     * Works once: the target is cleared first, so a repeat call throws instead of running twice.
     */
    @Override
    public void unbind()
    {
        AttendanceDetailAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This nulls each field set in the constructor.
        target.mTxtStudentName = null;
        target.mTxtSchedule = null;
        target.mTxtVideos = null;
        target.mTxtWork = null;
    }
}
