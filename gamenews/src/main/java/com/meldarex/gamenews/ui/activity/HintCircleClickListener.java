package com.meldarex.gamenews.ui.activity;

import android.view.View;

/** The ring leaves the hint for the tag picking screen. */
class HintCircleClickListener implements View.OnClickListener {
    private final FocusHintActivity activity;

    HintCircleClickListener(FocusHintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FocusActivity.createFocusActivity(activity);
        activity.finish();
    }
}
