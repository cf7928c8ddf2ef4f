/*
 * One followed game from the game/mygame list, filled by Gson and carried between screens as a
 * Parcelable. Nine strings go into the parcel and come back in one fixed order, so the Parcel
 * constructor and writeToParcel must change together. The game fields have no default and can be
 * null; only the three red-dot fields start as "".
 */
package com.meldarex.gamenews.model.focusgame;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One followed game of game/mygame: id, name, description, icon, jump target (jt/ji) and its
 * red-dot message (text, time, type "0" = none). Missing red-dot keys read as "" so the callers'
 * isEmpty/compareTo checks hold.
 */
public class Row implements Parcelable {

    /**
     * No default: a missing key leaves null, as for the other game fields down to ji.
     */
    @SerializedName("gameid")
    private String mGameid;

    @SerializedName("name")
    private String mName;

    @SerializedName("desc")
    private String mDesc;

    @SerializedName("iconurl")
    private String mIconurl;

    @SerializedName("jt")
    private String mJt;

    @SerializedName("ji")
    private String mJi;

    /**
     * These three keep "" when the key is missing, so a row with no red-dot message has empty
     * text, time and type.
     */
    @SerializedName("redmessagetext")
    private String mRedMessageText = "";

    @SerializedName("redmessagetime")
    private String mRedMessageTime = "";

    @SerializedName("redmessagetype")
    private String mRedMessageType = "";

    public Row() {
    }

    public String getGameid() {
        return mGameid;
    }

    public String getName() {
        return mName;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getIconurl() {
        return mIconurl;
    }

    public String getJt() {
        return mJt;
    }

    public String getJi() {
        return mJi;
    }

    public String getRedMessageText() {
        return mRedMessageText;
    }

    public String getRedMessageTime() {
        return mRedMessageTime;
    }

    public String getRedMessageType() {
        return mRedMessageType;
    }

    public Row(Parcel in) {
        // Reads in writeToParcel's order: gameid, name, desc, iconurl, jt, ji, then the red-dot
        // message's text, time and type.
        mGameid = in.readString();
        mName = in.readString();
        mDesc = in.readString();
        mIconurl = in.readString();
        mJt = in.readString();
        mJi = in.readString();
        mRedMessageText = in.readString();
        mRedMessageTime = in.readString();
        mRedMessageType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null string is written as null and read back as null, so rows without an icon or jump
        // target survive the parcel.
        dest.writeString(mGameid);
        dest.writeString(mName);
        dest.writeString(mDesc);
        dest.writeString(mIconurl);
        dest.writeString(mJt);
        dest.writeString(mJi);
        dest.writeString(mRedMessageText);
        dest.writeString(mRedMessageTime);
        dest.writeString(mRedMessageType);
    }

    public static final Creator<Row> CREATOR = new Creator<Row>() {
        @Override
        public Row createFromParcel(Parcel source) {
            return new Row(source);
        }

        @Override
        public Row[] newArray(int size) {
            return new Row[size];
        }
    };
}
