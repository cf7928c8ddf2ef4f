/*
 * Reads the disk-cached response for a request and hands it to the listener and to a cache-sourced
 * DataHandlerTask. It then decides by request mode whether to go to the network as well.
 */
package com.meldarex.android.common.http;

import android.text.TextUtils;

import com.meldarex.android.common.http.cache.DiskCache;
import com.meldarex.android.common.http.utils.IOUtils;
import com.meldarex.android.common.http.utils.URLBuilder;

import java.io.InputStream;

public class LoadCacheTask implements Runnable {
    private DiskCache diskCache = null;
    private RequestInfo requestInfo = null;
    private ResponseInfo responseInfo = null;
    private RequestConfig requestConfig = null;

    public LoadCacheTask(RequestInfo requestInfo, ResponseInfo responseInfo, RequestConfig requestConfig) {
        this.requestInfo = requestInfo;
        this.responseInfo = responseInfo;
        this.requestConfig = requestConfig;
    }

    @Override
    public void run() {
        // The key is the URL with only the request's own params, the same key NetworkTask writes;
        // a miss leaves cacheData null, and that null still goes to the listener and the handler.
        InputStream inputStream = requestConfig.diskCache.get(URLBuilder.buildUrlWithParams(requestInfo.url, requestInfo.params));
        String cacheData = null;
        if (inputStream != null) {
            cacheData = IOUtils.readInStream(inputStream);
        }
        if (responseInfo.getListener() != null) {
            responseInfo.getListener().onCacheResponse(cacheData);
        }
        responseInfo.setCacheResponde(cacheData);
        requestInfo.requestClient.execute(new DataHandlerTask(responseInfo, true));
        // Mode 2 always refreshes from the network, and mode 3 does so only when the cache was
        // null or empty; any other mode, including the mode 4 fallback after a network error,
        // stops here.
        switch (requestInfo.requestMode) {
            case 2:
                requestInfo.requestClient.execute(new NetworkTask(requestInfo, responseInfo, requestConfig));
                break;
            case 3:
                if (TextUtils.isEmpty(cacheData)) {
                    requestInfo.requestClient.execute(new NetworkTask(requestInfo, responseInfo, requestConfig));
                }
                break;
            default:
                break;
        }

    }
}
