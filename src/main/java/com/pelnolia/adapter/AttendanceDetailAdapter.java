/*
 * Lists per-student attendance summaries in a RecyclerView. Each row shows the student's name and
 * three values labelled Schedules, Videos and Works. Details are appended with addDetails, which
 * refreshes the whole list. The adapter has no clear method, so repeated calls accumulate rows. A
 * click maps back to its row's item through a position tag set at bind time, and is forwarded to
 * the OnAttendanceDetailClickListener when one is set.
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

import com.pelnolia.model.AttendanceDetail;

import java.util.ArrayList;
import java.util.List;

public class AttendanceDetailAdapter extends RecyclerView.Adapter<AttendanceDetailAdapter.ViewHolder>
{
    private final List<AttendanceDetail> attendanceDetails;
    private final OnAttendanceDetailClickListener listener;

    public AttendanceDetailAdapter(OnAttendanceDetailClickListener listener) {
        attendanceDetails = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Appends to the existing rows, so two calls with 10 and 4 details show 14 rows.
     */
    public void addDetails(List<AttendanceDetail> addAttendanceDetails) {
        attendanceDetails.addAll(addAttendanceDetails);
        notifyDataSetChanged();
    }

    @Override
    public AttendanceDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_attendance_detail, parent, false);
        return new AttendanceDetailAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final AttendanceDetailAdapter.ViewHolder holder, int position) {
        // Rewritten on every bind because recycled holders move between positions; onClick relies
        // on this tag.
        holder.itemView.setTag(R.id.tag_view_position, position);
        AttendanceDetail attendanceDetail = attendanceDetails.get(position);
        holder.mTxtStudentName.setText(attendanceDetail.getStudentName());
        // Each value is concatenated after a fixed label, so a schedules value of 3 shows
        // "Schedules: 3".
        holder.mTxtSchedule.setText("Schedules: " + attendanceDetail.getSchedules());
        holder.mTxtVideos.setText("Videos: " + attendanceDetail.getVideos());
        holder.mTxtWork.setText("Works: " + attendanceDetail.getWorks());


    }

    @Override
    public int getItemCount() {
        return attendanceDetails.size();
    }

    public interface OnAttendanceDetailClickListener {
        void onAttendanceDetailClick(View view, AttendanceDetail attendanceDetail, int position);
    }


    /**
     * Non-static, so onClick can read the adapter's listener and list directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtStudentName)
        TextView mTxtStudentName;
        @BindView(R.id.txtSchedule)
        TextView mTxtSchedule;
        @BindView(R.id.txtVideos)
        TextView mTxtVideos;
        @BindView(R.id.txtWork)
        TextView mTxtWork;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // With no listener set, the click is dropped.
            if (listener == null) return;
            int index = v.getTag(R.id.tag_view_position) != null ? (int)v.getTag(R.id.tag_view_position) : -1;
            int id = v.getId();
            listener.onAttendanceDetailClick(v, attendanceDetails.get((int) v.getTag(R.id.tag_view_position)), index);
        }
    }
}
