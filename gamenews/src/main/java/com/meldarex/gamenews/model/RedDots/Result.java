/*
 * Top of the red-dot reply, read by Gson and handed on as a Parcelable. It nests Other and two
 * more entries, each written and read back as a Parcelable in one fixed order.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Red-dot payload of gameclient/api/message: the "other" group plus the circle and card entries.
 */
public class Result implements Parcelable {

    /**
     * No default here: a missing "other" key leaves null, so getOther can return null.
     */
    @SerializedName("other")
    private Other mOther;

    @SerializedName("miyouquan")
    private Miyouquan mMiyouquan;

    @SerializedName("mycard")
    private Mycard mMycard;

    public Result() {
    }

    public Other getOther() {
        return mOther;
    }

    public Miyouquan getMiyouquan() {
        return mMiyouquan;
    }

    public Mycard getMycard() {
        return mMycard;
    }

    public Result(Parcel in) {
        // Same order as writeToParcel: other, miyouquan, mycard. Each read uses that class's
        // loader to find its CREATOR.
        mOther = in.readParcelable(Other.class.getClassLoader());
        mMiyouquan = in.readParcelable(Miyouquan.class.getClassLoader());
        mMycard = in.readParcelable(Mycard.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(mOther, flags);
        out.writeParcelable(mMiyouquan, flags);
        out.writeParcelable(mMycard, flags);
    }

    public static final Creator<Result> CREATOR = new Creator<Result>() {
        @Override
        public Result createFromParcel(Parcel in) {
            return new Result(in);
        }

        @Override
        public Result[] newArray(int size) {
            return new Result[size];
        }
    };
}
