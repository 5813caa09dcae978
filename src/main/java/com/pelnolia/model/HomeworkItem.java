/*
 * Maps one work, whether homework, test or assignment, from the server's list and detail JSON.
 * Several getters are second names for the same field, so either name returns the same value.
 * Counts and ids arrive as Strings, and lists of attachments are returned as held. One transient
 * flag is set by the app, not the server.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * A homework, test or assignment (a "work") as the server lists and details it.
 */
public class HomeworkItem {

    @SerializedName("WorkId")
    private int workId;
    @SerializedName("Type")
    private String type;
    @SerializedName("Title")
    private String title;
    @SerializedName("Description")
    private String description;
    @SerializedName("Date")
    private String date;
    /**
     * A separate key from Date. The class keeps both and relates them in no way.
     */
    @SerializedName("SelectedDate")
    private String selectedDate;
    @SerializedName("TestDate")
    private String testDate;
    @SerializedName("CreatedDate")
    private String createdDate;
    @SerializedName("TestCreatedDate")
    private String testCreatedDate;
    @SerializedName("Subject")
    private String subject;
    @SerializedName("Teacher")
    private String teacher;
    @SerializedName("ClassName")
    private String className;
    /**
     * Kept as a String although it names an id, so callers must parse it before using it as a
     * number.
     */
    @SerializedName("ClassId")
    private String classId;
    @SerializedName("AttachmentUrl")
    private String attachmentUrl;
    @SerializedName("AttachmentType")
    private String attachmentType;
    @SerializedName("Duration")
    private String duration;
    @SerializedName("WorkTypeId")
    private String workTypeId;
    /**
     * Both counts are text, so arithmetic on them needs parsing first, and a missing key gives
     * null, not 0.
     */
    @SerializedName("CommentCount")
    private String commentCount;
    @SerializedName("SolutionCount")
    private String solutionCount;
    @SerializedName("SolutionFileName")
    private String solutionFileName;
    @SerializedName("ApprovalStatus")
    private int approvalStatus;
    @SerializedName("IsWorkSubmitted")
    private boolean isWorkSubmitted;
    @SerializedName("IsSolution")
    private boolean isSolution;
    @SerializedName("EnableComment")
    private boolean enableComment;
    /**
     * Gson builds these lists. Either is null when its key is absent, not empty.
     */
    @SerializedName("Images")
    private ArrayList<Attachment> images;
    @SerializedName("Attachments")
    private ArrayList<Attachment> attachments;

    public int getWorkId() {
        return workId;
    }

    public String getType() {
        return type;
    }

    /**
     * Same value as getType. Both read the one type field.
     */
    public String getWorkType() {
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

    /**
     * Returns the Date field, the same as getDate. There is no separate due-date key.
     */
    public String getDueDate() {
        return date;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getTestDate() {
        return testDate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public String getTestCreatedDate() {
        return testCreatedDate;
    }

    public String getSubject() {
        return subject;
    }

    public String getTeacher() {
        return teacher;
    }

    /**
     * Returns teacher, as getTeacher does.
     */
    public String getTeacherName() {
        return teacher;
    }

    public String getClassName() {
        return className;
    }

    public String getClassId() {
        return classId;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public String getDuration() {
        return duration;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getSolutionCount() {
        return solutionCount;
    }

    public String getSolutionFileName() {
        return solutionFileName;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public boolean isWorkSubmitted() {
        return isWorkSubmitted;
    }

    /**
     * Returns the same flag as isWorkSubmitted.
     */
    public boolean isSubmitted() {
        return isWorkSubmitted;
    }

    public boolean isSolution() {
        return isSolution;
    }

    /**
     * Returns the same flag as isSolution.
     */
    public boolean hasSolution() {
        return isSolution;
    }

    public boolean isCommentEnabled() {
        return enableComment;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show in this item.
     */
    public ArrayList<Attachment> getImages() {
        return images;
    }

    public ArrayList<Attachment> getAttachments() {
        return attachments;
    }

    /**
     * Transient, so Gson skips it. It stays false until setPreviousWork is called.
     */
    private transient boolean previousWork;

    public boolean isPreviousWork() {
        return previousWork;
    }

    public void setPreviousWork(boolean previousWork) {
        this.previousWork = previousWork;
    }

}
