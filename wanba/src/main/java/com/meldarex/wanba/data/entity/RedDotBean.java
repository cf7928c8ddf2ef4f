/*
 * Gson-mapped red-dot counter that can also be parcelled. Callers add the values of several
 * instances to decide on the home dot. For example, counters 0 and 3 sum to 3, so the dot shows,
 * and all zero keeps it hidden.
 */
package com.meldarex.wanba.data.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One red-dot counter; the home dot shows when the values sum to more than zero.
 */
public class RedDotBean implements Parcelable {

    /**
     * 0 when the key is missing, since Gson leaves an absent int at its default.
     */
    @SerializedName("value")
    private int value;

    public int getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single int is written here and read back by the Parcel constructor.
        dest.writeInt(this.value);
    }

    public RedDotBean() {
    }

    protected RedDotBean(Parcel in) {
        this.value = in.readInt();
    }

    public static final Parcelable.Creator<RedDotBean> CREATOR = new Parcelable.Creator<RedDotBean>() {
        @Override
        public RedDotBean createFromParcel(Parcel source) {
            return new RedDotBean(source);
        }

        @Override
        public RedDotBean[] newArray(int size) {
            return new RedDotBean[size];
        }
    };
}
