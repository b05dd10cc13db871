/*
 * Maps UpgradeCompat to the two-column UPGRADE_COMPAT table. Ordinal 0 is _id and ordinal 1 is
 * CHAPTER_LIST; bind indexes are the ordinal plus one, and cursor columns are offset plus ordinal.
 * An inserted entity gets its row id written back through updateKeyAfterInsert.
 */
package com.book.reader.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "UPGRADE_COMPAT".
 */
public class UpgradeCompatDao extends AbstractDao<UpgradeCompat, Long> {

    public static final String TABLENAME = "UPGRADE_COMPAT";

    /**
     * Properties of entity UpgradeCompat.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 must match bind index 2 and cursor column offset + 1 below.
         */
        public final static Property ChapterList = new Property(1, String.class, "chapterList", false, "CHAPTER_LIST");
    }

    public UpgradeCompatDao(DaoConfig config) {
        super(config);
    }
    
    public UpgradeCompatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No constraint beyond the key, so the table accepts several rows; keeping a single row is
        // CacheManager's rule.
        db.execSQL("CREATE TABLE " + constraint + "\"UPGRADE_COMPAT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_LIST\" TEXT);"); // 1: chapterList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPGRADE_COMPAT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UpgradeCompat entity) {
        // Clearing first stores a null chapterList as NULL instead of the previous entity's bound
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chapterList = entity.getChapterList();
        if (chapterList != null) {
            stmt.bindString(2, chapterList);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UpgradeCompat entity) {
        // Same steps for the platform statement type; both overloads must agree on the indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String chapterList = entity.getChapterList();
        if (chapterList != null) {
            stmt.bindString(2, chapterList);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The null check keeps a NULL _id from turning into a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UpgradeCompat readEntity(Cursor cursor, int offset) {
        UpgradeCompat entity = new UpgradeCompat( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // chapterList
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UpgradeCompat entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterList(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UpgradeCompat entity, long rowId) {
        // Gives the entity its new key. saveUpgradeCompat sets the id to null before inserting, so
        // this value is always a fresh one.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UpgradeCompat entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UpgradeCompat entity) {
        // Throws on a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
