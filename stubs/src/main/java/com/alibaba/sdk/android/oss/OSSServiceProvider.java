// Stand-in for the old Alibaba OSS Android SDK 1.x (com.alibaba.sdk.android.oss, not served by any
// registry; Maven Central has only the 2.x OSSClient API): hands out the one OSSService.
package com.alibaba.sdk.android.oss;

public class OSSServiceProvider {
    private static final OSSService SERVICE = new OSSService();

    public static OSSService getService() {
        return SERVICE;
    }
}
