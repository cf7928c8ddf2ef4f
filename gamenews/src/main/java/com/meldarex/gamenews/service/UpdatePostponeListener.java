/*
 * Button handler that hands a postponed update back to the UpdateManager's listener, if one is
 * registered.
 */
package com.meldarex.gamenews.service;

import android.content.DialogInterface;

/**
 * "Not now": keeps the update on offer (showAppUpdate(true)).
 */
class UpdatePostponeListener implements DialogInterface.OnClickListener {
    private final UpdateManager manager;

    UpdatePostponeListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener set, the click has no effect here.
        if (manager.listener != null) {
            manager.listener.showAppUpdate(true);
        }
    }
}
