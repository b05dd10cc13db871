/*
 * Maps FootPrintBean to the FOOT_PRINT_BEAN table for greenDAO. createTable and dropTable manage
 * the schema, bindValues copies an entity into an insert or update statement, and readEntity and
 * readKey rebuild entities from cursor rows. All column handling is positional: the Property
 * ordinals, the CREATE TABLE column order, the bind indexes (ordinal plus one) and the cursor
 * columns (offset plus ordinal) must change together. After an insert, updateKeyAfterInsert writes
 * the row id back into the entity, and CacheManager's newest-first ordering by id builds on that.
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
 * DAO for table "FOOT_PRINT_BEAN".
 */
public class FootPrintBeanDao extends AbstractDao<FootPrintBean, Long> {

    /**
     * The quoted table name in the SQL below must equal this constant.
     */
    public static final String TABLENAME = "FOOT_PRINT_BEAN";

    /**
     * Properties of entity FootPrintBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property with the primary-key flag set; its column is named _id, unlike the
         * upper-case names of the others.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Property(ordinal, Java type, field name, primary key, column name); queries such as
         * Book_id.eq(id) build a WHERE clause on "BOOK_ID" from it.
         */
        public final static Property Book_id = new Property(1, String.class, "book_id", false, "BOOK_ID");
        public final static Property Book_title = new Property(2, String.class, "book_title", false, "BOOK_TITLE");
        public final static Property Book_img = new Property(3, String.class, "book_img", false, "BOOK_IMG");
        public final static Property Type_id = new Property(4, String.class, "type_id", false, "TYPE_ID");
        public final static Property Book_author = new Property(5, String.class, "book_author", false, "BOOK_AUTHOR");
        public final static Property Book_desc = new Property(6, String.class, "book_desc", false, "BOOK_DESC");
        public final static Property Book_status = new Property(7, String.class, "book_status", false, "BOOK_STATUS");
        public final static Property Book_type = new Property(8, String.class, "book_type", false, "BOOK_TYPE");
        public final static Property Update_time = new Property(9, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Book_score = new Property(10, String.class, "book_score", false, "BOOK_SCORE");
        public final static Property Book_retained = new Property(11, String.class, "book_retained", false, "BOOK_RETAINED");
    }

    /**
     * Leaves the DAO without a session, so getSession returns null; DaoSession uses the other
     * constructor.
     */
    public FootPrintBeanDao(DaoConfig config) {
        super(config);
    }
    
    public FootPrintBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: true yields CREATE TABLE IF NOT EXISTS "FOOT_PRINT_BEAN" (...), which does
        // nothing when the table exists; false makes that case an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, so a footprint saved
        // again always gets a larger id than every other row. The other columns are nullable TEXT
        // with no uniqueness; only CacheManager keeps BOOK_ID unique.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOT_PRINT_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: book_id
                "\"BOOK_TITLE\" TEXT," + // 2: book_title
                "\"BOOK_IMG\" TEXT," + // 3: book_img
                "\"TYPE_ID\" TEXT," + // 4: type_id
                "\"BOOK_AUTHOR\" TEXT," + // 5: book_author
                "\"BOOK_DESC\" TEXT," + // 6: book_desc
                "\"BOOK_STATUS\" TEXT," + // 7: book_status
                "\"BOOK_TYPE\" TEXT," + // 8: book_type
                "\"UPDATE_TIME\" TEXT," + // 9: update_time
                "\"BOOK_SCORE\" TEXT," + // 10: book_score
                "\"BOOK_RETAINED\" TEXT);"); // 11: book_retained
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOT_PRINT_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FootPrintBean entity) {
        // Statements are reused, and a null field skips its bind below. Without clearing, that
        // index would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        // Index 1 is the id. When it is null it stays unbound (NULL), and SQLite then assigns a
        // new row id to the INTEGER PRIMARY KEY.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Bind index is the property ordinal plus one, because SQLite parameters count from 1;
        // book_id has ordinal 1, so it binds at index 2.
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }
 
        String book_title = entity.getBook_title();
        if (book_title != null) {
            stmt.bindString(3, book_title);
        }
 
        String book_img = entity.getBook_img();
        if (book_img != null) {
            stmt.bindString(4, book_img);
        }
 
        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(5, type_id);
        }
 
        String book_author = entity.getBook_author();
        if (book_author != null) {
            stmt.bindString(6, book_author);
        }
 
        String book_desc = entity.getBook_desc();
        if (book_desc != null) {
            stmt.bindString(7, book_desc);
        }
 
        String book_status = entity.getBook_status();
        if (book_status != null) {
            stmt.bindString(8, book_status);
        }
 
        String book_type = entity.getBook_type();
        if (book_type != null) {
            stmt.bindString(9, book_type);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(10, update_time);
        }
 
        String book_score = entity.getBook_score();
        if (book_score != null) {
            stmt.bindString(11, book_score);
        }
 
        String book_retained = entity.getBook_retained();
        if (book_retained != null) {
            // Index 12 is book_retained, ordinal 11, the last of the twelve columns.
            stmt.bindString(12, book_retained);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FootPrintBean entity) {
        // Same steps for the platform SQLiteStatement type. Both overloads must bind the same
        // indexes, or rows written through one path read back differently.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(2, book_id);
        }
 
        String book_title = entity.getBook_title();
        if (book_title != null) {
            stmt.bindString(3, book_title);
        }
 
        String book_img = entity.getBook_img();
        if (book_img != null) {
            stmt.bindString(4, book_img);
        }
 
        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(5, type_id);
        }
 
        String book_author = entity.getBook_author();
        if (book_author != null) {
            stmt.bindString(6, book_author);
        }
 
        String book_desc = entity.getBook_desc();
        if (book_desc != null) {
            stmt.bindString(7, book_desc);
        }
 
        String book_status = entity.getBook_status();
        if (book_status != null) {
            stmt.bindString(8, book_status);
        }
 
        String book_type = entity.getBook_type();
        if (book_type != null) {
            stmt.bindString(9, book_type);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(10, update_time);
        }
 
        String book_score = entity.getBook_score();
        if (book_score != null) {
            stmt.bindString(11, book_score);
        }
 
        String book_retained = entity.getBook_retained();
        if (book_retained != null) {
            stmt.bindString(12, book_retained);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; column offset + 0 is _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FootPrintBean readEntity(Cursor cursor, int offset) {
        // Each isNull check keeps SQL NULL as Java null; without it, getLong could not yield null
        // for a missing id.
        FootPrintBean entity = new FootPrintBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // book_title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // book_img
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // book_author
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // book_desc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // book_status
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // book_type
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // update_time
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // book_score
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // book_retained
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FootPrintBean entity, int offset) {
        // Refills an existing object in place, as a refresh does. Every field is overwritten, with
        // null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBook_img(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBook_author(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBook_desc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBook_status(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBook_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUpdate_time(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBook_score(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBook_retained(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FootPrintBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FootPrintBean entity) {
        // Accepts a null entity; an entity never inserted gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FootPrintBean entity) {
        // Unlike getKey, this throws on a null entity; false means the entity has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true tells the base DAO it may write a new key and refreshed values into an existing
        // object.
        return true;
    }
    
}
