/*
 * Maps Topic objects to the TOPIC table for greenDAO. The static methods issue the DDL. The
 * overrides tell the framework how to bind a Topic into a statement, how to rebuild one from a
 * cursor row and how to find its key. The table has one TEXT column, ID, which is also the primary
 * key, so the key type is String.
 */
package com.meldarex.gamenews.db.topicreadstatus;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "TOPIC".
 */
public class TopicDao extends AbstractDao<Topic, String> {

    public static final String TABLENAME = "TOPIC";

    /**
     * Properties of entity Topic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column index 0, Java type String, marked as the primary key and stored in column ID.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
    }


    public TopicDao(DaoConfig config) {
        super(config);
    }
    
    public TopicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'TOPIC' (" + //
                "'ID' TEXT PRIMARY KEY NOT NULL );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TOPIC'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Topic entity) {
        stmt.clearBindings();
 
        // Index 1 because SQLite statement parameters are 1-based; bindString rejects a null
        // value, and the column is NOT NULL anyway.
        stmt.bindString(1, entity.getId());
    }

    
    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the id sits at offset + 0.
        return cursor.getString(offset + 0);
    }
    

    /** @inheritdoc */
    @Override
    public Topic readEntity(Cursor cursor, int offset) {
        Topic entity = new Topic( //
            cursor.getString(offset + 0) // id
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Topic entity, int offset) {
        entity.setId(cursor.getString(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Topic entity, long rowId) {
        // The key is the id the caller supplied, not the SQLite rowid, so rowId is ignored.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Topic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
