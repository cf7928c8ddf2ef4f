package com.meldarex.gamenews.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Switches the shake screen to the state in msg.what. A shake (SHAKE_SHAKE, sent by onShake on
 * the shake or success screen) starts the search for a game (SHAKE_ING).
 */
class ShakeHandler extends Handler {
    private final ShakeActivity activity;

    ShakeHandler(ShakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showFragment(msg.what == ShakeActivity.SHAKE_SHAKE ? ShakeActivity.SHAKE_ING : msg.what);
    }
}
