/*
 * Runs getData on a new thread when request() is called, then posts the outcome to the handler
 * created in the constructor. A non-null result is sent as a success message carrying the data,
 * and null is sent as a failure.
 */
package com.meldarex.gamenews.http;

import android.os.Handler;
import android.os.Message;

public abstract class AsyncRequest<T> implements Runnable {
    private final static int MSG_SUCCESS = 1;
    private final static int MSG_FAILURE = 2;

    Handler handler;

    public AsyncRequest() {
        handler = new RequestMessageHandler(this);
    }

    public abstract T getData();

    public abstract void onResponse(T data);

    public abstract void onError();

    @Override
    public void run() {
        T data = getData();
        Message m = handler.obtainMessage();
        if (data != null) {
            m.what = MSG_SUCCESS;
            m.obj = data;
        } else {
            m.what = MSG_FAILURE;
        }
        handler.sendMessage(m);

    }

    public final void request() {
        new Thread(this).start();
    }
}
