/*
 * Declares a type built from a string, a long, two zzu values and a THEIBRfXPw1ZdiYEDbur5Dx08Se;
 * its constructor body is empty, so nothing is stored.
 */
package com.google.android.gms.common;

import com.google.android.gms.internal.common.zzu;

final class GykajbZB2nBHo4GoOf287IVRup4 {
    GykajbZB2nBHo4GoOf287IVRup4(String text, long number, zzu first, zzu second, THEIBRfXPw1ZdiYEDbur5Dx08Se options) {
    }
}
