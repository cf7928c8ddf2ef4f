/*
 * One entry of the today-recommendation list, holding thirteen values that Gson maps from JSON
 * keys through @SerializedName. Most are strings, plus a boxed Long creation time and an int game
 * id. writeToParcel and the Parcel constructor copy all thirteen in the same fixed order, and
 * since a Parcel holds no field names, the two methods must change together. The boxed creation
 * time is the one value whose null state does not survive parceling.
 */
package com.meldarex.gamenews.model.popular;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PopularTodayRecBody implements Parcelable {
    private static final String FIELD_JT = "jt";
    private static final String FIELD_TYPE = "type";
    private static final String FIELD_ICON = "icon";
    private static final String FIELD_FLAG = "flag";
    private static final String FIELD_LIKES = "likes";
    private static final String FIELD_REFERRAL = "referral";
    private static final String FIELD_CREATETIME = "createtime";
    private static final String FIELD_JI = "ji";
    private static final String FIELD_NAME = "name";
    private static final String FIELD_RATE = "rate";
    private static final String FIELD_GAMEID = "gameid";
    private static final String FIELD_TAG = "tag";
    private static final String FIELD_SHOWTYPE = "showtype";


    @SerializedName(FIELD_JT)
    private String mJt;
    @SerializedName(FIELD_TYPE)
    private String mType;
    @SerializedName(FIELD_ICON)
    private String mIcon;
    @SerializedName(FIELD_FLAG)
    private String mFlag;
    /**
     * Bound to the JSON key "likes", even though the field and its accessors use the singular
     * "like".
     */
    @SerializedName(FIELD_LIKES)
    private String mLike;
    @SerializedName(FIELD_REFERRAL)
    private String mReferral;
    /**
     * A boxed Long, so Gson leaves it null when "createtime" is absent or null in the JSON.
     */
    @SerializedName(FIELD_CREATETIME)
    private Long mCreatetime;
    @SerializedName(FIELD_JI)
    private String mJi;
    @SerializedName(FIELD_NAME)
    private String mName;
    @SerializedName(FIELD_RATE)
    private String mRate;
    /**
     * A primitive int, so a missing "gameid" key leaves it at 0.
     */
    @SerializedName(FIELD_GAMEID)
    private int mGameid;
    @SerializedName(FIELD_TAG)
    private String mTag;
    @SerializedName(FIELD_SHOWTYPE)
    private String mShowType;

    /**
     * Used by Gson; all reference fields start as null and mGameid starts as 0.
     */
    public PopularTodayRecBody() {
    }

    public void setJt(String jt) {
        mJt = jt;
    }

    public String getJt() {
        return mJt;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setFlag(String flag) {
        mFlag = flag;
    }

    public String getFlag() {
        return mFlag;
    }

    public void setLike(String like) {
        mLike = like;
    }

    public String getLike() {
        return mLike;
    }

    public void setReferral(String referral) {
        mReferral = referral;
    }

    public String getReferral() {
        return mReferral;
    }

    public void setCreatetime(Long createtime) {
        mCreatetime = createtime;
    }

    public Long getCreatetime() {
        return mCreatetime;
    }

    public void setJi(String ji) {
        mJi = ji;
    }

    public String getJi() {
        return mJi;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setRate(String rate) {
        mRate = rate;
    }

    public String getRate() {
        return mRate;
    }

    public void setGameid(int gameid) {
        mGameid = gameid;
    }

    public int getGameid() {
        return mGameid;
    }

    public void setTag(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }

    public String getShowType() {
        return mShowType;
    }

    public void setShowType(String showType) {
        mShowType = showType;
    }

    /**
     * Android finds this static field by name when unparceling. It is also used for each element
     * when PopularTodayRec reads its body list with readTypedList.
     */
    public static final Parcelable.Creator<PopularTodayRecBody> CREATOR = new Parcelable
            .Creator<PopularTodayRecBody>() {
        @Override
        public PopularTodayRecBody createFromParcel(Parcel in) {
            return new PopularTodayRecBody(in);
        }

        @Override
        public PopularTodayRecBody[] newArray(int size) {
            return new PopularTodayRecBody[size];
        }
    };

    /**
     * The order must mirror writeToParcel exactly. readLong returns a primitive that is boxed
     * here, so mCreatetime is never null after this constructor runs.
     */
    public PopularTodayRecBody(Parcel in) {
        mJt = in.readString();
        mType = in.readString();
        mIcon = in.readString();
        mFlag = in.readString();
        mLike = in.readString();
        mReferral = in.readString();
        mCreatetime = in.readLong();
        mJi = in.readString();
        mName = in.readString();
        mRate = in.readString();
        mGameid = in.readInt();
        mTag = in.readString();
        mShowType = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero, because only strings and primitives are written and no file descriptors are
        // involved.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mJt);
        dest.writeString(mType);
        dest.writeString(mIcon);
        dest.writeString(mFlag);
        dest.writeString(mLike);
        dest.writeString(mReferral);
        // writeLong cannot take null, so a missing time is written as 0. For example, a body
        // parsed without "createtime" goes in holding null and comes out of the parcel holding 0.
        dest.writeLong(mCreatetime == null ? 0L : mCreatetime);
        dest.writeString(mJi);
        dest.writeString(mName);
        dest.writeString(mRate);
        dest.writeInt(mGameid);
        dest.writeString(mTag);
        dest.writeString(mShowType);
    }

    @Override
    public String toString() {
        // The likes value is labelled "like" and the show type "showType", while the other labels
        // use the JSON key constants. A null createtime prints as "null".
        return FIELD_JT + " = " + mJt + ", " + FIELD_TYPE + " = " + mType + ", " +
                FIELD_ICON + " = " + mIcon + ", " + FIELD_FLAG + " = " + mFlag + ", " +
                "like" + " = " + mLike + ", " + FIELD_REFERRAL + " = " + mReferral + ", " +
                FIELD_CREATETIME + " = " + mCreatetime + ", " + FIELD_JI + " = " + mJi + ", " +
                FIELD_NAME + " = " + mName + ", " + FIELD_RATE + " = " + mRate + ", " +
                FIELD_GAMEID + " = " + mGameid + ", " + FIELD_TAG + " = " + mTag + ", " +
                "showType" + " = " + mShowType;
    }
}
