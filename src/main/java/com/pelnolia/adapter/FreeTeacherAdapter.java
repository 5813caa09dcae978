package com.pelnolia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.model.FreeTeacher;

import java.util.ArrayList;
import java.util.List;

/**
 * The teachers free on a day, a row each: the name and the phone number.
 */
public class FreeTeacherAdapter extends RecyclerView.Adapter<FreeTeacherAdapter.ViewHolder> {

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
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FreeTeacher item = items.get(position);
        holder.txtTitle.setText(item.getName());
        holder.txtSubtitle.setText(item.getMobile());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle, txtSubtitle;

        ViewHolder(View view) {
            super(view);
            txtTitle = view.findViewById(R.id.txtTitle);
            txtSubtitle = view.findViewById(R.id.txtSubtitle);
            view.setOnClickListener(v -> listener.onTeacherClick(v, items.get(getAdapterPosition())));
        }
    }
}
