/*
 * Supplies threads made by the platform's default factory, renaming each one so it carries a
 * shared running number taken from a counter held by the factory.
 */
package com.android.billingclient.api;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class CFKWrlqB431 implements ThreadFactory {
    private final ThreadFactory hnk95pS5EP9RgyA4gMJLO2vm1Fv = Executors.defaultThreadFactory();
    /**
     * The counter starts at 1 and is atomic, so concurrent calls still get distinct numbers: the
     * first thread ends in 1, the next in 2, and so on.
     */
    private final AtomicInteger ftifRH03rtpM0 = new AtomicInteger(1);

    CFKWrlqB431(hASUcbBujC1oV4Nhy client) {
    }

    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.hnk95pS5EP9RgyA4gMJLO2vm1Fv.newThread(runnable);
        int andIncrement = this.ftifRH03rtpM0.getAndIncrement();
        StringBuilder append = new StringBuilder(30).append("PlayBillingLibrary-");
        append.append(andIncrement);
        newThread.setName(append.toString());
        return newThread;
    }
}
