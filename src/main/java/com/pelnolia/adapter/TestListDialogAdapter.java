/*
 * Lists FilterItem entries in a RecyclerView, one row per item held by the base adapter, each row
 * showing the item's title. Rows are inflated from the filter-dialog layout and bound through
 * Butter Knife. Every row forwards its clicks, together with the item it currently shows, to the
 * listener kept by BaseItemAdapter.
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

import com.pelnolia.model.FilterItem;

import com.pelnolia.adapter.BaseItemAdapter;

public class TestListDialogAdapter extends BaseItemAdapter<FilterItem, TestListDialogAdapter.ViewHolder> {

    public TestListDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // getItem comes from BaseItemAdapter; the holder keeps the item so that after recycling a
        // click reports the item now at this position.
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_layout_filter_dialog, parent, false);
        return new ViewHolder(v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtTitle)
        TextView mTxtTitle;
        @BindView(R.id.layout_main)
        RelativeLayout mLayout;

        FilterItem item;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The listener is set once per holder; bind only swaps the item it reports.
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        void bind(FilterItem item) {
            this.item = item;
            mTxtTitle.setText(item.getTitle());
        }

        @Override
        public void onClick(View v) {
            // With no listener set, row clicks do nothing.
            if (listener != null)
                listener.onItemClick(v, item);
        }
    }
}
