/*
 * Turns epoch timestamps given as strings into date text in the device's default time zone, and
 * builds strings from the current time. getString reads its input as milliseconds. getStringDay,
 * getStringTime and getString2 read seconds and multiply by 1000. Empty input gives "" in all four
 * formatters.
 */
package com.book.reader.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeStampUtils {

    public static String getString(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        //转成Long类型的
        Long time = new Long(timestamp);
        return simpleDateFormat.format(time);
    }

    public static String getStringDay(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Long time = new Long(timestamp);
        // Seconds become milliseconds here: "86400" is 86,400,000 ms, one day after the epoch.
        Date date = new Date(time * 1000);
        return simpleDateFormat.format(date);
    }

    public static String getStringTime(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Long time = new Long(timestamp);
        Date date = new Date(time * 1000);
        return simpleDateFormat.format(date);
    }

    public static String getString2(String timestamp) {
        if (TextUtils.isEmpty(timestamp)) {
            return "";
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        //转成Long类型的

        Long time = new Long(timestamp);
        Date date = new Date(time * 1000);

        return simpleDateFormat.format(date);
    }

    /**
     * Today's date as yyyy-MM-dd, taken from the current clock in the default time zone.
     */
    public static String getMD5Day() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        //获取当前时间
        String dateNowStr = sdf.format(System.currentTimeMillis());
        return dateNowStr;
    }

    public static String getStamp10() {
        // Whole seconds since the epoch, narrowed to int before conversion to text.
        return (int) (System.currentTimeMillis() / 1000) + "";
    }

    public static String getMinuteStamp_3(String timestamp) {
        // Drops the first seven characters, so a ten-digit seconds stamp keeps its last three
        // digits. Input shorter than seven characters throws.
        String timestamp_3 = timestamp.substring(7);
        return timestamp_3;
    }

    public static String getTimeStamp() {
        //创建时间戳
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        return timestamp;
    }

}
