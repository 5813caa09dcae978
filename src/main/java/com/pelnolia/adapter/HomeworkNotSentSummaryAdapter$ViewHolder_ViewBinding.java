/*
 * Binding for HomeworkNotSentSummaryAdapter$ViewHolder: the constructor looks up the book-name
 * TextView in source by id, and unbind always throws IllegalStateException.
 */
package com.pelnolia.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelnolia.R;

public class HomeworkNotSentSummaryAdapter$ViewHolder_ViewBinding implements Unbinder {
    public HomeworkNotSentSummaryAdapter$ViewHolder_ViewBinding(HomeworkNotSentSummaryAdapter$ViewHolder target,
                                                                View source) {

        // The lookup throws, naming mTxtBookName, if the id is absent or the view is not a
        // TextView.
        TextView bookName = Utils.findRequiredViewAsType(source, R.id.txt_book_name, "field 'mTxtBookName'", TextView.class);
        throw null;
    }

    @Override
    public void unbind() {
        throw new IllegalStateException("Bindings already cleared.");
    }
}
