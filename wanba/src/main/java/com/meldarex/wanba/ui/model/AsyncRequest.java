/*
 * Runs getData on a new thread started by request(), then passes the result through a Handler, so
 * onResponse or onError runs on the thread that built the object. A null result is reported as
 * onError.
 */
package com.meldarex.wanba.ui.model;

import android.os.Handler;
import android.os.Message;

public abstract class AsyncRequest<T> implements Runnable {
    
    private static final int SUCCESS_ = 1;
    private static final int ERROR = 2;
    
    @Override
    public void run() {
        T data = getData();
        
        Message msg = handler.obtainMessage();
        if (data != null) {
            msg.what = SUCCESS_;
            msg.obj = data;
        } else {
            msg.what = ERROR;
        }
        handler.sendMessage(msg);
    }
    
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * construction must happen on a thread that has one.
     */
    @SuppressWarnings("unchecked")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_:
                    AsyncRequest.this.onResponse((T) (msg.obj));
                    break;
                case ERROR:
                    AsyncRequest.this.onError();
                    break;
            }
        }
    };
    
    public final void request() {
        new Thread(this).start();
    }
    
    public abstract void onResponse(T data);
    
    public abstract void onError();
    
    public abstract T getData();
}
