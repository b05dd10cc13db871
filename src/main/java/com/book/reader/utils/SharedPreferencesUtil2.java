/*
 * Static helpers that open a named private preferences file on every call and read or write one
 * string key, delete one key, or clear the whole file. No state is kept between calls, so every
 * caller passes the file name each time. Each write uses a fresh editor and commits it before
 * returning.
 */
package com.book.reader.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil2 {

    public static void setString(Context context, String share_pres, String name, String content) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(share_pres, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        editor.putString(name, content);
        // commit() writes to storage synchronously and blocks the calling thread, so the value is
        // readable as soon as this returns.
        editor.commit();//提交修改
    }

    public static String getString(Context context, String share_pres, String name, String defValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(share_pres, Context.MODE_PRIVATE);
        return sharedPreferences.getString(name, defValue);
    }

    public static SharedPreferences getSharePre(Context context, String share_pres) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(share_pres, Context.MODE_PRIVATE);

        return sharedPreferences;
    }

    public static void remove(Context context, String share_pres, String name) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(share_pres, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        // Removing a key that is absent is harmless; a later getString then returns the caller's
        // default value.
        editor.remove(name);
        editor.commit();//提交修改
    }

    public static void removeAll(Context context, String share_pres) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(share_pres, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
        // clear() empties only the file named by share_pres; other preference files are untouched.
        editor.clear();//清空
        editor.commit();//提交修改
    }

}
