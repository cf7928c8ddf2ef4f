/*
 * Wraps the update data under the JSON key updateInfoBean; the getter returns null when the key is
 * absent.
 */
package com.meldarex.wanba.data.entity;

import com.google.gson.annotations.SerializedName;

/**
 * Result of joymeapp/baseinfo/versioninfo.
 */
public class BaseInfoBean {

    @SerializedName("updateInfoBean")
    private UpdateInfoBean updateInfoBean;

    public UpdateInfoBean getUpdateInfoBean() {
        return updateInfoBean;
    }
}
