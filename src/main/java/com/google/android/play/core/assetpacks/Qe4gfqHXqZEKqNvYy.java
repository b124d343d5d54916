/*
 * Static helpers for asset packs: status checks on integer codes, lazy creation of one shared
 * VXxcrINni5D9cfOK2SsDciiSfljo1, little-endian reads from byte arrays, and a SHA-256 digest over a
 * list of files. The status predicates and LEkzDoEfjETAr8gHUF5CkIqVml work on the same integer
 * codes. The only shared state is the cached component, guarded by the class lock.
 */
package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class Qe4gfqHXqZEKqNvYy {
    private static VXxcrINni5D9cfOK2SsDciiSfljo1 hnk95pS5EP9RgyA4gMJLO2vm1Fv;

    /**
     * Returns true only for these pairs: first 5 with second not 5; first 6 with second neither 6
     * nor 5; first 4 with second not 4; first 3 with second 1, 2, 7 or 8; first 2 with second 1 or
     * 8. For example, (6, 5) gives false and (3, 7) gives true.
     */
    static boolean LEkzDoEfjETAr8gHUF5CkIqVml(int statusOrdinal, int currentStatus) {
        if (statusOrdinal == 5) {
            statusOrdinal = 5;
            if (currentStatus != 5) {
                return true;
            }
        }
        if (statusOrdinal == 6 && currentStatus != 6 && currentStatus != 5) {
            return true;
        }
        if ((statusOrdinal != 4 || currentStatus == 4) && (statusOrdinal != 3 || (currentStatus != 2 && currentStatus != 7 && currentStatus != 1 && currentStatus != 8))) {
            return statusOrdinal == 2 && (currentStatus == 1 || currentStatus == 8);
        }
        return true;
    }

    /**
     * Synchronized on the class so concurrent callers get the same instance; the context is used
     * only by the first call that creates it, and later calls ignore it.
     */
    static synchronized VXxcrINni5D9cfOK2SsDciiSfljo1 MKD6xeC7oQj(Context context) {
        if (hnk95pS5EP9RgyA4gMJLO2vm1Fv == null) {
            Yu0Tvy1O8Vsac1e6Pyl9ZrD openServiceBuilder = new Yu0Tvy1O8Vsac1e6Pyl9ZrD(null);
            openServiceBuilder.ftifRH03rtpM0(new jdI2gL732akdZWah0GbrAk(nG7YinVvPLrq2xpeStbPIHTzaUaTg.Jbkmy44Yk7iPCJeF9sO4AZ.Jbkmy44Yk7iPCJeF9sO4AZ.QlL81Aspvh31Pos8ZeEcvWA5.G0IMRMTDsMw.nG7YinVvPLrq2xpeStbPIHTzaUaTg.qD1mNA5wxKdeI9Ozvga65CGR5v.ftifRH03rtpM0(context)));
            hnk95pS5EP9RgyA4gMJLO2vm1Fv = openServiceBuilder.hnk95pS5EP9RgyA4gMJLO2vm1Fv();
        }
        return hnk95pS5EP9RgyA4gMJLO2vm1Fv;
    }

    // Unsigned 16-bit little-endian value at the given offset.
    static int ZhXH1lQQ9UKxvwpbs1LIXWtFpq9(byte[] bytes, int offset) {
        int firstByte = bytes[offset] & 255;
        int secondByte = bytes[offset + 1] & 255;
        return firstByte | (secondByte << 8);
    }

    // Unsigned 32-bit little-endian value at the given offset.
    static long ftifRH03rtpM0(byte[] bytes, int offset) {
        // The mask removes sign extension from the int result. Bytes 01 00 00 80 give 0x80000000 |
        // 1, a negative int, which the mask turns into 2147483649.
        return (ZhXH1lQQ9UKxvwpbs1LIXWtFpq9(bytes, offset) | (ZhXH1lQQ9UKxvwpbs1LIXWtFpq9(bytes, offset + 2) << 16)) & 4294967295L;
    }

    public static boolean fxaGuRoLtKpsFlJ5(int status) {
        return status == 2 || status == 7 || status == 3;
    }

    static String hnk95pS5EP9RgyA4gMJLO2vm1Fv(List<File> list) throws NoSuchAlgorithmException, IOException {
        // Files are hashed in list order as one continuous stream, so reordering the list changes
        // the result, and an empty list gives the digest of no input.
        MessageDigest messageDigest = MessageDigest.getInstance("SHA256");
        byte[] buffer = new byte[8192];
        for (File file : list) {
            FileInputStream stream = new FileInputStream(file);
            try {
                while (true) {
                    int read = stream.read(buffer);
                    if (read > 0) {
                        messageDigest.update(buffer, 0, read);
                    }
                    if (read == -1) {
                        break;
                    }
                }
            } catch (Throwable e) {
                try {
                    stream.close();
                } catch (Throwable suppressed) {
                    com.google.android.play.core.internal.xg9De1UtvXaWPq4ruaH.hnk95pS5EP9RgyA4gMJLO2vm1Fv(e, suppressed);
                }
                throw e;
            }
            stream.close();
        }
        // Flags 11 combine Base64 URL_SAFE, NO_WRAP and NO_PADDING.
        return Base64.encodeToString(messageDigest.digest(), 11);
    }

    public static boolean m4LscHOskno20bu2ktUgJZuYH4z1G(int status) {
        return status == 5 || status == 6 || status == 4;
    }

    public static boolean pKu6b1lOZ1cGzMiKv0wsMpCysbDP(int status) {
        return status == 1 || status == 7 || status == 2 || status == 3;
    }
}
