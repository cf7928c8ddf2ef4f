/*
 * Keeps one lazily created greenDAO master and session over the CONTENT database and sends every
 * favourite operation through the session's RowDao, so all callers share one identity scope.
 */
package com.meldarex.gamenews.db.content;

import com.meldarex.gamenews.app.App;
import com.meldarex.gamenews.model.tagdata.Row;

import java.util.List;

/**
 * The favourites store: saved rows keyed by archive id, oldest first.
 */
public class ContentService {

    private static DaoSession daoSession;
    private static DaoMaster daoMaster;

    public static DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // DevOpenHelper drops and recreates every table when the schema version rises, so
            // saved favourites do not survive an upgrade.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(App.instance, "CONTENT", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * Synchronized so two threads cannot each build a session; when reached through here, the
     * master is also created inside this lock.
     */
    public static synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = getDaoMaster().newSession();
        }
        return daoSession;
    }

    /**
     * insertOrReplace means a row whose archive id is already stored overwrites the old one
     * instead of failing.
     */
    public static void put(Row row) {
        getDaoSession().getRowDao().insertOrReplace(row);
    }

    public static void delete(String archiveId) {
        getDaoSession().getRowDao().deleteByKey(archiveId);
    }

    public static boolean isExist(String archiveId) {
        return getDaoSession().getRowDao().load(archiveId) != null;
    }

    public static List<Row> getAllRow() {
        return getDaoSession().getRowDao().loadAll();
    }

}
