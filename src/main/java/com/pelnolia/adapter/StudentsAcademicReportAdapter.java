/*
 * Shows per-student academic summaries in a RecyclerView: an optional name line and a block of
 * submitted-out-of-total counts for homework, assignments, tests, online classes and online tests.
 * addItems appends reports and clearItems removes them all, each refreshing every row.
 * onBindViewHolder tags the row with its index, and the holder's click handler reads that tag to
 * hand the tapped report and its position to the listener given at construction.
 */
package com.pelnolia.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.AcademicReport;

import java.util.ArrayList;
import java.util.List;

public class StudentsAcademicReportAdapter extends RecyclerView.Adapter<StudentsAcademicReportAdapter.ViewHolder> {

    /**
     * Owned by the adapter and changed only by addItems and clearItems.
     */
    private final List<AcademicReport> items = new ArrayList<>();
    private final StudentsAcademicReportAdapter.OnReportClickListener listener;

    public interface OnReportClickListener {
        void onItemClick(View view, AcademicReport item, int position);
    }

    public StudentsAcademicReportAdapter(StudentsAcademicReportAdapter.OnReportClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends in the given order and keeps duplicates; notifyDataSetChanged rebinds every visible
     * row.
     */
    public void addItems(List<AcademicReport> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(StudentsAcademicReportAdapter.ViewHolder holder, int position) {
        // Rewritten on each bind because holders are reused, so onClick always finds the report
        // currently shown.
        holder.itemView.setTag(R.id.tag_view_position, position);

        AcademicReport data = items.get(position);

        // The name line is hidden when the name is null or empty; setting VISIBLE again is needed
        // because a recycled holder may have hidden it for an earlier report.
        if (!TextUtils.isEmpty(data.getStudentName())) {
            holder.mTxtStudentName.setText(data.getStudentName());
            holder.mTxtStudentName.setVisibility(View.VISIBLE);
        } else {
            holder.mTxtStudentName.setVisibility(View.GONE);
        }

        // Each line reads submitted/total: a report with 3 of 5 homework submitted gives "Homework
        // Submitted = 3/5". All five lines end with a newline, the last one included, so the text
        // always ends with a line break.
        String msg= "Homework Submitted = "+data.getHomeworkSubmitted()+"/"+data.getHomeworkTotal()+"\n";
        msg+="Assignment Submitted = "+data.getAssignmentSubmitted()+"/"+data.getAssignmentTotal()+"\n";
        msg+="Test Submitted = "+data.getTestSubmitted()+"/"+data.getTestTotal()+"\n";
        msg+="Online Class = "+data.getOnlineClassSubmitted()+"/"+data.getOnlineClassTotal()+"\n";
        msg+="Online Test = "+data.getOnlineTestSubmitted()+"/"+data.getOnlineTestTotal()+"\n";
        holder.mTxtDetail.setText(msg);
    }

    @Override
    public StudentsAcademicReportAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_academic_report, parent, false);
        return new StudentsAcademicReportAdapter.ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;

        @BindView(R.id.txtDetail)
        TextView mTxtDetail;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the whole row is registered for clicks, so v is always itemView.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps do nothing.
            if (listener == null) {
                return;
            }

            // -1 is reported when the tapped view has no position tag.
            int position = -1;
            if(v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }

            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
