/*
 * Maps Row to the three-column FAV_ROW table for greenDAO: the archive id is the text primary key,
 * the type is an integer, and the contents list is written as JSON text with Gson and parsed back
 * on read.
 */
package com.meldarex.gamenews.db.content;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.meldarex.gamenews.model.tagdata.Content;
import com.meldarex.gamenews.model.tagdata.Row;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "FAV_ROW": favourite rows keyed by archive id; the contents are kept as Gson JSON.
 */
public class RowDao extends AbstractDao<Row, String> {

    public static final String TABLENAME = "FAV_ROW";

    /**
     * Properties of entity Row.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the cursor offsets used by
         * readKey and readEntity.
         */
        public final static Property Archiveid = new Property(0, String.class, "archiveid", true, "ARCHIVEID");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Contents = new Property(2, String.class, "contents", false, "CONTENTS");
    }

    public RowDao(DaoConfig config) {
        super(config);
    }

    public RowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'FAV_ROW' (" + //
                "'ARCHIVEID' TEXT PRIMARY KEY NOT NULL ," + // 0: archiveid
                "'TYPE' INTEGER NOT NULL ," + // 1: type
                "'CONTENTS' TEXT);"); // 2: contents
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'FAV_ROW'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Row entity) {
        stmt.clearBindings();

        // Statement bind indexes start at 1, unlike the 0-based ordinals; the key goes first,
        // matching the ARCHIVEID column.
        stmt.bindString(1, entity.getArchiveid());
        stmt.bindLong(2, entity.getType());
        // Contents are always bound as a string; Gson writes a null list as the text null, so the
        // column is filled even then.
        stmt.bindString(3, new Gson().toJson(entity.getContents()));
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the reader work when this row's columns start partway through a wider
        // cursor; the key is the first of them.
        return cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Row readEntity(Cursor cursor, int offset) {
        Row entity = new Row();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Row entity, int offset) {
        entity.setArchiveid(cursor.getString(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        // A SQL NULL gives null. Otherwise the JSON is parsed into List<Content> through the
        // TypeToken, because the generic type is erased at run time: the text [] gives an empty
        // list, and the text null written for a null list gives null again.
        entity.setContents(cursor.isNull(offset + 2) ? null
                : new Gson().<List<Content>>fromJson(cursor.getString(offset + 2), new TypeToken<List<Content>>() { }.getType()));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Row entity, long rowId) {
        // The key is the text archive id, not SQLite's rowid, so the entity keeps its own key
        // after an insert.
        return entity.getArchiveid();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Row entity) {
        if(entity != null) {
            return entity.getArchiveid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Lets greenDAO update an existing row in place, matched by its key.
        return true;
    }

}
