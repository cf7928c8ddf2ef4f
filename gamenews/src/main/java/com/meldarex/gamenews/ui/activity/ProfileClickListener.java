/*
 * Reads the last signed-in account from LorbenixReg and reuses that platform's login listener, so
 * signing in again follows the same path as pressing the matching platform button.
 */
package com.meldarex.gamenews.ui.activity;

import android.view.View;

import com.meldarex.gamenews.app.GlobalConstants;
import com.meldarex.gamenews.login.LorbenixReg;
import com.meldarex.gamenews.model.account.Account;

/**
 * A tap on the last account's avatar signs in again through the platform of that account
 * (its logindomain).
 */
class ProfileClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    ProfileClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Account account = LorbenixReg.getInstance(activity).getLastAcc();
        // A missing account or profile gives a null domain, and a null or unknown domain matches
        // none of the three branches, so the tap then does nothing.
        String domain = account == null || account.getProfile() == null ? null : account.getProfile().getLogindomain();
        if (GlobalConstants.DOMAIN_SINA.equals(domain)) {
            new SinaLoginListener(activity).onClick(v);
        } else if (GlobalConstants.DOMAIN_QQ.equals(domain)) {
            new QqLoginListener(activity).onClick(v);
        } else if (GlobalConstants.DOMAIN_WX.equals(domain)) {
            new WechatLoginListener(activity).onClick(v);
        }
    }
}
