/*
 * Lists online fee-payment transactions in a RecyclerView, one row per transaction with bold
 * labels for amount, transaction id, fee schedule, dates, success flag and status, plus a reverify
 * link shown only for some rows. addItems appends rows and clearItems removes them all, and both
 * refresh the whole list. Binding tags both the row and the reverify view with the row index. The
 * holder sends clicks from either view to the same listener, which gets the tapped view and can
 * tell the two apart by its id.
 */
package com.pelnolia.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnolia.R;

import com.pelnolia.model.OnlineTransaction;

import com.pelnolia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class StudentOnlineTransactionAdapter extends RecyclerView.Adapter<StudentOnlineTransactionAdapter.ViewHolder> {

    private final List<OnlineTransaction> items = new ArrayList<>();
    private final StudentOnlineTransactionAdapter.OnTransactionClickListener listener;

    public interface OnTransactionClickListener {
        void onItemClick(View view, OnlineTransaction items, int position);
    }

    public StudentOnlineTransactionAdapter(StudentOnlineTransactionAdapter.OnTransactionClickListener listener) {
        this.listener = listener;
    }

    public void addItems(List<OnlineTransaction> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Lets a caller empty the list before loading again, so new rows do not land after old ones;
     * on an empty list it still triggers a full refresh.
     */
    public void clearItems() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(StudentOnlineTransactionAdapter.ViewHolder holder, int position) {
        // The reverify link gets the same position tag as the row because onClick reads the tag
        // from whichever of the two views was tapped.
        holder.itemView.setTag(R.id.tag_view_position, position);

        holder.txtReverify.setTag(R.id.tag_view_position, position);

        OnlineTransaction data = items.get(position);

        holder.txtAmount.setText(Html.fromHtml("<b>Amount: </b>" + data.getAmount()));

        holder.txtFeePaymenttransactionId.setText(Html.fromHtml("<b>Transaction Id.: </b>" + data.getTransactionId()));

        holder.txtFeeSchedule.setText(Html.fromHtml("<b>Fee Schedule: </b>" + data.getFeeSchedule()));

        // Reads a numeric 24-hour timestamp with seconds and writes it with a month name, a
        // 12-hour clock and an AM/PM marker, so the time of day is kept.
        String outputDateStr = DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", data.getInitiatedAt(), "MMM dd yyyy hh:mma");
        holder.txtInitiatedAt.setText(Html.fromHtml("<b>Initiated At: </b>" + outputDateStr));

        // When there is no settlement date the line is hidden instead of showing an empty label;
        // the VISIBLE call is needed because a recycled holder may have been hidden by an earlier
        // row.
        if (!TextUtils.isEmpty(data.getSettlementDate())) {
            outputDateStr = DateUtils.convertDate("MM/dd/yyyy HH:mm:ss", data.getSettlementDate(), "MMM dd yyyy hh:mma");
            holder.txtSettlementDate.setText(Html.fromHtml("<b>Settlement Date: </b>" + outputDateStr));
            holder.txtSettlementDate.setVisibility(View.VISIBLE);
        } else {
            holder.txtSettlementDate.setVisibility(View.GONE);
        }

        holder.txtIsSuccessfull.setText(Html.fromHtml("<b>Successful: </b>" + (data.isSuccessful() ? "Yes" : "No")));

        holder.txtStatus.setText(Html.fromHtml("<b>Status: </b>" + data.getStatus()));

        // Reverify is hidden when the status is non-empty and is not Bad Request (compared
        // ignoring case), or when a settlement date exists. For example, status "bad request" with
        // no settlement date shows it; the same status with a settlement date hides it; an empty
        // status with no settlement date shows it.
        if ((!TextUtils.isEmpty(data.getStatus()) && !data.getStatus().equalsIgnoreCase("Bad Request")) || !TextUtils.isEmpty(data.getSettlementDate())) {
            holder.txtReverify.setVisibility(View.GONE);
        } else {
            holder.txtReverify.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public StudentOnlineTransactionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_student_online_transaction, parent, false);
        return new StudentOnlineTransactionAdapter.ViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.txtAmount)
        TextView txtAmount;

        @BindView(R.id.txtFeePaymenttransactionId)
        TextView txtFeePaymenttransactionId;

        @BindView(R.id.txtFeeSchedule)
        TextView txtFeeSchedule;

        @BindView(R.id.txtInitiatedAt)
        TextView txtInitiatedAt;

        @BindView(R.id.txtIsSuccessfull)
        TextView txtIsSuccessfull;

        @BindView(R.id.txtIsVerified)
        TextView txtIsVerified;

        @BindView(R.id.txtSettlementDate)
        TextView txtSettlementDate;

        @BindView(R.id.txtReverify)
        TextView txtReverify;

        @BindView(R.id.txtStatus)
        TextView txtStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The reverify view gets its own click registration, so a tap on it reaches onClick
            // with txtReverify as v rather than itemView.
            txtReverify.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }

            int position = -1;
            if (v.getTag(R.id.tag_view_position) != null) {
                position = (int) v.getTag(R.id.tag_view_position);
            }

            switch (v.getId()) {

                default:
                    // The tapped view itself is passed on, so the listener can compare its id with
                    // the reverify id to decide between a row tap and a reverify tap.
                    listener.onItemClick(v, items.get((Integer) v.getTag(R.id.tag_view_position)), position);
                    break;

            }
        }
    }
}
