/*
 * Declares an empty package-private class with a no-argument constructor that does nothing.
 */
package com.android.billingclient.api;

final class IrDEzjBCATlcaxy1w9 {


    IrDEzjBCATlcaxy1w9() {
    }
}
