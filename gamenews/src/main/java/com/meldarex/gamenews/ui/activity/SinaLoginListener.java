/*
 * Each tap starts a Sina Weibo sign-in through a new SinaLogin built from the login screen and the
 * activity's shared mController.
 */
package com.meldarex.gamenews.ui.activity;

import android.view.View;

import com.meldarex.gamenews.login.SinaLogin;

/** The Sina Weibo button of the login screen. */
class SinaLoginListener implements View.OnClickListener {
    private final LoginActivity activity;

    SinaLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SinaLogin.createSinaLogin(activity, activity.mController).doSinaLogin();
    }
}
