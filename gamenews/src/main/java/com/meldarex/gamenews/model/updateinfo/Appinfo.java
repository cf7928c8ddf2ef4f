/*
 * Holds app-wide settings delivered in an update response: strings for an ad URL, shake and gift
 * switches, a red-dot interval, a shake version and four upload values (token, bucket, code,
 * host). Gson fills the fields from the JSON keys named by the FIELD_ constants. The Parcelable
 * half lets an instance pass between Android components. writeToParcel and the Parcel constructor
 * must handle the nine strings in the same order, because a Parcel carries values but no field
 * names.
 */
package com.meldarex.gamenews.model.updateinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Appinfo implements Parcelable {

    private static final String FIELD_DEFAD_URL = "defad_url";
    private static final String FIELD_SHAKE_OPEN = "shake_open";
    private static final String FIELD_GIFT_OPEN = "gift_open";
    private static final String FIELD_REDDOT_INTERVAL = "reddot_interval";
    private static final String FIELD_SHAKE_VERSION = "shake_version";
    private static final String FIELD_UPTK = "uptk";
    private static final String FIELD_UPBK = "upbk";
    private static final String FIELD_UPCODE = "upcode";
    private static final String FIELD_UPHOST = "uphost";

    /**
     * Every field is a String, even those named like switches, versions or intervals, so callers
     * must parse them. A key absent from the JSON leaves its field null.
     */
    @SerializedName(FIELD_DEFAD_URL)
    private String mDefadUrl;

    @SerializedName(FIELD_SHAKE_OPEN)
    private String mShakeOpen;

    @SerializedName(FIELD_GIFT_OPEN)
    private String mGiftOpen;

    @SerializedName(FIELD_REDDOT_INTERVAL)
    private String mReddotInterval;

    @SerializedName(FIELD_SHAKE_VERSION)
    private String mShakeVersion;

    @SerializedName(FIELD_UPTK)
    private String mUpToken;

    @SerializedName(FIELD_UPBK)
    private String mUpBucket;

    @SerializedName(FIELD_UPCODE)
    private String mUpCode;

    @SerializedName(FIELD_UPHOST)
    private String mUpHost;


    /**
     * Gson can build instances through this no-arg constructor; all fields then stay null until
     * they are set or filled from JSON.
     */
    public Appinfo() {

    }

    public void setDefadUrl(String mDefadUrl) {
        this.mDefadUrl = mDefadUrl;
    }

    public String getDefadUrl() {
        return mDefadUrl;
    }

    public void setShakeOpen(String mShakeOpen) {
        this.mShakeOpen = mShakeOpen;
    }

    public String getShakeOpen() {
        return mShakeOpen;
    }

    public void setGiftOpen(String mGiftOpen) {
        this.mGiftOpen = mGiftOpen;
    }

    public String getGiftOpen() {
        return mGiftOpen;
    }

    public void setRedDotInterval(String mReddotInterval) {
        this.mReddotInterval = mReddotInterval;
    }

    public String getReddotInterval() {
        return mReddotInterval;
    }

    public void setShakeVersion(String mShakeVersion) {
        this.mShakeVersion = mShakeVersion;
    }

    public String getShakeVersion() {
        return mShakeVersion;
    }

    public void setUpToken(String mToken) {
        this.mUpToken = mToken;
    }

    public String getUpToken() {
        return mUpToken;
    }

    public void setUpBucket(String mBucket) {
        this.mUpBucket = mBucket;
    }

    public String getUpBucket() {
        return mUpBucket;
    }

    public void setUpCode(String mCode) {
        this.mUpCode = mCode;
    }

    public String getUpCode() {
        return mUpCode;
    }

    public void setUpHost(String mHost) {
        this.mUpHost = mHost;
    }

    public String getUpHost() {
        return mUpHost;
    }


    /**
     * Required by Parcelable: the Android framework calls createFromParcel to rebuild an instance
     * and newArray to allocate a typed array of the given size.
     */
    public static final Parcelable.Creator<Appinfo> CREATOR = new Parcelable.Creator<Appinfo>() {
        public Appinfo createFromParcel(Parcel in) {
            return new Appinfo(in);
        }

        public Appinfo[] newArray(int size) {
            return new Appinfo[size];
        }
    };

    /**
     * Reads the nine strings in exactly the order writeToParcel wrote them. Adding a field means
     * inserting it at the same position in both methods, or every later field receives the wrong
     * value.
     */
    public Appinfo(Parcel in) {
        this.mDefadUrl = in.readString();
        this.mShakeOpen = in.readString();
        this.mGiftOpen = in.readString();
        this.mReddotInterval = in.readString();
        this.mShakeVersion = in.readString();
        this.mUpToken = in.readString();
        this.mUpBucket = in.readString();
        this.mUpCode = in.readString();
        this.mUpHost = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDefadUrl);
        dest.writeString(mShakeOpen);
        dest.writeString(mGiftOpen);
        dest.writeString(mReddotInterval);
        dest.writeString(mShakeVersion);
        dest.writeString(mUpToken);
        dest.writeString(mUpBucket);
        dest.writeString(mUpCode);
        dest.writeString(mUpHost);
    }

    /**
     * Output covers the ad URL, the two switches, and the upload token, code and host; the red-dot
     * interval, shake version and upload bucket do not appear in it.
     */
    @Override
    public String toString() {
        return "defadUrl = " + mDefadUrl + ", " +
                "shakeOpen = " + mShakeOpen + ", " +
                "giftOpen = " + mGiftOpen + ", " +
                "upToken = " + mUpToken + ", " +
                "upcode = " + mUpCode + ", " +
                "upHost = " + mUpHost;
    }

}
