package com.meldarex.gamenews.ui.activity;

import android.view.View;

/** The centre button: ends the selection and, once at least three tags are picked, reports them. */
class MenuClickListener implements View.OnClickListener {
    private final FocusActivity activity;

    MenuClickListener(FocusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishSelection();
        if (!activity.animating) {
            activity.reportTags();
        }
    }
}
