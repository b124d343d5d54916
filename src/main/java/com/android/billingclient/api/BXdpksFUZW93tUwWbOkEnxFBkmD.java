/*
 * Declares an empty package-private class whose only constructor takes no arguments and does
 * nothing.
 */
package com.android.billingclient.api;

final class BXdpksFUZW93tUwWbOkEnxFBkmD {

    BXdpksFUZW93tUwWbOkEnxFBkmD() {
    }

}
