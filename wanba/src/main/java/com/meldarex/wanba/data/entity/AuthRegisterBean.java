package com.meldarex.wanba.data.entity;

public class AuthRegisterBean extends UserBean {

    /**
     * Returns this same instance, typed as AuthRegisterBean, without making a copy.
     */
    public AuthRegisterBean getAuthLoginBean() {
        return this;
    }


}
