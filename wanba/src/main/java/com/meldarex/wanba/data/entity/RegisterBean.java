/*
 * UserBean subtype whose only addition returns this same instance.
 */
package com.meldarex.wanba.data.entity;

public class RegisterBean extends UserBean {

    public RegisterBean getRegisterBean() {
        return this;
    }

}
