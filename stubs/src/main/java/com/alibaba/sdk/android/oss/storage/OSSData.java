// Stand-in for the old Alibaba OSS Android SDK 1.x (com.alibaba.sdk.android.oss, not served by any
// registry; Maven Central has only the 2.x OSSClient API): one object to upload.
// uploadInBackground PUTs the bytes with HttpURLConnection, on a background thread, to
// System.getProperty("meldarex.backend") + "oss/" + bucketName + "/" + objectKey, sending the STS
// security token as the x-oss-security-token header. The callback is called on that thread:
// onProgress while writing, then onSuccess(objectKey) for a 2xx answer, otherwise
// onFailure(objectKey, OSSException); also when meldarex.backend is unset.
package com.alibaba.sdk.android.oss.storage;

import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.ClientConfiguration;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.model.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.StsTokenGetter;
import com.alibaba.sdk.android.oss.util.OSSLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class OSSData {
    private final OSSBucket bucket;
    private final String objectKey;
    private final StsTokenGetter tokenGetter;
    private final ClientConfiguration configuration;
    private byte[] data = new byte[0];
    private String contentType;

    public OSSData(OSSBucket bucket, String objectKey, StsTokenGetter tokenGetter, ClientConfiguration configuration) {
        this.bucket = bucket;
        this.objectKey = objectKey;
        this.tokenGetter = tokenGetter;
        this.configuration = configuration;
    }

    /** A null content type is sent as application/octet-stream. */
    public void setData(byte[] data, String contentType) {
        this.data = data;
        this.contentType = contentType;
    }

    public void uploadInBackground(final SaveCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                OSSException failure = null;
                try {
                    upload(callback);
                } catch (OSSException e) {
                    failure = e;
                } catch (Exception e) {
                    failure = new OSSException(String.valueOf(e.getMessage()), e);
                }
                if (failure == null) {
                    callback.onSuccess(objectKey);
                } else {
                    callback.onFailure(objectKey, failure);
                }
            }
        }).start();
    }

    private void upload(SaveCallback callback) throws Exception {
        String backend = System.getProperty("meldarex.backend");
        if (backend == null || backend.isEmpty()) {
            throw new OSSException("meldarex.backend is not set", null);
        }
        URL url = new URL(backend + "oss/" + bucket.getBucketName() + "/" + objectKey);
        OSSLog.logD("PUT " + url);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(configuration.getConnectTimeout());
            conn.setReadTimeout(configuration.getSocketTimeout());
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(data.length);
            conn.setRequestProperty("Content-Type", contentType != null ? contentType : "application/octet-stream");
            OSSFederationToken token = tokenGetter != null ? tokenGetter.getFederationToken() : null;
            if (token != null && token.getSecurityToken() != null) {
                conn.setRequestProperty("x-oss-security-token", token.getSecurityToken());
            }
            OutputStream out = conn.getOutputStream();
            try {
                for (int off = 0; off < data.length; off += 8192) {
                    int n = Math.min(8192, data.length - off);
                    out.write(data, off, n);
                    callback.onProgress(objectKey, off + n, data.length);
                }
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            OSSLog.logD("PUT " + url + " -> " + code);
            if (code < 200 || code >= 300) {
                throw new OSSException("HTTP " + code + " for " + url, null);
            }
        } finally {
            conn.disconnect();
        }
    }
}
