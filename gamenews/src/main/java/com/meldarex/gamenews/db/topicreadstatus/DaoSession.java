/*
 * Wraps one database with its own TopicDao, whose identity scope (the cache of loaded Topic
 * objects) belongs to this session alone and is emptied by clear().
 */
package com.meldarex.gamenews.db.topicreadstatus;

import android.database.sqlite.SQLiteDatabase;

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

    private final DaoConfig topicDaoConfig;

    private final TopicDao topicDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so each session gets a separate identity scope instead of one shared through the
        // master's map.
        topicDaoConfig = daoConfigMap.get(TopicDao.class).clone();
        topicDaoConfig.initIdentityScope(type);

        topicDao = new TopicDao(topicDaoConfig, this);

        registerDao(Topic.class, topicDao);
    }
    
    public void clear() {
        topicDaoConfig.getIdentityScope().clear();
    }

    public TopicDao getTopicDao() {
        return topicDao;
    }


}
