package com.meldarex.gamenews.model.account;

import com.google.gson.annotations.SerializedName;

/**
 * Profile of the signed-in account: user id, nick, avatar url and the login domain ("client" for
 * an own account, else the third-party platform).
 */
public class Profile {

    @SerializedName("uid")
    private String mUid;

    @SerializedName("nick")
    private String mNick;

    @SerializedName("icon")
    private String mIcon;

    @SerializedName("logindomain")
    private String mLogindomain;

    public String getUid() {
        return mUid;
    }

    public String getNick() {
        return mNick;
    }

    public String getIcon() {
        return mIcon;
    }

    public String getLogindomain() {
        return mLogindomain;
    }
}
