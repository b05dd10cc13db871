package com.book.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.junit.Test;

/** api_token = md5(path + timestamp + salt) in lower-case hex, its last 3 digits the timestamp's. */
public class ApiTokenUtilsTest {

    @Test
    public void signsTheUpdateUrlWithTheLowerCaseMd5OfPathAndTime() throws Exception {
        long before = System.currentTimeMillis() / 1000;
        String url = ApiTokenUtils.getNewUrl("https://www.reader.example/s/update/app_update.txt");
        String prefix = "https://www.reader.example/s/update/app_update.txt?api_token=";
        assertTrue(url, url.startsWith(prefix));
        String token = url.substring(prefix.length());
        assertEquals(32, token.length());
        // the one timestamp at or after `before` that ends in the token's last 3 digits
        long ts = before - before % 1000 + Long.parseLong(token.substring(29));
        if (ts < before) {
            ts += 1000;
        }
        byte[] md5 = MessageDigest.getInstance("MD5").digest(
                ("supdateapp_update.txt" + ts + "API_TOKEN_SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8));
        String hex = String.format("%032x", new BigInteger(1, md5));
        assertEquals(hex.substring(0, 29), token.substring(0, 29));
    }
}
