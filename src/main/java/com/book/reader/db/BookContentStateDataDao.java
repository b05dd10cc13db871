/*
 * Stores BookContentStateData entities in the BOOK_CONTENT_STATE_DATA table through greenDAO: an
 * autoincrement id, a book_id string and two String-to-String maps. The chapter-id and
 * chapter-title maps each pass through their own MapConverter instance, becoming a string on write
 * and a map again on read. Column order is shared by the Properties ordinals, the CREATE TABLE
 * list, the 1-based bind indices and the cursor offsets, so all four must change together.
 */
package com.book.reader.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "BOOK_CONTENT_STATE_DATA".
 */
public class BookContentStateDataDao extends AbstractDao<BookContentStateData, Long> {

    public static final String TABLENAME = "BOOK_CONTENT_STATE_DATA";

    /**
     * Properties of entity BookContentStateData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * An ordinal gives the cursor offset and, plus one, the bind index: Book_id has ordinal 2,
         * so it is read at offset + 2 and bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChapterIds = new Property(1, String.class, "chapterIds", false, "CHAPTER_IDS");
        public final static Property Book_id = new Property(2, String.class, "book_id", false, "BOOK_ID");
        public final static Property ChapterTitles = new Property(3, String.class, "chapterTitles", false, "CHAPTER_TITLES");
    }

    /**
     * Two instances of the same converter class, one per map column, each reused for every row.
     */
    private final BookContentStateData.MapConverter chapterIdsConverter = new BookContentStateData.MapConverter();
    private final BookContentStateData.MapConverter chapterTitlesConverter = new BookContentStateData.MapConverter();

    public BookContentStateDataDao(DaoConfig config) {
        super(config);
    }
    
    public BookContentStateDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Both map columns are TEXT and hold whatever string MapConverter produces; because _id is
        // AUTOINCREMENT, SQLite assigns an id to a row inserted without one.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_CONTENT_STATE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CHAPTER_IDS\" TEXT," + // 1: chapterIds
                "\"BOOK_ID\" TEXT," + // 2: book_id
                "\"CHAPTER_TITLES\" TEXT);"); // 3: chapterTitles
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_CONTENT_STATE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookContentStateData entity) {
        // Clearing removes values bound for a previous entity, so a null map or book_id here ends
        // up NULL instead of inheriting them.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // A null map is never converted and leaves the column NULL, but an empty map passes the
        // null check and is still converted and bound.
        Map<String, String> chapterIds = entity.getChapterIds();
        if (chapterIds != null) {
            stmt.bindString(2, chapterIdsConverter.convertToDatabaseValue(chapterIds));
        }
 
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(3, book_id);
        }
 
        Map<String, String> chapterTitles = entity.getChapterTitles();
        if (chapterTitles != null) {
            stmt.bindString(4, chapterTitlesConverter.convertToDatabaseValue(chapterTitles));
        }
    }

    /**
     * Mirrors the overload above for a raw SQLiteStatement; its indices and null checks must stay
     * in step with it.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookContentStateData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Map<String, String> chapterIds = entity.getChapterIds();
        if (chapterIds != null) {
            stmt.bindString(2, chapterIdsConverter.convertToDatabaseValue(chapterIds));
        }
 
        String book_id = entity.getBook_id();
        if (book_id != null) {
            stmt.bindString(3, book_id);
        }
 
        Map<String, String> chapterTitles = entity.getChapterTitles();
        if (chapterTitles != null) {
            stmt.bindString(4, chapterTitlesConverter.convertToDatabaseValue(chapterTitles));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookContentStateData readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so the entity can start at any position in a wider
        // cursor; a NULL map column becomes a null map, not an empty one.
        BookContentStateData entity = new BookContentStateData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : chapterIdsConverter.convertToEntityProperty(cursor.getString(offset + 1)), // chapterIds
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // book_id
            cursor.isNull(offset + 3) ? null : chapterTitlesConverter.convertToEntityProperty(cursor.getString(offset + 3)) // chapterTitles
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookContentStateData entity, int offset) {
        // Overwrites every field of an existing entity, null values included, so a refresh leaves
        // nothing from its earlier state.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChapterIds(cursor.isNull(offset + 1) ? null : chapterIdsConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setBook_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setChapterTitles(cursor.isNull(offset + 3) ? null : chapterTitlesConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookContentStateData entity, long rowId) {
        // Copies the new row id into the entity so later updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookContentStateData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookContentStateData entity) {
        // Expects a non-null entity, unlike getKey; it is true once an id is set.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
