package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/** A document a parent uploaded for a student, as getDocuments sends it. */
public class Document {

    @SerializedName("DocumentId")
    private int documentId;
    @SerializedName("Title")
    private String title;
    @SerializedName("Type")
    private String type;
    @SerializedName("FileType")
    private String fileType;
    @SerializedName("FileName")
    private String fileName;

    public int getDocumentId() {
        return documentId;
    }

    public String getTitle() {
        return title;
    }

    /** "pdf" or "jpg" */
    public String getType() {
        return type;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileName() {
        return fileName;
    }
}
