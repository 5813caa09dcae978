/*
 * Shows student performance records in a RecyclerView, one row per record with labelled name,
 * class, performance type, issue date and remarks, and passes row taps to a listener given at
 * construction. addItems appends records and clearItems removes them all, and each refreshes every
 * row. onBindViewHolder fills a row and tags it with its index, and the holder's click handler
 * reads that tag to find the record and its position.
 */
package com.pelnolia.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.StudentPerformance;

import com.pelnolia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentPerformaceListAdapter extends RecyclerView.Adapter<StudentPerformaceListAdapter.ViewHolder> {

    /**
     * Owned by the adapter and changed only by addItems and clearItems.
     */
    private final List<StudentPerformance> items = new ArrayList<>();
    private final OnPerformanceClickListener listener;

    public interface OnPerformanceClickListener {
        void onItemClick(View view, StudentPerformance item, int position);
    }

    public StudentPerformaceListAdapter(OnPerformanceClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends in the given order and keeps duplicates; the whole list is rebound, not only the new
     * rows.
     */
    public void addItems(List<StudentPerformance> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * On an already empty list this still triggers a full refresh.
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(StudentPerformaceListAdapter.ViewHolder holder, int position) {
        // The tag is rewritten on every bind because holders are reused for other positions, and
        // onClick relies on it to find the record.
        holder.itemView.setTag(R.id.tag_view_position, position);

        StudentPerformance data = items.get(position);

        holder.mTxtStudentName.setText("Name: "+data.getStudentName());
        holder.mTxtClassName.setText("Class: "+data.getClassName());
        holder.mTxtPerformanceType.setText("Performance: "+data.getPerformanceType());

        // Reads a numeric date with a 12-hour time, seconds and an AM/PM marker and keeps only the
        // month name, day and year, so the time of day is not shown.
        String issueDate = DateUtils.convertDate(
                "MM/dd/yyyy hh:mm:ss aa", data.getIssueDate(), "MMM dd, yyyy");
        holder.mTxtIssueDate.setText("Issue date: "+issueDate);

        holder.mTxtRemarks.setText("Remarks: "+data.getRemarks());
    }

    @Override
    public StudentPerformaceListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_performance, parent, false);
        return new StudentPerformaceListAdapter.ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;

        @BindView(R.id.txt_class_name)
        TextView mTxtClassName;

        @BindView(R.id.txt_performance_type)
        TextView mTxtPerformanceType;

        @BindView(R.id.txt_issue_date)
        TextView mTxtIssueDate;

        @BindView(R.id.txt_remarks)
        TextView mTxtRemarks;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the whole row is registered, so every tap reaches onClick with itemView as v.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps do nothing.
            if (listener == null) {
                return;
            }

            // -1 is what is reported when the tapped view has no position tag.
            int position = -1;
            if(v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }

            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
        }
    }
}
