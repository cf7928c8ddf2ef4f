/*
 * Bound to the main looper, so stopSelf runs on the main thread whichever thread sent the message.
 * Any what value other than 1 is ignored.
 */
package com.meldarex.gamenews.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Message 1 (queue empty) stops the publish service.
 */
class PublishHandler extends Handler {
    private final PublishService service;

    PublishHandler(PublishService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            service.stopSelf();
        }
    }
}
