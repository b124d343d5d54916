/*
 * Returns n + 1 for n from 0 to 4 by scanning the table 1 to 5 for the entry one above n. For
 * example, n = 2 matches 3, and n = 7 matches nothing and falls through to 1.
 */
package com.google.android.gms.common;

final class BXdpksFUZW93tUwWbOkEnxFBkmD {
    static int hnk95pS5EP9RgyA4gMJLO2vm1Fv(int n) {
        int[] values = new int[5];
        values[0] = 1;
        values[1] = 2;
        values[2] = 3;
        values[3] = 4;
        values[4] = 5;

        for (int i = 0; i < values.length; i++) {
            if (values[i] == 0) {
                throw null;
            }
            if (values[i] - 1 == n) {
                return values[i];
            }
        }

        return 1;
    }
}
