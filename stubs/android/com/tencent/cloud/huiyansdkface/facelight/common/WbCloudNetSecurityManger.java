// Stand-in for Tencent face SDK's WbCloudNetSecurityManger (com.tencent.cloud.huiyansdkface.facelight, not served by any registry).
package com.tencent.cloud.huiyansdkface.facelight.common;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Per-request AES keys for the face SDK's encrypted replies. Replies ("enMsg") are Base64 of
 * AES/ECB/PKCS5 ciphertext of JSON. The real SDK wraps the key with the server's RSA public key,
 * which is not available here: encryptAESKey only Base64-encodes it.
 */
public final class WbCloudNetSecurityManger {
    private static final char[] HEX = "0123456789abcdef".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Gson GSON = new Gson();

    private WbCloudNetSecurityManger() {
    }

    /** 16 random hex characters: the 128-bit AES key as its UTF-8 bytes. */
    public static String generateAESKey() {
        char[] key = new char[16];
        for (int i = 0; i < key.length; i++) {
            key[i] = HEX[RANDOM.nextInt(16)];
        }
        return new String(key);
    }

    public static String encryptAESKey(String aesKey, String purpose) {
        return Base64.encodeToString(aesKey.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static <T> T decry(String enMsg, Class<T> type, String aesKey) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(enMsg, Base64.DEFAULT));
        return GSON.fromJson(new String(plain, StandardCharsets.UTF_8), type);
    }

    /** Decrypts on a worker thread; the callback gets null when decryption or parsing fails. */
    public static <T> void decryAsyn(final String enMsg, final Class<T> type, final String aesKey,
                                     final IDecryResponseCallback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = decry(enMsg, type, aesKey);
                } catch (Exception e) {
                    result = null;
                }
                callback.onResponse(result);
            }
        }, "WbDecry").start();
    }
}
