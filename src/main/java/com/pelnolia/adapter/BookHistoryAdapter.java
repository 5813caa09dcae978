/*
 * Shows book issue records in a RecyclerView, one row per BookHistory, and reports row clicks to a
 * listener. Callers fill the list through addItems and clearItems, and each call redraws the whole
 * list. onBindViewHolder writes the row's position into view tags, and the holder's click handler
 * reads that tag back to find the record. The optional showReturn flag decides whether the return
 * control can appear at all.
 */
package com.pelnolia.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.BookHistory;

import java.util.ArrayList;
import java.util.List;

public class BookHistoryAdapter extends RecyclerView.Adapter<BookHistoryAdapter.ViewHolder> {

    /**
     * Off unless the two-argument constructor sets it; when on, rows whose return date is empty
     * show the return control.
     */
    private boolean showReturn =false;

    private final OnBookHistoryClickListener listener;
    /**
     * Owned by the adapter; addItems adds the caller's elements here rather than keeping the
     * caller's list.
     */
    private final List<BookHistory> items = new ArrayList<>();

    public BookHistoryAdapter(OnBookHistoryClickListener listener) {
        this.listener = listener;
    }
    public BookHistoryAdapter(boolean showReturn,OnBookHistoryClickListener listener) {
        this.listener = listener;
        this.showReturn = showReturn;
    }

    public void addItems(List<BookHistory> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    public void clearItems() {
       items.clear();
        notifyDataSetChanged();
    }

    public interface OnBookHistoryClickListener {
        void onItemClick(View view, BookHistory stationary);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txt_book_name)
        TextView mTxtBookName;
        @BindView(R.id.txt_book_code)
        TextView mTxtBookCode;
        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;
        @BindView(R.id.txt_date_of_issue)
        TextView mTxtDateofIssue;
        @BindView(R.id.txt_date_of_return)
        TextView mTxtDateofReturn;
        @BindView(R.id.txtReturn)
        TextView mTxtReturn;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Both the return control and the whole row report clicks here; the listener tells
            // them apart by the view it receives.
            mTxtReturn.setOnClickListener(this);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (listener == null) return;
            // The tag holds the position written by the last bind of this holder.
            listener.onItemClick(view, items.get((Integer) view.getTag(R.id.tag_view_position)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both views get the position tag because either can be the clicked view passed to
        // onClick.
        holder.itemView.setTag(R.id.tag_view_position, position);
        holder.mTxtReturn.setTag(R.id.tag_view_position, position);
        BookHistory item = items.get(position);
        holder.mTxtBookName.setText("Book Name - "+item.getBookName());
        holder.mTxtBookCode.setText("Book Code - "+item.getBookCode());
        holder.mTxtDateofIssue.setText("Date of issue - "+item.getIssueDate());
        holder.mTxtDateofReturn.setText("Date of return - "+item.getReturnDate());
        // a teacher id of -1 marks a book issued to a student
        if (item.getTeacherId()==-1){
            holder.mTxtStudentName.setText("Student name - "+item.getStudentName());
        }else {
            holder.mTxtStudentName.setText("Teacher name - "+item.getTeacherName());
        }

        // Example: with showReturn true, a record whose return date is null or empty shows the
        // control, and one with any return date hides it. GONE is set explicitly because a
        // recycled holder keeps whatever visibility its previous row left.
        if (showReturn && TextUtils.isEmpty(item.getReturnDate())){
            holder.mTxtReturn.setVisibility(View.VISIBLE);
        }else {
            holder.mTxtReturn.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_book_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
