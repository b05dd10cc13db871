/*
 * Keeps one lazily created greenDAO DaoSession for the app's database and hands it out statically.
 * The first getDaoSession call runs initDataBase, which turns logging off, opens test.db for
 * writing and builds the session.
 */
package com.book.reader.manager;

import com.book.reader.ReaderApplication;
import com.book.reader.db.DaoMaster;
import com.book.reader.db.DaoSession;
import com.book.reader.db.MySQLiteOpenHelper;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.query.QueryBuilder;

public class DaoManager {
    private static DaoSession mDaoSession;

    public static DaoSession getDaoSession() {
        if (mDaoSession == null) {
            initDataBase();
        }
        // Runs on every call, so entities cached by the session are dropped and later queries read
        // fresh rows from the database.
        mDaoSession.clear();
        return mDaoSession;
    }

    private static void initDataBase() {
        setDebugMode(false);
        MySQLiteOpenHelper helper = new MySQLiteOpenHelper(ReaderApplication.getsInstance(), "test.db", null);
        DaoMaster mDaoMaster = new DaoMaster(helper.getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        mDaoSession.clear();
    }

    /**
     * 调试模式
     */
    public static void setDebugMode(boolean debug) {
        MigrationHelper.DEBUG = debug;
        QueryBuilder.LOG_SQL = debug;
        QueryBuilder.LOG_VALUES = debug;
    }
}
