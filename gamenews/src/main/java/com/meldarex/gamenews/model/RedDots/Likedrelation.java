/*
 * Holds a JSON record of four strings, type, text, messagetime and sid, whose keys are fixed by
 * the SerializedName constants for Gson. The same four fields cross process or component
 * boundaries as a Parcelable. Writing and reading go through writeToParcel and the Parcel
 * constructor in matching order, and CREATOR exposes the constructor to Android.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Likedrelation implements Parcelable {

    /**
     * The JSON key for each field; changing a value here changes what Gson reads and writes.
     */
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_TEXT = "text";
    private static final String FIELD_MESSAGETIME = "messagetime";
    private static final String FIELD_SID = "sid";
    @SerializedName(FIELD_TYPE)
    private String mType;
    @SerializedName(FIELD_TEXT)
    private String mText;
    @SerializedName(FIELD_MESSAGETIME)
    private String mMessagetime;
    @SerializedName(FIELD_SID)
    private String mSid;

    public Likedrelation() {
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getType() {
        return mType;
    }

    public void setText(String text) {
        this.mText = text;
    }

    public String getText() {
        return mText;
    }

    public void setMessagetime(String messagetime) {
        this.mMessagetime = messagetime;
    }

    public String getMessagetime() {
        return mMessagetime;
    }

    public void setSid(String sid) {
        this.mSid = sid;
    }

    public String getSid() {
        return mSid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Order type, text, messagetime, sid must mirror the Parcel constructor's reads exactly,
        // or fields swap values.
        parcel.writeString(mType);
        parcel.writeString(mText);
        parcel.writeString(mMessagetime);
        parcel.writeString(mSid);
    }

    public Likedrelation(Parcel parcel) {
        mType = parcel.readString();
        mText = parcel.readString();
        mMessagetime = parcel.readString();
        mSid = parcel.readString();
    }

    /**
     * Android calls createFromParcel and newArray here when unpacking this type.
     */
    public static final Creator<Likedrelation> CREATOR = new Creator<Likedrelation>() {
        @Override
        public Likedrelation createFromParcel(Parcel in) {
            return new Likedrelation(in);
        }

        @Override
        public Likedrelation[] newArray(int size) {
            return new Likedrelation[size];
        }
    };

    @Override
    public String toString() {
        // Any null field prints as null.
        return "type = " + mType + ", text = " + mText + ", messagetime = " + mMessagetime + ", sid = " + mSid;
    }
}
