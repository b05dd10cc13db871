/*
 * Appends a signed api_token query parameter to requests for the app's API host, and returns any
 * other URL unchanged.
 */
package com.book.reader.utils;

public class ApiTokenUtils {
    public static String getNewUrl(String url) {
        if (url.contains("https://www.reader.example")) {
            String cNameAname = url.replace("https://www.reader.example", "");
            // The signed name is the path lowercased with every slash removed and the query cut
            // off, so /Book/Search?q=x becomes booksearch.
            cNameAname = cNameAname.toLowerCase().replace("/", "");
            if (cNameAname.contains("?")) {
                cNameAname = cNameAname.substring(0, cNameAname.indexOf("?"));
            }
            String timeStamp = TimeStampUtils.getTimeStamp();
            String api_token = MD5Utils.getMD5String(cNameAname + timeStamp + "API_TOKEN_SALT_PLACEHOLDER");
            // 用分钟时间戳替换签名的末尾3位
            api_token = api_token.substring(0, api_token.length() - 3) + TimeStampUtils.getMinuteStamp_3(timeStamp);
            // A URL that already carries api_token is left as it is; otherwise the token is joined
            // with & or ?, depending on whether a query exists.
            if (!url.contains("api_token=")) {
                if (url.contains("?")) {
                    url = url + "&api_token=" + api_token;
                } else {
                    url = url + "?api_token=" + api_token;
                }
            }
        }
        return url;
    }
}
