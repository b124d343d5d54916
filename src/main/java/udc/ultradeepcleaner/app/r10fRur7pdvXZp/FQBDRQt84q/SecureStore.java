/*
 * Stores two values in the "ss_pref" preferences: the purchase status text, AES-encrypted and
 * hex-encoded before writing, and a billing flag written as plain "yes" or "no". Reads reverse the
 * encoding. Both encrypt and decrypt return their input unchanged on any exception, so text that
 * is not valid ciphertext reads back as written. For that reason isBillingEnabled can pass the
 * plain flag through decrypt and still compare it against "yes".
 */
package udc.ultradeepcleaner.app.r10fRur7pdvXZp.FQBDRQt84q;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecureStore {
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();
    private final SharedPreferences prefs;
    private final SecretKeySpec key;

    public SecureStore(Context context) {
        this.prefs = context.getSharedPreferences("ss_pref", Context.MODE_PRIVATE);
        byte[] keyBytes = "android_id".getBytes();
        // Arrays.copyOf truncates or zero-pads the string's bytes to exactly 16, which gives a
        // 128-bit AES key.
        this.key = new SecretKeySpec(Arrays.copyOf(keyBytes, 16), "AES");
    }

    @SuppressLint("GetInstance")
    private String encrypt(String value) {
        try {
            // A bare "AES" uses the provider's default mode and padding; decrypt requests the same
            // transformation so it can read what encrypt wrote.
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return bytesToHex(encrypted);
        } catch (Exception e) {
            return value;
        }
    }

    @SuppressLint("GetInstance")
    private String decrypt(String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypted = cipher.doFinal(hexToBytes(value));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Expects an even-length string, and each pair of hex digits becomes one byte; for example,
     * "4F" gives 4*16+15 = 79. An odd length throws on the last charAt, and a non-hex character
     * yields a digit of -1 rather than an error.
     */
    public static byte[] hexToBytes(String hexString) {
        int len = hexString.length();
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            bytes[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i+1), 16));
        }
        return bytes;
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for (int i = 0, v; i < bytes.length; i++) {
            // Masking with 0xFF turns the signed byte into 0..255; for example, -1 becomes 255 and
            // is written "FF".
            v = bytes[i] & 0xFF;
            hexChars[i * 2] = HEX_DIGITS[v >>> 4];
            hexChars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(hexChars);
    }

    public void setBillingEnabled(boolean enabled) {
        String value = enabled ? "yes" : "no";
        prefs.edit().putString("is_b", value).apply();
    }

    public void savePurchaseStatus(String status) {
        String encrypted = encrypt(status);
        prefs.edit().putString("purch_st", encrypted).apply();
    }

    public String loadPurchaseStatus() {
        String encrypted = prefs.getString("purch_st", null);
        // Null means nothing has been saved, which PurchaseStore treats as empty state.
        if (encrypted == null) {
            return null;
        }
        return decrypt(encrypted);
    }

    public boolean isBillingEnabled() {
        String value = prefs.getString("is_b", null);
        if (value == null) {
            return false;
        }
        String decrypted = decrypt(value);
        return decrypted.equals("yes");
    }
}
