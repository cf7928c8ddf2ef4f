/*
 * Status-only response whose one method returns this same instance.
 */
package com.meldarex.wanba.data.entity;

public class VerificationMobileBean extends BaseBean {
    public VerificationMobileBean getVerificationMobileBean() {
        return this;
    }

}
