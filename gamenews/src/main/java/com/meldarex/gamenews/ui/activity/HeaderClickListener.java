package com.meldarex.gamenews.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.BuildConfig;

/** A tap on the version header tells the build: version name, code and channel. */
class HeaderClickListener implements View.OnClickListener {
    private final SettingActvity activity;

    HeaderClickListener(SettingActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.show(activity, BuildConfig.VERSION_NAME + " (" + BuildConfig.VERSION_CODE + ") " + BuildConfig.FLAVOR,
                Toast.LENGTH_SHORT);
    }
}
