/*
 * Declares an empty type with only a package-private no-argument constructor.
 */
package com.google.android.gms.common;

final class THEIBRfXPw1ZdiYEDbur5Dx08Se {
    THEIBRfXPw1ZdiYEDbur5Dx08Se() {
    }
}
