/*
 * Computes the MD5 digest of a string's UTF-8 bytes as hex text.
 */
package com.pelronia.carsharing.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Encrypt {

    /**
     * MD5摘要，32位小写十六进制
     */
    public static String getDigest(String str) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns a negative byte such as -1 into 255, printed ff, and %02x pads 10 to
            // 0a, so each byte gives exactly two characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
