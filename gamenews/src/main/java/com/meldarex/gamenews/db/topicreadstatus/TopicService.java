/*
 * Gives the app a lazily created DaoMaster and DaoSession over the TOPIC database, plus read and
 * upsert helpers for stored topics. getDaoSession builds the master on first use, so callers may
 * start from either getter.
 */
package com.meldarex.gamenews.db.topicreadstatus;

import com.meldarex.gamenews.app.App;

import java.util.List;

public class TopicService {

    private static DaoSession daoSession;
    private static DaoMaster daoMaster;

    public static DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            // Uses the helper that drops and recreates the tables on a schema version change;
            // TOPIC is the database file name.
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(App.instance, "TOPIC",null);
            daoMaster=new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }
    
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster();
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public static void put(Topic channelInfo) {
        // Loading by id first decides between insert and update, so putting the same id twice
        // leaves one row.
        Topic t = getDaoSession().getTopicDao().load(channelInfo.getId());
        if (t == null) {
            getDaoSession().getTopicDao().insert(channelInfo);
        } else {
            getDaoSession().getTopicDao().update(channelInfo);
        }
    }

    public static void delete(String channelId) {
        
    }

    public static List<Topic> getAllRow() {
        return getAllContent();
    }

    public static  List<Topic> getAllContent() {
        List<Topic> content = getDaoSession().getTopicDao().loadAll();
        return content;
    }

}
