/*
 * Maps one JSON object with string fields type, text, messagetime and sid through Gson's
 * SerializedName keys, and also travels through Android Parcels. Gson sets the fields by those
 * keys. writeToParcel and the Parcel constructor copy all four strings in one fixed order, and
 * CREATOR links the constructor to unparcelling.
 */
package com.meldarex.gamenews.model.RedDots;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Gift implements Parcelable {

    /**
     * These constants are the JSON key names; changing a constant's value changes which JSON key
     * fills its field.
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

    public Gift() {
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
        // The write order type, text, messagetime, sid must match the read order in the Parcel
        // constructor, or values land in the wrong fields.
        parcel.writeString(mType);
        parcel.writeString(mText);
        parcel.writeString(mMessagetime);
        parcel.writeString(mSid);
    }

    public Gift(Parcel parcel) {
        mType = parcel.readString();
        mText = parcel.readString();
        mMessagetime = parcel.readString();
        mSid = parcel.readString();
    }

    /**
     * Android calls this to rebuild single instances and typed arrays when reading a Parcel.
     */
    public static final Creator<Gift> CREATOR = new Creator<Gift>() {
        @Override
        public Gift createFromParcel(Parcel in) {
            return new Gift(in);
        }

        @Override
        public Gift[] newArray(int size) {
            return new Gift[size];
        }
    };

    @Override
    public String toString() {
        // Null fields appear as the word null in the joined text.
        return "type = " + mType + ", text = " + mText + ", messagetime = " + mMessagetime + ", sid = " + mSid;
    }
}
