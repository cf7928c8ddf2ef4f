/*
 * Builds one RowDao per session from a private clone of the master's config, so each session gets
 * its own identity scope of the chosen type.
 */
package com.meldarex.gamenews.db.content;

import android.database.sqlite.SQLiteDatabase;

import com.meldarex.gamenews.model.tagdata.Row;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * {@inheritDoc}
 * 
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig rowDaoConfig;

    private final RowDao rowDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so the identity scope set up next belongs to this session alone, not to the
        // master's shared config.
        rowDaoConfig = daoConfigMap.get(RowDao.class).clone();
        rowDaoConfig.initIdentityScope(type);

        rowDao = new RowDao(rowDaoConfig, this);

        registerDao(Row.class, rowDao);
    }

    public void clear() {
        // Empties only the cached entities; rows in the database are untouched.
        rowDaoConfig.getIdentityScope().clear();
    }

    public RowDao getRowDao() {
        return rowDao;
    }

}
