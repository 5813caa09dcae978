package com.pelnolia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.R;
import com.pelnolia.model.WarningCard;

import java.util.ArrayList;

/**
 * Rows of warning or appreciation cards (a student's cards: title, date, teacher ); a tap hands the card on.
 */
public class PreviousWarningCardStudentAdapter extends RecyclerView.Adapter<PreviousWarningCardStudentAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, WarningCard card);
    }

    protected final ArrayList<WarningCard> cards = new ArrayList<>();
    private final OnItemClickListener listener;

    public PreviousWarningCardStudentAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void clear() {
        cards.clear();
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<WarningCard> items) {
        cards.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WarningCard card = cards.get(position);
        holder.title.setText(card.getTitle());
        holder.text.setText(card.getTeacherName());
        holder.date.setText(card.getDate());
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, card));
    }

    @Override
    public int getItemCount() {
        return cards.size();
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
