package com.meldarex.wanba.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Latest app version offered by the server: version name, release notes, apk url and update type.
 */
public class UpdateInfoBean {

    @SerializedName("version")
    private String version;
    @SerializedName("versionInfo")
    private String versionInfo;
    @SerializedName("versionUrl")
    private String versionUrl;
    @SerializedName("updateType")
    private int updateType;

    public String getVersion() {
        return version;
    }

    public String getVersionInfo() {
        return versionInfo;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public int getUpdateType() {
        return updateType;
    }
}
