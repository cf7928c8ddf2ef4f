/*
 * Holds the shake_open setting as Gson reads it from JSON, keeping it as a raw string. It is
 * passed between components as a Parcelable that holds a single string.
 */
package com.meldarex.gamenews.model.shake;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShakeSwitchInfo implements Parcelable{

    private static final String FIELD_SHAKE_OPEN = "shake_open";

    /**
     * Stored as a String exactly as given, without parsing, so any meaning of its value is left to
     * the code that reads it. A missing key leaves it null.
     */
    @SerializedName(FIELD_SHAKE_OPEN)
    private String mShakeOpen;

    public ShakeSwitchInfo() {
    }

    public void setShakeOpen(String shakeOpen) {
        mShakeOpen = shakeOpen;
    }

    public String getShakeOpen() {
        return mShakeOpen;
    }

    /**
     * Reads the single string that writeToParcel writes, so a null value comes back as null.
     */
    public ShakeSwitchInfo(Parcel in) {
        mShakeOpen = in.readString();
    }

    public static final Creator<ShakeSwitchInfo> CREATOR = new Creator<ShakeSwitchInfo>() {
        @Override
        public ShakeSwitchInfo createFromParcel(Parcel in) {
            return new ShakeSwitchInfo(in);
        }

        @Override
        public ShakeSwitchInfo[] newArray(int size) {
            return new ShakeSwitchInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mShakeOpen);
    }

    @Override
    public String toString() {
        return "shakeOpen = " + mShakeOpen;
    }
}
