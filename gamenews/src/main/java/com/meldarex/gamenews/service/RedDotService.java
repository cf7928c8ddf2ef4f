/*
 * Polls the red-dot endpoint through RedDotsRequest on a repeating timer while a client is bound.
 * Binding reads the interval and calls request, which fires one request at once and schedules the
 * next. Each handler message fires another request and reschedules itself, and unbinding removes
 * the pending message so the loop stops.
 */
package com.meldarex.gamenews.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.meldarex.android.common.property.Property;
import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.android.common.utils.StringUtils;
import com.meldarex.gamenews.http.RedDotsRequest;

public class RedDotService extends Service {

    private static final int MSG_REQUEST_RED_DOT = 1;
    private final IBinder binder = new LocalBinder();
    /**
     * Static, so the interval is shared by every instance of the service; a value of 0 or less is
     * replaced by 60000 ms before use.
     */
    private static long interval;
    private RedDotHandler handler;

    /**
     * Lets a client in the same process get the service object from the binder and call request
     * directly.
     */
    public class LocalBinder extends Binder {
        public RedDotService getService() {
            return RedDotService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new RedDotHandler();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Polls on the interval (ms) HomeActivity stored from the version info.
        request(StringUtils.toInt(Property.getInstance(this).getProperty("red_dot_interval")));
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void requestRedDot() {
        RedDotsRequest.getInstance(this).doGetRedDotsInfoReqeust();
        LogUtils.i(RedDotService.class, "requestRedDot");
        if (interval <= 0) interval = 60000;
        handler.sendEmptyMessageDelayed(MSG_REQUEST_RED_DOT, interval);
        LogUtils.i(RedDotService.class, "mInterval:" + interval);
    }

    @Override public boolean onUnbind(Intent intent) {
        if (handler != null) {
            handler.removeMessages(MSG_REQUEST_RED_DOT);
        }
        LogUtils.i(RedDotService.class, "onUnbind:");
        return super.onUnbind(intent);
    }

    /**
     * Example with a stored interval of 0 and an argument of 30000: requestRedDot raises the
     * interval to 60000 and queues a message at 60 s. The interval then becomes 30000,
     * removeMessages drops the queued message, and the next poll is set for 30 s.
     */
    public void request(long interval) {
        requestRedDot();
        if (interval > 0) {
            RedDotService.interval = interval;
        } else {
            RedDotService.interval = 60000;
        }
        handler.removeMessages(MSG_REQUEST_RED_DOT);
        handler.sendEmptyMessageDelayed(MSG_REQUEST_RED_DOT, RedDotService.interval);
    }

    class RedDotHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (MSG_REQUEST_RED_DOT == msg.what) {
                requestRedDot();
            }
        }
    }
}
