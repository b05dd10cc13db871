package com.book.reader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database. On a schema upgrade every table is rebuilt with its data kept.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, ADTokenDataDao.class, BookContentStateDataDao.class,
                BookDownLoadInfoDao.class, BookShelfInfoDao.class, FootPrintBeanDao.class,
                UpgradeCompatDao.class);
    }
}
