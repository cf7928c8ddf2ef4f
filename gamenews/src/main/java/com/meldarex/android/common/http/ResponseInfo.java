package com.meldarex.android.common.http;

import android.os.Handler;
import android.os.Looper;

import com.meldarex.android.common.http.exception.ResponseException;

/**
 * State of one request on its way back: handler, listeners and the raw cache/network texts.
 */
public class ResponseInfo implements IRequestResponse {
    private ResponseHandler responseHandler;
    private ResponseListener listener;
    private UpdateListener updateListener;
    private String networkResponse;
    private String cacheResponde;

    public ResponseHandler getResponseHandler() {
        return responseHandler;
    }

    public void setResponseHandler(ResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }

    public ResponseListener getListener() {
        return listener;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public UpdateListener getUpdateListener() {
        return updateListener;
    }

    public void setUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public String getNetworkResponse() {
        return networkResponse;
    }

    public void setNetworkResponse(String networkResponse) {
        this.networkResponse = networkResponse;
    }

    public String getCacheResponde() {
        return cacheResponde;
    }

    public void setCacheResponde(String cacheResponde) {
        this.cacheResponde = cacheResponde;
    }

    /**
     * The network text once it has arrived, the cached text before that.
     */
    @Override
    public String getResponse() {
        return networkResponse != null ? networkResponse : cacheResponde;
    }

    public void runOnUIThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Takes the handler's result now and hands it to the listener on the UI thread. A handler
     * that never produced a result gives null (its failure was already reported).
     */
    public void invokeOnHandlerComplete() {
        Object result = null;
        try {
            result = responseHandler.getResult();
        } catch (ResponseException e) {
            // nothing was parsed
        }
        final Object handled = result;
        final ResponseListener l = listener;
        if (l != null) {
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    l.onHandlerComplete(responseHandler, handled);
                }
            });
        }
    }
}
