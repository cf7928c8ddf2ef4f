/*
 * UserBean subtype whose only addition returns this same instance.
 */
package com.meldarex.wanba.data.entity;

public class PasswordBean  extends UserBean {

    public PasswordBean getPasswordBean() {
        return this;
    }
}
