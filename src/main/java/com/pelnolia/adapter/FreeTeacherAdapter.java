/*
 * Shows FreeTeacher entries in TitleRowHolder rows, with the name as the title and the mobile
 * number as the subtitle. A row tap passes the view and the teacher to the listener, without a
 * position. addItems appends and redraws the view. clearItems empties the list without notifying,
 * so the change shows on screen only at the next refresh, for example the one addItems triggers.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.model.FreeTeacher;

import java.util.ArrayList;
import java.util.List;

/**
 * The teachers free on a day, a row each: the name and the phone number.
 */
public class FreeTeacherAdapter extends RecyclerView.Adapter<TitleRowHolder> {

    public interface OnTeacherClickListener {
        void onTeacherClick(View view, FreeTeacher teacher);
    }

    private final List<FreeTeacher> items = new ArrayList<>();
    private final OnTeacherClickListener listener;

    public FreeTeacherAdapter(OnTeacherClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<FreeTeacher> teachers) {
        items.addAll(teachers);
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public TitleRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder is built from the parent alone; which layout it inflates is decided inside
        // TitleRowHolder.
        return new TitleRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(TitleRowHolder holder, int position) {
        FreeTeacher item = items.get(position);
        holder.txtTitle.setText(item.getName());
        holder.txtSubtitle.setText(item.getMobile());
        // The listener receives the teacher object itself; no row index is passed, so callers
        // identify the row by the FreeTeacher.
        holder.itemView.setOnClickListener(v -> listener.onTeacherClick(v, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
