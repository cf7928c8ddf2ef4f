/*
 * Each press of the button creates a new DownloadTask bound to this manager and requests it. The
 * dialog and the button index are ignored.
 */
package com.meldarex.gamenews.service;

import android.content.DialogInterface;

/**
 * Download over the mobile network confirmed: starts it.
 */
class CellularConfirmListener implements DialogInterface.OnClickListener {
    private final UpdateManager manager;

    CellularConfirmListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        manager.new DownloadTask().request();
    }
}
