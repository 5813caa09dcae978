/*
 * Maps one notice from the server's list and detail JSON, including its attachments and
 * recipients. Gson fills the fields, and only getters read them back. getFiles and getAttachments
 * return the same list.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * A notice as the server lists and details it.
 */
public class Notice {

    /**
     * Both ids come from separate keys. Each stays 0 when its key is missing.
     */
    @SerializedName("WorkId")
    private int workId;
    @SerializedName("NoticeId")
    private int noticeId;
    @SerializedName("Type")
    private String type;
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("Date")
    private String date;
    @SerializedName("SelectedDate")
    private String selectedDate;
    @SerializedName("EntityFor")
    private String entityFor;
    @SerializedName("EnableComment")
    private boolean enableComment;
    /**
     * Built by Gson. Each list is null, not empty, when its key is absent.
     */
    @SerializedName("Images")
    private ArrayList<Attachment> images;
    @SerializedName("Attachments")
    private ArrayList<Attachment> attachments;
    @SerializedName("Recipients")
    private ArrayList<RecipientInfo> recipients;

    public int getWorkId() {
        return workId;
    }

    public int getNoticeId() {
        return noticeId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getDate() {
        return date;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getEntityFor() {
        return entityFor;
    }

    public boolean isCommentEnabled() {
        return enableComment;
    }

    public ArrayList<Attachment> getImages() {
        return images;
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Returns the same list as getAttachments, itself and not a copy.
     */
    public ArrayList<Attachment> getFiles() {
        return attachments;
    }

    /**
     * Returns the held recipient list as parsed, or null if the JSON had no Recipients key.
     */
    public ArrayList<RecipientInfo> getRecipients() {
        return recipients;
    }


}
