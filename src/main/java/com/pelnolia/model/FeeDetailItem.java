package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * One fee head of a receipt and its amount.
 */
public class FeeDetailItem {

    @SerializedName("FeeHead")
    private String feeHead;
    @SerializedName("Amount")
    private double amount;

    public String getFeeHead() {
        return feeHead;
    }

    public double getAmount() {
        return amount;
    }
}
