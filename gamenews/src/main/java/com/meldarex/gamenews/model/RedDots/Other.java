/*
 * Groups the red-dot entries of several screens. It is filled by Gson and sent through parcels as
 * nested Parcelables. Each entry is written and read in the same fixed order, each with its own
 * class loader.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Red-dot entries of the topic and hot tabs, the task list, shake and the gift market.
 */
public class Other implements Parcelable {

    /**
     * Unlike the entries' string fields, these have no default, so a missing key leaves null.
     */
    @SerializedName("topic")
    private Topic mTopic;

    @SerializedName("hot")
    private Hot mHot;

    @SerializedName("task")
    private Task mTask;

    @SerializedName("shake")
    private Shake mShake;

    @SerializedName("mygiftmarket")
    private Mygiftmarket mMygiftmarket;

    public Other() {
    }

    public Topic getTopic() {
        return mTopic;
    }

    public Hot getHot() {
        return mHot;
    }

    public Task getTask() {
        return mTask;
    }

    public Shake getShake() {
        return mShake;
    }

    public Mygiftmarket getMygiftmarket() {
        return mMygiftmarket;
    }

    public Other(Parcel in) {
        // The order must match writeToParcel: topic, hot, task, shake, gift market. Each read uses
        // the entry class's loader so its CREATOR can be found.
        mTopic = in.readParcelable(Topic.class.getClassLoader());
        mHot = in.readParcelable(Hot.class.getClassLoader());
        mTask = in.readParcelable(Task.class.getClassLoader());
        mShake = in.readParcelable(Shake.class.getClassLoader());
        mMygiftmarket = in.readParcelable(Mygiftmarket.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // A null entry is written as a null marker and read back as null, so a missing group
        // survives the round trip.
        out.writeParcelable(mTopic, flags);
        out.writeParcelable(mHot, flags);
        out.writeParcelable(mTask, flags);
        out.writeParcelable(mShake, flags);
        out.writeParcelable(mMygiftmarket, flags);
    }

    public static final Creator<Other> CREATOR = new Creator<Other>() {
        @Override
        public Other createFromParcel(Parcel in) {
            return new Other(in);
        }

        @Override
        public Other[] newArray(int size) {
            return new Other[size];
        }
    };
}
