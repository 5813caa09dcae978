package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One notification of the user: its text, whether it was read, and what it is about (its detail).
 */
public class NotificationItem {

    @SerializedName("Id")
    private int id;
    @SerializedName("Title")
    private String title;
    @SerializedName("Message")
    private String message;
    @SerializedName("Date")
    private String date;
    @SerializedName("IsRead")
    private boolean read;
    @SerializedName("Detail")
    private Detail detail;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public Detail getDetail() {
        return detail;
    }

    /** What the notification is about: its type (which screen opens it), the item, a video. */
    public static class Detail {
        @SerializedName("Type")
        private int type;
        @SerializedName("ItemId")
        private int itemId;
        @SerializedName("VideoId")
        private String videoId;

        public int getType() {
            return type;
        }

        public int getItemId() {
            return itemId;
        }

        public String getVideoId() {
            return videoId;
        }
    }
}
