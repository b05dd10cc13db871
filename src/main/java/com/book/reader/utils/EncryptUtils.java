package com.book.reader.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Undoes the chapter text's encoding: Base64 of AES/ECB/PKCS5Padding over UTF-8 text, keyed
     * with the key's UTF-8 bytes (16 of them for AES-128). Escapes such as a literal "\n" in the
     * text are left for the caller. A body that doesn't decrypt throws IllegalArgumentException.
     */
    public static String decryptBase64AES(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("chapter text does not decrypt", e);
        }
    }
}
