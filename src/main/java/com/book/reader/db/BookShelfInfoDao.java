/*
 * Converts between BookShelfInfo objects and rows of BOOK_SHELF_INFO for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads and keys entities. The table has
 * fourteen columns: the autoincrement _id key and thirteen text columns. The entity's is_checked
 * flag has no column and is never bound or read here. For each column, the Property ordinal, its
 * place in createTable, its bind position (ordinal plus one) and its cursor index (offset plus
 * ordinal) must agree. Adding a field therefore means changing all four places and the entity
 * constructor together.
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
 * DAO for table "BOOK_SHELF_INFO".
 */
public class BookShelfInfoDao extends AbstractDao<BookShelfInfo, Long> {

    /**
     * The same name appears as a literal in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "BOOK_SHELF_INFO";

    /**
     * Properties of entity BookShelfInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 13 are the column indices. QueryBuilder conditions built from these
         * properties use the SQL name given as the last argument.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Book_id = new Property(1, String.class, "book_id", false, "BOOK_ID");
        public final static Property Book_title = new Property(2, String.class, "book_title", false, "BOOK_TITLE");
        public final static Property Book_author = new Property(3, String.class, "book_author", false, "BOOK_AUTHOR");
        public final static Property Book_img = new Property(4, String.class, "book_img", false, "BOOK_IMG");
        public final static Property Book_type = new Property(5, String.class, "book_type", false, "BOOK_TYPE");
        public final static Property Type_id = new Property(6, String.class, "type_id", false, "TYPE_ID");
        public final static Property New_chapter = new Property(7, String.class, "new_chapter", false, "NEW_CHAPTER");
        public final static Property Update_time = new Property(8, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Chapter_count = new Property(9, String.class, "chapter_count", false, "CHAPTER_COUNT");
        public final static Property Read_in_chapter = new Property(10, String.class, "read_in_chapter", false, "READ_IN_CHAPTER");
        public final static Property Read_in_page = new Property(11, String.class, "read_in_page", false, "READ_IN_PAGE");
        public final static Property Sync_time = new Property(12, String.class, "sync_time", false, "SYNC_TIME");
        /**
         * The Java field isUpdate maps to the column IS_UPDATE; the underscore exists only in the
         * column name.
         */
        public final static Property IsUpdate = new Property(13, String.class, "isUpdate", false, "IS_UPDATE");
    }

    public BookShelfInfoDao(DaoConfig config) {
        super(config);
    }
    
    public BookShelfInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Example: ifNotExists true gives CREATE TABLE IF NOT EXISTS "BOOK_SHELF_INFO" (...),
        // which does nothing when the table already exists. With false, a second call fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the cursor indices that both readEntity methods use, so
        // reordering columns breaks loading unless those indices change too.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_SHELF_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"BOOK_ID\" TEXT," + // 1: book_id
                "\"BOOK_TITLE\" TEXT," + // 2: book_title
                "\"BOOK_AUTHOR\" TEXT," + // 3: book_author
                "\"BOOK_IMG\" TEXT," + // 4: book_img
                "\"BOOK_TYPE\" TEXT," + // 5: book_type
                "\"TYPE_ID\" TEXT," + // 6: type_id
                "\"NEW_CHAPTER\" TEXT," + // 7: new_chapter
                "\"UPDATE_TIME\" TEXT," + // 8: update_time
                "\"CHAPTER_COUNT\" TEXT," + // 9: chapter_count
                "\"READ_IN_CHAPTER\" TEXT," + // 10: read_in_chapter
                "\"READ_IN_PAGE\" TEXT," + // 11: read_in_page
                "\"SYNC_TIME\" TEXT," + // 12: sync_time
                "\"IS_UPDATE\" TEXT);"); // 13: isUpdate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, the drop fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_SHELF_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelfInfo entity) {
        // Resets all fourteen parameters to NULL first, so a null field skipped below is stored as
        // NULL rather than a value left on the reused statement by the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Position is ordinal plus one because SQLite parameters count from 1. A null id
            // leaves it unbound, so AUTOINCREMENT assigns the key on insert.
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
 
        String book_author = entity.getBook_author();
        if (book_author != null) {
            stmt.bindString(4, book_author);
        }
 
        String book_img = entity.getBook_img();
        if (book_img != null) {
            stmt.bindString(5, book_img);
        }
 
        String book_type = entity.getBook_type();
        if (book_type != null) {
            stmt.bindString(6, book_type);
        }
 
        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(7, type_id);
        }
 
        String new_chapter = entity.getNew_chapter();
        if (new_chapter != null) {
            stmt.bindString(8, new_chapter);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(9, update_time);
        }
 
        String chapter_count = entity.getChapter_count();
        if (chapter_count != null) {
            stmt.bindString(10, chapter_count);
        }
 
        String read_in_chapter = entity.getRead_in_chapter();
        if (read_in_chapter != null) {
            stmt.bindString(11, read_in_chapter);
        }
 
        String read_in_page = entity.getRead_in_page();
        if (read_in_page != null) {
            stmt.bindString(12, read_in_page);
        }
 
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            // Each later position follows the same rule: ordinal plus one, left NULL when the
            // field is null.
            stmt.bindString(13, sync_time);
        }
 
        String isUpdate = entity.getIsUpdate();
        if (isUpdate != null) {
            // Position 14 is the last one: the transient is_checked flag has no parameter and is
            // never written.
            stmt.bindString(14, isUpdate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelfInfo entity) {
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
 
        String book_author = entity.getBook_author();
        if (book_author != null) {
            stmt.bindString(4, book_author);
        }
 
        String book_img = entity.getBook_img();
        if (book_img != null) {
            stmt.bindString(5, book_img);
        }
 
        String book_type = entity.getBook_type();
        if (book_type != null) {
            stmt.bindString(6, book_type);
        }
 
        String type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindString(7, type_id);
        }
 
        String new_chapter = entity.getNew_chapter();
        if (new_chapter != null) {
            stmt.bindString(8, new_chapter);
        }
 
        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(9, update_time);
        }
 
        String chapter_count = entity.getChapter_count();
        if (chapter_count != null) {
            stmt.bindString(10, chapter_count);
        }
 
        String read_in_chapter = entity.getRead_in_chapter();
        if (read_in_chapter != null) {
            stmt.bindString(11, read_in_chapter);
        }
 
        String read_in_page = entity.getRead_in_page();
        if (read_in_page != null) {
            stmt.bindString(12, read_in_page);
        }
 
        String sync_time = entity.getSync_time();
        if (sync_time != null) {
            stmt.bindString(13, sync_time);
        }
 
        String isUpdate = entity.getIsUpdate();
        if (isUpdate != null) {
            stmt.bindString(14, isUpdate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row: 0 for a plain load, larger
        // when another table's columns come first in a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookShelfInfo readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which is the column order. Example:
        // with offset 5, book_title is read from column 7 and isUpdate from column 18. A NULL
        // column becomes a null field, and is_checked keeps its default of false.
        BookShelfInfo entity = new BookShelfInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // book_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // book_title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // book_author
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // book_img
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // book_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // new_chapter
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // update_time
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // chapter_count
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // read_in_chapter
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // read_in_page
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sync_time
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // isUpdate
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookShelfInfo entity, int offset) {
        // Overwrites every stored field of an existing object, including id. is_checked is left
        // untouched, so a refresh keeps the edit-mode mark.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBook_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBook_title(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBook_author(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBook_img(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBook_type(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNew_chapter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdate_time(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setChapter_count(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setRead_in_chapter(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRead_in_page(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSync_time(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIsUpdate(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(BookShelfInfo entity, long rowId) {
        // Called after an insert with the row id SQLite assigned. Storing it lets a later update
        // or delete on the same object target that row, and the returned value becomes the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BookShelfInfo entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookShelfInfo entity) {
        // Dereferences the entity, so it needs a non-null argument. It returns false for an entity
        // not yet inserted, whose id is still null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities of this type to be updated.
        return true;
    }
    
}
