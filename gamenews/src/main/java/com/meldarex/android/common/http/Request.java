package com.meldarex.android.common.http;

import com.meldarex.android.common.http.exception.RequestError;

/**
 * A request as listener callbacks name it (this client passes null).
 */
public class Request {

    /**
     * A ResponseListener with start/end/success/failure callbacks. The result R is the handler's
     * result, a String wrapped as StringResponse and an internal.PageData wrapped as PageData.
     * onEndRequest follows onSuccess or onFailure; nothing signals the start, so onStartRequest
     * is not called by this client.
     */
    public static abstract class Listener<R, P> implements ResponseListener<Object> {
        public abstract void onStartRequest(Request request, P parameter);

        public abstract void onEndRequest(Request request, P parameter);

        public abstract void onSuccess(Request request, R result);

        public abstract void onFailure(Request request, Exception e, R result);

        @Override
        public void onCacheResponse(String message) {
        }

        @Override
        public void onResponse(String message) {
        }

        @Override
        public void onError(RequestError error) {
            onFailure(null, error, null);
            onEndRequest(null, null);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onHandlerComplete(ResponseHandler responseHandler, Object result) {
            if (result instanceof String) {
                result = new StringResponse((String) result);
            } else if (result instanceof com.meldarex.android.common.http.internal.PageData) {
                result = new PageData(((com.meldarex.android.common.http.internal.PageData) result).getT());
            }
            onSuccess(null, (R) result);
            onEndRequest(null, null);
        }
    }
}
