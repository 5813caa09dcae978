/*
 * Lists logged doctor visits in a RecyclerView with a description, student, class, observer and
 * formatted date on each row. The list is filled and emptied through addItems and clearItems, and
 * both redraw all rows. Each bind writes the row position into the tags of the row, the eye icon
 * and the contact number. A click on any of them reads that tag to give the listener the record
 * and its position.
 */
package com.pelnolia.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.DrLogVisit;

import com.pelnolia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DrLogVisitAdapter extends RecyclerView.Adapter<DrLogVisitAdapter.ViewHolder> {

    private final OnDrLogVisitClickListener listener;
    private final List<DrLogVisit> items = new ArrayList<>();

    public DrLogVisitAdapter(OnDrLogVisitClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the current rows; call clearItems first to replace them.
     */
    public void addItems(List<DrLogVisit> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public interface OnDrLogVisitClickListener {
        void onItemClick(View view, DrLogVisit stationary, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDescription)
        TextView mTxtDescription;
        @BindView(R.id.txtDate)
        TextView mTxtDate;
        @BindView(R.id.txtStudentName)
        TextView txtStudentName;
        @BindView(R.id.txtClass)
        TextView txtClass;
        @BindView(R.id.txtContactNo)
        TextView txtContactNo;
        @BindView(R.id.txtObserverName)
        TextView txtObserverName;
        @BindView(R.id.imgEye)
        ImageView mImgEye;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mImgEye.setOnClickListener(this);
            // Three click sources share one handler; the listener distinguishes them by the view
            // passed in, for example by its id.
            txtContactNo.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            int p = -1;
            // p keeps -1 only if the clicked view has no position tag; the record lookup reads the
            // same tag.
            if (view.getTag(R.id.tag_view_position) != null)
                p = (int) view.getTag(R.id.tag_view_position);
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), p);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All three clickable views need the tag, since any of them can reach onClick.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mImgEye.setTag(R.id.tag_view_position, position);
        holder.txtContactNo.setTag(R.id.tag_view_position, position);
        DrLogVisit item = items.get(position);

        // The contact number view gets only the position tag here, not text.
        holder.mTxtDescription.setText(item.getDescription());
        holder.txtStudentName.setText(item.getStudentName());
        holder.txtClass.setText(item.getClassName());
        holder.txtObserverName.setText(item.getObserverName());
        // collapse repeated spaces before parsing the date
        holder.mTxtDate.setText(DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",item.getDate().replaceAll(" +", " "),"MMM dd, yyyy  hh:mmaa"));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dr_log_visit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
