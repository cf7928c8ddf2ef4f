package com.meldarex.gamenews.ui.activity;

import android.text.format.Formatter;
import android.view.View;

import java.io.File;

/** Measures the app caches (internal and external cache dirs) off the main thread and shows the size in row 0 (kept for the rows bound later). */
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
                activity.cacheSize = Formatter.formatFileSize(activity, size);
                if (activity.cacheSizeText != null) {
                    activity.cacheSizeText.setText(activity.cacheSize);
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
