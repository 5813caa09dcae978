package com.pelnolia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.model.HomeworkItem;

import java.util.ArrayList;

/**
 * Rows of works (homework, tests, assignments): type and subject, date and title; a tap hands the work on.
 */
public class PreviousWorkAdapterNew extends RecyclerView.Adapter<PreviousWorkAdapterNew.ViewHolder> {

    public interface OnWorkClickListener {
        void onWorkClick(View view, HomeworkItem work, int position);
    }

    private final ArrayList<HomeworkItem> works = new ArrayList<>();
    private final OnWorkClickListener listener;

    public PreviousWorkAdapterNew(OnWorkClickListener listener) {
        this.listener = listener;
    }

    public void addItems(ArrayList<HomeworkItem> items) {
        works.addAll(items);
    }

    public void clearItems() {
        works.clear();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        HomeworkItem work = works.get(position);
        holder.title.setText(work.getType() + " - " + work.getSubject());
        holder.date.setText(work.getDate());
        holder.text.setText(work.getTitle());
        holder.itemView.setOnClickListener(v -> listener.onWorkClick(v, work, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return works.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title, date, text;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
            date = view.findViewById(R.id.txtDate);
            text = view.findViewById(R.id.txtText);
        }
    }
}
