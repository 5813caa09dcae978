/*
 * Holds one online payment record that Gson fills from JSON, mapping each capitalized key to a
 * private field; nothing here sets the fields, so a key missing from the response leaves its field
 * null, or false for IsSuccessful.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * An online fee payment as the payment gateway reported it.
 */
public class OnlineTransaction {

    /**
     * Amount stays text, so any sum or comparison must parse it first.
     */
    @SerializedName("Amount")
    private String amount;
    @SerializedName("TransactionId")
    private String transactionId;
    @SerializedName("FeeSchedule")
    private String feeSchedule;
    @SerializedName("InitiatedAt")
    private String initiatedAt;
    @SerializedName("SettlementDate")
    private String settlementDate;
    @SerializedName("Status")
    private String status;
    @SerializedName("IsSuccessful")
    private boolean successful;

    public String getAmount() {
        return amount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getFeeSchedule() {
        return feeSchedule;
    }

    public String getInitiatedAt() {
        return initiatedAt;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public String getStatus() {
        return status;
    }

    public boolean isSuccessful() {
        return successful;
    }
}
