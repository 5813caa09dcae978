/*
 * Shows notices as rows of title, date and description text, using the shared ListRowHolder.
 * setNotices and addItems both append to the same list and neither notifies the RecyclerView, so
 * the owner must call notifyDataSetChanged after either; clear empties the list and redraws at
 * once. A tap hands the listener the notice and its position at the moment of the tap.
 */
package com.pelnolia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.model.Notice;

import java.util.ArrayList;

/**
 * Rows of notices: title, date and text; a tap hands the notice to the listener. Pages are appended.
 */
public class PreviousNoticeAdapter extends RecyclerView.Adapter<ListRowHolder> {

    public interface OnNoticeClickListener {
        void onNoticeClick(View view, Notice notice, int position);
    }

    private final ArrayList<Notice> notices = new ArrayList<>();
    private final OnNoticeClickListener listener;

    public PreviousNoticeAdapter(Context context, OnNoticeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same as addItems: appends, does not replace, and sends no notify.
     */
    public void setNotices(ArrayList<Notice> items) {
        notices.addAll(items);
    }

    public void addItems(ArrayList<Notice> items) {
        notices.addAll(items);
    }

    public void clear() {
        notices.clear();
        notifyDataSetChanged();
    }

    @Override
    public ListRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(ListRowHolder holder, int position) {
        Notice notice = notices.get(position);
        holder.title.setText(notice.getTitle());
        holder.date.setText(notice.getDate());
        holder.text.setText(notice.getDescription());
        // getAdapterPosition is taken at tap time, so inserts since the bind don't make it stale.
        holder.itemView.setOnClickListener(v -> listener.onNoticeClick(v, notice, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }
}
