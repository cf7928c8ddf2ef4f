// Stand-in for the old Alibaba OSS Android SDK 1.x (com.alibaba.sdk.android.oss, not served by any
// registry; Maven Central has only the 2.x OSSClient API): a named bucket.
package com.alibaba.sdk.android.oss.storage;

public class OSSBucket {
    private final String bucketName;

    public OSSBucket(String bucketName) {
        this.bucketName = bucketName;
    }

    String getBucketName() {
        return bucketName;
    }
}
