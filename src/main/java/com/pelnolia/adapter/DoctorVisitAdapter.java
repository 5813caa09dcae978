/*
 * Lists doctor visit records in a RecyclerView, formatting each visit's date and labelling the
 * doctor, reason and treatment with bold HTML text. addItems appends records and redraws every
 * row. onBindViewHolder stores each row's position in the row view's tag, and a click reads that
 * tag to hand the listener both the record and its position.
 */
package com.pelnolia.adapter;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.DoctorVisit;

import com.pelnolia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class DoctorVisitAdapter extends RecyclerView.Adapter<DoctorVisitAdapter.ViewHolder> {

    private final OnDoctorVisitClickListener listener;
    /**
     * Only addItems changes this list, and it only appends.
     */
    private final List<DoctorVisit> items = new ArrayList<>();

    public DoctorVisitAdapter(OnDoctorVisitClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<DoctorVisit> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface OnDoctorVisitClickListener {
        void onItemClick(View view, DoctorVisit stationary, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDateOfVisit)
        TextView mTxtDateOfVisit;
        @BindView(R.id.txtDrName)
        TextView mTxtDrName;
        @BindView(R.id.txtReason)
        TextView mTxtReason;
        @BindView(R.id.txtTreatment)
        TextView mTxtTreatment;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // p defaults to -1 and takes the tag's value when one is set; the item lookup below
            // uses the same tag.
            int p = -1;
            if(view.getTag(R.id.tag_view_position)!=null)
                p = (int) view.getTag(R.id.tag_view_position);

            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)), p);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        DoctorVisit item = items.get(position);
        // Converts from month/day/year with 24-hour time to an abbreviated month name with 12-hour
        // time and an AM/PM marker.
        String date=DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",item.getVisitDate(),"MMM dd yyyy hh:mma");
        // Only the labels are wrapped in bold tags; each value is appended after its label inside
        // the same HTML string that fromHtml renders.
        holder.mTxtDateOfVisit.setText(Html.fromHtml("<b><font color=#FC4C02>Date of Visit :</font></b> "+date));
        holder.mTxtDrName.setText(Html.fromHtml("<b>Dr Name: </b>"+item.getDoctorName()));
        holder.mTxtReason.setText(Html.fromHtml("<b>Reason:  </b>"+item.getReason()));
        holder.mTxtTreatment.setText(Html.fromHtml("<b>Treatment: </b> "+item.getTreatment()));

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_doctor_visit, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
