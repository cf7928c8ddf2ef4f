/*
 * Header of a game detail, filled by Gson and carried as a Parcelable. Strings, floats and ints
 * are written and read in one fixed order. Because the types differ, changing the order on one
 * side only shifts every later value and misreads it.
 */
package com.meldarex.gamenews.model.gamedetail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Header of a game detail: logo, name, score out of maxscore shown on totalstars stars, download
 * url, whether the user follows it (> 0) and whether the download button is hidden (> 0).
 */
public class Game implements Parcelable {

    @SerializedName("logourl")
    private String mLogoUrl;

    @SerializedName("name")
    private String mName;

    /**
     * The score is a float measured against maxscore, e.g. 4.5 of 5. Both read 0 when their keys
     * are missing.
     */
    @SerializedName("score")
    private float mScore;

    @SerializedName("maxscore")
    private float mMaxScore;

    /**
     * Number of stars the score is shown on, e.g. 5; 0 when the key is missing.
     */
    @SerializedName("totalstars")
    private int mTotalStars;

    @SerializedName("downloadurl")
    private String mDownloadUrl;

    /**
     * Int flags: a value above 0 means followed or download button hidden. A missing key reads 0,
     * which means not followed and button shown.
     */
    @SerializedName("isfocused")
    private int mIsFocused;

    @SerializedName("ignoreversion")
    private int mIgnoreVersion;

    public Game() {
    }

    public String getLogoUrl() {
        return mLogoUrl;
    }

    public String getName() {
        return mName;
    }

    public float getScore() {
        return mScore;
    }

    public float getMaxScore() {
        return mMaxScore;
    }

    public int getTotalStars() {
        return mTotalStars;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public int getIsFocused() {
        return mIsFocused;
    }

    public int getIgnoreVersion() {
        return mIgnoreVersion;
    }

    public Game(Parcel in) {
        // Same order as writeToParcel: logo, name, score, maxscore, stars, download url, followed,
        // ignore flag.
        mLogoUrl = in.readString();
        mName = in.readString();
        mScore = in.readFloat();
        mMaxScore = in.readFloat();
        mTotalStars = in.readInt();
        mDownloadUrl = in.readString();
        mIsFocused = in.readInt();
        mIgnoreVersion = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLogoUrl);
        dest.writeString(mName);
        dest.writeFloat(mScore);
        dest.writeFloat(mMaxScore);
        dest.writeInt(mTotalStars);
        dest.writeString(mDownloadUrl);
        dest.writeInt(mIsFocused);
        dest.writeInt(mIgnoreVersion);
    }

    public static final Creator<Game> CREATOR = new Creator<Game>() {
        @Override
        public Game createFromParcel(Parcel source) {
            return new Game(source);
        }

        @Override
        public Game[] newArray(int size) {
            return new Game[size];
        }
    };
}
