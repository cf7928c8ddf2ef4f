// Stand-in for the old Alibaba OSS Android SDK 1.x (com.alibaba.sdk.android.oss, not served by any
// registry; Maven Central has only the 2.x OSSClient API): temporary STS credentials.
package com.alibaba.sdk.android.oss.model;

public class OSSFederationToken {
    private String tempAk;
    private String tempSk;
    private String securityToken;
    private long expiration;

    public void setTempAk(String tempAk) {
        this.tempAk = tempAk;
    }

    public void setTempSk(String tempSk) {
        this.tempSk = tempSk;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }
}
