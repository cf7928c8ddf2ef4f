package com.meldarex.gamenews.service;

import android.content.DialogInterface;

import com.meldarex.gamenews.app.App;

/**
 * "Update now": on a mobile network asks first (cellular dialog), otherwise starts the download.
 */
class UpdateConfirmListener implements DialogInterface.OnClickListener {
    private final UpdateManager manager;

    UpdateConfirmListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int type = App.instance.getNetworkType();
        if (type == 2 || type == 3) {
            manager.showCellularDialog();
        } else {
            manager.new DownloadTask().request();
        }
    }
}
