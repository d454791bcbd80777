/*
 * Reverses DES encryption of a byte array under a text key; errors such as a key shorter than 8
 * bytes or bad padding reach the caller as exceptions.
 */
package com.pelronia.carsharing.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES解密（DES/ECB/PKCS5Padding，密钥取UTF-8字节的前8位）
 */
public class DESUtil {

    public static byte[] decrypt(byte[] data, String key) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        return cipher.doFinal(data);
    }
}
