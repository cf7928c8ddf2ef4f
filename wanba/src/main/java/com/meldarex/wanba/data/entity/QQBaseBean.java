/*
 * Holds the identity fields client_id, openid and unionid, or the error and error_description
 * strings shown in the sample comments for a failed call. Each field stays null when its key is
 * absent.
 */
package com.meldarex.wanba.data.entity;

public class QQBaseBean {

    private String client_id;
    private String openid;
    private String unionid;

    private String error;//error": "invalid_parameter",
    private String error_description;//"error_description": "cannot determine the access_token type from access_token",

    public String getClient_id() {
        return client_id;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public String getError() {
        return error;
    }

    public String getError_description() {
        return error_description;
    }

}
