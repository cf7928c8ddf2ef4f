/*
 * Describes one game record: text fields such as name, description, rate and download link, two
 * long timestamps and a list of tag strings, all filled by Gson from the JSON keys in the FIELD_
 * constants. An extra int flag has no key mapping and is set through setFlag. The whole object,
 * flag included, is parceled so it can pass between Android components. writeToParcel and the
 * Parcel constructor share one fixed field order.
 */
package com.meldarex.gamenews.model.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LikeGame implements Parcelable {

    private static final String FIELD_REASON = "reason";
    private static final String FIELD_JT = "jt";
    private static final String FIELD_MODIFYTIME = "modifytime";
    private static final String FIELD_FOLLOW = "follow";
    private static final String FIELD_DOTTYPE = "dottype";
    private static final String FIELD_DOWNLINK = "downlink";
    private static final String FIELD_ICONURL = "iconurl";
    private static final String FIELD_DESC = "desc";
    private static final String FIELD_JI = "ji";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_RATE = "rate";
    private static final String FIELD_GAMEID = "gameid";
    private static final String FIELD_PUBLISHTIME = "publishtime";
    private static final String FIELD_TAGS = "tags";

    @SerializedName(FIELD_REASON)
    private String mReason;

    @SerializedName(FIELD_JT)
    private String mJt;

    /**
     * Both timestamps are longs, so a missing key leaves 0 rather than null. Nothing here converts
     * them, so they stay in whatever unit the JSON supplies.
     */
    @SerializedName(FIELD_MODIFYTIME)
    private long mModifytime;

    @SerializedName(FIELD_FOLLOW)
    private String mFollow;

    @SerializedName(FIELD_DOTTYPE)
    private String mDottype;

    @SerializedName(FIELD_DOWNLINK)
    private String mDownlink;

    @SerializedName(FIELD_ICONURL)
    private String mIconurl;

    @SerializedName(FIELD_DESC)
    private String mDesc;

    @SerializedName(FIELD_JI)
    private String mJi;

    @SerializedName(FIELD_NAME)
    private String mName;

    @SerializedName(FIELD_RATE)
    private String mRate;

    @SerializedName(FIELD_GAMEID)
    private String mGameid;

    @SerializedName(FIELD_PUBLISHTIME)
    private long mPublishtime;

    /**
     * Gson fills this from a JSON array of strings. When the key is absent the list stays null,
     * not empty.
     */
    @SerializedName(FIELD_TAGS)
    private List<String> mTags;

    private int mFlag;

    public LikeGame() {
    }

    public void setReason(String mReason) {
        this.mReason = mReason;
    }

    public String getReason() {
        return mReason;
    }

    public void setJt(String mJt) {
        this.mJt = mJt;
    }

    public String getJt() {
        return mJt;
    }

    public void setModifytime(long mModifytime) {
        this.mModifytime = mModifytime;
    }

    public long getModifytime() {
        return mModifytime;
    }

    public void setFollow(String mFollow) {
        this.mFollow = mFollow;
    }

    public String getFollow() {
        return mFollow;
    }

    public void setDottype(String mDottype) {
        this.mDottype = mDottype;
    }

    public String getDottype() {
        return mDottype;
    }

    public void setDownlink(String mDownlink) {
        this.mDownlink = mDownlink;
    }

    public String getDownlink() {
        return mDownlink;
    }

    public void setIconurl(String mIconurl) {
        this.mIconurl = mIconurl;
    }

    public String getIconurl() {
        return mIconurl;
    }

    public void setDesc(String mDesc) {
        this.mDesc = mDesc;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setJi(String mJi) {
        this.mJi = mJi;
    }

    public String getJi() {
        return mJi;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getName() {
        return mName;
    }

    public void setRate(String mRate) {
        this.mRate = mRate;
    }

    public String getRate() {
        return mRate;
    }

    /**
     * The getter and setter spell the id as GameID and read or write the field mapped from
     * "gameid". The id is a String, so any comparison between ids is textual, not numeric.
     */
    public void setGameID(String mGameid) {
        this.mGameid = mGameid;
    }

    public String getGameID() {
        return mGameid;
    }

    public void setPublishtime(long mPublishtime) {
        this.mPublishtime = mPublishtime;
    }

    public long getPublishtime() {
        return mPublishtime;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show up in this
     * object and in what gets parceled.
     */
    public void setTags(List<String> tags) {
        mTags = tags;
    }

    public List<String> getTags() {
        return mTags;
    }

    public int getFlag() {
        return mFlag;
    }

    public void setFlag(int flag) {
        mFlag = flag;
    }


    public static final Parcelable.Creator<LikeGame> CREATOR = new Parcelable.Creator<LikeGame>() {
        public LikeGame createFromParcel(Parcel in) {
            return new LikeGame(in);
        }

        public LikeGame[] newArray(int size) {
            return new LikeGame[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel wrote them, with the longs and the int at
     * matching positions. A type or order mismatch shifts every later read.
     */
    public LikeGame(Parcel in) {
        this.mReason = in.readString();
        this.mJt = in.readString();
        this.mModifytime = in.readLong();
        this.mFollow = in.readString();
        this.mDottype = in.readString();
        this.mDownlink = in.readString();
        this.mIconurl = in.readString();
        this.mDesc = in.readString();
        this.mJi = in.readString();
        this.mName = in.readString();
        this.mRate = in.readString();
        this.mGameid = in.readString();
        this.mPublishtime = in.readLong();
        // readArrayList returns an ArrayList, and a null list written by writeList comes back as
        // null. The String class loader suffices because the elements are plain strings.
        this.mTags = in.readArrayList(String.class.getClassLoader());
        this.mFlag = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mReason);
        dest.writeString(mJt);
        dest.writeLong(mModifytime);
        dest.writeString(mFollow);
        dest.writeString(mDottype);
        dest.writeString(mDownlink);
        dest.writeString(mIconurl);
        dest.writeString(mDesc);
        dest.writeString(mJi);
        dest.writeString(mName);
        dest.writeString(mRate);
        dest.writeString(mGameid);
        dest.writeLong(mPublishtime);
        dest.writeList(mTags);
        // The flag is written last, after the tags, and the constructor must read it last too.
        dest.writeInt(mFlag);
    }

    @Override
    public String toString() {
        // Labels each value with its JSON key; the unmapped flag is not included.
        return  FIELD_REASON + " = " + mReason + ", " +
                FIELD_JT + " = " + mJt + ", " +
                FIELD_MODIFYTIME + " = " + mModifytime + ", " +
                FIELD_FOLLOW + " = " + mFollow + ", " +
                FIELD_DOTTYPE + " = " + mDottype + ", " +
                FIELD_DOWNLINK + " = " + mDownlink + ", " +
                FIELD_ICONURL + " = " + mIconurl + ", " +
                FIELD_DESC + " = " + mDesc + ", " +
                FIELD_JI + " = " + mJi + ", " +
                FIELD_NAME + " = " + mName + ", " +
                FIELD_RATE + " = " + mRate + ", " +
                FIELD_GAMEID + " = " + mGameid + ", " +
                FIELD_PUBLISHTIME + " = " + mPublishtime + ", " +
                FIELD_TAGS + " = " + mTags;
    }

}
