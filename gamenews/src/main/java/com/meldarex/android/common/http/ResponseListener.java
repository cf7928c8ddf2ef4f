/*
 * Callback contract for a request: cached and network response text, a RequestError, and the
 * finished handler's typed result.
 */
package com.meldarex.android.common.http;

import com.meldarex.android.common.http.exception.RequestError;

public interface ResponseListener<T> {

    void onCacheResponse(String message);
    void onResponse(String message);
    void onError(RequestError error);
    void onHandlerComplete(ResponseHandler responseHandler, T result);
}
