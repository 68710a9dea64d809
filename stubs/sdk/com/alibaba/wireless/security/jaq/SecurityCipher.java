/* Stand-in for the Alibaba JAQ security SDK (not served): string encryption. Real AES-128/CBC/PKCS5 with key
 * and IV derived (SHA-256) from the secret-key name the caller gives, result as Base64 text. The same text and
 * key name always give the same cipher text (the app derives its database key from it), and decryptString
 * with the same key name gives the text back. Not the vendor's code. */
package com.alibaba.wireless.security.jaq;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SecurityCipher {
    public static final int ERROR_PARAMETER = 1;
    public static final int ERROR_ENCRYPT = 2;
    public static final int ERROR_DECRYPT = 3;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public SecurityCipher(Context context) {
    }

    public String encryptString(String input, String secretKey) throws JAQException {
        checkParams(input, secretKey);
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, secretKey).doFinal(input.getBytes(UTF8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new JAQException(ERROR_ENCRYPT, "encrypt failed", e);
        }
    }

    public String decryptString(String input, String secretKey) throws JAQException {
        checkParams(input, secretKey);
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, secretKey).doFinal(Base64.decode(input, Base64.NO_WRAP));
            return new String(out, UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new JAQException(ERROR_DECRYPT, "decrypt failed", e);
        }
    }

    private static void checkParams(String input, String secretKey) throws JAQException {
        if (input == null || input.isEmpty() || secretKey == null || secretKey.isEmpty()) {
            throw new JAQException(ERROR_PARAMETER, "empty input or secret key");
        }
    }

    private static Cipher cipher(int mode, String secretKey) throws GeneralSecurityException {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(secretKey.getBytes(UTF8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }
}
