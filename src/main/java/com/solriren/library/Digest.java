/*
 * Computes SHA-1 over a string's default-charset bytes and returns it as lowercase hex: sha1Hex
 * calls sha1Bytes, which calls digest, and toHex formats the resulting bytes.
 */
package com.solriren.library;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 对字符串进行加密的类
 */
public class Digest {

    /**
     * 使用SHA1加密算法对字符串进行加密
     *
     * @param s 创建SHA1 摘要的字符串
     * @return 加密后的SHA1字符串40位16进制表示
     */
    public static String sha1Hex(String s) {
        try {
            return toHex(sha1Bytes(s));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // Returns null when the SHA1 algorithm is unavailable, so callers that concatenate the
            // result get the text null.
            return null;
        }
    }

    private static byte[] sha1Bytes(String s) throws NoSuchAlgorithmException {
        return digest(s, "SHA1");
    }

    private static byte[] digest(String data,
                                 String alg) throws NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(alg);
        md.update(data.getBytes());
        return md.digest();
    }

    private static String toHex(byte[] bytes) {
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            int val = ((int) bytes[i]) & 0xff;
            // Single-digit bytes are padded so that each byte yields exactly two characters, e.g.
            // 0x0a becomes 0a, giving 40 characters for the 20-byte digest.
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

}
