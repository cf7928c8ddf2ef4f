// Stand-in for the old Alibaba OSS Android SDK 1.x (com.alibaba.sdk.android.oss, not served by any
// registry; Maven Central has only the 2.x OSSClient API): connection settings of the uploads.
package com.alibaba.sdk.android.oss.model;

public class ClientConfiguration {
    private int connectTimeout = 15 * 1000;
    private int socketTimeout = 15 * 1000;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int millis) {
        connectTimeout = millis;
    }

    public int getSocketTimeout() {
        return socketTimeout;
    }

    public void setSocketTimeout(int millis) {
        socketTimeout = millis;
    }

    /** Each upload runs on its own thread here, so there is no pool to size. */
    public void setMaxConnections(int max) {
    }
}
