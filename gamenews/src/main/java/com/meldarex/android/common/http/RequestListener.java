package com.meldarex.android.common.http;

import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;

/**
 * A ResponseListener with overridable callbacks: onUpdateOnUI then onComplete with the handler's
 * result (the payload T of an internal.PageData), onNetworkResponse with the raw network text,
 * and both onError forms on failure. Request and IRequestTask are passed as null.
 */
public abstract class RequestListener<T> implements ResponseListener<Object> {

    public void onUpdateOnUI(Request request) {
    }

    public void onError(Request request, Throwable error) {
    }

    public void onComplete(Request request, T result, boolean isInCacheData) {
    }

    public void onNetworkResponse(IRequestTask request, IRequestResponse response) {
    }

    public void onError(IRequestTask requestTask, ResourseException e) {
    }

    @Override
    public void onCacheResponse(String message) {
    }

    @Override
    public void onResponse(String message) {
        ResponseInfo response = new ResponseInfo();
        response.setNetworkResponse(message);
        onNetworkResponse(null, response);
    }

    @Override
    public void onError(RequestError error) {
        onError((Request) null, error);
        onError((IRequestTask) null, new ResourseException(error));
    }

    @Override
    public void onHandlerComplete(ResponseHandler responseHandler, Object result) {
        onUpdateOnUI(null);
        onComplete(null, RequestListener.<T>payload(result), responseHandler.isFromCache());
    }

    @SuppressWarnings("unchecked")
    static <T> T payload(Object result) {
        return (T) (result instanceof PageData ? ((PageData) result).getT() : result);
    }
}
