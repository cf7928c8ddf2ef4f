/*
 * Base response for user operations. It adds a token, a profile, otherId, a password and a point
 * count to the inherited status fields.
 */
package com.meldarex.wanba.data.entity;

import java.io.Serializable;

public class UserBean extends BaseBean implements Serializable {
    protected TokenBean token;
    protected ProfileBean profile;
    protected String otherId;//我也不知道 官方提供的
    protected String password;
    protected int userPoint;

    public TokenBean getToken() {
        // Creates and stores an empty TokenBean on first access, so this getter never returns null
        // but calling it changes the bean; getProfile works the same way.
        return token == null ? token = new TokenBean() : token;
    }

    public ProfileBean getProfile() {
        return profile == null ? profile = new ProfileBean() : profile;
    }

    public UserBean getUserBean() {
        return this;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOtherId() {
        return otherId;
    }

    public void setOtherId(String otherId) {
        this.otherId = otherId;
    }

    public int getUserPoint() {
        return userPoint;
    }

    public void setUserPoint(int userPoint) {
        this.userPoint = userPoint;
    }
}
