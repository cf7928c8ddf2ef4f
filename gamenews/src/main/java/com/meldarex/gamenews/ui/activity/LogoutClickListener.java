package com.meldarex.gamenews.ui.activity;

import android.view.View;

import com.meldarex.gamenews.login.LorbenixReg;

/** Signs the shown account out and leaves only the platform buttons on the login screen. */
class LogoutClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    LogoutClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LorbenixReg.getInstance(activity).doLogOut(activity);
        activity.hideProfileUi();
    }
}
