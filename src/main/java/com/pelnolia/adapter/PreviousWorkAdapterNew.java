/*
 * Shows works as rows whose title joins type and subject, with the date and the work's own title
 * below. addItems appends a page and clearItems empties the list, and neither notifies the
 * RecyclerView, so the owner must call notifyDataSetChanged after changing the list. A tap hands
 * the listener the work and its position at tap time.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.model.HomeworkItem;

import java.util.ArrayList;

/**
 * Rows of works (homework, tests, assignments): type and subject, date and title; a tap hands the work on.
 */
public class PreviousWorkAdapterNew extends RecyclerView.Adapter<ListRowHolder> {

    public interface OnWorkClickListener {
        void onWorkClick(View view, HomeworkItem work, int position);
    }

    private final ArrayList<HomeworkItem> works = new ArrayList<>();
    private final OnWorkClickListener listener;

    public PreviousWorkAdapterNew(OnWorkClickListener listener) {
        this.listener = listener;
    }

    public void addItems(ArrayList<HomeworkItem> items) {
        // Appends without notify; calling it twice with the same page shows those works twice.
        works.addAll(items);
    }

    public void clearItems() {
        // Empties the list without notify; the rows on screen stay until the owner notifies.
        works.clear();
    }

    @Override
    public ListRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(ListRowHolder holder, int position) {
        HomeworkItem work = works.get(position);
        // A type of "Test" and a subject of "Science" give the line "Test - Science".
        holder.title.setText(work.getType() + " - " + work.getSubject());
        holder.date.setText(work.getDate());
        holder.text.setText(work.getTitle());
        holder.itemView.setOnClickListener(v -> listener.onWorkClick(v, work, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return works.size();
    }
}
