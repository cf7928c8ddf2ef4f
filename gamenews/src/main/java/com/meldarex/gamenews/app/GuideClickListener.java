package com.meldarex.gamenews.app;

import android.view.View;

/**
 * A tap on the guide overlay closes it.
 */
class GuideClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (UserGuide.currentPopup != null && UserGuide.currentPopup.isShowing()) {
            UserGuide.currentPopup.dismiss();
        }
    }
}
