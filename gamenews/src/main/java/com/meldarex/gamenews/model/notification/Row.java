package com.meldarex.gamenews.model.notification;

import com.google.gson.annotations.SerializedName;

/**
 * One notification: title, time in ms, text and the jump target (jt must be numeric, ji its id).
 */
public class Row {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("time")
    private long mTime;

    @SerializedName("desc")
    private String mDesc;

    @SerializedName("jt")
    private String mJt;

    @SerializedName("ji")
    private String mJi;

    public String getTitle() {
        return mTitle;
    }

    public long getTime() {
        return mTime;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getJt() {
        return mJt;
    }

    public String getJi() {
        return mJi;
    }
}
