package com.meldarex.gamenews.service;

import android.content.DialogInterface;

/**
 * Download over the mobile network declined: keeps the update on offer (showAppUpdate(true)).
 */
class CellularCancelListener implements DialogInterface.OnClickListener {
    private final UpdateManager manager;

    CellularCancelListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (manager.listener != null) {
            manager.listener.showAppUpdate(true);
        }
    }
}
