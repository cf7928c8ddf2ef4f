package com.meldarex.gamenews.http;

import com.meldarex.android.common.http.UpdateListener;
import com.meldarex.android.common.utils.LogUtils;

/**
 * Sits in the progress slot of a picture upload (failures reach the upload callbacks' onError):
 * logs how far the upload got.
 */
class UploadPicErrorCallback implements UpdateListener {

    UploadPicErrorCallback(ProfileOnlineRequest request) {
    }

    UploadPicErrorCallback(SidemenuOnlineRequest request) {
    }

    @Override
    public void onUpdateProgress(long total, long current, int percent) {
        LogUtils.i("UploadPic", "uploaded " + current + "/" + total + " (" + percent + "%)");
    }
}
