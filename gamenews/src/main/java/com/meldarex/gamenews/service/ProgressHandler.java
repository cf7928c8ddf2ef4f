package com.meldarex.gamenews.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Messages of the apk download on the main thread: 4 no SD card (result dialog), 6 downloaded
 * (install), 7 progress (listener.onAppStatus(STATUS_UPDATE)).
 */
class ProgressHandler extends Handler {
    private final UpdateManager manager;

    ProgressHandler(UpdateManager manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4:
                manager.showStatusDialog(4);
                break;
            case 6:
                manager.startInstall();
                break;
            case 7:
                if (manager.listener != null) {
                    manager.listener.onAppStatus(UpdateManager.STATUS_UPDATE);
                }
                break;
        }
    }
}
