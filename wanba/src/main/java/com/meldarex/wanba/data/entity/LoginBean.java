/*
 * UserBean subtype whose only addition returns this same instance.
 */
package com.meldarex.wanba.data.entity;

public class LoginBean extends UserBean {

    public LoginBean getLoginBean() {
        return this;
    }
}
