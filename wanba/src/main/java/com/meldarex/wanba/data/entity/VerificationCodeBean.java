/*
 * Status-only response whose one method returns this same instance.
 */
package com.meldarex.wanba.data.entity;

public class VerificationCodeBean extends BaseBean {

    public VerificationCodeBean getVerificationCode() {
        return this;
    }
}
