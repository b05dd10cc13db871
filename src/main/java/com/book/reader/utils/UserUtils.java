/*
 * Derives login state from a JSON string stored under "UserInfo" through the SharedPreferencesUtil
 * singleton, and parses it with GsonUtils on every call. A user counts as logged in exactly when
 * that string is non-empty. Logging out stores "" rather than removing the key, which makes
 * isLogin false and the id and token getters return "".
 */
package com.book.reader.utils;

import android.text.TextUtils;

import com.book.reader.bean.UserInfo;

public class UserUtils {
    public static UserInfo getUserInfo() {
        String data = SharedPreferencesUtil.getInstance().getString("UserInfo", "");
        UserInfo userInfo = GsonUtils.GsonToBean(data, UserInfo.class);
        return userInfo;
    }

    public static String getUserId() {
        String data = SharedPreferencesUtil.getInstance().getString("UserInfo", "");
        if(TextUtils.isEmpty(data)){
            return "";
        }
        UserInfo userInfo = GsonUtils.GsonToBean(data, UserInfo.class);
        // The id and the token both live in the nested msg object of the parsed bean.
        return userInfo.getMsg().getUser_id();
    }

    public static String getUserToken() {
        String data = SharedPreferencesUtil.getInstance().getString("UserInfo", "");
        if(TextUtils.isEmpty(data)){
            return "";
        }
        UserInfo userInfo = GsonUtils.GsonToBean(data, UserInfo.class);
        return userInfo.getMsg().getUser_token();
    }

    public static boolean isLogin(){
        String data = SharedPreferencesUtil.getInstance().getString("UserInfo", "");
        if(TextUtils.isEmpty(data)){
            return  false;
        }else{
            return true;
        }
    }

    public static void LogOut(){
        SharedPreferencesUtil.getInstance().putString("UserInfo", "");
    }
}
