/*
 * Holds the notifications in one list that only grows until cleared, and shows each as a row of
 * title, message and date, with the title bold while the item is unread. setItems appends a page
 * without telling the RecyclerView, so the owner calls refresh after it; clear empties the list
 * and redraws at once. updateItem redraws only the row whose item equals the one passed. A tap on
 * a row reaches the listener with the row's position at tap time and an isDelete flag, which this
 * adapter passes as false.
 */
package com.pelnolia.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.model.NotificationItem;

import java.util.ArrayList;

/**
 * The notifications, page after page (setItems appends); an unread one has a bold title. A tap
 * on a row is handed to the listener.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.ViewHolder> {

    public interface OnItemClickListener {
        /**
         * isDelete lets one callback serve other actions too; the only call here passes false.
         */
        void onItemClick(View view, NotificationItem item, int position, boolean isDelete);
    }

    private final OnItemClickListener listener;
    /**
     * Pages from setItems pile up here in arrival order; only clear removes them.
     */
    private final ArrayList<NotificationItem> items = new ArrayList<>();

    public NotificationAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends rather than replaces and sends no notify, so rows stay stale until refresh is
     * called.
     */
    public void setItems(ArrayList<NotificationItem> list) {
        items.addAll(list);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void updateItem(NotificationItem item) {
        // indexOf matches by equals, so the item must be equal to one already held; on no match it
        // returns -1 and nothing is redrawn.
        int index = items.indexOf(item);
        if (index >= 0)
            notifyItemChanged(index);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NotificationItem item = items.get(position);
        holder.txtTitle.setText(item.getTitle());
        // Holders are recycled, so NORMAL must be set explicitly or a read item could keep the
        // bold of an unread one bound earlier; a null Typeface keeps the default font family.
        holder.txtTitle.setTypeface(null, item.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        holder.txtMessage.setText(item.getMessage());
        holder.txtDate.setText(item.getDate());
        // The position is read when the tap happens, not at bind time, so it follows rows moved
        // since; it is -1 (NO_POSITION) if the row is being removed.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, item, holder.getAdapterPosition(), false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle, txtMessage, txtDate;

        ViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtMessage = view.findViewById(R.id.txtMessage);
            txtDate = view.findViewById(R.id.txtDate);
        }
    }
}
