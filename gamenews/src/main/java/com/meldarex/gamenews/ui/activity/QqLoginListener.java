/*
 * Each tap starts a QQ sign-in through a new QQLogin built from the login screen and its shared
 * mController.
 */
package com.meldarex.gamenews.ui.activity;

import android.view.View;

import com.meldarex.gamenews.login.QQLogin;

/** The QQ button of the login screen. */
class QqLoginListener implements View.OnClickListener {
    private final LoginActivity activity;

    QqLoginListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        QQLogin.createQQLogin(activity, activity.mController).doQQLogin();
    }
}
