/*
 * Maps ADTokenData entities to rows of the ADTOKEN_DATA SQLite table for greenDAO, creating and
 * dropping the table and copying every field in both directions. Plain string fields go straight
 * into TEXT columns. The bean-typed fields pass through converter objects nested in ADTokenData,
 * which turn them into strings on write and back into beans on read. All thirteen columns share
 * one order: the Properties ordinals, the CREATE TABLE list, the 1-based bind indices in both
 * bindValues overloads and the cursor offsets in both readEntity methods, so adding or moving a
 * column means changing all of them together. Inserts leave the id unbound so SQLite assigns it,
 * and updateKeyAfterInsert copies that row id back into the entity.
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
 * DAO for table "ADTOKEN_DATA".
 */
public class ADTokenDataDao extends AbstractDao<ADTokenData, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable spell out on their own.
     */
    public static final String TABLENAME = "ADTOKEN_DATA";

    /**
     * Properties of entity ADTokenData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A Property's first argument is its ordinal, which is both the cursor offset readEntity
         * uses and one less than the bind index in bindValues; only Id is marked as the primary
         * key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Advert_token = new Property(1, String.class, "advert_token", false, "ADVERT_TOKEN");
        public final static Property Ios = new Property(2, String.class, "ios", false, "IOS");
        public final static Property Android = new Property(3, String.class, "android", false, "ANDROID");
        public final static Property Web_adver_status = new Property(4, String.class, "web_adver_status", false, "WEB_ADVER_STATUS");
        public final static Property Adver_status = new Property(5, String.class, "adver_status", false, "ADVER_STATUS");
        public final static Property BookNumconfig = new Property(6, String.class, "bookNumconfig", false, "BOOK_NUMCONFIG");
        /**
         * Worked example: Img_url has ordinal 7, so it is read from cursor column offset + 7 and
         * bound at index 8.
         */
        public final static Property Img_url = new Property(7, String.class, "img_url", false, "IMG_URL");
        public final static Property Api_url = new Property(8, String.class, "api_url", false, "API_URL");
        public final static Property Txt_url = new Property(9, String.class, "txt_url", false, "TXT_URL");
        public final static Property App_url = new Property(10, String.class, "app_url", false, "APP_URL");
        public final static Property Advertising = new Property(11, String.class, "advertising", false, "ADVERTISING");
        public final static Property Advertisings = new Property(12, String.class, "advertisings", false, "ADVERTISINGS");
    }

    /**
     * There is one converter instance per bean-typed column, created with the DAO and reused for
     * every row read or written; each turns its bean into the string stored in a TEXT column and
     * back again.
     */
    private final ADTokenData.IosBeanConverter iosConverter = new ADTokenData.IosBeanConverter();
    private final ADTokenData.AndroidBeanConverter androidConverter = new ADTokenData.AndroidBeanConverter();
    private final ADTokenData.WebAdverStatusBeanConverter web_adver_statusConverter = new ADTokenData.WebAdverStatusBeanConverter();
    private final ADTokenData.AdverStatusBeanConverter adver_statusConverter = new ADTokenData.AdverStatusBeanConverter();
    private final ADTokenData.BookNumConfigBeanConverter bookNumconfigConverter = new ADTokenData.BookNumConfigBeanConverter();
    private final ADTokenData.AdvertisingBeanConverter advertisingConverter = new ADTokenData.AdvertisingBeanConverter();
    private final ADTokenData.AdvertisingBeansConverter advertisingsConverter = new ADTokenData.AdvertisingBeansConverter();

    /**
     * Passes only the config to AbstractDao, with no DaoSession; the overload below also hands
     * over a session.
     */
    public ADTokenDataDao(DaoConfig config) {
        super(config);
    }
    
    public ADTokenDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "ADTOKEN_DATA"
        // (...), so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted without an id gets one from
        // SQLite; every other column, including the converted beans, is TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"ADTOKEN_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ADVERT_TOKEN\" TEXT," + // 1: advert_token
                "\"IOS\" TEXT," + // 2: ios
                "\"ANDROID\" TEXT," + // 3: android
                "\"WEB_ADVER_STATUS\" TEXT," + // 4: web_adver_status
                "\"ADVER_STATUS\" TEXT," + // 5: adver_status
                "\"BOOK_NUMCONFIG\" TEXT," + // 6: bookNumconfig
                "\"IMG_URL\" TEXT," + // 7: img_url
                "\"API_URL\" TEXT," + // 8: api_url
                "\"TXT_URL\" TEXT," + // 9: txt_url
                "\"APP_URL\" TEXT," + // 10: app_url
                "\"ADVERTISING\" TEXT," + // 11: advertising
                "\"ADVERTISINGS\" TEXT);"); // 12: advertisings
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the DROP fails when the table is absent; with true it is a no-op in
        // that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADTOKEN_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ADTokenData entity) {
        // Clearing comes first because a prepared statement may be reused across entities: a field
        // that is null now is simply not bound, and without this step it would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id is left unbound, so on insert _id receives NULL and SQLite assigns the next
        // key through AUTOINCREMENT.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String advert_token = entity.getAdvert_token();
        if (advert_token != null) {
            stmt.bindString(2, advert_token);
        }
 
        // A bean is stored as the string its converter returns; a null bean skips conversion
        // entirely and leaves the column NULL.
        ADTokenData.IosBean ios = entity.getIos();
        if (ios != null) {
            stmt.bindString(3, iosConverter.convertToDatabaseValue(ios));
        }
 
        ADTokenData.AndroidBean android = entity.getAndroid();
        if (android != null) {
            stmt.bindString(4, androidConverter.convertToDatabaseValue(android));
        }
 
        ADTokenData.WebAdverStatusBean web_adver_status = entity.getWeb_adver_status();
        if (web_adver_status != null) {
            stmt.bindString(5, web_adver_statusConverter.convertToDatabaseValue(web_adver_status));
        }
 
        ADTokenData.AdverStatusBean adver_status = entity.getAdver_status();
        if (adver_status != null) {
            stmt.bindString(6, adver_statusConverter.convertToDatabaseValue(adver_status));
        }
 
        ADTokenData.BookNumconfigBean bookNumconfig = entity.getBookNumconfig();
        if (bookNumconfig != null) {
            stmt.bindString(7, bookNumconfigConverter.convertToDatabaseValue(bookNumconfig));
        }
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(8, img_url);
        }
 
        String api_url = entity.getApi_url();
        if (api_url != null) {
            stmt.bindString(9, api_url);
        }
 
        String txt_url = entity.getTxt_url();
        if (txt_url != null) {
            stmt.bindString(10, txt_url);
        }
 
        String app_url = entity.getApp_url();
        if (app_url != null) {
            stmt.bindString(11, app_url);
        }
 
        ADTokenData.AdvertisingBean advertising = entity.getAdvertising();
        if (advertising != null) {
            stmt.bindString(12, advertisingConverter.convertToDatabaseValue(advertising));
        }
 
        // advertisings is the last column, ordinal 12, so it binds at index 13.
        ADTokenData.AdvertisingBeans advertisings = entity.getAdvertisings();
        if (advertisings != null) {
            stmt.bindString(13, advertisingsConverter.convertToDatabaseValue(advertisings));
        }
    }

    /**
     * Performs the same binding as the DatabaseStatement overload above, but on a raw Android
     * SQLiteStatement; both must keep identical indices and null checks, or rows would differ
     * depending on which path wrote them.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ADTokenData entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String advert_token = entity.getAdvert_token();
        if (advert_token != null) {
            stmt.bindString(2, advert_token);
        }
 
        ADTokenData.IosBean ios = entity.getIos();
        if (ios != null) {
            stmt.bindString(3, iosConverter.convertToDatabaseValue(ios));
        }
 
        ADTokenData.AndroidBean android = entity.getAndroid();
        if (android != null) {
            stmt.bindString(4, androidConverter.convertToDatabaseValue(android));
        }
 
        ADTokenData.WebAdverStatusBean web_adver_status = entity.getWeb_adver_status();
        if (web_adver_status != null) {
            stmt.bindString(5, web_adver_statusConverter.convertToDatabaseValue(web_adver_status));
        }
 
        ADTokenData.AdverStatusBean adver_status = entity.getAdver_status();
        if (adver_status != null) {
            stmt.bindString(6, adver_statusConverter.convertToDatabaseValue(adver_status));
        }
 
        ADTokenData.BookNumconfigBean bookNumconfig = entity.getBookNumconfig();
        if (bookNumconfig != null) {
            stmt.bindString(7, bookNumconfigConverter.convertToDatabaseValue(bookNumconfig));
        }
 
        String img_url = entity.getImg_url();
        if (img_url != null) {
            stmt.bindString(8, img_url);
        }
 
        String api_url = entity.getApi_url();
        if (api_url != null) {
            stmt.bindString(9, api_url);
        }
 
        String txt_url = entity.getTxt_url();
        if (txt_url != null) {
            stmt.bindString(10, txt_url);
        }
 
        String app_url = entity.getApp_url();
        if (app_url != null) {
            stmt.bindString(11, app_url);
        }
 
        ADTokenData.AdvertisingBean advertising = entity.getAdvertising();
        if (advertising != null) {
            stmt.bindString(12, advertisingConverter.convertToDatabaseValue(advertising));
        }
 
        ADTokenData.AdvertisingBeans advertisings = entity.getAdvertisings();
        if (advertisings != null) {
            stmt.bindString(13, advertisingsConverter.convertToDatabaseValue(advertisings));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset + 0; a NULL there yields a null
        // key rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ADTokenData readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the columns starting at offset, so this works even when the
        // columns follow another entity's in a wider cursor; each NULL column gives null, and a
        // bean column reaches its converter only when it is not NULL.
        ADTokenData entity = new ADTokenData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // advert_token
            cursor.isNull(offset + 2) ? null : iosConverter.convertToEntityProperty(cursor.getString(offset + 2)), // ios
            cursor.isNull(offset + 3) ? null : androidConverter.convertToEntityProperty(cursor.getString(offset + 3)), // android
            cursor.isNull(offset + 4) ? null : web_adver_statusConverter.convertToEntityProperty(cursor.getString(offset + 4)), // web_adver_status
            cursor.isNull(offset + 5) ? null : adver_statusConverter.convertToEntityProperty(cursor.getString(offset + 5)), // adver_status
            cursor.isNull(offset + 6) ? null : bookNumconfigConverter.convertToEntityProperty(cursor.getString(offset + 6)), // bookNumconfig
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // img_url
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // api_url
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // txt_url
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // app_url
            cursor.isNull(offset + 11) ? null : advertisingConverter.convertToEntityProperty(cursor.getString(offset + 11)), // advertising
            cursor.isNull(offset + 12) ? null : advertisingsConverter.convertToEntityProperty(cursor.getString(offset + 12)) // advertisings
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ADTokenData entity, int offset) {
        // Refreshes an existing entity in place and sets every field, including null ones, so
        // values from its earlier state are overwritten rather than kept.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdvert_token(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIos(cursor.isNull(offset + 2) ? null : iosConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setAndroid(cursor.isNull(offset + 3) ? null : androidConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setWeb_adver_status(cursor.isNull(offset + 4) ? null : web_adver_statusConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setAdver_status(cursor.isNull(offset + 5) ? null : adver_statusConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setBookNumconfig(cursor.isNull(offset + 6) ? null : bookNumconfigConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setImg_url(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setApi_url(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTxt_url(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setApp_url(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAdvertising(cursor.isNull(offset + 11) ? null : advertisingConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setAdvertisings(cursor.isNull(offset + 12) ? null : advertisingsConverter.convertToEntityProperty(cursor.getString(offset + 12)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ADTokenData entity, long rowId) {
        // Writes the SQLite row id back into the entity, so later update or delete calls can find
        // its row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ADTokenData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ADTokenData entity) {
        // Unlike getKey, this expects a non-null entity; it is true once an id has been set,
        // whether by updateKeyAfterInsert or by a caller.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that ADTokenData objects may be changed in place,
        // which is what updateKeyAfterInsert and the refreshing readEntity above do.
        return true;
    }
    
}
