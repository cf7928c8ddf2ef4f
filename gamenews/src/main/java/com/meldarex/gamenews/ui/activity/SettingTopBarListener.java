package com.meldarex.gamenews.ui.activity;

import com.meldarex.android.common.topbar.TopBar;
import com.meldarex.gamenews.login.LorbenixReg;

/**
 * Top bar of the settings: the action text (id 2, "退出登录", shown while signed in) signs out
 * and closes the settings; other items keep their usual handling (1 back).
 */
class SettingTopBarListener implements TopBar.OnItemSelectedListener {
    private final SettingActvity activity;

    SettingTopBarListener(SettingActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int itemId) {
        if (itemId == 2) {
            LorbenixReg.getInstance(activity).doLogOut(activity);
            activity.finish();
        } else {
            activity.onItemSelected(itemId);
        }
    }
}
