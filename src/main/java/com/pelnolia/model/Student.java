/*
 * Models a student parsed by Gson and passed between screens as a Parcelable. Gson fills the eight
 * serialized fields, and writeToParcel and the Parcel constructor copy those same eight fields,
 * ints and strings, in one fixed order. The selected flag is transient, so Gson skips it, and it
 * is not parcelled either, so a student rebuilt from a Parcel starts unselected.
 */
package com.pelnolia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A student as the search and the class list show it: name, class, phone, parent and admission
 * number.
 */
public class Student implements Parcelable {

    @SerializedName("Id")
    private int id;
    @SerializedName("Name")
    private String name;
    @SerializedName("Mobile")
    private String mobile;
    @SerializedName("ClassId")
    private int classId;
    @SerializedName("ClassName")
    private String className;
    @SerializedName("ParentId")
    private String parentId;
    /**
     * The JSON key AdmissionNo maps to admissionCode, so renaming the Java field keeps parsing
     * intact, but changing the annotation breaks it.
     */
    @SerializedName("AdmissionNo")
    private String admissionCode;
    @SerializedName("RollNo")
    private int rollNo;
    private transient boolean selected;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    public String getParentId() {
        return parentId;
    }

    public String getAdmissionCode() {
        return admissionCode;
    }

    public int getRollNo() {
        return rollNo;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Order here mirrors writeToParcel field by field: id, name, mobile, classId, className,
     * parentId, admissionCode, rollNo.
     */
    protected Student(Parcel in) {
        id = in.readInt();
        name = in.readString();
        mobile = in.readString();
        classId = in.readInt();
        className = in.readString();
        parentId = in.readString();
        admissionCode = in.readString();
        rollNo = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeInt(classId);
        dest.writeString(className);
        dest.writeString(parentId);
        dest.writeString(admissionCode);
        dest.writeInt(rollNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Student> CREATOR = new Creator<Student>() {
        @Override
        public Student createFromParcel(Parcel in) {
            return new Student(in);
        }

        @Override
        public Student[] newArray(int size) {
            return new Student[size];
        }
    };
}
