/*
 * Describes one JSON record of string fields type, text, messagetime and sid, mapped by Gson
 * through the SerializedName constants. It is also Parcelable. writeToParcel stores the four
 * strings in a set order and the Parcel constructor, called via CREATOR, reads them back in that
 * same order.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Likerelation implements Parcelable {

    /**
     * JSON key names for the fields below; a change here changes which key Gson binds.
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

    public Likerelation() {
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
        // This order must stay identical to the reads in the Parcel constructor, since a Parcel
        // holds values by position, not by name.
        parcel.writeString(mType);
        parcel.writeString(mText);
        parcel.writeString(mMessagetime);
        parcel.writeString(mSid);
    }

    public Likerelation(Parcel parcel) {
        mType = parcel.readString();
        mText = parcel.readString();
        mMessagetime = parcel.readString();
        mSid = parcel.readString();
    }

    /**
     * Gives Android the way to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<Likerelation> CREATOR = new Creator<Likerelation>() {
        @Override
        public Likerelation createFromParcel(Parcel in) {
            return new Likerelation(in);
        }

        @Override
        public Likerelation[] newArray(int size) {
            return new Likerelation[size];
        }
    };

    @Override
    public String toString() {
        // Null fields come out as the text null.
        return "type = " + mType + ", text = " + mText + ", messagetime = " + mMessagetime + ", sid = " + mSid;
    }
}
