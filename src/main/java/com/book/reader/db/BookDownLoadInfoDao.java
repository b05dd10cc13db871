/*
 * Converts between BookDownLoadInfo objects and rows of BOOK_DOWN_LOAD_INFO for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates, loads and keys entities. Four
 * positions must agree for each column: its Property ordinal, its place in createTable, its bind
 * position (ordinal plus one) and its cursor index (offset plus ordinal). The _id column is the
 * key, and five fields are text. is_checked is stored as an integer 1 or 0 and can never be NULL.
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
 * DAO for table "BOOK_DOWN_LOAD_INFO".
 */
public class BookDownLoadInfoDao extends AbstractDao<BookDownLoadInfo, Long> {

    public static final String TABLENAME = "BOOK_DOWN_LOAD_INFO";

    /**
     * Properties of entity BookDownLoadInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes this the key. "_id" is the SQL column name and
         * "id" the Java field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Book_id = new Property(1, String.class, "book_id", false, "BOOK_ID");
        public final static Property Book_title = new Property(2, String.class, "book_title", false, "BOOK_TITLE");
        public final static Property Chapter_count = new Property(3, String.class, "chapter_count", false, "CHAPTER_COUNT");
        public final static Property Downloaded_count = new Property(4, String.class, "downloaded_count", false, "DOWNLOADED_COUNT");
        public final static Property Download_state = new Property(5, String.class, "download_state", false, "DOWNLOAD_STATE");
        /**
         * A primitive boolean, so it always has a value, which matches the NOT NULL column in
         * createTable.
         */
        public final static Property Is_checked = new Property(6, boolean.class, "is_checked", false, "IS_CHECKED");
    }

    public BookDownLoadInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BookDownLoadInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: with ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "BOOK_DOWN_LOAD_INFO" (...), which does nothing on an existing table. With false, a
        // second call fails because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_DOWN_LOAD_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: book_id
                "\"BOOK_TITLE\" TEXT," + // 2: book_title
                "\"CHAPTER_COUNT\" TEXT," + // 3: chapter_count
                "\"DOWNLOADED_COUNT\" TEXT," + // 4: downloaded_count
                "\"DOWNLOAD_STATE\" TEXT," + // 5: download_state
                "\"IS_CHECKED\" INTEGER NOT NULL);"); // 6: is_checked
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_DOWN_LOAD_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookDownLoadInfo entity) {
        // Resets every parameter to NULL first, so a field skipped below because it is null is
        // written as NULL rather than a value left on the reused statement by the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 unbound, letting SQLite's AUTOINCREMENT choose the key
            // on insert.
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
 
        String chapter_count = entity.getChapter_count();
        if (chapter_count != null) {
            stmt.bindString(4, chapter_count);
        }
 
        String downloaded_count = entity.getDownloaded_count();
        if (downloaded_count != null) {
            stmt.bindString(5, downloaded_count);
        }
 
        String download_state = entity.getDownload_state();
        if (download_state != null) {
            stmt.bindString(6, download_state);
        }
        // Always bound, with no null check: true becomes 1 and false becomes 0.
        stmt.bindLong(7, entity.getIs_checked() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookDownLoadInfo entity) {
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
 
        String chapter_count = entity.getChapter_count();
        if (chapter_count != null) {
            stmt.bindString(4, chapter_count);
        }
 
        String downloaded_count = entity.getDownloaded_count();
        if (downloaded_count != null) {
            stmt.bindString(5, downloaded_count);
        }
 
        String download_state = entity.getDownload_state();
        if (download_state != null) {
            stmt.bindString(6, download_state);
        }
        stmt.bindLong(7, entity.getIs_checked() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row: 0 for a plain load, larger
        // when another table's columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookDownLoadInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order. Example: with offset 7, book_id
        // comes from column 8 and is_checked from column 13, where any non-zero value reads as
        // true. NULL text columns become null fields.
        BookDownLoadInfo entity = new BookDownLoadInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // book_title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // chapter_count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // downloaded_count
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // download_state
            cursor.getShort(offset + 6) != 0 // is_checked
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookDownLoadInfo entity, int offset) {
        // Refills an existing object in place with the same mapping as the constructing version,
        // overwriting every field including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapter_count(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownloaded_count(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownload_state(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_checked(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookDownLoadInfo entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Writing it back lets later
        // updates and deletes on this object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookDownLoadInfo entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookDownLoadInfo entity) {
        // Dereferences the entity, so the argument must be non-null. An entity not yet inserted,
        // with a null id, reports no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities of this type to be updated.
        return true;
    }
    
}
