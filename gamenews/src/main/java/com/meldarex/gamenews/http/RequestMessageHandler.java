package com.meldarex.gamenews.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Delivers the result of an AsyncRequest on the main thread: what 1 = data in obj, 2 = failure.
 */
class RequestMessageHandler extends Handler {
    private final AsyncRequest request;

    RequestMessageHandler(AsyncRequest request) {
        super(Looper.getMainLooper());
        this.request = request;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            request.onResponse(msg.obj);
        } else {
            request.onError();
        }
    }
}
