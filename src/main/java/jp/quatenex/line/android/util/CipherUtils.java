package jp.quatenex.line.android.util;

import java.util.Random;

import unnamed.AesDecryptor;
import unnamed.AesEncryptor;

/**
 * Encrypts stored values with an AES key made from a fixed key number; null stays null.
 */
public final class CipherUtils {

    private CipherUtils() {
    }

    private static byte[] key(long keyNumber) {
        byte[] key = new byte[16];
        new Random(keyNumber).nextBytes(key);
        return key;
    }

    public static String encrypt(long keyNumber, String value) {
        return value == null ? null : AesEncryptor.encryptToString(key(keyNumber), value);
    }

    public static String decrypt(long keyNumber, String value) {
        return value == null ? null : AesDecryptor.decryptToString(key(keyNumber), value);
    }
}
