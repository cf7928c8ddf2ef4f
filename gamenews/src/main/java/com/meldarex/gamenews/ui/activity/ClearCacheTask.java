package com.meldarex.gamenews.ui.activity;

import android.widget.Toast;

import com.meldarex.android.common.utils.ToastUtil;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.EventBusModel.MsgEvent;
import com.meldarex.gamenews.util.BaseTools;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Empties the app caches (image cache, http cache, red-dot records) off the main thread, then
 * posts 1013 (ProfileFragment reloads its red-dot records) and shows the new size.
 */
class ClearCacheTask implements Runnable {
    private final SettingActvity activity;

    ClearCacheTask(SettingActvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        App.imageLoader.clearMemoryCache();
        App.imageLoader.clearDiskCache();
        for (File dir : new File[]{activity.getCacheDir(), activity.getExternalCacheDir()}) {
            File[] children = dir == null ? null : dir.listFiles();
            for (int i = 0; children != null && i < children.length; i++) {
                BaseTools.delete(children[i]);
            }
        }
        EventBus.getDefault().post(new MsgEvent(1013));
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(activity, "缓存已清除", Toast.LENGTH_SHORT);
                activity.getCacheSize();
            }
        });
    }
}
