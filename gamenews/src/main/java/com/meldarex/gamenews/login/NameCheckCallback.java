package com.meldarex.gamenews.login;

import android.os.Handler;
import android.os.Message;

/**
 * Turns the name check results 1300-1304 into Integer events on the Otto bus.
 */
class NameCheckCallback implements Handler.Callback {
    private final NameCheck nameCheck;

    NameCheckCallback(NameCheck nameCheck) {
        this.nameCheck = nameCheck;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what >= 1300 && msg.what <= 1304) {
            nameCheck.sendIntOtto(msg.what);
            return true;
        }
        return false;
    }
}
