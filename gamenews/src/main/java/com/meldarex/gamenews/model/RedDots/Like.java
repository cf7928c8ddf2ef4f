/*
 * Same record shape as the other dot types, but sid is an int and messagetime can also be read as
 * a long. JSON keys come from the SerializedName constants. Parcels carry type, text and
 * messagetime as strings and sid as an int, in that order.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Like implements Parcelable {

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
    private int mSid;

    public Like() {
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
        // An empty string is stored as "0" so that getLongMessagetime can parse it; a null
        // argument fails here on isEmpty.
        if (messagetime.isEmpty()) {
            this.mMessagetime = "0";
        } else {
            this.mMessagetime = messagetime;
        }

    }

    public String getMessagetime() {
        return mMessagetime;
    }

    public long getLongMessagetime() {
        // Parses the stored decimal text, so "1500" gives 1500; a null, empty or non-numeric
        // value, such as one Gson set directly without the setter, throws NumberFormatException.
        return Long.valueOf(mMessagetime);
    }


    public void setSid(int sid) {
        this.mSid = sid;
    }

    public int getSid() {
        return mSid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(mType);
        parcel.writeString(mText);
        parcel.writeString(mMessagetime);
        // sid goes in as an int, so the Parcel constructor must read it with readInt at the same
        // position.
        parcel.writeInt(mSid);
    }

    public Like(Parcel parcel) {
        mType = parcel.readString();
        mText = parcel.readString();
        mMessagetime = parcel.readString();
        mSid = parcel.readInt();
    }

    public static final Creator<Like> CREATOR = new Creator<Like>() {
        @Override
        public Like createFromParcel(Parcel in) {
            return new Like(in);
        }

        @Override
        public Like[] newArray(int size) {
            return new Like[size];
        }
    };

    @Override
    public String toString() {
        return "type = " + mType + ", text = " + mText + ", messagetime = " + mMessagetime + ", sid = " + mSid;
    }
}
