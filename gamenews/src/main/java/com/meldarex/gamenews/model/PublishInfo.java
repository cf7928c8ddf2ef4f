/*
 * Carries a post's text, group id and list of picture strings between Android components as a
 * Parcelable. Callers fill it through the setters. writeToParcel flattens the three fields, and
 * the Parcel constructor, reached through CREATOR, rebuilds them in the same order.
 */
package com.meldarex.gamenews.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PublishInfo implements Parcelable {

    private String mPublishText;
    private String mGroupId;
    private List<String> mPics;

    public PublishInfo() {

    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setPublishText(String msg) {
        mPublishText = msg;
    }

    public String getPublishText() {
        return mPublishText;
    }

    public void setPics(List<String> pics) {
        mPics = pics;
    }

    public List<String> getPics() {
        return mPics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order here is text, group id, list; the Parcel constructor reads in exactly this order,
        // so the two must change together.
        parcel.writeString(mPublishText);
        parcel.writeString(mGroupId);
        parcel.writeList(mPics);
    }

    public PublishInfo(Parcel parcel) {
        mPublishText = parcel.readString();
        mGroupId = parcel.readString();
        // Gives back an ArrayList whatever List type was written, and a null list written by
        // writeList comes back as null.
        mPics = parcel.readArrayList(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<PublishInfo> CREATOR = new Parcelable.Creator<PublishInfo>() {
        @Override
        public PublishInfo createFromParcel(Parcel in) {
            return new PublishInfo(in);
        }

        @Override
        public PublishInfo[] newArray(int size) {
            return new PublishInfo[size];
        }
    };

    @Override
    public String toString() {
        return "msg = " + mPublishText + ", mGroupId = " + mGroupId + ", results = " + mPics;
    }

}
