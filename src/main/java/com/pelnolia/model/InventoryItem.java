/*
 * Holds an inventory item, either parsed by Gson from the server's JSON or built locally from an
 * id and a name. Issue details (student, class, date, remarks, attachment) are present only when
 * the server sends them. Only getters read the values.
 */
package com.pelnolia.model;

import com.google.gson.annotations.SerializedName;

/**
 * An inventory item (as the server lists it), or an item issued to a student with its photo.
 */
public class InventoryItem {

    @SerializedName("Id")
    private int id;
    @SerializedName("ItemName")
    private String itemName;
    @SerializedName("Quantity")
    private int quantity;
    /**
     * Text, not a number, so the server's formatting is kept and sums need parsing.
     */
    @SerializedName("Amount")
    private String amount;
    @SerializedName("ItemType")
    private String itemType;
    @SerializedName("IssueDate")
    private String issueDate;
    /**
     * 0 when the JSON has no StudentId, as for any primitive key Gson does not find.
     */
    @SerializedName("StudentId")
    private int studentId;
    @SerializedName("StudentName")
    private String studentName;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("Remarks")
    private String remarks;
    @SerializedName("Attachment")
    private String attachment;

    /**
     * With another constructor present, this no-argument one stays available for Gson to use when
     * it builds items from JSON.
     */
    public InventoryItem() {
    }

    /**
     * Builds an item with only id and name. Quantity and studentId stay 0 and the Strings null.
     */
    public InventoryItem(int id, String itemName) {
        this.id = id;
        this.itemName = itemName;
    }

    public int getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getAmount() {
        return amount;
    }

    public String getItemType() {
        return itemType;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public int getStudentId() {
        return studentId;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getClassName() {
        return className;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getAttachment() {
        return attachment;
    }
}
