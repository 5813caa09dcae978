/*
 * Lists InventoryItem records with bold labels for item name, quantity, amount, type and issue
 * date. Student, class, remarks and attachment lines are added only when a student name is
 * present. The adapter owns its list: addItems appends and clear empties it, and each does a full
 * refresh. onBindViewHolder tags each row with its position, and the ViewHolder's click handler
 * reads that tag to look up the item for the ItemClickListener. A tapped attachment link starts
 * ImageSlideActivtiy with one image URL.
 */
package com.pelnolia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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

import com.pelnolia.model.InventoryItem;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.PrefsHelper;
import com.pelnolia.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class InventoryItemAdapter extends RecyclerView.Adapter<InventoryItemAdapter.ViewHolder> {
    /**
     * Used to start ImageSlideActivtiy when an attachment link is tapped.
     */
    private final Context context;
    private final List<InventoryItem> items;
    /**
     * May be null, in which case row clicks are ignored.
     */
    private final ItemClickListener listener;

    public InventoryItemAdapter(Context context, ItemClickListener listener) {
        this.context = context;
        items = new ArrayList<>();

        this.listener = listener;
    }

    /**
     * Appends to the current rows rather than replacing them; passing null throws from
     * ArrayList.addAll.
     */
    public void addItems(List<InventoryItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click handler finds this row's item through this tag, so the tag is reset on every
        // bind as holders are reused.
        holder.itemView.setTag(R.id.tag_view_position, position);

        final InventoryItem item = items.get(position);
        holder.txtItemName.setText(Html.fromHtml("<b>Item Name: </b>" + item.getItemName()));
        holder.txtQuantity.setText(Html.fromHtml("<b>Quantity: </b>" + item.getQuantity()));
        holder.txtAmount.setText(Html.fromHtml("<b>Amount: </b>" + item.getAmount()));
        holder.txtItemType.setText(Html.fromHtml("<b>Item Type: </b>" + item.getItemType()));


        // If the issue date cannot be converted, the error is printed and the date view shows the
        // label without a date.
        try {
            // The same pattern string is passed as both source and target format.
            final String date = DateUtils.convertDate("MMM dd yyyy hh:mma", item.getIssueDate(), "MMM dd yyyy hh:mma");
            holder.txtIssueDate.setText(Html.fromHtml("<b>Issue Date: </b>" + date));
        } catch (Exception e) {
            e.printStackTrace();
            holder.txtIssueDate.setText(Html.fromHtml("<b>Issue Date: </b>"));
        }
        // With no student name, all of the student-related views are hidden.
        if (!TextUtils.isEmpty(item.getStudentName())) {
            // The student id follows the name after a hyphen, so name A with id 12 shows "Student
            // Name: A-12".
            holder.txtStudentName.setText(Html.fromHtml("<b>Student Name: </b>" + item.getStudentName() + "-" + item.getStudentId()));
            holder.txtClass.setText(Html.fromHtml("<b>Class Name: </b>" + item.getClassName()));


            if (!TextUtils.isEmpty(item.getRemarks())) {
                holder.txtRemarks.setText(Html.fromHtml("<b>Remarks: </b>" + item.getRemarks()));
                holder.txtRemarks.setVisibility(View.VISIBLE);
            } else
                holder.txtRemarks.setVisibility(View.GONE);

            // Set visible explicitly because a recycled holder may have hidden these views for an
            // earlier row with no student.
            holder.txtStudentName.setVisibility(View.VISIBLE);
            holder.txtClass.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(item.getAttachment())) {
                holder.txtAttachment.setVisibility(View.VISIBLE);
                holder.txtAttachment.setText(Html.fromHtml("<b> <u>View attachmment </u></b>"));
                // A fresh listener replaces the old one on each bind, so a tap opens the
                // attachment of the item bound last.
                holder.txtAttachment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ArrayList<String> slides = new ArrayList<>();
                        // The URL is the base URL, then "IssueItemImages/", the school code, a
                        // slash and the file name; for example base B, code C and file f.jpg give
                        // "BIssueItemImages/C/f.jpg".
                        slides.add(PrefsHelper.getBaseUrl(holder.txtAmount.getContext())
                                + "IssueItemImages/" + PrefsHelper.getSchoolCode(holder.txtAttachment.getContext()) + "/" + item.getAttachment());
                        // The list holds one entry, so the start position extra is 0; the is_event
                        // flag is passed as true.
                        context.startActivity(new Intent(context, ImageSlideActivtiy.class)
                                .putStringArrayListExtra("PelnoLia.intent.extra.IMAGES", slides)
                                .putExtra("PelnoLia.intent.extra.is_event", true)
                                .putExtra(AppUtils.EXTRA_POSITION, 0));
                    }
                });

            } else
                holder.txtAttachment.setVisibility(View.GONE);
        } else {
            // Hidden as a group so that no student fields from a previously bound row remain
            // visible.
            holder.txtStudentName.setVisibility(View.GONE);
            holder.txtClass.setVisibility(View.GONE);
            holder.txtRemarks.setVisibility(View.GONE);
            holder.txtAttachment.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inventory_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ItemClickListener {
        /**
         * Receives the tapped row view, its item and the position read from the view tag.
         */
        void onItemClick(View view, InventoryItem student, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.txtStudentName)
        TextView txtStudentName;
        @BindView(R.id.txtClass)
        TextView txtClass;
        @BindView(R.id.txtRemarks)
        TextView txtRemarks;

        @BindView(R.id.txtAttachment)
        TextView txtAttachment;
        @BindView(R.id.txtItemName)
        TextView txtItemName;
        @BindView(R.id.txtQuantity)
        TextView txtQuantity;
        @BindView(R.id.txtAmount)
        TextView txtAmount;
        @BindView(R.id.txtIssueDate)
        TextView txtIssueDate;
        @BindView(R.id.txtItemType)
        TextView txtItemType;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener == null)
                return;
            // Starts at -1 and takes the position that onBindViewHolder stored in the tag, when
            // one is set.
            int position = -1;
            if(v.getTag(R.id.tag_view_position) != null) {
                position = (Integer)v.getTag(R.id.tag_view_position);
            }

            // The item comes from the adapter's list at the tagged index, so it matches the
            // position passed with it.
            listener.onItemClick(v, items.get((int) (v.getTag(R.id.tag_view_position))), position);

        }
    }


}
