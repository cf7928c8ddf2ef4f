/*
 * Holds one entry of type, text, message time and sid strings, mapped from JSON by Gson through
 * the SerializedName keys and passed between Android components as a Parcelable. Its fields,
 * parcel order and toString match Mygiftmarket, but the two are separate types with separate
 * creators.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Shake implements Parcelable {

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

    public Shake() {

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
     * Must stay public, static and named CREATOR, because Android finds it by that name when
     * unparceling a Shake.
     */
    public static final Creator<Shake> CREATOR = new ShakeCreator();

    /**
     * Reads the strings in exactly the order writeToParcel wrote them, because Parcel data carries
     * no field names.
     */
    public Shake(Parcel in) {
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
        // For example, a Shake with only type set to 2 prints type = 2, text = null, messagetime =
        // null, sid = null.
        return FIELD_TYPE + " = " + mType + ", " + FIELD_TEXT + " = " + mText + ", " + FIELD_MESSAGETIME + " = " + mMessagetime +
                 ", " + FIELD_SID + " = " + mSid;
    }
}
