package com.meldarex.gamenews.ui.activity;

import android.text.format.Formatter;
import android.view.View;

import java.io.File;

/** Measures the app caches (internal and external cache dirs) off the main thread and shows the size in row 0. */
class CacheSizeTask implements Runnable {
    private final SettingActvity activity;

    CacheSizeTask(SettingActvity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final long size = sizeOf(activity.getCacheDir()) + sizeOf(activity.getExternalCacheDir());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.cacheSizeText != null) {
                    activity.cacheSizeText.setText(Formatter.formatFileSize(activity, size));
                    activity.cacheSizeText.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    static long sizeOf(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
