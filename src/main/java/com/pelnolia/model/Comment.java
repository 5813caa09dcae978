package com.pelnolia.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import com.pelnolia.utils.PrefsHelper;

/**
 * A comment on a work or a notice: who wrote it, its text, its date and its replies (a JSON text).
 */
public class Comment {

    @SerializedName("Id")
    private String id;
    @SerializedName("CommentText")
    private String commentText;
    @SerializedName("Date")
    private String date;
    @SerializedName("UserDetails")
    private User user;
    private transient String reply;

    public String getId() {
        return id;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public User getUser() {
        return user;
    }

    /** The writer of a comment. */
    public static class User {

        @SerializedName("Name")
        private String name;
        @SerializedName("PhotoPath")
        private String photoPath;

        public String getName() {
            return name;
        }

        /** The photo's address on the server, or "" when there is none. */
        public String getPhotoPath(Context context) {
            return photoPath == null || photoPath.isEmpty() ? "" : PrefsHelper.getBaseUrl(context) + "Pics/" + PrefsHelper.getSchoolCode(context) + "/" + photoPath;
        }
    }
}
