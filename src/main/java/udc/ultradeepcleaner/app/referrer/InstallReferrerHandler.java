/*
 * Reads the Play install referrer and logs how the connection went. It parses the referrer's
 * key=value parameters into the "source_prefs" store and into Firebase user properties. When a
 * cnv_id is present, it hands a conversion postback to RequestSender. Control starts in the
 * constructor, which opens an asynchronous connection; the setup callback reads and parses the
 * referrer, then notifies any listener and marks the handler ready. setListener covers the
 * opposite order by calling back at once if setup already finished. The getters read stored
 * values, so they also return what earlier runs saved.
 */
package udc.ultradeepcleaner.app.referrer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import udc.ultradeepcleaner.app.utilitservices.statnatlibrary.RequestSender;

public class InstallReferrerHandler {
    private final Context context;
    
    private final AnalyticsHelper analyticsHelper;
    private final RequestSender postbackClient;
    private final SharedPreferences prefs;
    /**
     * Set after the setup callback finishes, whatever the response code. It lets setListener
     * notify a listener that registers after setup instead of before.
     */
    private boolean referrerReady = false;
    private ReferrerListener listener;

    public InstallReferrerHandler(
            Context context,
            AnalyticsHelper analyticsHelper,
            RequestSender postbackClient
    ) {
        this.context = context;
        this.analyticsHelper = analyticsHelper;
        this.postbackClient = postbackClient;
        this.prefs = context.getSharedPreferences("ReferrerPrefs", Context.MODE_PRIVATE);

        InstallReferrerClient client = InstallReferrerClient.newBuilder(context).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Response codes not listed here log nothing, but they still reach the listener
                // notification and the ready flag below.
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        analyticsHelper.logEvent("referrer_connected");
                        // The referrer is read, parsed and stored before the listener is notified
                        // below.
                        readReferrer(client);
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
                        Bundle bundle = new Bundle();
                        bundle.putString("error", "feature_not_supported");
                        analyticsHelper.logEventWithParams("referrer_connect_failed", bundle);
                        break;
                    }
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                        Bundle bundle = new Bundle();
                        bundle.putString("error", "service_unavailable");
                        analyticsHelper.logEventWithParams("referrer_connect_failed", bundle);
                        break;
                    }
                }
                if (listener != null) listener.onReferrerReady();
                referrerReady = true;
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    private void readReferrer(InstallReferrerClient referrerClient) {
        // Stays null if the remote call throws, so the parsing step below is skipped.
        String referrerUrl = null;
        try {
            referrerUrl = referrerClient.getInstallReferrer().getInstallReferrer();
        } catch (RemoteException e) {
            Bundle bundle = new Bundle();
            bundle.putString("error", e.getMessage());
            analyticsHelper.logEventWithParams("referrer_remote_exception", bundle);
        }

        // The connection is closed after this single read, whether or not the read succeeded.
        referrerClient.endConnection();

        if (!TextUtils.isEmpty(referrerUrl)) {
            try {
                // Decoding turns an encoded referrer such as "src%3Da%26cnv_id%3D7" into
                // "src=a&cnv_id=7" before it is split. A '+' becomes a space.
                referrerUrl = URLDecoder.decode(referrerUrl);
            } catch (IllegalArgumentException e) {
                // a stray '%' in the referrer: its parameters are read as they came
            }
            handleReferrerUrl(referrerUrl);
        }
    }

    /**
     * Splits on '&', then splits each piece at its first '=' only, so further '=' signs stay in
     * the value. Pieces without '=' are dropped, and a repeated key keeps its last value. For
     * example, "src=a&cnv_id=7&x" yields src=a and cnv_id=7.
     */
    private void handleReferrerUrl(String url) {
        String[] parts = url.split("&");
        Map<String, String> params = new HashMap<>();

        for (String part : parts) {
            String[] keyValue = part.split("=", 2);
            if (keyValue.length == 2) {
                params.put(keyValue[0], keyValue[1]);
            }
        }

        // Each recognised key is written under its own name in source_prefs and mirrored as a user
        // property. A key absent from this referrer leaves any earlier stored value untouched.
        // Note that "sen" is stored as "sen_id_string".
        if (params.containsKey("src")) {
            context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("source_string", params.get("src"))
                    .apply();
                analyticsHelper.setUserProperty("source_user", params.get("src"));
        }

        if (params.containsKey("country")) {
            context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("country_string", params.get("country"))
                    .apply();
            analyticsHelper.setUserProperty("country", params.get("country"));
        }
        if (params.containsKey("zone_id")) {
            context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("zone_id_string", params.get("zone_id"))
                    .apply();
            analyticsHelper.setUserProperty("zone_id", params.get("zone_id"));
        }
        if (params.containsKey("cnv_id")) {
            context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("cnv_id_string", params.get("cnv_id"))
                    .apply();
            analyticsHelper.setUserProperty("cnv_id", params.get("cnv_id"));
        }
        if (params.containsKey("srv_id")) {
            context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("srv_id_string", params.get("srv_id"))
                    .apply();
            analyticsHelper.setUserProperty("srv_id", params.get("srv_id"));
        }
        if (params.containsKey("sen")) {
            // The value comes from split and is never null, so requireNonNull does not throw here.
            Log.d("SENSTRING", Objects.requireNonNull(params.get("sen")));
            context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("sen_id_string", params.get("sen"))
                    .apply();
            analyticsHelper.setUserProperty("sen", params.get("sen"));
        }

        // Once a postback has succeeded, the stored flag blocks any later send. A failure leaves
        // the flag false, so the next handler that reads a referrer with cnv_id tries again.
        // srv_id is passed as null if the referrer lacks it.
        if (params.containsKey("cnv_id")) {
            boolean sent = prefs.getBoolean("referrer_has_been_sent", false);
            if (sent) return;

            analyticsHelper.logEvent("postback_should_be_sent");

            postbackClient.sendStatisticSimple(
                    params.get("cnv_id"),
                    params.get("srv_id"),
                    "event1",
                    () -> onPostbackSucceeded(),
                    () -> onPostbackFailed()
            );
        }
    }

    /**
     * This is the only place the flag checked before each send is set.
     */
    private void onPostbackSucceeded() {
        analyticsHelper.logEvent("postback_succeeded");
        prefs.edit().putBoolean("referrer_has_been_sent", true).apply();
    }

    private void onPostbackFailed() {
        analyticsHelper.logEvent("postback_failed");
    }

    /**
     * Returns null when no referrer carried srv_id; RetentionTracker passes this value straight to
     * RequestSender.
     */
    public String getSrvId() {
        return context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE)
                .getString("srv_id_string", null);
    }
    /**
     * A missing key and an empty stored value both count as absent. For example, a referrer with
     * "sen=" stores "" and this method returns false.
     */
    public boolean hasSenId(){
        return !(context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE)
                .getString("sen_id_string", "").isEmpty());
    }
    public String getCnvId() {
        return context.getSharedPreferences("source_prefs", Context.MODE_PRIVATE)
                .getString("cnv_id_string", null);
    }

    /**
     * Only one listener is kept. If setup already finished, the new listener is called immediately
     * on the caller's thread; otherwise the setup callback calls it later.
     */
    public void setListener(ReferrerListener l) {
        this.listener = l;
        if (referrerReady) listener.onReferrerReady();
    }

    public interface ReferrerListener {
        void onReferrerReady();
    }
}
