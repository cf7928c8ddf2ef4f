/*
 * Handles the version-check reply for UpdateManager. It takes the row out of the page data and
 * compares its version, then records the result on the manager and picks which dialog to show.
 * Only onError and onHandlerComplete act; the raw and cached text callbacks are ignored.
 */
package com.meldarex.gamenews.service;

import com.meldarex.android.common.http.ResponseHandler;
import com.meldarex.android.common.http.ResponseListener;
import com.meldarex.android.common.http.exception.RequestError;
import com.meldarex.android.common.http.internal.PageData;
import com.meldarex.gamenews.model.updateinfo.Row;
import com.meldarex.gamenews.model.updateinfo.UpdateInfo;

/**
 * Version check reply: a newer version (its "rows" object) is announced and offered in the update
 * dialog, otherwise the result dialog says the app is up to date (2) or the check failed (3).
 */
class UpdateResponseListener implements ResponseListener<PageData<UpdateInfo>> {
    private final UpdateManager manager;

    UpdateResponseListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCacheResponse(String message) {
    }

    @Override
    public void onResponse(String message) {
    }

    @Override
    public void onError(RequestError error) {
        manager.showStatusDialog(3);
    }

    @Override
    public void onHandlerComplete(ResponseHandler handler, PageData<UpdateInfo> data) {
        // Any missing level (no page, no payload, no row) yields null, and a row without a version
        // also counts as a failed check.
        Row row = data != null && data.getT() != null ? data.getT().getRow() : null;
        if (row == null || row.getVersion() == null) {
            manager.showStatusDialog(3);
            return;
        }
        boolean newer;
        // A comparison that throws is treated as a failed check, not as up to date.
        try {
            newer = manager.isNewerVersion(row.getVersion());
        } catch (RuntimeException e) {
            manager.showStatusDialog(3);
            return;
        }
        // The static flag is written on every successful comparison, so an up-to-date reply clears
        // an earlier true.
        UpdateManager.hasUpdate = newer;
        if (newer) {
            // The row's fields are copied to the manager before notifying and showing the dialog;
            // a null description becomes empty text.
            manager.newVersion = row.getVersion();
            manager.versionCode = row.getVersionCode();
            manager.updateDescription = row.getDescription() == null ? "" : row.getDescription();
            manager.downloadUrl = row.getUrl();
            manager.notifyAppUpdate(manager.newVersion, manager.updateDescription, manager.versionCode);
            manager.showUpdateDialog();
        } else {
            manager.showStatusDialog(2);
        }
    }
}
