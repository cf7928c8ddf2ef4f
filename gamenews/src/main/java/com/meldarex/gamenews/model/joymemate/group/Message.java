/*
 * Parses one reply item from JSON with Gson and passes it across Parcels. Gson fills the eight
 * annotated strings. mFirst has no annotation, so it stays 0 after parsing until setFirst marks
 * the item. The Parcel constructor mirrors writeToParcel field for field, including the trailing
 * int, so the two must change together.
 */
package com.meldarex.gamenews.model.joymemate.group;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One reply to the user's posts: replier (uid, nick, avatar picurl), the reply text, the quoted
 * post text (replydesc), time in ms as a numeric string and the jump target (jt/ji). first is set
 * locally (1 = first row of the list).
 */
public class Message implements Parcelable {

    @SerializedName("uid")
    private String mUid;
    @SerializedName("nick")
    private String mNick;
    @SerializedName("picurl")
    private String mPicurl;
    @SerializedName("desc")
    private String mDesc;
    @SerializedName("replydesc")
    private String mReplydesc;
    /**
     * This field holds milliseconds as text. A reader must parse it to a long before formatting
     * it, and that parse fails on null or non-numeric values.
     */
    @SerializedName("time")
    private String mTime;
    @SerializedName("jt")
    private String mJt;
    @SerializedName("ji")
    private String mJi;
    /**
     * Gson does not map this field, but it is written to and read from the Parcel, so the
     * first-row mark survives a trip between components.
     */
    private int mFirst;

    public Message() {
    }

    public String getUid() {
        return mUid;
    }

    public String getNick() {
        return mNick;
    }

    public String getPicurl() {
        return mPicurl;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getReplydesc() {
        return mReplydesc;
    }

    public String getTime() {
        return mTime;
    }

    public String getJt() {
        return mJt;
    }

    public String getJi() {
        return mJi;
    }

    public int getFirst() {
        return mFirst;
    }

    /**
     * Called by whoever builds the list. A freshly parsed message always reports 0 here.
     */
    public void setFirst(int first) {
        mFirst = first;
    }

    public Message(Parcel in) {
        mUid = in.readString();
        mNick = in.readString();
        mPicurl = in.readString();
        mDesc = in.readString();
        mReplydesc = in.readString();
        mTime = in.readString();
        mJt = in.readString();
        mJi = in.readString();
        // Read last because writeToParcel writes it last. The order must match exactly, or values
        // land in the wrong fields.
        mFirst = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUid);
        dest.writeString(mNick);
        dest.writeString(mPicurl);
        dest.writeString(mDesc);
        dest.writeString(mReplydesc);
        dest.writeString(mTime);
        dest.writeString(mJt);
        dest.writeString(mJi);
        dest.writeInt(mFirst);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
