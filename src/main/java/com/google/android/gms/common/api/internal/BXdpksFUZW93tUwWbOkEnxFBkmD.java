/*
 * Runs one step for a zaak. It first stores the value from ZlmmX2PPRtf0() in a field reached
 * through the zaak, then asks each client in the list for its remote service, passing
 * UM3XnILL1TByzaKMijiiTSrIHLKh and that stored value.
 */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Api;

import java.util.ArrayList;

final class BXdpksFUZW93tUwWbOkEnxFBkmD extends THEIBRfXPw1ZdiYEDbur5Dx08Se {
    private final ArrayList<Api.Client> fxaGuRoLtKpsFlJ5;
    private final zaak LEkzDoEfjETAr8gHUF5CkIqVml;

    public BXdpksFUZW93tUwWbOkEnxFBkmD(zaak state, ArrayList clients) {
        super(state);
        LEkzDoEfjETAr8gHUF5CkIqVml = state;
        fxaGuRoLtKpsFlJ5 = clients;
    }

    @Override
    public final void hnk95pS5EP9RgyA4gMJLO2vm1Fv() {
        // Assigned before the loop, so every client below receives the same freshly computed
        // value.
        LEkzDoEfjETAr8gHUF5CkIqVml.hnk95pS5EP9RgyA4gMJLO2vm1Fv.LGywUdWKzSZOLXu.ja8dS6LqbNu3c = LEkzDoEfjETAr8gHUF5CkIqVml.ZlmmX2PPRtf0();
        ArrayList<Api.Client> arrayList = this.fxaGuRoLtKpsFlJ5;
        // The size is read once, so the list must not shrink while the loop runs.
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            ((Api.Client) obj).getRemoteService(LEkzDoEfjETAr8gHUF5CkIqVml.UM3XnILL1TByzaKMijiiTSrIHLKh, LEkzDoEfjETAr8gHUF5CkIqVml.hnk95pS5EP9RgyA4gMJLO2vm1Fv.LGywUdWKzSZOLXu.ja8dS6LqbNu3c);
        }
    }
}
