/*
 * Turns a password into Base64 text for local storage and back. encryptToString encrypts the UTF-8
 * bytes with AES under a key held in this class and Base64-encodes the result without line breaks,
 * and decryptToString reverses both steps. Both go through crypt, which wraps any cipher failure
 * in IOException, so callers handle one exception type.
 */
package com.fentafen.util;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地保存密码的加解密: AES(固定的应用密钥) + Base64
 */
public class PasswordUtil {
    private static final byte[] KEY = "fentafen.bake.pw".getBytes(StandardCharsets.UTF_8);

    public static String encryptToString(String password) throws IOException {
        // A null password throws NullPointerException here, before any encryption runs.
        byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, password.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }

    /**
     * Inverse of encryptToString; text that is not such a cipher text throws IOException.
     */
    public static String decryptToString(String encrypted) throws IOException {
        try {
            return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(encrypted, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    private static byte[] crypt(int mode, byte[] data) throws IOException {
        try {
            // A new Cipher is made on each call, because a Cipher holds state between init and
            // doFinal and is not meant to be shared across threads.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(KEY, "AES"));
            // On decryption, a wrong key or damaged data usually fails the padding check and
            // throws BadPaddingException, which the catch below turns into IOException.
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }
}
