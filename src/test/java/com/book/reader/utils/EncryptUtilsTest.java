package com.book.reader.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/** The chapter text's encoding: Base64 of AES/ECB/PKCS5Padding with the key's UTF-8 bytes. */
public class EncryptUtilsTest {

    @Test
    public void decryptsTheChapterEncodingAndLeavesEscapesToTheCaller() {
        // Built with: openssl enc -aes-128-ecb -K hex("AES_KEY_16_BYTES") -base64 -A
        String cipherText = "Nn0btLwXqGuUMqObsw0K8sWwI4YA9ee/mFuFmzxbCZiK3M1BNp7pPPol/xP3Lzh9"
                + "Yn9VmmegLrk4Vsk3yMeM6+p6A6JioxWfz3qjMv82dC8=";
        // The presenters turn the literal "\n" pairs into line breaks after decrypting, so they
        // must come back as written.
        assertEquals("第一章 雨夜\\n\\n　　灯下读书。\\n\\n　　窗外有雨。",
                EncryptUtils.decryptBase64AES(cipherText, "AES_KEY_16_BYTES"));
        try {
            EncryptUtils.decryptBase64AES("AAAA", "AES_KEY_16_BYTES");
            fail("three bytes are no AES block");
        } catch (IllegalArgumentException expected) {
            // unchecked, so the presenter's subscriber gets it in onError
        }
    }
}
