/*
 * encrypt and decrypt mirror each other through one cipher factory. Text becomes UTF-8 bytes
 * before encryption and Base64 after it, and decryption undoes these steps in reverse order.
 */
package aldevel.appbase.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding，密文为Base64，失败时返回null；key和iv为空时不加密，原样返回
 */
public final class AesUtils {
    private static final String TAG = "AesUtils";

    private AesUtils() {
    }

    public static String encrypt(String key, String iv, String plain) {
        if (isPlain(key, iv)) {
            return plain;
        }
        try {
            // AES needs the key to be 16, 24 or 32 bytes and CBC needs a 16-byte IV; any other
            // length throws, which is logged and returns null.
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the result on one line with no line breaks.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtils.logError(TAG, "encrypt failed: " + e);
            return null;
        }
    }

    public static String decrypt(String key, String iv, String cipherText) {
        if (isPlain(key, iv)) {
            return cipherText;
        }
        try {
            // DEFAULT decoding also accepts input with line breaks. A wrong key or IV, or altered
            // data, usually fails the padding check and returns null.
            byte[] bytes = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(cipherText, Base64.DEFAULT));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            LogUtils.logError(TAG, "decrypt failed: " + e);
            return null;
        }
    }

    private static boolean isPlain(String key, String iv) {
        // Passthrough needs both to be empty; if only one is empty, the call goes on to the
        // cipher.
        return key.isEmpty() && iv.isEmpty();
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        // A new Cipher is made for each call, because a Cipher holds state across init and
        // doFinal.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The UTF-8 bytes of the key and IV strings are used directly, with no key derivation.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
