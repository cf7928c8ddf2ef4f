/*
 * Login token string and its expiry, kept as text and serialized with the UserBean that holds
 * them.
 */
package com.meldarex.wanba.data.entity;

import java.io.Serializable;

/**
 * Login token of a user (part of UserBean).
 */
public class TokenBean implements Serializable {

    private String token;
    private String expires;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }
}
