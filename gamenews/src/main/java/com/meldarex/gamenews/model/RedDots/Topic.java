/*
 * Red-dot entry for the topic tab, filled by Gson and carried in parcels. It has the same shape as
 * Hot, with three strings written and read in one fixed order.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Red-dot entry of the topic (recommend) tab: badge text, type ("0" = no dot) and message time. Missing keys read
 * as "" so the callers' isEmpty/compareTo checks hold.
 */
public class Topic implements Parcelable {

    /**
     * A missing key keeps the "" default, so getType does not return null for a reply without
     * "type".
     */
    @SerializedName("type")
    private String mType = "";

    @SerializedName("text")
    private String mText = "";

    @SerializedName("messagetime")
    private String mMessagetime = "";

    public Topic() {
    }

    public String getType() {
        return mType;
    }

    public String getText() {
        return mText;
    }

    public String getMessagetime() {
        return mMessagetime;
    }

    public Topic(Parcel in) {
        // The order matches writeToParcel: type, text, messagetime. Changing one side alone swaps
        // the values.
        mType = in.readString();
        mText = in.readString();
        mMessagetime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mType);
        out.writeString(mText);
        out.writeString(mMessagetime);
    }

    public static final Creator<Topic> CREATOR = new Creator<Topic>() {
        @Override
        public Topic createFromParcel(Parcel in) {
            return new Topic(in);
        }

        @Override
        public Topic[] newArray(int size) {
            return new Topic[size];
        }
    };
}
