package com.meldarex.gamenews.ui.activity;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.notification.Row;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adds the rows of a reply to the cached messages (rows already cached are not repeated), newest
 * first, writes the cache, then shows it. The time of the save becomes "notify_flag_time", the flagtime
 * the next visit sends, so the server only has to send messages newer than the cache.
 */
class CacheSaveTask extends AsyncTask<String, Void, Boolean> {
    private final NotifyActivity activity;
    private final List<Row> rows;

    CacheSaveTask(NotifyActivity activity, List<Row> rows) {
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        Gson gson = new Gson();
        List<Row> all = new ArrayList<Row>();
        Set<String> seen = new HashSet<String>();
        for (List<Row> list : Arrays.asList(rows, CacheLoadTask.read(activity))) {
            for (Row row : list) {
                if (seen.add(gson.toJson(row))) {
                    all.add(row);
                }
            }
        }
        // newest first, whichever page a reply came from
        Collections.sort(all, new Comparator<Row>() {
            @Override
            public int compare(Row a, Row b) {
                return a.getTime() < b.getTime() ? 1 : a.getTime() > b.getTime() ? -1 : 0;
            }
        });
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(CacheLoadTask.file(activity)), "UTF-8");
            try {
                gson.toJson(all, writer);
            } finally {
                writer.close();
            }
            return Boolean.TRUE;
        } catch (Exception e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        if (saved) {
            App.instance.saveCurrentTime("notify_flag_time");
        }
        activity.loadCachedNotifications();
    }
}
