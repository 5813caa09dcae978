/*
 * Binds FeeDetailItem entries into layout_fee_items rows that show the fee head and the amount as
 * text. A row tap passes the view, the item and the current position to the listener. The list
 * starts empty, and clear empties it and redraws the view.
 */
package com.pelnolia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.model.FeeDetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The fees received on a day, one row per fee head with its amount.
 */
public class DailyFeeDetailAdapter extends RecyclerView.Adapter<DailyFeeDetailAdapter.ViewHolder> {

    private final List<FeeDetailItem> items = new ArrayList<>();
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, FeeDetailItem item, int position);
    }

    public DailyFeeDetailAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_fee_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FeeDetailItem item = items.get(position);
        holder.txtName.setText(item.getFeeHead());
        // String.valueOf prints the amount as it is stored, with no currency sign or digit
        // grouping.
        holder.txtAmount.setText(String.valueOf(item.getAmount()));
        // The position is read when the tap happens, so it reflects any shifts since the bind; it
        // can be -1 while the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtName;
        final TextView txtAmount;

        ViewHolder(View view) {
            super(view);
            txtName = view.findViewById(R.id.txtName);
            txtAmount = view.findViewById(R.id.txtAmount);
        }
    }
}
