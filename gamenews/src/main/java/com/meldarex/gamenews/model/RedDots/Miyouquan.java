/*
 * Maps one JSON object with string fields type, text, messagetime and sid through Gson, using the
 * SerializedName constants as keys. Instances can be passed between Android components as
 * Parcelables. writeToParcel writes the four strings in a fixed order, and the Parcel constructor,
 * called by CREATOR, reads them back in that order.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Miyouquan implements Parcelable {

    /**
     * The JSON key of each field; a new value here rebinds that field to a different key.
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

    public Miyouquan() {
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
        // Must keep the same order as the Parcel constructor's reads, because values in a Parcel
        // are matched by position.
        parcel.writeString(mType);
        parcel.writeString(mText);
        parcel.writeString(mMessagetime);
        parcel.writeString(mSid);
    }

    public Miyouquan(Parcel parcel) {
        mType = parcel.readString();
        mText = parcel.readString();
        mMessagetime = parcel.readString();
        mSid = parcel.readString();
    }

    /**
     * Android reaches the Parcel constructor and array creation through this object.
     */
    public static final Creator<Miyouquan> CREATOR = new Creator<Miyouquan>() {
        @Override
        public Miyouquan createFromParcel(Parcel in) {
            return new Miyouquan(in);
        }

        @Override
        public Miyouquan[] newArray(int size) {
            return new Miyouquan[size];
        }
    };

    @Override
    public String toString() {
        // A null field appears as the word null.
        return "type = " + mType + ", text = " + mText + ", messagetime = " + mMessagetime + ", sid = " + mSid;
    }
}
