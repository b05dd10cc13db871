package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.util.Log;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the greenDAO upgrade helper (GreenDaoUpgradeHelper), which no registry here
 * serves; written from the app's callers. migrate() keeps the rows of the given tables across a
 * schema change: each table is copied to a temp table, dropped and created again through its
 * DAO class's dropTable/createTable, and the columns the old and new tables share are copied
 * back. A new NOT NULL column without a default gets 0 (or '' for text).
 */
public final class MigrationHelper {

    public static boolean DEBUG = false;
    private static final String TAG = "MigrationHelper";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            tables.add(table);
            if (exists(db, table)) {
                db.execSQL("DROP TABLE IF EXISTS \"" + table + "_TEMP\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + table + "_TEMP\" AS SELECT * FROM \"" + table + "\"");
                log("copied " + table + " to its temp table");
            }
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            call(daoClass, "dropTable", db, true);
            call(daoClass, "createTable", db, false);
        }
        for (String table : tables) {
            String temp = table + "_TEMP";
            Map<String, String> old = columns(db, temp);
            if (old.isEmpty()) {
                continue;
            }
            StringBuilder into = new StringBuilder();
            StringBuilder from = new StringBuilder();
            for (Map.Entry<String, String> column : columns(db, table).entrySet()) {
                String value = old.containsKey(column.getKey()) ? "\"" + column.getKey() + "\"" : column.getValue();
                if (value != null) {
                    into.append(into.length() > 0 ? "," : "").append('"').append(column.getKey()).append('"');
                    from.append(from.length() > 0 ? "," : "").append(value);
                }
            }
            db.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + from + " FROM \"" + temp + "\"");
            db.execSQL("DROP TABLE \"" + temp + "\"");
            log("restored " + table + " (" + into + ")");
        }
    }

    private static boolean exists(Database db, String table) {
        Cursor c = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    /**
     * The table's columns in order (none if it doesn't exist), each with the value a copied row
     * gets when the old table lacks it: 0 or '' for NOT NULL columns without a default, else null.
     */
    private static Map<String, String> columns(Database db, String table) {
        Map<String, String> columns = new LinkedHashMap<>();
        Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (c.moveToNext()) {
                boolean fill = c.getInt(c.getColumnIndex("notnull")) == 1 && c.getInt(c.getColumnIndex("pk")) == 0
                        && c.isNull(c.getColumnIndex("dflt_value"));
                String type = c.getString(c.getColumnIndex("type")).toUpperCase();
                columns.put(c.getString(c.getColumnIndex("name")), fill ? (type.contains("TEXT") ? "''" : "0") : null);
            }
        } finally {
            c.close();
        }
        return columns;
    }

    private static void call(Class<?> daoClass, String method, Database db, boolean flag) {
        try {
            daoClass.getMethod(method, Database.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            throw new RuntimeException(daoClass.getSimpleName() + "." + method + " failed", e);
        }
    }

    private static void log(String msg) {
        if (DEBUG) {
            Log.d(TAG, msg);
        }
    }
}
