/*
 * A pair of ints, value and type, that Gson fills from the keys of the same names. Tasklist nests
 * it and parcels it through writeParcelable, and only these two ints travel, value first and type
 * second.
 */
package com.meldarex.gamenews.model.signup;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TaskAward implements Parcelable {

    private static final String FIELD_TYPE = "type";
    private static final String FIELD_VALUE = "value";

    /**
     * The fields are declared value first, while the constants list type first. The Parcel follows
     * the field order, and Gson matches by key name, so the order of the constants has no effect
     * on the JSON.
     */
    @SerializedName(FIELD_VALUE)
    private int mValue;
    @SerializedName(FIELD_TYPE)
    private int mType;

    public TaskAward() {
    }

    public void setValue(int value) {
        this.mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    public TaskAward(Parcel in) {
        mValue = in.readInt();
        mType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mValue);
        dest.writeInt(mType);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<TaskAward> CREATOR = new Parcelable.Creator<TaskAward>() {
        @Override
        public TaskAward createFromParcel(Parcel in) {
            return new TaskAward(in);
        }

        @Override
        public TaskAward[] newArray(int size) {
            return new TaskAward[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("value = ").append(mValue);
        sb.append(", type = ").append(mType);
        return sb.toString();
    }
}
