package com.meldarex.gamenews.util;

import com.meldarex.android.common.utils.LogUtils;
import com.meldarex.gamenews.app.App;

/**
 * Adds the push tag "game" + id of a followed game off the main thread.
 */
class AddFocusGameTask extends Thread {
    private final long gameId;

    AddFocusGameTask(long gameId) {
        this.gameId = gameId;
    }

    @Override
    public void run() {
        try {
            LogUtils.i("add umeng tag:" + App.instance.mPushAgent.getTagManager().add("game" + gameId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
