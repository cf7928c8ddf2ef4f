/*
 * Describes one game entry in a shake reply: a name, an id, an icon, two platform download links,
 * two reason texts and an int taken from the reta key. Gson fills the fields from the JSON keys in
 * the constants. The Parcel constructor and writeToParcel copy all eight fields in one fixed
 * sequence, which differs from the order the fields are declared in. ShakeGame reads and writes a
 * list of these objects through CREATOR.
 */
package com.meldarex.gamenews.model.shake;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShakeGameInfo implements Parcelable {

    private static final String FIELD_GAME_NAME = "game_name";
    private static final String FIELD_GAME_ID = "gameid";
    private static final String FIELD_REC_REASON = "rec_reason";
    private static final String FIELD_ICON = "icon";
    private static final String FIELD_RECE_REASON2 = "rec_reason2";
    private static final String FIELD_IOS_URL = "ios_url";
    private static final String FIELD_RETA = "reta";
    private static final String FIELD_ANDROID_URL = "android_url";

    @SerializedName(FIELD_GAME_NAME)
    private String mGameName;

    @SerializedName(FIELD_GAME_ID)
    private String mGameID;

    @SerializedName(FIELD_REC_REASON)
    private String mRecReason;

    @SerializedName(FIELD_ICON)
    private String mIcon;

    @SerializedName(FIELD_IOS_URL)
    private String mIosUrl;

    @SerializedName(FIELD_ANDROID_URL)
    private String mAndroidUrl;

    @SerializedName(FIELD_RECE_REASON2)
    private String mRecReason2;

    /**
     * Filled from the reta key, and stays 0 when Gson finds no such key.
     */
    @SerializedName(FIELD_RETA)
    private int mRetum;

    public ShakeGameInfo() {
    }

    public void setGameName(String gameName) {
        mGameName = gameName;
    }

    public String getGameName() {
        return mGameName;
    }

    public String getGameID() {
        return mGameID;
    }

    public void setGameID(String gameID) {
        mGameID = gameID;
    }

    public void setIcon(String icon) {
        mIcon = icon;
    }

    public String getIcon() {
        return mIcon;
    }

    public void setIosUrl(String iosUrl) {
        mIosUrl = iosUrl;
    }

    public String getIosUrl() {
        return mIosUrl;
    }

    public void setRecReason(String recReason) {
        mRecReason = recReason;
    }

    public String getRecReason() {
        return mRecReason;
    }

    public void setAndroidUrl(String androidUrl) {
        mAndroidUrl = androidUrl;
    }

    public String getAndroidUrl() {
        return mAndroidUrl;
    }

    public void setRecReason2(String recReason2) {
        mRecReason2 = recReason2;
    }

    public String getRecReason2() {
        return mRecReason2;
    }

    public void setRetum(int retum) {
        mRetum = retum;
    }

    public int getRetum() {
        return mRetum;
    }

    /**
     * Parcel values carry no names, so this sequence must match writeToParcel field for field:
     * name, id, icon, iOS link, reason, Android link, second reason, then the int. Swapping two
     * reads would quietly put each value in the other's field, and dropping or adding a read would
     * misalign every value after it.
     */
    public ShakeGameInfo(Parcel in) {
        mGameName = in.readString();
        mGameID = in.readString();
        mIcon = in.readString();
        mIosUrl = in.readString();
        mRecReason = in.readString();
        mAndroidUrl = in.readString();
        mRecReason2 = in.readString();
        mRetum = in.readInt();
    }

    public static final Creator<ShakeGameInfo> CREATOR = new Creator<ShakeGameInfo>() {
        @Override
        public ShakeGameInfo createFromParcel(Parcel in) {
            return new ShakeGameInfo(in);
        }

        @Override
        public ShakeGameInfo[] newArray(int size) {
            return new ShakeGameInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * A new field has to be added here and in the Parcel constructor at the same position. The
     * declaration order of the fields above does not affect the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mGameName);
        dest.writeString(mGameID);
        dest.writeString(mIcon);
        dest.writeString(mIosUrl);
        dest.writeString(mRecReason);
        dest.writeString(mAndroidUrl);
        dest.writeString(mRecReason2);
        dest.writeInt(mRetum);
    }

    /**
     * Lists the fields in the same order as the parcel, and prints null for any string field that
     * Gson did not fill.
     */
    @Override
    public String toString() {
        return "gameName = " + mGameName + ", gameID = " + mGameID + ", icon = " + mIcon + ", iosUrl = " + mIosUrl + ", recReason = " + mRecReason + ", androidUrl = " + mAndroidUrl + ", recReason2 = " + mRecReason2 + ", retum = " + mRetum;
    }
}
