package com.meldarex.gamenews.ui.activity;

import android.os.Handler;
import android.os.Message;

/** Starts (or replays) the hint animation on the UI thread. */
class HintHandlerCallback implements Handler.Callback {
    private final FocusHintActivity activity;

    HintHandlerCallback(FocusHintActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (!activity.isFinishing()) {
            activity.startSequence();
        }
        return true;
    }
}
