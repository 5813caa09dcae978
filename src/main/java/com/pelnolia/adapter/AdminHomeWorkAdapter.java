/*
 * Shows a list of HomeWork items in a RecyclerView, one row per item. Each row has a title,
 * faculty, grade, class, subject, two dates, a type icon and an approval or restore icon. Callers
 * fill the list with addWorks and empty it with clearWorks, and each call refreshes the whole
 * list. onBindViewHolder stores the row position as a tag on the row and on three of its icons.
 * The ViewHolder's click handler reads that tag back to fetch the item, then passes the clicked
 * view, item and position to the OnWorkClickListener.
 */
package com.pelnolia.adapter;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.HomeWork;

import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AdminHomeWorkAdapter extends RecyclerView.Adapter<AdminHomeWorkAdapter.ViewHolder>
{
    /**
     * Backing list in display order. Position tags and listener callbacks index into it, and it
     * changes only through addWorks and clearWorks, both of which notify the RecyclerView.
     */
    private final List<HomeWork> works;
    private final OnWorkClickListener listener;
    private String filterText = "";
    private String sortOrder = "";


    /**
     * The listener may be null; the holder's onClick then ignores every tap.
     */
    public AdminHomeWorkAdapter(OnWorkClickListener listener) {
        works = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends rather than replaces, so a caller wanting a fresh list calls clearWorks first; for
     * example, 5 items plus addWorks of 3 gives 8 rows.
     */
    public void addWorks(List<HomeWork> workList) {
        works.addAll(workList);
        notifyDataSetChanged();
    }
    public void clearWorks()
    {
        works.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdminHomeWorkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_homework, parent, false);
        return new AdminHomeWorkAdapter.ViewHolder(view);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(final AdminHomeWorkAdapter.ViewHolder holder, final int position)
    {
        // Tags the row and its three clickable icons with this position, so onClick can map a
        // tapped view back to its item. The tags are rewritten on every bind because holders are
        // reused for other positions.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgAddEvent.setTag(R.id.tag_view_position, position);
        holder.imgApprovedStatus.setTag(R.id.tag_view_position, position);
        holder.mImgDownload.setTag(R.id.tag_view_position, position);
        HomeWork work = works.get(position);
        // Keeps the item's own position field in step with where it is shown, so a listener
        // reading it from the HomeWork sees the current index.
        if (work.getPosition() != position)
            work.setPosition(position);


        // Optional fields are hidden rather than left blank when empty. Because holders are
        // recycled, each branch sets visibility in both directions.
        if (!TextUtils.isEmpty(work.getTitle()))
        {
            holder.mTxtWorkTitle.setText(work.getTitle());
            holder.mTxtWorkTitle.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mTxtWorkTitle.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(work.getFacultyName()))
        {
            holder.mTxtTeacherName.setText("Faculty: "+work.getFacultyName());
            holder.mTxtTeacherName.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.mTxtTeacherName.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(work.getGrade()))
        {
            holder.mTxtGrade.setText("Grade : " + work.getGrade());
            holder.mTxtGrade.setVisibility(View.VISIBLE);
        }
        else {
            holder.mTxtGrade.setVisibility(View.GONE);
        }

        holder.className.setText(work.getClassName());
        holder.subjectName.setText(work.getSubjectName());

        // Tests and assignments show a time window; homework shows creation and due dates
        if (work.getType().equalsIgnoreCase("Test") || work.getType().equalsIgnoreCase("Assignment"))
        {
            // Type is compared without regard to case. The stored values are parsed with
            // "MM/dd/yyyy HH:mm:ss" and shown as "MMM dd yyyy hh:mma", so a time of 14:30:00 is
            // shown as 02:30PM.
            holder.txtCreationFromDateLabel.setText("From Date-Time: ");
            holder.txtCreationFromDate. setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",work.getFromDateTime(), "MMM dd yyyy hh:mma"));

            holder.txtDueDateLabel.setText("Till Date-Time: ");
            holder.txtDueDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",work.getTillDateTime(), "MMM dd yyyy hh:mma"));
        }
        else
        {
            holder.txtCreationFromDateLabel.setText("Creation Date-Time: ");
            holder.txtCreationFromDate. setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",work.getCreatedFrom(), "MMM dd yyyy hh:mma"));

            holder.txtDueDateLabel.setText("Due Date: ");
            // Homework due dates carry no time part, so they use the shorter "MM/dd/yyyy" input
            // pattern and the "MMM dd, yyyy" output pattern.
            holder.txtDueDate.setText(DateUtils.convertDate("MM/dd/yyyy",work.getDueDate(), "MMM dd, yyyy"));
        }


        // The icon is chosen by type, ignoring case: "Homework" gives ic_homework, "test" gives
        // ic_test, and any other type, including "Assignment", falls through to ic_assignment.
        Drawable drawable = work.getType().equalsIgnoreCase("Homework") ? holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_homework)
                : work.getType().equalsIgnoreCase("test") ? holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_test)
                : holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_assignment);
        holder.imgWorkStatus.setImageDrawable(drawable);
        // For every user type except 2, the icon follows the approval status: 0 shows waiting, 1
        // shows approved, and any other value shows not approved.
        if(PrefsHelper.getUserType(holder.mImgAddEvent.getContext())!=2)
        {
            Drawable approvalDrawable = work.getApprovalStatus()==0 ? holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_waiting)
                    : work.getApprovalStatus()==1 ? holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_approved)
                    : holder.mImgAddEvent.getContext().getResources().getDrawable(R.drawable.ic_not_approved);
            holder.imgApprovedStatus.setImageDrawable(approvalDrawable);
        }

        // The add-event icon is hidden on every row, though it still gets a position tag and a
        // click listener.
        holder.mImgAddEvent.setVisibility(View.GONE);

        // For user type 3, a restorable item replaces the approval icon set above with the restore
        // icon and makes it visible. This runs after the approval branch, so the restore icon
        // takes precedence.
        if( PrefsHelper.getUserType(holder.imgWorkStatus.getContext()) == 3 && work.isRestorable())
        {
            Drawable approvalDrawable = holder.imgApprovedStatus.getContext().getResources().getDrawable(R.drawable.ic_restore);
            holder.imgApprovedStatus.setImageDrawable(approvalDrawable);
            holder.imgApprovedStatus.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount()
    {
        return works.size();
    }

    /**
     * Receives the tapped view, which may be the row or one of its three icons, so implementations
     * can branch on the view id.
     */
    public interface OnWorkClickListener {
        void onWorkClick(View view, HomeWork work, int position);
    }

    /**
     * Inner, non-static class, so onClick can reach the adapter's listener and works list.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        @BindView(R.id.imgWorkStatus)
        ImageView imgWorkStatus;
        @BindView(R.id.img_approved_status)
        ImageView imgApprovedStatus;
        @BindView(R.id.imgAddEvent)
        ImageView mImgAddEvent;
        @BindView(R.id.imgDownload)
        ImageView mImgDownload;
        @BindView(R.id.txt_class)
        TextView className;
        @BindView(R.id.txt_subject)
        TextView subjectName;
        @BindView(R.id.txtCreationFromDateLabel)
        TextView txtCreationFromDateLabel;
        @BindView(R.id.txtCreationFromDate)
        TextView txtCreationFromDate;
        @BindView(R.id.txtDueDateLabel)
        TextView txtDueDateLabel;
        @BindView(R.id.txtDueDate)
        TextView txtDueDate;
        @BindView(R.id.txt_grade)
        TextView mTxtGrade;
        @BindView(R.id.txt_title)
        TextView mTxtWorkTitle;
        @BindView(R.id.txt_teacher_name)
        TextView mTxtTeacherName;

        public ViewHolder (View view)
        {
            super(view);
            ButterKnife.bind(this, view);
            // The row and three icons all share one onClick, which tells them apart only through
            // the view it passes on.
            view.setOnClickListener(this);
            mImgAddEvent.setOnClickListener(this);
            imgApprovedStatus.setOnClickListener(this);
            mImgDownload.setOnClickListener(this);
        }

        @Override
        public void onClick(View v)
        {
            if (listener == null) return;
            // The position comes from the tag set in onBindViewHolder, so it is the index at the
            // last bind; -1 is used when the view carries no tag.
            int index = v.getTag(R.id.tag_view_position) != null ? (int) v.getTag(R.id.tag_view_position) : -1;
            listener.onWorkClick(v, works.get((int) v.getTag(R.id.tag_view_position)), index);
        }
    }


}
