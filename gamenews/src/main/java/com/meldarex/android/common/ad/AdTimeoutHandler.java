package com.meldarex.android.common.ad;

import android.os.Handler;
import android.os.Message;

/**
 * Ends the ad: the hide message comes after the ad's view time, or after AdHelper.timeoutMillis
 * when no ad image has loaded by then (the deadline starts with the helper). The first one marks
 * the helper timed out and tells its listener; later ones are ignored.
 */
class AdTimeoutHandler extends Handler {
    private final AdHelper adHelper;

    AdTimeoutHandler(AdHelper adHelper) {
        this.adHelper = adHelper;
        sendEmptyMessageDelayed(adHelper.hideMessageId, AdHelper.timeoutMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == adHelper.hideMessageId && !adHelper.timedOut) {
            adHelper.timedOut = true;
            if (adHelper.adListener != null) {
                adHelper.adListener.onTimeOut();
            }
        }
    }
}
