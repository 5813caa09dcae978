/*
 * Represents a recipient read by Gson from Name and Photo and makes it Parcelable: writeToParcel
 * writes name then photo, and CREATOR rebuilds it through the protected constructor reading the
 * same two strings in the same order.
 */
package com.pelnolia.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.SerializedName;

/**
 * One recipient a notice was sent to: a name and a photo file.
 */
public class RecipientInfo implements Parcelable {

    @SerializedName("Name")
    private String name;
    @SerializedName("Photo")
    private String photo;

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * A field added to the class must be written and read here at the same position, or later
     * strings shift into the wrong fields.
     */
    protected RecipientInfo(Parcel in) {
        name = in.readString();
        photo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(photo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RecipientInfo> CREATOR = new Creator<RecipientInfo>() {
        @Override
        public RecipientInfo createFromParcel(Parcel in) {
            return new RecipientInfo(in);
        }

        @Override
        public RecipientInfo[] newArray(int size) {
            return new RecipientInfo[size];
        }
    };


}
