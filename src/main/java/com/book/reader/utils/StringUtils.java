/*
 * String helpers for the reader. They join parameters into hyphenated cache keys, reformat chapter
 * text with full-width indents, and zero-pad ids reduced modulo 1000. They also put a decimal
 * point into integer scores and swap the host of a content URL using server settings taken from
 * CacheManager. The methods share no state.
 */
package com.book.reader.utils;

import android.text.TextUtils;

import com.book.reader.db.ADTokenData;
import com.book.reader.manager.CacheManager;

import java.util.List;

public class StringUtils {
    public static String creatAcacheKey(Object... param) {
        String key = "";
        for (Object p : param) {
            // Each parameter is prefixed with "-", so ("a", 1) builds "-a-1", and the replaceFirst
            // below strips only that leading hyphen to give "a-1"; with no parameters the result
            // is "".
            key = key + "-" + p;
        }
        return key.replaceFirst("-", "");
    }

    public static String formatContent(String str) {
        // Every no-break space and ASCII space is removed, even inside text. The single
        // non-overlapping replace turns three newlines into two. Then each newline gets two
        // ideographic spaces appended.
        String newStr = str.replaceAll("[\u00A0]*", "") //去除空格
                .replaceAll("[ ]*", "")
                .replace("\n\n", "\n")//合并连续换行
                .replace("\n", "\n" + StringUtils.getTwoSpaces());//换行加空白格
        return StringUtils.getTwoSpaces() + newStr; //前面加空白格
    }

    public static String getTwoSpaces() {
        return "\u3000\u3000";
    }


    public static String mod1000(int id){
        // Keeps the last three digits and left-pads to width three: 12345 gives "345", 42 gives
        // "042", 7 gives "007".
        int newId=id%1000;
        String strinId;
        if (newId < 10) {
            strinId = "00" + newId;
        } else if (newId < 100) {
            strinId = "0" + newId;
        } else {
            strinId = newId + "";
        }
       return strinId;
    }

    public static String mod1000(String id){
        // Text with any non-digit character gives "" before parsing; otherwise the padding rule
        // matches the int overload.
        if (!TextUtils.isDigitsOnly(id)) {
            return "";
        }
        int intId=Integer.valueOf(id);
        int newId=intId%1000;
        String strinId;
        if (newId < 10) {
            strinId = "00" + newId;
        } else if (newId < 100) {
            strinId = "0" + newId;
        } else {
            strinId = newId + "";
        }
        return strinId;
    }
    public static String TransScore(String score){
        if (TextUtils.isEmpty(score)) {
            return "";
        }
        // A digit string of two or more characters gets a point before its last digit, so "85"
        // becomes "8.5". A single digit such as "8" is returned unchanged, and the literal text
        // "null" becomes "0.0".
        if (TextUtils.isDigitsOnly(score)&&score.length() > 1) {
            StringBuilder builder = new StringBuilder(score);
            builder.insert(score.length() - 1, ".");
            return builder.toString();
        } else {
            if(score.equals("null")){
                return "0.0";
            }
            else{
                return score;
            }
        }
    }


    /*根据bookid返回新的内容url网址*/
    public static String getNewContentUrl(String url,String book_id){

        try {
            List<ADTokenData> adTokenData = CacheManager.getInstance().getADTokens();
            if (adTokenData.size() > 0) {
                ADTokenData.BookNumconfigBean numconfig = adTokenData.get(0).getBookNumconfig();
                String number = numconfig.getNum(); //几本书为一组
                int intNumber = Integer.valueOf(number);
                int intBookId = Integer.valueOf(book_id);
                // Books are split into groups of `number` consecutive ids starting at 1. For
                // example, with num "50" and book_id "120", (120-1)/50 = 2, so the third
                // configured URL is used. If the list has fewer entries, the last one is used.
                int index = (intBookId - 1) / intNumber; //计算在第几组内
                int urlSize=numconfig.getContentUrl().size();
                if(urlSize>0){
                    if(urlSize>index){ //当前组小于服务器下发数组则用当前组
                        // replace swaps every occurrence of the fixed host; if the url lacks it,
                        // the url is returned unchanged.
                        url = url.replace("https://www.reader-app.example", numconfig.getContentUrl().get(index));
                    }else{
                        //用最后一个
                        url = url.replace("https://www.reader-app.example", numconfig.getContentUrl().get(urlSize - 1));
                    }
                }
            }
        }catch (Exception e){
                e.printStackTrace();
        }
       return url;
    }


}
