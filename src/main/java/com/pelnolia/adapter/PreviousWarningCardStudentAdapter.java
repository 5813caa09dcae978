/*
 * Shows warning or appreciation cards as rows of title, date and teacher name, the teacher name
 * going into the holder's text slot. addAll appends and clear empties, and each of them redraws
 * the whole list. A tap passes the view and the card, with no position. The teacher-side subclass
 * reuses this binding and then overwrites the title and text of the same row.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnolia.model.WarningCard;

import java.util.ArrayList;

/**
 * Rows of warning or appreciation cards (a student's cards: title, date, teacher ); a tap hands the card on.
 */
public class PreviousWarningCardStudentAdapter extends RecyclerView.Adapter<ListRowHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, WarningCard card);
    }

    /**
     * Protected so the teacher-list subclass can read the card at the bound position after calling
     * super and rewrite the title and text.
     */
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
    public ListRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ListRowHolder(parent);
    }

    @Override
    public void onBindViewHolder(ListRowHolder holder, int position) {
        WarningCard card = cards.get(position);
        holder.title.setText(card.getTitle());
        holder.text.setText(card.getTeacherName());
        holder.date.setText(card.getDate());
        // Only the card is passed; a listener that needs a position must look it up itself.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(v, card));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
