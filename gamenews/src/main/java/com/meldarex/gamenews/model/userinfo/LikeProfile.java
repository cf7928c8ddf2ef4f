/*
 * Holds a user profile record: an int user id, strings for uno, nickname, icon URL and
 * description, and a long notice time, all filled by Gson from the keys in the FIELD_ constants.
 * The Parcel constructor and writeToParcel move the same six fields in the same order, so
 * instances can pass between Android components.
 */
package com.meldarex.gamenews.model.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LikeProfile implements Parcelable {

    private static final String FIELD_UID = "uid";
    private static final String FIELD_UNO = "uno";
    private static final String FIELD_NICK = "nick";
    private static final String FIELD_ICONURL = "iconurl";
    private static final String FIELD_DESC = "desc";
    private static final String FIELD_NOTICETIME = "noticetime";

    @SerializedName(FIELD_UID)
    private int mUid;

    @SerializedName(FIELD_UNO)
    private String mUno;

    @SerializedName(FIELD_NICK)
    private String mNick;

    @SerializedName(FIELD_ICONURL)
    private String mIconUrl;

    @SerializedName(FIELD_DESC)
    private String mDesc;

    /**
     * Stored as a long, so Gson and the Parcel can hold values beyond the int range; a missing key
     * leaves it 0.
     */
    @SerializedName(FIELD_NOTICETIME)
    private long mNoticeTime;

    public LikeProfile() {

    }

    public void setUid(int mUid) {
        this.mUid = mUid;
    }

    public int getUid() {
        return mUid;
    }

    public void setUno(String mUno) {
        this.mUno = mUno;
    }

    public String getUno() {
        return mUno;
    }

    public void setNick(String mNick) {
        this.mNick = mNick;
    }

    public String getNick() {
        return mNick;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public String getDesc() {
        return mDesc;
    }

    /**
     * Takes an int that is widened to long, so values above Integer.MAX_VALUE cannot be set
     * through this method, although JSON parsing and unparceling can still store them.
     */
    public void setNoticeTime(int mNoticetime) {
        this.mNoticeTime = mNoticetime;
    }

    public long getNoticeTime() {
        return mNoticeTime;
    }


    public static final Parcelable.Creator<LikeProfile> CREATOR = new Parcelable.Creator<LikeProfile>() {
        public LikeProfile createFromParcel(Parcel in) {
            return new LikeProfile(in);
        }

        public LikeProfile[] newArray(int size) {
            return new LikeProfile[size];
        }
    };

    /**
     * Reads an int, four strings and a long in the exact order writeToParcel writes them. Changing
     * one side without the other misaligns every later field.
     */
    public LikeProfile(Parcel in) {
        this.mUid = in.readInt();
        this.mUno = in.readString();
        this.mNick = in.readString();
        this.mIconUrl = in.readString();
        this.mDesc = in.readString();
        this.mNoticeTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Written order is uid, uno, nick, icon URL, description, notice time; the Parcel constructor
     * above depends on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUid);
        dest.writeString(mUno);
        dest.writeString(mNick);
        dest.writeString(mIconUrl);
        dest.writeString(mDesc);
        dest.writeLong(mNoticeTime);
    }

    @Override
    public String toString() {
        // Prints all six fields, with strings in single quotes, so a null string shows as 'null'.
        return "LikedProfile{" +
                "mUid=" + mUid +
                ", mUno='" + mUno + '\'' +
                ", mNick='" + mNick + '\'' +
                ", mIconurl='" + mIconUrl + '\'' +
                ", mDesc='" + mDesc + '\'' +
                ", mNoticetime=" + mNoticeTime +
                '}';
    }

}
