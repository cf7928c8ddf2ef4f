/*
 * Holds one picture entry: a numeric user id, a picture URL and a picture id from JSON, plus local
 * state for a flag and an upload status. The JSON key "flag" fills the String mMark, not the int
 * mFlag. Both of those values and the upload status travel through the Parcel in a fixed order.
 */
package com.meldarex.gamenews.model.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.meldarex.gamenews.app.GlobalConstants;
import com.google.gson.annotations.SerializedName;

public class LikePic implements Parcelable, GlobalConstants {

    private static final String FIELD_UID = "uid";
    private static final String FIELD_PICURL = "picurl";
    private static final String FIELD_PICID = "picid";
    private static final String FIELD_FLAG = "flag";

    @SerializedName(FIELD_UID)
    private int mUid;

    @SerializedName(FIELD_PICURL)
    private String mPicUrl;

    @SerializedName(FIELD_PICID)
    private String mPicID;

    /**
     * Not annotated, so Gson fills it only from a key spelled exactly like the field name, never
     * from "flag".
     */
    private int mFlag;

    @SerializedName(FIELD_FLAG)
    private String mMark;

    /**
     * Upload status is an int, not a boolean. The no-arg constructor starts it at 2, and
     * Gson-built instances get the same value because Gson uses that constructor.
     */
    private int mIsUploading;

    public LikePic() {
        mIsUploading = 2;
    }

    public void setUid(int mUid) {
        this.mUid = mUid;
    }

    public int getUid() {
        return mUid;
    }

    public void setPicUrl(String mPicurl) {
        this.mPicUrl = mPicurl;
    }

    public String getPicUrl() {
        return mPicUrl;
    }

    public void setPicID(String mPicid) {
        this.mPicID = mPicid;
    }

    public String getPicID() {
        return mPicID;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }

    public String getMark() {
        return mMark;
    }

    public void setMark(String mark) {
        mMark = mark;
    }

    /**
     * Despite the is- prefix, this returns the raw int status, so callers compare it against
     * specific values.
     */
    public int isUploading() {
        return mIsUploading;
    }

    public void setUploading(int uploading) {
        this.mIsUploading = uploading;
    }


    public static final Parcelable.Creator<LikePic> CREATOR = new Parcelable.Creator<LikePic>() {
        public LikePic createFromParcel(Parcel in) {
            return new LikePic(in);
        }

        public LikePic[] newArray(int size) {
            return new LikePic[size];
        }
    };

    /**
     * Restores the upload status from the Parcel, replacing the 2 that only the no-arg constructor
     * sets. Reads follow writeToParcel's order.
     */
    public LikePic(Parcel in) {
        this.mUid = in.readInt();
        this.mPicUrl = in.readString();
        this.mPicID = in.readString();
        this.mFlag = in.readInt();
        this.mMark = in.readString();
        this.mIsUploading = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUid);
        dest.writeString(mPicUrl);
        dest.writeString(mPicID);
        dest.writeInt(mFlag);
        dest.writeString(mMark);
        dest.writeInt(mIsUploading);
    }

    @Override
    public String toString() {
        // Prints only the user id, URL and picture id.
        return "LikePic{" +
                "mUid=" + mUid +
                ", mPicurl='" + mPicUrl + '\'' +
                ", mPicid='" + mPicID + '\'' +
                '}';
    }

}
