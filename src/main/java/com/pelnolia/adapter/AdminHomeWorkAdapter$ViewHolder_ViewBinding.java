/*
 * Binds the thirteen views of one homework list row into an AdminHomeWorkAdapter.ViewHolder and
 * clears them again. The constructor resolves each id inside the row's root view and assigns it to
 * the matching holder field. onBindViewHolder and the holder's click wiring then rely on those
 * fields. unbind releases the target and nulls the same thirteen fields.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.pelnolia.R;

import butterknife.internal.Utils;

public class AdminHomeWorkAdapter$ViewHolder_ViewBinding implements Unbinder
{
    /**
     * Held only between construction and unbind; a null value marks the binding as already
     * cleared.
     */
    private AdminHomeWorkAdapter.ViewHolder target;

    /**
     * Every lookup must succeed. A row layout that lacks any of these ids, or holds a view of
     * another class there, makes construction fail, and the quoted string names the field.
     */
    public AdminHomeWorkAdapter$ViewHolder_ViewBinding(AdminHomeWorkAdapter.ViewHolder target, View source)
    {
        this.target = target;

        target.subjectName = Utils.findRequiredViewAsType(source, R.id.txt_subject,
                "field 'subjectName'", TextView.class);
        target.className = Utils.findRequiredViewAsType(source, R.id.txt_class,
                "field 'className'", TextView.class);
        target.txtCreationFromDateLabel = Utils.findRequiredViewAsType(source, R.id.txtCreationFromDateLabel,
                "field 'txtCreationFromDateLabel'", TextView.class);
        target.txtCreationFromDate = Utils.findRequiredViewAsType(source, R.id.txtCreationFromDate,
                "field 'txtCreationFromDate'", TextView.class);
        target.txtDueDateLabel = Utils.findRequiredViewAsType(source, R.id.txtDueDateLabel,
                "field 'txtDueDateLabel'", TextView.class);
        target.txtDueDate = Utils.findRequiredViewAsType(source, R.id.txtDueDate,
                "field 'txtDueDate'", TextView.class);
        target.mTxtGrade = Utils.findRequiredViewAsType(source, R.id.txt_grade,
                "field 'mTxtGrade'", TextView.class);
        target.mTxtWorkTitle = Utils.findRequiredViewAsType(source, R.id.txt_title,
                "field 'mTxtWorkTitle'", TextView.class);
        // The four icons are ImageViews. The holder constructor attaches click listeners to three
        // of them right after binding, so they must be assigned here before that happens.
        target.imgWorkStatus = Utils.findRequiredViewAsType(source, R.id.imgWorkStatus,
                "field 'imgWorkStatus'", ImageView.class);
        target.imgApprovedStatus = Utils.findRequiredViewAsType(source, R.id.img_approved_status,
                "field 'imgApprovedStatus'", ImageView.class);
        target.mImgAddEvent = Utils.findRequiredViewAsType(source, R.id.imgAddEvent,
                "field 'mImgAddEvent'", ImageView.class);
        target.mImgDownload = Utils.findRequiredViewAsType(source, R.id.imgDownload,
                "field 'mImgDownload'", ImageView.class);
        target.mTxtTeacherName = Utils.findRequiredViewAsType(source, R.id.txt_teacher_name,
                "field 'mTxtTeacherName'", TextView.class);
    }

    @Override
    public void unbind()
    {
        // Reads the target into a local first, so the field can be nulled before the holder's
        // fields are cleared; a repeat call throws.
        AdminHomeWorkAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the same thirteen fields set in the constructor, so the holder no longer keeps the
        // row's views reachable; any field added above must also be cleared here.
        target.subjectName = null;
        target.className = null;
        target.txtCreationFromDateLabel = null;
        target.txtCreationFromDate = null;
        target.txtDueDateLabel = null;
        target.txtDueDate = null;
        target.mTxtGrade = null;
        target.mTxtWorkTitle = null;
        target.imgWorkStatus = null;
        target.imgApprovedStatus = null;
        target.mImgAddEvent = null;
        target.mImgDownload = null;
        target.mTxtTeacherName = null;
    }
}
