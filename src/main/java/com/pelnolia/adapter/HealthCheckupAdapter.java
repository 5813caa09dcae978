/*
 * Lists health checkup records in a RecyclerView using the doctor visit row layout, showing the
 * checkup date, weight in kilograms and height in centimetres. addItems appends records and
 * redraws all rows. Binding stores the row position in the row view's tag, and a row click reads
 * it to pass the record and position to the listener.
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

import com.pelnolia.model.HealthCheckup;

import com.pelnolia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class HealthCheckupAdapter extends RecyclerView.Adapter<HealthCheckupAdapter.ViewHolder> {

    private final OnHealthCheckupClickListener listener;
    private final List<HealthCheckup> items = new ArrayList<>();

    public HealthCheckupAdapter(OnHealthCheckupClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<HealthCheckup> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface OnHealthCheckupClickListener {
        void onItemClick(View view, HealthCheckup stationary, int position);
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
            // p is -1 unless a position tag is present; the record itself is fetched with that
            // same tag.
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
        HealthCheckup item = items.get(position);
        // Same conversion as for doctor visits: month/day/year with 24-hour time in, abbreviated
        // month name with 12-hour time and an AM/PM marker out.
        String date=DateUtils.convertDate("MM/dd/yyyy HH:mm:ss",item.getCheckupDate(),"MMM dd yyyy hh:mma");
        // reuses the doctor visit layout: weight and height take the name and reason rows
        holder.mTxtDateOfVisit.setText(Html.fromHtml("<b><font color=#FC4C02>Date of checkup :</font></b> "+date));
        // Units are added as text only, and the value is shown as the model returns it; a weight
        // of 32 appears as "Weight: 32 kg".
        holder.mTxtDrName.setText(Html.fromHtml("<b>Weight: </b>"+item.getWeight()+" kg"));
        holder.mTxtReason.setText(Html.fromHtml("<b>Height:  </b>"+item.getHeight()+" cm"));
        // Set on every bind because this layout's treatment row is not used here; no bind makes it
        // visible again, so recycled holders keep it hidden.
        holder.mTxtTreatment.setVisibility(View.GONE);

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
