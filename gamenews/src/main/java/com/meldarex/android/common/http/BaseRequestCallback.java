package com.meldarex.android.common.http;

import android.util.Log;

import com.android.volley.VolleyError;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageDataHandler;

/**
 * A ResponseListener for PageDataHandler requests: onResponse gets the payload T, onErrorResponse
 * the failure. requestMode is 1 for a result read from the cache, 0 for one from the network. A
 * missing payload (e.g. a cache miss) counts as an error.
 */
public abstract class BaseRequestCallback<T> implements ResponseListener<Object> {

    public abstract void onResponse(T response, PageDataHandler handler, int requestMode);

    public void onErrorResponse(VolleyError error, int requestMode) {
        Log.w("BaseRequestCallback", "request failed, mode " + requestMode, error);
    }

    @Override
    public void onCacheResponse(String message) {
    }

    @Override
    public void onResponse(String message) {
    }

    @Override
    public void onError(RequestError error) {
        Throwable cause = error.getCause();
        onErrorResponse(cause instanceof VolleyError ? (VolleyError) cause : new VolleyError(error), 0);
    }

    @Override
    public void onHandlerComplete(ResponseHandler responseHandler, Object result) {
        int requestMode = responseHandler.isFromCache() ? 1 : 0;
        T response = RequestListener.payload(result);
        if (response == null) {
            onErrorResponse(new VolleyError("no data"), requestMode);
        } else {
            onResponse(response, (PageDataHandler) responseHandler, requestMode);
        }
    }
}
