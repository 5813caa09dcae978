/*
 * Holds one direct-transfer fee payment as Gson reads it from the server's JSON. Only getters read
 * the values back. Every field, the amount and status included, is kept as text, so a missing key
 * leaves it null rather than zero.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * A fee payment a parent made by direct (bank) transfer, with its proof and the school's approval.
 */
public class DirectTransfer {

    @SerializedName("StudentName")
    private String studentName;
    @SerializedName("AdmNo")
    private String admNo;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("AddedOn")
    private String addedOn;
    /**
     * A String, not a number, so the amount comes back exactly as the server formatted it, and any
     * sum must parse it first.
     */
    @SerializedName("PaymentAmount")
    private String paymentAmount;
    @SerializedName("PaymentDate")
    private String paymentDate;
    @SerializedName("Remarks")
    private String remarks;
    /**
     * Text, not a flag or code, so callers compare it against the server's own wording.
     */
    @SerializedName("ApprovalStatus")
    private String approvalStatus;
    @SerializedName("ApprovalRemarks")
    private String approvalRemarks;
    @SerializedName("FeeSchedule")
    private String feeSchedule;
    /**
     * Renamed on the Java side: the JSON key DirectTransferDoc must stay as it is even if the
     * field is renamed.
     */
    @SerializedName("DirectTransferDoc")
    private String attachment;

    public String getStudentName() {
        return studentName;
    }

    public String getAdmNo() {
        return admNo;
    }

    public String getClassName() {
        return className;
    }

    public String getAddedOn() {
        return addedOn;
    }

    public String getPaymentAmount() {
        return paymentAmount;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getApprovalRemarks() {
        return approvalRemarks;
    }

    public String getFeeSchedule() {
        return feeSchedule;
    }

    public String getAttachment() {
        return attachment;
    }
}
