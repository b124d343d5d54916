package com.android.billingclient.api;

import java.util.List;

/**
 * Receives a billing result together with a list of purchases.
 */
public interface LfCsCAnsiEx {
    /**
     * As the only abstract method, this lets a lambda implement the interface.
     */
    void hnk95pS5EP9RgyA4gMJLO2vm1Fv(BillingResult result, List<Purchase> purchases);
}
