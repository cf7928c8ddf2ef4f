package com.meldarex.gamenews.ui.activity;

import com.meldarex.gamenews.http.AsyncRequest;
import com.meldarex.gamenews.util.BaseTools;

/**
 * After a logout, resets the Umeng push tags off the main thread, which drops the "game<id>" tags
 * of the followed games added at login (HomeActivity event 1103/1400).
 */
class UmengIncreaseTask extends AsyncRequest<Boolean> {

    /** Nothing is called back on the home screen; the task only needs to run once per logout. */
    UmengIncreaseTask(HomeActivity activity) {
    }

    @Override
    public Boolean getData() {
        BaseTools.clear();
        return Boolean.TRUE;
    }

    @Override
    public void onResponse(Boolean data) {
    }

    @Override
    public void onError() {
    }
}
