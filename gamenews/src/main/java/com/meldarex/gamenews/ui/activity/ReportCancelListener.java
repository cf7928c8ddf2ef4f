/*
 * A tap dismisses the report dialog and does nothing else, so nothing is reported and the page
 * stays as it was.
 */
package com.meldarex.gamenews.ui.activity;

import android.app.AlertDialog;
import android.view.View;

/** "取消" in the report dialog. */
class ReportCancelListener implements View.OnClickListener {
    private final AlertDialog dialog;

    ReportCancelListener(WebviewActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
