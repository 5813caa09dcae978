/*
 * Shows the school sessions in TitleRowHolder rows: the name on top and the start and end dates
 * below, joined by " - ". setItems replaces the whole list and redraws it. A tap and a long press
 * both reach the same listener method, told apart by its isLongClick flag, with the row's position
 * read at the moment of the touch.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.model.SessionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The school sessions, a row each: the name and the dates it runs between.
 */
public class SessionListAdapter extends RecyclerView.Adapter<TitleRowHolder> {

    public interface OnSessionClickListener {
        void onItemClick(View view, SessionInfo item, int position, boolean isLongClick);
    }

    private final List<SessionInfo> items = new ArrayList<>();
    private final OnSessionClickListener listener;

    public SessionListAdapter(OnSessionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears before adding, so an empty list passed in leaves no rows.
     */
    public void setItems(ArrayList<SessionInfo> sessions) {
        items.clear();
        items.addAll(sessions);
        notifyDataSetChanged();
    }

    @Override
    public TitleRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TitleRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(TitleRowHolder holder, int position) {
        SessionInfo item = items.get(position);
        holder.txtTitle.setText(item.getName());
        // A start of "01-04-2023" and an end of "31-03-2024" give "01-04-2023 - 31-03-2024".
        holder.txtSubtitle.setText(item.getStartDate() + " - " + item.getEndDate());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item, holder.getAdapterPosition(), false));
        // Returning true consumes the long press, so the normal click is not also delivered when
        // the finger lifts.
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemClick(v, item, holder.getAdapterPosition(), true);
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
