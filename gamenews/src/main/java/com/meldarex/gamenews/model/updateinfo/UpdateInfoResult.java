package com.meldarex.gamenews.model.updateinfo;

import com.google.gson.annotations.SerializedName;

/**
 * Version-check settings of the versioninfo reply: forcenextvisit > 0 marks the version as checked,
 * checkinterval > 0 replaces the stored check interval. UpdateInfo, the parsed "result" object,
 * extends it, so both keys sit beside appinfo.
 */
public class UpdateInfoResult {

    @SerializedName("forcenextvisit")
    private int mForceNextVisit;

    @SerializedName("checkinterval")
    private int mCheckInterval;

    public int getForceNextVisit() {
        return mForceNextVisit;
    }

    public int getCheckInterval() {
        return mCheckInterval;
    }
}
