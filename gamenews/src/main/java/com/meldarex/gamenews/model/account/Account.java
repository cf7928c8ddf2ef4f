package com.meldarex.gamenews.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * Signed-in account as returned by the passport; kept as Gson JSON under the "account" preference.
 */
public class Account {

    @SerializedName("profile")
    private Profile mProfile;

    public Profile getProfile() {
        return mProfile;
    }
}
