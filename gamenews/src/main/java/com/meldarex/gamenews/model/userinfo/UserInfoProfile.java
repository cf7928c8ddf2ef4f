/*
 * Holds one user's profile as Gson maps it from JSON keys such as "uid", "nick" and "iconurl" and
 * the counters "likedsum", "likesum" and "picsum", with a plain getter and setter for each field.
 * It travels between Android components as a Parcelable: writeToParcel writes the eight fields in
 * declaration order, and the Parcel constructor reads them back in exactly that order.
 */
package com.meldarex.gamenews.model.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserInfoProfile implements Parcelable {

    private static final String FIELD_UID = "uid";
    private static final String FIELD_LIKEDSUM = "likedsum";
    private static final String FIELD_UNO = "uno";
    private static final String FIELD_LIKESUM = "likesum";
    private static final String FIELD_NICK = "nick";
    private static final String FIELD_ICONURL = "iconurl";
    private static final String FIELD_DESC = "desc";
    private static final String FIELD_PICSUM = "picsum";

    @SerializedName(FIELD_UID)
    private int mUid;
    @SerializedName(FIELD_LIKEDSUM)
    private int mLikedsum;
    @SerializedName(FIELD_UNO)
    private String mUno;
    @SerializedName(FIELD_LIKESUM)
    private int mLikesum;
    @SerializedName(FIELD_NICK)
    private String mNick;
    @SerializedName(FIELD_ICONURL)
    private String mIconurl;
    @SerializedName(FIELD_DESC)
    private String mDesc;
    @SerializedName(FIELD_PICSUM)
    private int mPicsum;

    public UserInfoProfile() {
        super();
    }

    public void setUid(int uid) {
        mUid = uid;
    }

    public int getUid() {
        return mUid;
    }

    public void setLikedsum(int likedsum) {
        mLikedsum = likedsum;
    }

    public int getLikedsum() {
        return mLikedsum;
    }

    public void setUno(String uno) {
        mUno = uno;
    }

    public String getUno() {
        return mUno;
    }

    public void setLikesum(int likesum) {
        mLikesum = likesum;
    }

    public int getLikesum() {
        return mLikesum;
    }

    public void setNick(String nick) {
        mNick = nick;
    }

    public String getNick() {
        return mNick;
    }

    public void setIconurl(String iconurl) {
        mIconurl = iconurl;
    }

    public String getIconurl() {
        return mIconurl;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setPicsum(int picsum) {
        mPicsum = picsum;
    }

    public int getPicsum() {
        return mPicsum;
    }

    /**
     * A Parcel carries no field names, so each read must match writeToParcel's sequence of int,
     * int, String, int, String, String, String, int. Swapping any two reads, such as mUno and
     * mLikedsum, would misread that value and every later one.
     */
    public UserInfoProfile(Parcel in) {
        mUid = in.readInt();
        mLikedsum = in.readInt();
        mUno = in.readString();
        mLikesum = in.readInt();
        mNick = in.readString();
        mIconurl = in.readString();
        mDesc = in.readString();
        mPicsum = in.readInt();
    }

    public static final Creator<UserInfoProfile> CREATOR = new Creator<UserInfoProfile>() {
        @Override public UserInfoProfile createFromParcel(Parcel in) {
            return new UserInfoProfile(in);
        }

        @Override public UserInfoProfile[] newArray(int size) {
            return new UserInfoProfile[size];
        }
    };

    /**
     * Returns 0 because none of the written fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means adding a write here and a read at the same position in the Parcel
     * constructor. writeString accepts null, and readString gives null back, so the String fields
     * may be unset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUid);
        dest.writeInt(mLikedsum);
        dest.writeString(mUno);
        dest.writeInt(mLikesum);
        dest.writeString(mNick);
        dest.writeString(mIconurl);
        dest.writeString(mDesc);
        dest.writeInt(mPicsum);
    }

    @Override public String toString() {
        return "uid = " + mUid
                + ", likedsum = " + mLikedsum
                + ", uno = " + mUno
                + ", likesum = " + mLikesum
                + ", nick = " + mNick
                + ", iconurl = " + mIconurl
                + ", desc = " + mDesc
                + ", picsum = " + mPicsum;
    }

}
