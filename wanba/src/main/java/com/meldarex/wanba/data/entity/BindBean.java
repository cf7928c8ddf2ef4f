/*
 * UserBean subtype whose only addition returns this same instance.
 */
package com.meldarex.wanba.data.entity;

public class BindBean extends UserBean {

    public BindBean getBindBean() {
        return this;
    }

}
