/*
 * Shows a growing list of student events in a RecyclerView, one row per event with title, detail,
 * position and a from and to date, and reports row taps to a listener given at construction.
 * addItems appends to the adapter's own list and refreshes every row. onCreateViewHolder inflates
 * a row and wraps it in a holder, and onBindViewHolder fills it and tags the row with its index.
 * The holder's click handler reads that tag back to find the tapped item, so a row must have been
 * bound before its click can be reported.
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

import com.pelnolia.model.StudentEvent;

import com.pelnolia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentEventsAdapter extends RecyclerView.Adapter<StudentEventsAdapter.ViewHolder>  {

    /**
     * Owned by the adapter; callers change it only through addItems, and nothing in this adapter
     * removes entries.
     */
    private final List<StudentEvent> items = new ArrayList<>();
    private final StudentEventsAdapter.OnEventClickListener listener;

    public interface OnEventClickListener {
        void onItemClick(View view,StudentEvent item, int position);
    }

    public StudentEventsAdapter(StudentEventsAdapter.OnEventClickListener listener) {
        this.listener = listener;
    }


    /**
     * Appends after the existing items in the given order and keeps duplicates;
     * notifyDataSetChanged rebinds every visible row, not only the new ones.
     */
    public void addItems(List<StudentEvent> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(StudentEventsAdapter.ViewHolder holder, int position) {
        // Holders are reused for other positions, so the tag is rewritten on every bind and always
        // matches the item currently shown.
        holder.itemView.setTag(R.id.tag_view_position, position);

        StudentEvent data = items.get(position);

        holder.mTxtTitle.setText(data.getTitle());
        holder.mTxtDetail.setText(data.getDetail());
        holder.mTxtPosition.setText("Position: "+data.getPosition());

        // The stored date is read with a month-name pattern that includes a 12-hour time and AM/PM
        // marker, and is written back with month, day and year only, so the time of day is
        // dropped.
        String fromDate = DateUtils.convertDate(
                "MMM dd yyyy hh:mma", data.getFromDate(),
                "MMM dd, yyyy");
        holder.mTxtFromDate.setText("From Date: "+fromDate);

        String toDate = DateUtils.convertDate(
                "MMM dd yyyy hh:mma", data.getToDate(),
                "MMM dd, yyyy");
        holder.mTxtToDate.setText("To Date: "+toDate);

    }

    @Override
    public StudentEventsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_event, parent, false);
        return new StudentEventsAdapter.ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_title)
        TextView mTxtTitle;

        @BindView(R.id.txt_detail)
        TextView mTxtDetail;

        @BindView(R.id.txt_position)
        TextView mTxtPosition;

        @BindView(R.id.txt_fromdate)
        TextView mTxtFromDate;

        @BindView(R.id.txt_todate)
        TextView mTxtToDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The whole row is the only click target, so every tap inside it reaches onClick with
            // itemView as v.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener, taps do nothing.
            if (listener == null) {
                return;
            }

            // -1 is the position passed on when the tapped view carries no position tag.
            int position = -1;
            if(v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }

            switch (v.getId()) {

                default:
                    listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
                    break;

            }
        }
    }
}
