/*
 * Lists substitution records in a RecyclerView, one row per record with labelled class, period,
 * day, subject teacher and assigned teacher, and passes row taps to a listener given at
 * construction. addItems appends records and clearItems removes them all, each refreshing every
 * row. onBindViewHolder tags the row with its index, and the holder's click handler uses that tag
 * to find the record. Unlike the listeners of the other adapters, this listener gets only the view
 * and the record, with no position.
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

import com.pelnolia.model.SubstitutionRecord;

import java.util.ArrayList;
import java.util.List;

public class SubstitutionAdapter extends RecyclerView.Adapter<SubstitutionAdapter.ViewHolder> {
    /**
     * Owned by the adapter and changed only by addItems and clearItems.
     */
    private final List<SubstitutionRecord> items = new ArrayList<>();
    private final OnSubstitutionClickListener listener;

    public interface OnSubstitutionClickListener {
        /**
         * Callers that need the row index must find it themselves, for example by searching their
         * own list for the record.
         */
        void onItemClick(View view, SubstitutionRecord item);
    }

    public SubstitutionAdapter(OnSubstitutionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends in the given order and keeps duplicates; notifyDataSetChanged rebinds every visible
     * row.
     */
    public void addItems(List<SubstitutionRecord> items) {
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
    public void onBindViewHolder(SubstitutionAdapter.ViewHolder holder, int position) {
        // Rewritten on each bind because holders are reused; onClick uses it to look up the record
        // currently shown.
        holder.itemView.setTag(R.id.tag_view_position, position);

        SubstitutionRecord data = items.get(position);

        holder.mTxtClassName.setText("Class Name: "+data.getClassName());
        holder.mTxtPeriod.setText("Period: "+data.getPeriod());
        holder.mTxtDayName.setText("Day: "+data.getDayName());
        holder.mTxtSubjectTeacherName.setText("Subject Teacher: "+data.getSubjectTeacherName());
        holder.mTxtAssignedTeacherName.setText("Assigned Teacher: "+data.getAssignedTeacherName());
    }

    @Override
    public SubstitutionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_substitution_layout, parent, false);
        return new SubstitutionAdapter.ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtClassName)
        TextView mTxtClassName;

        @BindView(R.id.txtPeriod)
        TextView mTxtPeriod;

        @BindView(R.id.txtDayName)
        TextView mTxtDayName;

        @BindView(R.id.txtSubjectTeacherName)
        TextView mTxtSubjectTeacherName;

        @BindView(R.id.txtAssignedTeacherName)
        TextView mTxtAssignedTeacherName;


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

            // The position tag stored during binding is used directly as the list index for the
            // record.
            listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)));

        }
    }

}
