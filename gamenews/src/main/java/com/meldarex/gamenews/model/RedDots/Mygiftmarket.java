/*
 * Carries one entry of four strings (type, text, message time, sid). Gson fills it from JSON using
 * the SerializedName keys, or callers fill it through the setters, and Android passes it between
 * components as a Parcelable. The Parcel constructor must read the strings in the same order
 * writeToParcel writes them.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Mygiftmarket implements Parcelable {

    public static final String TAG = "Mygiftmarket";

    @SerializedName("type")
    private String mType;

    @SerializedName("text")
    private String mText;

    @SerializedName("messagetime")
    private String mMessagetime;

    @SerializedName("sid")
    private String mSid;

    private static final String FIELD_TYPE = "type";
    private static final String FIELD_TEXT = "text";
    private static final String FIELD_MESSAGETIME = "messagetime";
    private static final String FIELD_SID = "sid";


    public Mygiftmarket() {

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

    /**
     * Android looks this field up by the exact name CREATOR when it reads this class from a
     * Parcel.
     */
    public static final Creator<Mygiftmarket> CREATOR = new MygiftmarketCreator();

    /**
     * The order must match writeToParcel, since Parcel data has no field names; swapping two reads
     * would silently put the text into the type field.
     */
    public Mygiftmarket(Parcel in) {
        mType = in.readString();
        mText = in.readString();
        mMessagetime = in.readString();
        mSid = in.readString();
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
        out.writeString(mSid);
    }

    @Override
    public String toString() {
        // Null fields print as the word null, e.g. type = 1, text = null, messagetime = null, sid
        // = 7.
        return FIELD_TYPE + " = " + mType + ", " + FIELD_TEXT + " = " + mText + ", " + FIELD_MESSAGETIME + " = " + mMessagetime +
                 ", " + FIELD_SID + " = " + mSid;
    }
}
