/*
 * Checks Play services availability for the clients of a zaak, then either reports one failure or
 * starts the connections. Clients are split by whether they require Play services and their
 * mwlPhut3JKfuTweKVY95TkY22 entry has ZhXH1lQQ9UKxvwpbs1LIXWtFpq9 false. One availability code
 * then decides between posting a b6iZcMLSaa with a ConnectionResult and connecting. On success,
 * BU8lqSKUb43qYdxmDq6cE may be connected first; then each client either connects with its
 * callbacks or, if still unavailable, gets a posted KMsHB7wQaGzT2c7.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.GoogleApiAvailabilityCache;

import java.util.ArrayList;
import java.util.Map;

final class LfCsCAnsiEx extends THEIBRfXPw1ZdiYEDbur5Dx08Se {
    /**
     * Each value is used both as a mwlPhut3JKfuTweKVY95TkY22 and as
     * ConnectionProgressReportCallbacks, so every value must be of a type that is both.
     */
    private final Map<Api.Client, mwlPhut3JKfuTweKVY95TkY22> fxaGuRoLtKpsFlJ5;
    final zaak LEkzDoEfjETAr8gHUF5CkIqVml;

    public LfCsCAnsiEx(zaak state, Map callbacks) {
        super(state);
        LEkzDoEfjETAr8gHUF5CkIqVml = state;
        fxaGuRoLtKpsFlJ5 = callbacks;
    }

    @Override
    public final void hnk95pS5EP9RgyA4gMJLO2vm1Fv() {
        // One cache object serves both the check below and the connect loop at the end.
        GoogleApiAvailabilityCache cache = new GoogleApiAvailabilityCache(LEkzDoEfjETAr8gHUF5CkIqVml.pKu6b1lOZ1cGzMiKv0wsMpCysbDP);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        for (Api.Client client : fxaGuRoLtKpsFlJ5.keySet()) {
            if (client.requiresGooglePlayServices() && !((mwlPhut3JKfuTweKVY95TkY22) fxaGuRoLtKpsFlJ5.get(client)).ZhXH1lQQ9UKxvwpbs1LIXWtFpq9) {
                arrayList.add(client);
            } else {
                arrayList2.add(client);
            }
        }

        // Stays -1 when the chosen list is empty. For example, an empty map leaves both lists
        // empty, the loop does nothing, and -1 is reported as a failure.
        int errorCode = -1;

        // For example, codes 2 then 0 stop at 0 and connecting goes ahead, while codes 2 then 9
        // leave 9 as the error.
        if (arrayList.isEmpty()) {
            // Stops at the first client that is available.
            int size = arrayList2.size();
            int i = 0;
            while (i < size) {
                Object obj = arrayList2.get(i);
                i++;
                Api.Client client = (Api.Client) obj;
                errorCode = cache.getClientAvailability(LEkzDoEfjETAr8gHUF5CkIqVml.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9, client);
                if (errorCode == 0) {
                    break;
                }
            }
        } else {
            // Stops at the first client that is unavailable.
            int size = arrayList.size();
            // In this branch every client in the first group must be available; the first nonzero
            // code is kept as the error.
            int i = 0;
            while (i < size) {
                Object obj = arrayList.get(i);
                i++;
                Api.Client client = (Api.Client) obj;
                errorCode = cache.getClientAvailability(LEkzDoEfjETAr8gHUF5CkIqVml.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9, client);
                if (errorCode != 0) {
                    break;
                }
            }
        }

        // Returns before connecting anything, so one failed check means no client is connected
        // here.
        if (errorCode != 0) {
            ConnectionResult connectionResult = new ConnectionResult(errorCode, null);
            LEkzDoEfjETAr8gHUF5CkIqVml.hnk95pS5EP9RgyA4gMJLO2vm1Fv.ftifRH03rtpM0(new b6iZcMLSaa(this, this.LEkzDoEfjETAr8gHUF5CkIqVml, connectionResult));
            return;
        }

        // BU8lqSKUb43qYdxmDq6cE is connected only when OO1vo9czSj is set and it exists, and this
        // happens before the per-client loop.
        if (LEkzDoEfjETAr8gHUF5CkIqVml.OO1vo9czSj && LEkzDoEfjETAr8gHUF5CkIqVml.BU8lqSKUb43qYdxmDq6cE != null) {
            LEkzDoEfjETAr8gHUF5CkIqVml.BU8lqSKUb43qYdxmDq6cE.connect();
        }

        for (Api.Client client : fxaGuRoLtKpsFlJ5.keySet()) {
            BaseGmsClient.ConnectionProgressReportCallbacks connectionProgressReportCallbacks =
                    (BaseGmsClient.ConnectionProgressReportCallbacks) fxaGuRoLtKpsFlJ5.get(client);

            // Rechecks every client that requires Play services, including those in the second
            // group. When a client's code is nonzero, a KMsHB7wQaGzT2c7 with that client's
            // callbacks is posted instead of connecting.
            if (client.requiresGooglePlayServices() && cache.getClientAvailability(LEkzDoEfjETAr8gHUF5CkIqVml.ZhXH1lQQ9UKxvwpbs1LIXWtFpq9, client) != 0) {
                LEkzDoEfjETAr8gHUF5CkIqVml.hnk95pS5EP9RgyA4gMJLO2vm1Fv.ftifRH03rtpM0(new KMsHB7wQaGzT2c7(this, this.LEkzDoEfjETAr8gHUF5CkIqVml, connectionProgressReportCallbacks));
            } else {
                client.connect(connectionProgressReportCallbacks);
            }
        }
    }
}
