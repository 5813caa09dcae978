/*
 * Displays Note items in a RecyclerView as one card per note. Each card shows a coloured title,
 * the note text, an optional student name with roll number, and a reformatted date. Notes are
 * appended with addNotes and removed with clearNotes, and both refresh the whole list. The row
 * position is stored as a view tag at bind time and read back in the holder's click handler, which
 * passes the tapped note to the OnNoteClickListener. The Context given to the constructor is used
 * on every bind for the user type lookup and the card colours.
 */
package com.pelnolia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.Note;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class AdminNoteAdapter extends RecyclerView.Adapter<AdminNoteAdapter.ViewHolder> {

    /**
     * Kept in display order; the position tag set at bind time indexes into this list.
     */
    private final List<Note> notes;
    private final OnNoteClickListener listener;
    private Context context;

    public AdminNoteAdapter(Context context, OnNoteClickListener listener) {
        this.context=context;
        notes = new ArrayList<>();
        this.listener = listener;
    }


    public void addNotes(List<Note> note) {
        notes.addAll(note);
        notifyDataSetChanged();
    }

    public void clearNotes() {
        notes.clear();
        notifyDataSetChanged();
    }

    @Override
    public AdminNoteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_admin_note, parent, false);
        return new AdminNoteAdapter.ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final AdminNoteAdapter.ViewHolder holder, int position) {
        holder.itemView.setTag(R.id.tag_view_position, position);
        Note note = notes.get(position);

        // The title is wrapped in an HTML font tag, so Html.fromHtml renders it in the colour
        // given there; any markup inside the title is interpreted too.
        holder.mTxtTitle.setText(Html.fromHtml("<font color=#FC4C02>"+ note.getTitle()+ "</font> "));

        holder.mTxtText.setText(note.getText());
        // Student name is only shown for user roles 1 and 3
        if(PrefsHelper.getUserType(context)==1 || PrefsHelper.getUserType(context)==3) {
            // Shown as the name followed by the roll number in brackets with no space between
            // them, so roll number 12 gives "<name>(12)".
            holder.mTxtStudent.setText(note.getStudentName() + "(" + note.getStudentRollNo() + ")");
            holder.mTxtStudent.setVisibility(View.VISIBLE);
        }else {
            holder.mTxtStudent.setVisibility(View.GONE);
        }
        // Highlighted notes get a white card and all others light grey. Both cases are set on
        // every bind, so a recycled card never keeps the previous colour.
        holder.mCardView.setCardBackgroundColor(AppUtils.getColor(context, note.isHighlighted() ? android.R.color.white : R.color.light_grey));

        // The output pattern places two spaces between the year and the time.
        try {

            // Runs of spaces are collapsed to one before parsing with "MMM dd yyyy hh:mma". A
            // parse failure is logged and the date view is cleared.
            holder.mTxtDate.setText(DateUtils.convertDate("MMM dd yyyy hh:mma",note.getDate().replaceAll(" +", " "), "MMM dd, yyyy  hh:mmaa"));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            holder.mTxtDate.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    /**
     * The listener gets the whole row view, the note and its tagged position.
     */
    public interface OnNoteClickListener {
        void onNoteClick(View view, Note note, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtDate)
        TextView mTxtTitle;
        @BindView(R.id.txtText2)
        TextView mTxtText;
        @BindView(R.id.txtText)
        TextView mTxtStudent;
        @BindView(R.id.txtText3)
        TextView mTxtDate;
        @BindView(R.id.cardView)
        CardView mCardView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only the row root gets the click handler, so a tap anywhere on the card reaches
            // onNoteClick.
            view.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
            if (listener == null) return;
            // -1 is the index passed when the row carries no position tag.
            int index = v.getTag(R.id.tag_view_position) != null ? (int) v.getTag(R.id.tag_view_position) : -1;
            listener.onNoteClick(v, notes.get((int) v.getTag(R.id.tag_view_position)), index);
        }
    }
}
