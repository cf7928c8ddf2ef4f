/*
 * Parses the user profile with Gson and passes it between components as a Parcelable. Two strings,
 * two ints and a long are written and read back in the same fixed order.
 */
package com.meldarex.gamenews.model.userinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The "profile" of profile/getbyuid: nick, avatar url, how many the user likes and is liked by,
 * and the time (ms) of the newest message, compared with the last read time for the red dot.
 */
public class Profile implements Parcelable {

    @SerializedName("nick")
    private String mNick;

    @SerializedName("iconurl")
    private String mIconUrl;

    /**
     * Both counts are ints, and Gson leaves them at 0 when the keys are absent.
     */
    @SerializedName("likesum")
    private int mLikeSum;

    @SerializedName("likedsum")
    private int mLikedSum;

    /**
     * Stored as a long because millisecond times exceed int range. It is 0 when the key is
     * missing, which is older than any real time.
     */
    @SerializedName("messagenoticetime")
    private long mMessageNoticeTime;

    public Profile() {
    }

    public String getNick() {
        return mNick;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public int getLikeSum() {
        return mLikeSum;
    }

    public int getLikedSum() {
        return mLikedSum;
    }

    public long getMessageNoticeTime() {
        return mMessageNoticeTime;
    }

    public Profile(Parcel in) {
        mNick = in.readString();
        mIconUrl = in.readString();
        mLikeSum = in.readInt();
        mLikedSum = in.readInt();
        // Must stay readLong to match writeLong. Reading it as an int would lose the upper bits of
        // a millisecond time.
        mMessageNoticeTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mNick);
        dest.writeString(mIconUrl);
        dest.writeInt(mLikeSum);
        dest.writeInt(mLikedSum);
        dest.writeLong(mMessageNoticeTime);
    }

    public static final Creator<Profile> CREATOR = new Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel in) {
            return new Profile(in);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };
}
