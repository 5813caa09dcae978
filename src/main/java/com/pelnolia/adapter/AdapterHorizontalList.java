/*
 * Shows DayItem entries, each with its day name and date. A day whose day equals its own
 * selectedDay gets white text on the theme colour, and every other day gets black text on a
 * transparent background. setItems replaces the list and then scrolls to the selected entry. A tap
 * passes the view, the DayItem and its current adapter position to the listener.
 */
package com.pelnolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.model.DayItem;
import com.pelnolia.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The week strip: seven days, the selected one marked; a tap reports the day.
 */
public class AdapterHorizontalList extends RecyclerView.Adapter<AdapterHorizontalList.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, DayItem day, int position);
    }

    private final Context context;
    private final RecyclerView recyclerView;
    private final OnItemClickListener listener;
    /**
     * Holds the adapter's own copy: setItems copies the caller's list into it, so later changes to
     * the caller's list do not show until setItems is called again.
     */
    private final List<DayItem> items = new ArrayList<>();

    public AdapterHorizontalList(Context context, RecyclerView recyclerView, OnItemClickListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    public void setItems(List<DayItem> days) {
        items.clear();
        items.addAll(days);
        notifyDataSetChanged();
        // scrollToPosition runs for every matching index, so with several selected days the last
        // one decides where the list rests; with none the list does not scroll.
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).day.equals(items.get(i).selectedDay))
                recyclerView.scrollToPosition(i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_week_day, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DayItem item = items.get(position);
        holder.txtDay.setText(item.dayName);
        holder.txtDate.setText(item.day);
        // Each DayItem carries its own selectedDay, e.g. day "14" with selectedDay "14" is marked.
        // Moving the mark to another day needs new items through setItems.
        boolean selected = item.day.equals(item.selectedDay);
        holder.txtDate.setTextColor(AppUtils.getColor(context, selected ? android.R.color.white : android.R.color.black));
        holder.txtDate.setBackgroundColor(AppUtils.getColor(context, selected ? R.color.theme_primary : android.R.color.transparent));
        // The position is read at tap time rather than at bind time, so it stays correct after
        // rows move; during a removal it can be RecyclerView.NO_POSITION (-1).
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtDay;
        final TextView txtDate;

        ViewHolder(View view) {
            super(view);
            txtDay = view.findViewById(R.id.txtDay);
            txtDate = view.findViewById(R.id.txtDate);
        }
    }
}
