package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldarex.gamenews.model.notification.Row;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the system messages kept on disk (file "notifications" in the app files dir, Gson JSON,
 * written by CacheSaveTask) and shows them in the list.
 */
class CacheLoadTask extends AsyncTask<String, Void, List<Row>> {
    private final NotifyActivity activity;

    CacheLoadTask(NotifyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Row> doInBackground(String... params) {
        return read(activity);
    }

    @Override
    protected void onPostExecute(List<Row> rows) {
        activity.rows = rows;
        activity.adapter.notifyDataSetChanged();
    }

    static File file(Context context) {
        return new File(context.getFilesDir(), "notifications");
    }

    /** The cached rows, newest first; empty when nothing is cached or the file is unreadable. */
    static List<Row> read(Context context) {
        List<Row> rows = null;
        try {
            Reader reader = new InputStreamReader(new FileInputStream(file(context)), "UTF-8");
            try {
                rows = new Gson().fromJson(reader, new TypeToken<List<Row>>() { }.getType());
            } finally {
                reader.close();
            }
        } catch (Exception e) {
            // no cache yet
        }
        return rows == null ? new ArrayList<Row>() : rows;
    }
}
