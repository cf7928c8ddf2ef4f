// Stand-in for the old Alibaba OSS Android SDK 1.x (com.alibaba.sdk.android.oss, not served by any
// registry; Maven Central has only the 2.x OSSClient API): a small working replacement.
// Objects are uploaded to the backend stand-in, see OSSData.uploadInBackground. Host, ACL and
// authentication type are only recorded; the STS token getter supplies the security token header.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.AccessControlList;
import com.alibaba.sdk.android.oss.model.AuthenticationType;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.StsTokenGetter;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSData;

public class OSSService {
    private StsTokenGetter stsTokenGetter;
    private ClientConfiguration clientConfiguration = new ClientConfiguration();

    OSSService() {
    }

    public void setApplicationContext(Context context) {
    }

    public void setGlobalDefaultHostId(String hostId) {
    }

    public void setGlobalDefaultACL(AccessControlList acl) {
    }

    public void setAuthenticationType(AuthenticationType type) {
    }

    public void setGlobalDefaultStsTokenGetter(StsTokenGetter getter) {
        stsTokenGetter = getter;
    }

    public void setClientConfiguration(ClientConfiguration configuration) {
        clientConfiguration = configuration;
    }

    public OSSBucket getOssBucket(String bucketName) {
        return new OSSBucket(bucketName);
    }

    public OSSData getOssData(OSSBucket bucket, String objectKey) {
        return new OSSData(bucket, objectKey, stsTokenGetter, clientConfiguration);
    }
}
