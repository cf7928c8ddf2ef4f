/*
 * Sends one request through the Volley queue and routes the outcome. A success is passed to the
 * listener, written to the disk cache and handed to a DataHandlerTask. A failure may show a toast,
 * then either falls back to the cache in mode 4 or reports onError.
 */
package com.meldarex.android.common.http;

import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.utils.URLBuilder;
import com.meldarex.android.common.utils.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NetworkTask implements Response.ErrorListener, Response.Listener<String>, Runnable {
    RequestInfo requestInfo = null;
    RequestConfig requestConfig = null;
    private ResponseInfo responseInfo = null;

    public NetworkTask(RequestInfo requestInfo, ResponseInfo responseInfo, RequestConfig requestConfig) {
        this.requestInfo = requestInfo;
        this.responseInfo = responseInfo;
        this.requestConfig = requestConfig;
    }

    @Override
    public void run() {
        String url = requestInfo.url;
        // Default params go in first, so a request param with the same key overrides them; for
        // example, defaults {v=1} and params {v=2} send v=2.
        final Map<String, String> params = new HashMap<String, String>();
        if (requestConfig.defaultParams != null && requestInfo.withDefaultParams) {
            params.putAll(requestConfig.defaultParams);
        }
        if (requestInfo.params != null) {
            params.putAll(requestInfo.params);
        }
        // Only GET puts the params in the URL; every method also passes the map to
        // ParamsStringRequest.
        if (requestInfo.method == com.android.volley.Request.Method.GET) {
            url = URLBuilder.buildUrlWithParams(requestInfo.url, params);
        }
        ParamsStringRequest request = new ParamsStringRequest(this, requestInfo.method, url, this, this, params);
        // Volley's own cache is turned off; caching here goes through requestConfig.diskCache
        // instead.
        Request<?> r = request.setShouldCache(false);
        requestConfig.requestQueue.add(r);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // A toast needs both showTips on the request and a non-empty tip text; other error types
        // show none.
        if (error instanceof NetworkError) {
            if (requestInfo.showTips && !TextUtils.isEmpty(requestConfig.networkErrorTips)) {
                ToastUtil.show(requestConfig.context, requestConfig.networkErrorTips, Toast.LENGTH_LONG);
            }
        } else if (error instanceof ServerError) {
            if (requestInfo.showTips && !TextUtils.isEmpty(requestConfig.serverErrorTips)) {
                ToastUtil.show(requestConfig.context, requestConfig.serverErrorTips, Toast.LENGTH_LONG);
            }
        }
        //当服务器失败时读取缓存
        if (requestInfo.requestMode == 4) {
            requestInfo.requestClient.execute(new LoadCacheTask(requestInfo, responseInfo, requestInfo.requestClient.getRequestConfig()));
        } else {
            // In mode 4 the listener gets no onError; it receives the cached data through the
            // LoadCacheTask instead.
            ResponseListener responseListener = responseInfo.getListener();
            if (responseListener != null) {
                responseListener.onError(new RequestError(error));
            }
        }
    }

    @Override
    public void onResponse(String networkResponse) {
        // The listener sees the raw string before the cache write and before any parsing.
        if (responseInfo.getListener() != null) {
            responseInfo.getListener().onResponse(networkResponse);
        }
        responseInfo.setNetworkResponse(networkResponse);
        // Stored under the key LoadCacheTask reads (URL with the request params, no defaults).
        if (requestConfig.diskCache != null) {
            try {
                requestConfig.diskCache.put(URLBuilder.buildUrlWithParams(requestInfo.url, requestInfo.params), networkResponse);
            } catch (IOException e) {
                // the response is still delivered uncached
            }
        }
        requestInfo.requestClient.execute(new DataHandlerTask(responseInfo, false));
    }
}
