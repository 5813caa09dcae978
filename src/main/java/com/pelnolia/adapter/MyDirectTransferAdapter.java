/*
 * Shows direct-transfer records as cards of labelled text fields. Callers fill the list with
 * addTransfers and empty it with clearTransfers, and each call redraws every row. onBindViewHolder
 * writes each field as a bold label plus a value, hides optional fields that are empty, and stores
 * the row's position as a view tag. ViewHolder.onClick reads that tag to pass the record and its
 * position to the listener. The attachment label opens ImageSlideActivtiy with one URL built from
 * stored preferences and the record's attachment name.
 */
package com.pelnolia.adapter;

import android.content.Intent;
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
import com.pelnolia.ui.ImageSlideActivtiy;

import com.pelnolia.model.DirectTransfer;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.PrefsHelper;
import com.pelnolia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MyDirectTransferAdapter extends RecyclerView.Adapter<MyDirectTransferAdapter.ViewHolder> {
    /**
     * This may be null. ViewHolder.onClick checks it, so row taps are then ignored.
     */
    private final OnTransferClickListener listener;
    /**
     * The adapter owns this list, and getItemCount, binding and every click handler read from it.
     */
    private final List<DirectTransfer> transfers = new ArrayList<>();

    public MyDirectTransferAdapter(OnTransferClickListener onTransferClickListener) {
        this.listener = onTransferClickListener;
    }

    /**
     * Appends to the current list without replacing it. To reload, call clearTransfers first.
     * notifyDataSetChanged rebinds all visible rows.
     */
    public void addTransfers(List<DirectTransfer> list) {
        this.transfers.addAll(list);
        notifyDataSetChanged();
    }

    public void clearTransfers() {
        this.transfers.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The position is tagged again on every bind because a recycled holder moves to new
        // positions. ViewHolder.onClick reads this tag back.
        viewHolder.itemView.setTag(R.id.tag_view_position, position);
        DirectTransfer directTransfer = this.transfers.get(position);
        // TextUtils.isEmpty treats null and "" the same. The else branch must set GONE because a
        // recycled row may still be visible from a record that had this field.
        if (!TextUtils.isEmpty(directTransfer.getStudentName())) {
            viewHolder.txtStudentName.setText(Html.fromHtml("<b>Student Name: </b>" + directTransfer.getStudentName()));
            viewHolder.txtStudentName.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtStudentName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(directTransfer.getAdmNo())) {
            viewHolder.txtAdmNo.setText(Html.fromHtml("<b>Adm No.: </b>" + directTransfer.getAdmNo()));
            viewHolder.txtAdmNo.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtAdmNo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(directTransfer.getClassName())) {
            viewHolder.txtClassName.setText(Html.fromHtml("<b>Class Name: </b>" + directTransfer.getClassName()));
            viewHolder.txtClassName.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtClassName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(directTransfer.getAddedOn())) {
            viewHolder.txtAddedOn.setText(Html.fromHtml("<b>Added on: </b>" + directTransfer.getAddedOn()));
            viewHolder.txtAddedOn.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtAddedOn.setVisibility(View.GONE);
        }
        // Amount, approval status and fee schedule have no emptiness check, so they always show.
        // Java string joining writes a null value as the text "null".
        viewHolder.txtPaymentAmount.setText(Html.fromHtml("<b>Payment Amount: </b>" + directTransfer.getPaymentAmount()));
        // The stored payment date is read with a full timestamp pattern (seconds and AM/PM) and
        // shown in the short "MMM dd, yyyy" form.
        viewHolder.txtPaymentDate.setText(Html.fromHtml("<b>Payment Date: </b>" + DateUtils.convertDate("MM/dd/yyyy hh:mm:ss aa", directTransfer.getPaymentDate(), "MMM dd, yyyy")));
        if (!TextUtils.isEmpty(directTransfer.getRemarks())) {
            viewHolder.txtRemarks.setText(Html.fromHtml("<b>Remarks: </b>" + directTransfer.getRemarks()));
            viewHolder.txtRemarks.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtRemarks.setVisibility(View.GONE);
        }
        viewHolder.txtApprovalStatus.setText(Html.fromHtml("<b>Approval Status: </b>" + directTransfer.getApprovalStatus()));
        if (!TextUtils.isEmpty(directTransfer.getApprovalRemarks())) {
            viewHolder.txtApprovalRemarks.setText(Html.fromHtml("<b>Approval Remarks: </b>" + directTransfer.getApprovalRemarks()));
            viewHolder.txtApprovalRemarks.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtApprovalRemarks.setVisibility(View.GONE);
        }
        viewHolder.txtFeeSchedule.setText(Html.fromHtml("<b>Fee Schedule: </b>" + directTransfer.getFeeSchedule()));
        // The attachment label has no text set here. Its visibility alone shows whether there is a
        // file to open.
        if (!TextUtils.isEmpty(directTransfer.getAttachment())) {
            viewHolder.txtAttachment.setVisibility(View.VISIBLE);
        } else {
            viewHolder.txtAttachment.setVisibility(View.GONE);
        }
        // A new listener is set on every bind. It looks up the record by getAdapterPosition when
        // tapped, not by the bound position, so it follows the holder's current place in the list.
        viewHolder.txtAttachment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList arrayList = new ArrayList();
                PrefsHelper.getBaseUrl(viewHolder.txtAttachment.getContext());
                PrefsHelper.getSchoolCode(viewHolder.txtAttachment.getContext());
                DirectTransfer directTransfer = MyDirectTransferAdapter.this.transfers.get(viewHolder.getAdapterPosition());
                directTransfer.getAttachment();
                DirectTransfer directTransfer2 = MyDirectTransferAdapter.this.transfers.get(viewHolder.getAdapterPosition());
                // The URL is base URL + "DirectTransferDoc/" + school code + "/" + attachment. For
                // example, base B, code S and file F give B + "DirectTransferDoc/S/F". No
                // separator goes after the base, so the stored base URL has to end with a slash.
                arrayList.add(PrefsHelper.getBaseUrl(viewHolder.txtAttachment.getContext()) + "DirectTransferDoc/" + PrefsHelper.getSchoolCode(viewHolder.txtAttachment.getContext()) + "/" + directTransfer2.getAttachment());
                // Passes a one-item list with the is_event flag set to true and the starting
                // position set to 0, so the only image is shown first.
                viewHolder.txtAttachment.getContext().startActivity(new Intent(viewHolder.txtAttachment.getContext(), ImageSlideActivtiy.class).putStringArrayListExtra("PelnoLia.intent.extra.IMAGES", arrayList).putExtra("PelnoLia.intent.extra.is_event", true).putExtra(AppUtils.EXTRA_POSITION, 0));
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_my_direct_transfer, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.transfers.size();
    }

    /**
     * This is an inner class so that its click handler can reach the adapter's listener and list.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtAddedOn)
        TextView txtAddedOn;
        @BindView(R.id.txtAdmNo)
        TextView txtAdmNo;
        @BindView(R.id.txtApprovalRemarks)
        TextView txtApprovalRemarks;
        @BindView(R.id.txtApprovalStatus)
        TextView txtApprovalStatus;
        @BindView(R.id.txtAttachment)
        TextView txtAttachment;
        @BindView(R.id.txtClassName)
        TextView txtClassName;
        @BindView(R.id.txtFeeSchedule)
        TextView txtFeeSchedule;
        @BindView(R.id.txtPaymentAmount)
        TextView txtPaymentAmount;
        @BindView(R.id.txtPaymentDate)
        TextView txtPaymentDate;
        @BindView(R.id.txtRemarks)
        TextView txtRemarks;
        @BindView(R.id.txtStudentName)
        TextView txtStudentName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The whole row is clickable. Its position comes from the tag set in onBindViewHolder.
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (MyDirectTransferAdapter.this.listener != null) {
                // If the row has no position tag, position starts as -1.
                int position = -1;
                if (view.getTag(R.id.tag_view_position) != null) {
                    position = ((Integer) view.getTag(R.id.tag_view_position)).intValue();
                }
                view.getId();
                // The record is fetched by the tagged position, so the tag has to match the list
                // at the time of the tap.
                MyDirectTransferAdapter.this.listener.onItemClick(view, MyDirectTransferAdapter.this.transfers.get(((Integer) view.getTag(R.id.tag_view_position)).intValue()), position);
            }
        }
    }

    /**
     * Gets the tapped row view, its record and the position taken from the row tag.
     */
    public interface OnTransferClickListener {
        void onItemClick(View view, DirectTransfer directTransfer, int position);
    }
}
