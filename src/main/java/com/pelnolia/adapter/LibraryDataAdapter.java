/*
 * Shows LibraryBook records as rows with lines for name, code, issue date and, when present,
 * return date. addBooks appends to the adapter's own list and refreshes everything.
 * onBindViewHolder fills a row and tags it with its position. The ViewHolder's click handler reads
 * that tag and passes the matching book to the BookClickListener.
 */
package com.pelnolia.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.LibraryBook;

import java.util.ArrayList;
import java.util.List;

public class LibraryDataAdapter extends RecyclerView.Adapter<LibraryDataAdapter.ViewHolder> {


    private final List<LibraryBook> books;
    /**
     * May be null, in which case row clicks do nothing.
     */
    private final BookClickListener listener;

    public LibraryDataAdapter(BookClickListener listener) {
        this.books = new ArrayList<>();
        this.listener = listener;
    }

    /**
     * Adds to the existing rows rather than replacing them; no method here removes books.
     */
    public void addBooks(List<LibraryBook> items) {
        this.books.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click handler relies on this tag to find the book, and rebinding keeps it current on
        // reused holders.
        holder.itemView.setTag(R.id.tag_view_position, position);

        final LibraryBook item = books.get(position);

        holder.mTxtBookName.setText("Book Name - " + item.getBookName());
        holder.mTxtBookCode.setText("Book Code - " + item.getBookCode());
        holder.mTxtDateOfIssue.setText("Date of issue - " + item.getDateOfIssue());
        // A null or empty return date hides the line with GONE so it takes no space; the VISIBLE
        // branch undoes that for reused rows.
        if (!TextUtils.isEmpty(item.getDateOfReturn())) {
            holder.mTxtDateOfReturn.setText("Date of return - " + item.getDateOfReturn());
            holder.mTxtDateOfReturn.setVisibility(View.VISIBLE);
        }else{
            holder.mTxtDateOfReturn.setVisibility(View.GONE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_library_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    public interface BookClickListener {
        void onBookClick(View view, LibraryBook staff);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txt_book_name)
        TextView mTxtBookName;
        @BindView(R.id.txt_book_code)
        TextView mTxtBookCode;
        @BindView(R.id.txt_date_of_issue)
        TextView mTxtDateOfIssue;
        @BindView(R.id.txt_date_of_return)
        TextView mTxtDateOfReturn;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            // Reads the position tag set during binding and passes the book at that index.
            listener.onBookClick(v, books.get((Integer) (v.getTag(R.id.tag_view_position))));
        }
    }


}
