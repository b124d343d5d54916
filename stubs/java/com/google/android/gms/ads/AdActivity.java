/* Stand-in for the Google Mobile Ads SDK (not available here): the activity a full-screen ad is shown in. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A blank full-screen ad: it covers the app, reports itself shown (and the reward earned, for a
 * rewarded ad), and closes itself; closed, it reports itself dismissed.
 */
public class AdActivity extends Activity {

    private static FullScreenContentCallback showing;
    private static Runnable onShown;

    public static void show(Activity activity, FullScreenContentCallback callback, Runnable whenShown) {
        showing = callback != null ? callback : new FullScreenContentCallback() { };
        onShown = whenShown;
        activity.startActivity(new Intent(activity, AdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (showing != null) {
            showing.onAdShowedFullScreenContent();
            showing.onAdImpression();
        }
        if (onShown != null) {
            onShown.run();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FullScreenContentCallback callback = showing;
        showing = null;
        onShown = null;
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
