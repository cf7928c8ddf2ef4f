/*
 * Holds a profile record with the same six JSON-mapped fields as LikeProfile: an int user id,
 * strings for uno, nickname, icon URL and description, and a long notice time. Gson fills them
 * from the FIELD_ keys. The Parcelable methods move them in one fixed order, so an instance can
 * cross between Android components.
 */
package com.meldarex.gamenews.model.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class LikedProfile implements Parcelable {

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
     * A long field, so parsed or unparceled values may exceed the int range; it stays 0 when the
     * JSON omits the key.
     */
    @SerializedName(FIELD_NOTICETIME)
    private long mNoticeTime;

    public LikedProfile() {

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
     * The parameter is an int widened to long on assignment, so this setter cannot store values
     * above Integer.MAX_VALUE even though the field can hold them.
     */
    public void setNoticeTime(int mNoticetime) {
        this.mNoticeTime = mNoticetime;
    }

    public long getNoticeTime() {
        return mNoticeTime;
    }


    public static final Parcelable.Creator<LikedProfile> CREATOR = new Parcelable.Creator<LikedProfile>() {
        public LikedProfile createFromParcel(Parcel in) {
            return new LikedProfile(in);
        }

        public LikedProfile[] newArray(int size) {
            return new LikedProfile[size];
        }
    };

    /**
     * Mirrors writeToParcel field for field: int, four strings, then a long. Any reordering on one
     * side only shifts every following value.
     */
    public LikedProfile(Parcel in) {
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
     * This write order defines the Parcel layout that the constructor above reads back.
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
        // Prints every field, quoting the strings, so a missing nickname shows as 'null' rather
        // than an empty value.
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
