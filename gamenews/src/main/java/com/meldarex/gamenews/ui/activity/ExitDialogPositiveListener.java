package com.meldarex.gamenews.ui.activity;

import android.content.DialogInterface;

/** "确认" of the exit dialog: drops the post and closes the composer. */
class ExitDialogPositiveListener implements DialogInterface.OnClickListener {
    private final PublishActivity activity;

    ExitDialogPositiveListener(PublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
