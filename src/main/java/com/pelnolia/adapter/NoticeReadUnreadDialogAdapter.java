/*
 * Lists read-status items in a dialog and shades the entry whose id equals the selectedId passed
 * to the constructor. Item storage, getItem and the listener come from BaseItemAdapter. Each bind
 * stores its item in the holder, so a tap passes that item straight to the listener without
 * looking up a position.
 */
package com.pelnolia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.ReadStatusItem;

import com.pelnolia.utils.AppUtils;

public class NoticeReadUnreadDialogAdapter extends BaseItemAdapter<ReadStatusItem, NoticeReadUnreadDialogAdapter.ViewHolder> {
    /**
     * The id of the item to highlight. It is set only in the constructor.
     */
    private int selectedId;

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * This is the item from the last bind, and onClick reports it.
         */
        ReadStatusItem item;
        @BindView(R.id.layout_main)
        RelativeLayout mLayout;
        @BindView(R.id.txtTitle)
        TextView mTxtTitle;

        @SuppressLint("SetTextI18n")
        void bind(ReadStatusItem readStatusItem) {
            this.item = readStatusItem;
            this.mTxtTitle.setText(readStatusItem.getTitle());
            // The id is a String parsed with Integer.parseInt, so an id that is not numeric throws
            // NumberFormatException. For example, with selectedId 3, id "3" gets light_grey and
            // "4" gets white. Both cases set a colour so that a recycled row does not keep an old
            // highlight.
            this.mLayout.setBackgroundColor(AppUtils.getColor(this.mLayout.getContext(), NoticeReadUnreadDialogAdapter.this.selectedId == Integer.parseInt(readStatusItem.getId()) ? R.color.light_grey : android.R.color.white));
        }

        @Override
        public void onClick(View view) {
            // If the listener is null, taps are ignored.
            if (NoticeReadUnreadDialogAdapter.this.listener != null) {
                NoticeReadUnreadDialogAdapter.this.listener.onItemClick(view, this.item);
            }
        }

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }
    }

    public NoticeReadUnreadDialogAdapter(Context context, int selectedId) {
        super(context);
        this.selectedId = selectedId;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_layout_filter_dialog, viewGroup, false));
    }
}
