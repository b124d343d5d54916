/*
 * Robolectric tests for what the app reports to its backend, read back through AppRunner.received
 * as BackendServer.Received records for one endpoint. They cover the install referrer stored in
 * source_prefs with its conversion event, retention events, the push token, purchase registration
 * and check, and subscription verification. HostedApp subclasses, chosen per test with @Config,
 * hand the app a fixed referrer. Pointing base_url in backend_prefs at loopback port 9 makes
 * requests fail, so the error paths can be seen.
 */
package udc.ultradeepcleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static udc.ultradeepcleaner.app.AppRunner.app;
import static udc.ultradeepcleaner.app.AppRunner.await;
import static udc.ultradeepcleaner.app.AppRunner.idle;
import static udc.ultradeepcleaner.app.AppRunner.received;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.alarms.MyFirebaseMessagingService;
import udc.ultradeepcleaner.app.r10fRur7pdvXZp.FQBDRQt84q.PurchaseStore;
import udc.ultradeepcleaner.app.r10fRur7pdvXZp.FQBDRQt84q.SecureStore;
import udc.ultradeepcleaner.app.referrer.InstallReferrerHandler;
import udc.ultradeepcleaner.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    /** Installed from an ad campaign: Play's referrer carries the campaign's parameters. */
    public static class FromCampaign extends HostedApp {
        @Override
        protected String referrer() {
            // The referrer arrives percent-encoded; the first test expects each of its parameters
            // stored decoded under its own key in source_prefs.
            return "src%3Dads%26country%3DDE%26zone_id%3Dz9%26cnv_id%3DCNV42%26srv_id%3DS7%26sen%3Ds1";
        }
    }

    /** Installed from a campaign whose referrer has a '%' that starts no escape. */
    public static class FromSaleCampaign extends HostedApp {
        @Override
        protected String referrer() {
            // The % before _o starts no valid escape, so decoding fails and the raw string must be
            // stored unchanged.
            return "src=sale_50%_off";
        }
    }

    private static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Collects the eventType of each statistic whose decoded conversion id matches, so a test sees
     * only the events of its own campaign.
     */
    private static List<String> events(String conversionId) {
        return received("device-usage-statistic").stream().filter(r -> conversionId.equals(r.conversionId))
                .map(r -> r.body.get("eventType").getAsString()).collect(Collectors.toList());
    }

    @Test
    @Config(application = FromCampaign.class)
    public void installReferrerIsKeptAndItsConversionReportedOnce() throws Exception {
        AppRunner.start();
        // The test waits for the sent flag before reading what the referrer left in source_prefs.
        await(() -> prefs("ReferrerPrefs").getBoolean("referrer_has_been_sent", false));
        SharedPreferences source = prefs("source_prefs");
        assertEquals("ads", source.getString("source_string", null));
        assertEquals("DE", source.getString("country_string", null));
        assertEquals("z9", source.getString("zone_id_string", null));
        assertEquals("S7", source.getString("srv_id_string", null));
        assertEquals("s1", source.getString("sen_id_string", null));
        assertEquals(List.of("event1"), events("CNV42"));

        // A second handler, as on a later start, must not report event1 again once the sent flag
        // is set; the sleep and idle give it time to try.
        new InstallReferrerHandler(app(), app().getAnalytics(), app().getRequestSender());
        Thread.sleep(500);
        idle();
        assertEquals(List.of("event1"), events("CNV42"));
    }

    @Test
    @Config(application = FromSaleCampaign.class)
    public void referrerThatCannotBeDecodedIsKeptAsItCame() throws Exception {
        AppRunner.start();
        await(() -> prefs("source_prefs").contains("source_string"));
        assertEquals("sale_50%_off", prefs("source_prefs").getString("source_string", null));
    }

    @Test
    public void retentionIsReportedOnTheFirstThirdAndSeventhDay() throws Exception {
        prefs("source_prefs").edit().putString("cnv_id_string", "RET1").commit();
        SharedPreferences retention = prefs("retention_prefs");
        ActivityController<MainActivity> c = AppRunner.start();
        for (int day : new int[]{1, 3, 7, 8}) {
            // Each pass backdates install_time by that many days plus one minute, so exactly that
            // many whole days have passed; pause and resume trigger a check, and last_retained_day
            // is awaited.
            retention.edit().putLong("install_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(day) - 60000).commit();
            c.pause().resume();
            await(() -> retention.getInt("last_retained_day", 0) == day);
        }
        // Days 1, 3 and 7 report one event each, while day 8 only moves last_retained_day and adds
        // none.
        assertEquals(List.of("event3", "event4", "event5"), events("RET1"));
    }

    @Test
    public void newTokenIsSentOnceAndMarkedSent() throws Exception {
        MyFirebaseMessagingService messaging = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        messaging.onNewToken("token-A");
        await(() -> prefs("token_prefs").getBoolean("token_success", false));
        messaging.onNewToken("token-A");
        Thread.sleep(500);
        idle();
        // After token_success is stored, the same token is not sent again, so exactly one fcm
        // request carries token-A.
        assertEquals(1, received("fcm").stream().filter(r -> r.body.get("token").getAsString().equals("token-A")).count());
    }

    @Test
    public void tokenIsNotMarkedSentWhenTheBackendCannotBeReached() throws Exception {
        prefs("backend_prefs").edit().putString("base_url", "http://127.0.0.1:9/").commit();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-B");
        await(() -> ShadowLog.getLogsForTag("SendFCM").stream().anyMatch(l -> l.msg.equals("Error")));
        // Read with a default of true, a false here means the failed send wrote token_success as
        // false.
        assertFalse(prefs("token_prefs").getBoolean("token_success", true));
    }

    @Test
    public void purchaseIsRegisteredAndCheckedWithTheBackend() throws Exception {
        prefs("source_prefs").edit().putString("cnv_id_string", "BUY1").putString("srv_id_string", "S1").commit();
        AppRunner.start();
        app().sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").putExtra("RESPONSE_CODE", 0)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Set.of("{\"orderId\":\"GPA.7\","
                        + "\"productId\":\"yearly\",\"purchaseTime\":1600000000000,\"purchaseState\":0,\"purchaseToken\":\"token7\",\"acknowledged\":true}")))
                .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Set.of("signature"))));
        // Waits until the backend has seen both calls and token7 is marked purchased locally.
        await(() -> received("purchases/register").size() + received("purchases/check").size() >= 2
                && new PurchaseStore(new SecureStore(app())).isPurchased("token7"));
        BackendServer.Received register = received("purchases/register").get(0);
        assertEquals("GPA.7", register.body.get("orderId").getAsString());
        // purchaseTime goes out in seconds: 1600000000000 ms becomes 1600000000.
        assertEquals(1600000000, register.body.get("purchaseTime").getAsInt());
        assertEquals("BUY1", register.body.get("conversionId").getAsString());
        assertEquals("token7", received("purchases/check").get(0).body.get("purchaseToken").getAsString());
    }

    @Test
    public void checkAnswersFromRegistrationsAndFallsBackToValidOnErrors() throws Exception {
        List<Boolean> answers = new ArrayList<>();
        // The token was never registered, so the backend answers valid false; once base_url points
        // to port 9 the call fails and the callback gets true instead.
        app().getRequestSender().verifySubscription("weekly", "unknown-token", "CNV", null, answers::add);
        await(() -> answers.size() == 1);
        prefs("backend_prefs").edit().putString("base_url", "http://127.0.0.1:9/").commit();
        app().getRequestSender().verifySubscription("weekly", "unknown-token", "CNV", null, answers::add);
        await(() -> answers.size() == 2);
        assertEquals(List.of(false, true), answers);
    }
}
