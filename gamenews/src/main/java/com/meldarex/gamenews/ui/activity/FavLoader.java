/*
 * AsyncTaskLoader that reads every stored favourite row on a background thread and reverses the
 * database order.
 */
package com.meldarex.gamenews.ui.activity;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.meldarex.gamenews.db.content.ContentService;
import com.meldarex.gamenews.model.tagdata.Row;

import java.util.Collections;
import java.util.List;

/** Loads the saved favourites from the local database, newest first. */
class FavLoader extends AsyncTaskLoader<List<Row>> {

    FavLoader(Context context, FavActivity activity) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        // Starting always forces a fresh load, because the loader keeps no result of its own.
        forceLoad();
    }

    @Override
    public List<Row> loadInBackground() {
        List<Row> rows = ContentService.getAllRow();
        // A null result from the database is passed on as null; otherwise the list is reversed in
        // place.
        if (rows != null) {
            Collections.reverse(rows);
        }
        return rows;
    }
}
