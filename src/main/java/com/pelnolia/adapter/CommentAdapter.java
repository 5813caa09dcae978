/*
 * Shows comments with the user's name (blank when there is no user), the text and the date. Under
 * each comment its replies are parsed from the comment's Reply JSON text into item_sub_comment
 * rows. The delete button calls onCommentClick, while reply and update call onCommentAction with
 * the comment's row and a null subComment. Each reply row's edit and delete call onCommentAction
 * with that reply's row and its JSON object. The listener tells the actions apart by the view
 * passed first.
 */
package com.pelnolia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnolia.R;
import com.pelnolia.model.Comment;

import java.util.ArrayList;

/**
 * Rows of comments with their replies; delete, reply, edit and the replies' edit and delete go to the listener.
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    public interface OnCommentActionListener {
        void onCommentClick(View v, Comment comment, int position);

        /**
         * For a top-level reply or update, actionView is the whole comment row and subComment is
         * null. For a reply's edit or delete, it is that reply's row and its JSON object.
         * setComment and reply always hold the parent comment's text and raw Reply string.
         */
        void onCommentAction(View v, Comment comment, int position, View actionView, String setComment, String reply, JsonObject subComment);
    }

    private final Context context;
    private final OnCommentActionListener listener;
    private final ArrayList<Comment> comments = new ArrayList<>();

    public CommentAdapter(Context context, OnCommentActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the contents of the adapter's own list, so the caller's list is copied rather than
     * kept.
     */
    public void setComments(ArrayList<Comment> items) {
        comments.clear();
        comments.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.name.setText(comment.getUser() == null ? "" : comment.getUser().getName());
        holder.text.setText(comment.getCommentText());
        holder.date.setText(comment.getDate());
        holder.delete.setOnClickListener(v -> listener.onCommentClick(v, comment, holder.getAdapterPosition()));
        holder.reply.setOnClickListener(v -> listener.onCommentAction(v, comment, holder.getAdapterPosition(), holder.itemView, comment.getCommentText(), comment.getReply(), null));
        holder.update.setOnClickListener(v -> listener.onCommentAction(v, comment, holder.getAdapterPosition(), holder.itemView, comment.getCommentText(), comment.getReply(), null));
        // Holders are recycled, so the previous comment's reply rows are removed before this
        // comment's are added; without this they would pile up on every bind.
        holder.replies.removeAllViews();
        for (JsonElement element : replies(comment.getReply())) {
            JsonObject subComment = element.getAsJsonObject();
            // Inflated without attaching so that holder.replies supplies the layout params, and
            // then added explicitly once its listeners are set.
            View row = LayoutInflater.from(context).inflate(R.layout.item_sub_comment, holder.replies, false);
            ((TextView) row.findViewById(R.id.txtText)).setText(subComment.get("SubCommentText").getAsString());
            row.findViewById(R.id.textEditCommentRep).setOnClickListener(v -> listener.onCommentAction(v, comment, holder.getAdapterPosition(), row, comment.getCommentText(), comment.getReply(), subComment));
            row.findViewById(R.id.textDeleteCommentRep).setOnClickListener(v -> listener.onCommentAction(v, comment, holder.getAdapterPosition(), row, comment.getCommentText(), comment.getReply(), subComment));
            holder.replies.addView(row);
        }
    }

    /** The replies: the comment's Reply is a JSON text holding an array of sub-comments. */
    private static JsonArray replies(String reply) {
        try {
            JsonElement element = JsonParser.parseString(reply);
            // Handles a Reply that is JSON-encoded twice: a JSON string whose content is the
            // array, e.g. "\"[{...}]\"", first parses to a primitive, and parsing its text then
            // gives the array.
            if (element.isJsonPrimitive())
                element = JsonParser.parseString(element.getAsString());
            // Any other result, such as an object or a number, gives no reply rows.
            return element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
        } catch (RuntimeException e) {
            // Malformed Reply text makes Gson throw a JsonParseException, which is a
            // RuntimeException; it is shown as a comment with no replies instead of crashing the
            // bind.
            return new JsonArray();
        }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name, text, date, delete, reply, update;
        final LinearLayout replies;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.txtTitle);
            text = view.findViewById(R.id.txtText);
            date = view.findViewById(R.id.txtDate);
            delete = view.findViewById(R.id.textDeleteComment);
            reply = view.findViewById(R.id.textReplyComment);
            update = view.findViewById(R.id.textUpdateComment);
            replies = view.findViewById(R.id.layoutReplies);
        }
    }
}
