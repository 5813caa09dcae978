/*
 * Shows library books with their availability and per-row actions. Each bind tags the row and its
 * four action views with the position. One shared onClick reads the tapped view's tag and passes
 * that book and the view to the listener, which tells the actions apart by the view. Issued books
 * show who holds them and a "Return" label, and hide edit and delete. Available books show "Issue"
 * plus edit and delete. The action bar is shown only for user types 13 and 1, and this is decided
 * when each holder is created.
 */
package com.pelnolia.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.BookItem;

import com.pelnolia.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchLibraryDataAdapter extends RecyclerView.Adapter<SearchLibraryDataAdapter.ViewHolder> {
    /**
     * The adapter owns this list. Positions in view tags index into it.
     */
    private final List<BookItem> books = new ArrayList<>();
    /**
     * This may be null. onClick checks it before reporting taps.
     */
    private final OnBookActionListener listener;

    public interface OnBookActionListener {
        void onItemAction(View view, BookItem bookItem);
    }

    public SearchLibraryDataAdapter(OnBookActionListener onBookActionListener) {
        this.listener = onBookActionListener;
    }

    /**
     * Appends to the list, and notifyDataSetChanged redraws all rows. Call clearBooks first to
     * replace the contents.
     */
    public void addBooks(List<BookItem> list) {
        this.books.addAll(list);
        notifyDataSetChanged();
    }

    public void clearBooks() {
        this.books.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // The same tag goes on the row and on each action view because onClick gets whichever view
        // was tapped and reads that view's own tag.
        viewHolder.itemView.setTag(R.id.tag_view_position, Integer.valueOf(position));
        viewHolder.mImgEdit.setTag(R.id.tag_view_position, Integer.valueOf(position));
        viewHolder.mImgDelete.setTag(R.id.tag_view_position, Integer.valueOf(position));
        viewHolder.mTxtIssue.setTag(R.id.tag_view_position, Integer.valueOf(position));
        viewHolder.mTxtHistory.setTag(R.id.tag_view_position, Integer.valueOf(position));
        BookItem bookItem = this.books.get(position);
        viewHolder.mTxtBookName.setText("Book Name - " + bookItem.getBookName());
        viewHolder.mTxtBookCode.setText("Book Code - " + bookItem.getBookCode());
        // Saves the current list index on the book. It is rewritten on every bind, so it stays
        // current after removals rebind the rows.
        bookItem.setPosition(position);
        if (bookItem.isIssued()) {
            viewHolder.mTxtIsAvailable.setText(Html.fromHtml("<b>Status</b> - Not available"));
            // The match on "Teacher" ignores case. Any other user type shows the student name.
            if (bookItem.getUserType().equalsIgnoreCase("Teacher")) {
                viewHolder.mTxtStudentName.setText("Issued To - " + bookItem.getIssuedTeacherName());
            } else {
                viewHolder.mTxtStudentName.setText("Issued To - " + bookItem.getIssuedStudentName());
            }
            viewHolder.mTxtStudentName.setVisibility(View.VISIBLE);
            viewHolder.mTxtIssue.setText("Return");
            // Edit and delete are hidden while a book is issued, so they can only be used on
            // available books.
            viewHolder.mImgEdit.setVisibility(View.GONE);
            viewHolder.mImgDelete.setVisibility(View.GONE);
        } else {
            viewHolder.mTxtIsAvailable.setText(Html.fromHtml("<b>Status</b> - Available"));
            viewHolder.mTxtStudentName.setVisibility(View.GONE);
            viewHolder.mTxtIssue.setText("Issue");
            viewHolder.mImgEdit.setVisibility(View.VISIBLE);
            viewHolder.mImgDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_search_library_data, viewGroup, false));
    }

    /**
     * remove(int) moves later items up by one. The full refresh rebinds every row so their
     * position tags match again. An index out of range throws IndexOutOfBoundsException.
     */
    public void removeBook(int position) {
        this.books.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.books.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.layoutActions)
        RelativeLayout layoutActions;
        @BindView(R.id.imgDelete)
        ImageView mImgDelete;
        @BindView(R.id.imgEdit)
        ImageView mImgEdit;
        @BindView(R.id.txt_book_code)
        TextView mTxtBookCode;
        @BindView(R.id.txt_book_name)
        TextView mTxtBookName;
        @BindView(R.id.txtHistory)
        TextView mTxtHistory;
        @BindView(R.id.txt_is_available)
        TextView mTxtIsAvailable;
        @BindView(R.id.txtIssue)
        TextView mTxtIssue;
        @BindView(R.id.txt_student_name)
        TextView mTxtStudentName;

        @Override
        public void onClick(View view) {
            if (SearchLibraryDataAdapter.this.listener != null) {
                // The book is looked up by the tapped view's position tag, so only views tagged in
                // onBindViewHolder can be sent here.
                SearchLibraryDataAdapter.this.listener.onItemAction(view, SearchLibraryDataAdapter.this.books.get(((Integer) view.getTag(R.id.tag_view_position)).intValue()));
            }
        }

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The user type comes from preferences once per holder. For example, type 13 or 1
            // shows the action bar, and type 2 hides it. Holders that already exist keep their
            // visibility if the stored type changes later.
            this.layoutActions.setVisibility((PrefsHelper.getUserType(view.getContext()) == 13 || PrefsHelper.getUserType(view.getContext()) == 1) ? View.VISIBLE : View.GONE);
            this.mImgDelete.setOnClickListener(this);
            this.mImgEdit.setOnClickListener(this);
            this.mTxtHistory.setOnClickListener(this);
            this.mTxtIssue.setOnClickListener(this);
            // Row taps use the same handler, and the row view is passed as the tapped view.
            view.setOnClickListener(this);
        }
    }
}
