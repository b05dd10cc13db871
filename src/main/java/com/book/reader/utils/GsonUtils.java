/*
 * Static JSON helpers around one shared Gson instance, created once in the static initializer, so
 * the gson != null checks always pass. Each method turns an object into JSON, or a JSON string
 * into a bean, list or map. Only GsonToList2 catches parse errors; the others let Gson's
 * exceptions propagate to the caller.
 */
package com.book.reader.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GsonUtils {

    private GsonUtils() {

    }//构造方法私有 即不能new对象 ，只能利用类名调用方法

    private static Gson gson = null;

    static {
        if (gson == null) {
            gson = new Gson();
        }
    }


    /**
     * 将对象转成json格式
     *
     * @param object Object
     * @return String
     */
    public static String GsonToString(Object object) {
        // A null object gives null without touching Gson; otherwise the JSON is also written to
        // the log.
        if (object == null)
            return null;
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        LogUtils.i("--", "--GsonToString " + gsonString);
        return gsonString;

    }

    /**
     * 将json转成特定的cls的对象
     *
     * @param gsonString String
     * @param cls
     * @return
     */
    public static <T> T GsonToBean(String gsonString, Class<T> cls) {
        T t = null;
        if (gson != null) {
            t = gson.fromJson(gsonString, cls);
        }
        return t;
    }

    /**
     * 转成list
     *
     * @param gsonString String
     * @return List<T>
     */
    public static <T> ArrayList<T> GsonToList(String gsonString, Class<T> cls) {
        ArrayList<T> list = null;
        if (gson != null) {
            // getParameterized builds the ArrayList<cls> type at runtime, so the elements come
            // back as cls despite erasure.
            list = gson.fromJson(gsonString, TypeToken.getParameterized(ArrayList.class, cls).getType());
        }
        return list;
    }


    /**
     * 转成list
     * 泛型在编译期类型被擦除导致报错
     *
     * @param gsonString
     *            String
     * @param typetoken
     *            TypeToken<List<T>>
     * @return List<T>
     */

    public static <T> ArrayList<T> GsonToList2(String gsonString, TypeToken<List<T>> typetoken) {
        ArrayList<T> list = new ArrayList<>();
        if (gson != null) {
            try {
                // On malformed JSON the empty list created above is returned, so the caller gets
                // an empty list instead of an exception.
                list = gson.fromJson(gsonString, typetoken.getType());
            } catch (Exception e) {
                Log.i("--","--e.getMessage() "+e.getMessage());
                return list;
            }


        }
        return list;
    }


    /**
     * 转成list中有map的
     *
     * @param gsonString String
     * @return List<map<String, T>>
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String gsonString) {
        List<Map<String, T>> list = null;
        if (gson != null) {
            // T is erased inside the anonymous TypeToken, so Gson fills values with its default
            // types; a value 1 comes back as the Double 1.0.
            list = gson.fromJson(gsonString,
                    new TypeToken<List<Map<String, T>>>() {
                    }.getType());
        }
        return list;
    }


    /**
     * 转成map的
     *
     * @param gsonString String
     * @return Map<String, T>
     */
    public static <T> Map<String, T> GsonToMaps(String gsonString) {
        Map<String, T> map = null;
        if (gson != null) {
            map = gson.fromJson(gsonString, new TypeToken<Map<String, T>>() {
            }.getType());
        }
        return map;
    }

}
