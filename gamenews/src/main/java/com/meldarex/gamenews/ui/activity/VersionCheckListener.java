package com.meldarex.gamenews.ui.activity;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.updateinfo.UpdateInfo;

/**
 * Keeps the version info of the splash check in App (HomeActivity reads its shake and red-dot
 * settings), then starts the 2 s splash fade; a failed check starts the fade as well.
 */
class VersionCheckListener implements ResponseListener<PageData<UpdateInfo>> {
    private final SplashActivity activity;

    VersionCheckListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCacheResponse(String message) {
    }

    @Override
    public void onResponse(String message) {
    }

    @Override
    public void onError(RequestError error) {
        activity.splashLayout.startAnimation(activity.fadeAnimation);
    }

    @Override
    public void onHandlerComplete(ResponseHandler responseHandler, PageData<UpdateInfo> result) {
        if (result != null && result.getT() != null) {
            App.instance.setUpdateInfo(result.getT());
        }
        activity.splashLayout.startAnimation(activity.fadeAnimation);
    }
}
