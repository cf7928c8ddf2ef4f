/*
 * Negative button of the composer's exit dialog: it only dismisses the dialog, leaving the
 * activity open.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.DialogInterface;

/** "取消" of the exit dialog: keeps writing. */
class CancelDialogNegativeListener implements DialogInterface.OnClickListener {

    CancelDialogNegativeListener(PublishActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
