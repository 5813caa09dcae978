package com.pelnolia.adapter;

import com.pelnolia.model.WarningCard;

/**
 * Rows of warning or appreciation cards (a teacher's cards: student, class, title); a tap hands the card on.
 */
public class PreviousWarningCardTeacherListAdapter extends PreviousWarningCardStudentAdapter {

    public PreviousWarningCardTeacherListAdapter(OnItemClickListener listener) {
        super(listener);
    }

    @Override
    public void onBindViewHolder(ListRowHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        WarningCard card = cards.get(position);
        holder.title.setText(card.getStudentName() + " (" + card.getClassName() + ")");
        holder.text.setText(card.getTitle());
    }
}
