/*
 * Red-dot entry for the task list, holding one string; it is read by Gson and passed as a
 * Parcelable.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Red-dot entry of the task list; only its message time is read. A missing key reads as "".
 */
public class Task implements Parcelable {

    /**
     * The "" default stays when the key is absent; a present key overwrites it.
     */
    @SerializedName("messagetime")
    private String mMessagetime = "";

    public Task() {
    }

    public String getMessagetime() {
        return mMessagetime;
    }

    public Task(Parcel in) {
        // Reads the single string that writeToParcel writes. A new field needs the same position
        // on both sides.
        mMessagetime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mMessagetime);
    }

    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel in) {
            return new Task(in);
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
}
