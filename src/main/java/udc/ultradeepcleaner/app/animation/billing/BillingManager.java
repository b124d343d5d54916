/*
 * Wraps the Play Billing client for one activity: it connects on construction, retrying with a
 * growing delay, then loads subscription product details into a price map and re-reads owned
 * subscriptions. Each purchase reported by the client or found by a query is acknowledged,
 * registered with the request sender and sent for remote verification. Purchase tokens are tracked
 * in a purchase store so each one is sent for verification once. The premium flag in the secure
 * store is set when any owned token is missing from the store's verified set and cleared
 * otherwise. UI code gets prices through a listener and starts purchases by product id.
 */
package udc.ultradeepcleaner.app.animation.billing;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.r10fRur7pdvXZp.FQBDRQt84q.PurchaseStore;
import udc.ultradeepcleaner.app.r10fRur7pdvXZp.FQBDRQt84q.SecureStore;
import udc.ultradeepcleaner.app.referrer.InstallReferrerHandler;
import udc.ultradeepcleaner.app.utilitservices.statnatlibrary.RequestSender;

public class BillingManager {
    /**
     * Base for both retry delays, which are base × 3^n with no cap: 900 ms after the first
     * failure, 2700 ms after the second, 8100 ms after the third.
     */
    public final static Long baseRetryDelayMs = 300L;
    private final com.android.billingclient.api.BillingClient billingClient;
    /**
     * Only logs the result, so a failed acknowledgement is not retried here.
     */
    private final AcknowledgePurchaseResponseListener acknowledgeListener = billingResult -> Log.d("DeepCleaner", "PaymentManager acknowledgePurchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
    /**
     * Static and filled once by the static block, so every instance queries the same three ids.
     */
    private static final ArrayList<String> skuIds = new ArrayList<>();
    /**
     * Keyed by product id and rebuilt on each successful details query; launchPurchaseFlow can
     * only buy ids found here.
     */
    private final Map<String, com.android.billingclient.api.SkuDetails> skuDetailsMap = new HashMap<>();
    /**
     * Connection and details retries use separate handlers, so a success on one path clears only
     * its own pending retries.
     */
    private final Handler connectHandler;
    private final Handler skuHandler;
    private final Activity activity;
    private final RequestSender statsTracker;
    private final InstallReferrerHandler appInfo;
    private final SecureStore secureStore;
    private final PurchaseStore tokenStore;
    private final HashMap<String, String> prices = new HashMap<>();
    private final Set<PurchaseListener> listeners = new HashSet<>();
    /**
     * True only between a finished setup and the next disconnect; launchPurchaseFlow is blocked
     * while it is false.
     */
    private boolean connected;
    /**
     * Lets skuListener be told once from the response, and lets a listener set later get the
     * prices immediately.
     */
    private boolean skuDetailsLoaded;
    @Nullable
    private SkuDetailsListener skuListener = null;
    private int connectRetryCount = 0;
    private int skuRetryCount = 0;

    static {
        skuIds.add("weekly");
        skuIds.add("yearly");
        skuIds.add("one_time_offer");
    }

    /**
     * Handler() binds to the calling thread's looper, so this must run on a looper thread, and the
     * application context must be App. The connection starts last, after every field is assigned.
     */
    public BillingManager(Activity activity, RequestSender statsTracker){
        this.activity = activity;
        this.statsTracker = statsTracker;
        this.appInfo = ((App) activity.getApplicationContext()).getNotifier();
        connectHandler = new Handler();
        skuHandler = new Handler();
        secureStore = new SecureStore(activity);
        tokenStore = new PurchaseStore(secureStore);
        com.android.billingclient.api.BillingClient.Builder builder = com.android.billingclient.api.BillingClient.newBuilder(activity);
        builder.enablePendingPurchases();
        builder.setListener((billingResult, purchases) -> {
            onPurchasesUpdated(billingResult, purchases);
        });
        billingClient = builder.build();
        startConnection();
    }

    private void resetSubscriptionState() {
        secureStore.setBillingEnabled(false);
    }

    /**
     * A token is added to the pending set before the remote call, so a purchase handled again from
     * both an update and a query is verified once. Only the first product id is sent.
     */
    private void verifyPurchases(final List<com.android.billingclient.api.Purchase> purchases){
        for (com.android.billingclient.api.Purchase purchase:purchases){
            if(!tokenStore.isPending(purchase.getPurchaseToken())){
                tokenStore.addPendingId(purchase.getPurchaseToken());
                final String cnvId = appInfo.getCnvId();
                final String srvId = appInfo.getSrvId();
                statsTracker.verifySubscription(purchase.getSkus().get(0), purchase.getPurchaseToken(), cnvId, srvId, (verified)-> handleVerificationResult(purchase, verified));
            }
        }
    }

    /**
     * On success, the map and prices are replaced as a whole and the retry state is cleared. On
     * failure, the query is scheduled again with a growing delay.
     */
    private void onSkuDetailsResponse(BillingResult billingResult, final List<com.android.billingclient.api.SkuDetails> skuDetailsList){
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null){
            Log.d("DeepCleaner", "BillingManager querying SKU details success");
            skuHandler.removeCallbacksAndMessages(null);
            skuRetryCount = 0;
            skuDetailsMap.clear();
            prices.clear();
            for (com.android.billingclient.api.SkuDetails skuDetails : skuDetailsList) {
                skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                prices.put(skuDetails.getSku(), skuDetails.getPrice());
            }
            // Only the first successful load notifies the listener. Later refreshes update prices
            // silently.
            if(!skuDetailsLoaded && skuListener != null) skuListener.onSkuDetailsLoaded(prices);
            skuDetailsLoaded = true;
        }else{
            Log.d("DeepCleaner", "BillingManager querying SKU details failed");
            skuRetryCount++;
            // retry with exponential backoff
            long delayMs = (long) (baseRetryDelayMs * Math.pow(3, skuRetryCount));
            skuHandler.postDelayed(this::querySkuDetails, delayMs);
        }
    }

    private void querySkuDetails() {
        Log.d("DeepCleaner", "BillingManager querying SKU details started");
        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(skuIds);
        // All three ids are requested with the subscription type.
        builder.setType(com.android.billingclient.api.BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(builder.build(), (billingResult, skuDetailsList) -> {
            onSkuDetailsResponse(billingResult, skuDetailsList);
        });
    }

    /**
     * Reads the client's owned subscriptions synchronously. An empty result skips handlePurchases
     * entirely, so the premium flag keeps its previous value.
     */
    private void queryExistingPurchases(){
        final List<com.android.billingclient.api.Purchase> purchases = fetchSubscriptionPurchases();
        if(!purchases.isEmpty()) handlePurchases(purchases);
    }

    /**
     * Every purchase is acknowledged and registered first, then the flag is decided. Example: with
     * owned tokens A and B and a verified set holding only A, B is missing, so premium is granted.
     * With both tokens in the set, the flag is cleared.
     */
    private void handlePurchases(List<com.android.billingclient.api.Purchase> purchases){
        for (Purchase purchase:purchases){
            acknowledgePurchase(purchase);
        }
        if(purchases == null || purchases.isEmpty()){
            resetSubscriptionState();
        } else {
            boolean unverified = false;
            final Set<String> verifiedIds = tokenStore.getVerifiedIds();
            for(Purchase purchase:purchases){
                if(!verifiedIds.contains(purchase.getPurchaseToken())){
                    unverified = true;
                }
            }
            if(unverified) {
                grantPremium();
            } else {
                resetSubscriptionState();
            }
            verifyPurchases(purchases);
        }
    }

    /**
     * Only purchased, unacknowledged purchases are acknowledged. Pending ones are skipped until a
     * later update or query sees them again.
     */
    private void acknowledgePurchase(com.android.billingclient.api.Purchase purchase){
        // acknowledge if needed
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams.Builder builder = AcknowledgePurchaseParams.newBuilder();
            builder.setPurchaseToken(purchase.getPurchaseToken());
            AcknowledgePurchaseParams params = builder.build();
            billingClient.acknowledgePurchase(params, acknowledgeListener);
        }
        // check verification
        if (!tokenStore.isVerified(purchase.getPurchaseToken())) {
            final String cnvId = appInfo.getCnvId();
            final String srvId = appInfo.getSrvId();
            // Runs every time an unverified token is handled. The purchase time in milliseconds is
            // divided by 1000 and cast to int seconds.
            statsTracker.registerSubscription(purchase.getOrderId(), purchase.getSkus().get(0), (int) (purchase.getPurchaseTime() / 1000L), purchase.getPurchaseToken(), cnvId, srvId, () -> discardPurchase(purchase));
        }
    }

    /**
     * A successful, non-empty update is handled directly. Cancels, errors and empty lists fall
     * back to re-reading owned subscriptions so the flag reflects current ownership.
     */
    private void onPurchasesUpdated(BillingResult billingResult, @Nullable List<com.android.billingclient.api.Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                && purchases != null && !purchases.isEmpty()) {
            handlePurchases(purchases);
        } else {
            queryExistingPurchases();
        }
    }


    /**
     * Callback from registration; records the token as purchased in the store.
     */
    private void discardPurchase(Purchase purchase){
        tokenStore.markPurchased(purchase.getPurchaseToken());
    }

    /**
     * Only a false result changes state. The token enters the set that handlePurchases checks, and
     * the re-query then clears the flag once every owned token is in it. A true result leaves
     * everything as it is.
     */
    private void handleVerificationResult(com.android.billingclient.api.Purchase purchase, boolean verified) {
        if(!verified)  {
            tokenStore.markVerified(purchase.getPurchaseToken());
            queryExistingPurchases();
        }
    }

    /**
     * The flag is stored before listeners run, so a listener calling isSubscribed sees true. This
     * can fire again on each later handling.
     */
    private void grantPremium(){
        secureStore.setBillingEnabled(true);
        for(PurchaseListener l : listeners) l.onPremiumGranted();
    }

    /**
     * A null list is reported to Crashlytics with the response code and replaced by an empty list,
     * so callers can always iterate.
     */
    private List<com.android.billingclient.api.Purchase> fetchSubscriptionPurchases() {
        final Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if(result.getPurchasesList() == null) {
            FirebaseCrashlytics.getInstance().recordException(new NullPointerException("Purchases list null on queryPurchases(), code is " + result.getResponseCode()));
            return new ArrayList<>();
        } else {
            return result.getPurchasesList();
        }
    }

    private void startConnection(){
        Log.d("DeepCleaner", "BillingManager connection started");
        // Each call registers a fresh state listener. A disconnect schedules another
        // startConnection through connectHandler.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d("DeepCleaner", "BillingManager connection failed");
                connected = false;
                connectRetryCount++;
                // retry with exponential backoff
                long delayMs = (long) (baseRetryDelayMs * Math.pow(3, connectRetryCount));
                connectHandler.postDelayed(this::retryConnection, delayMs);
            }

            private void retryConnection() {
                startConnection();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d("DeepCleaner", "BillingManager connection success");
                connectHandler.removeCallbacksAndMessages(null);
                connectRetryCount = 0;
                querySkuDetails();
                connected = true;
                queryExistingPurchases();
            }
        });
    }

    public void addListener(PurchaseListener listener){
        listeners.add(listener);
    }

    /**
     * Reads the stored flag rather than the client, so it reflects the last handlePurchases or
     * grantPremium.
     */
    public boolean isSubscribed(){
        Log.d("Payment", String.valueOf(secureStore.isBillingEnabled()));
        return secureStore.isBillingEnabled();
    }

    /**
     * Asks the client on every call; nothing is cached.
     */
    public boolean isSubscriptionsSupported(){
        return billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    public void removeListener(PurchaseListener listener){
        listeners.remove(listener);
    }

    /**
     * Needs both a finished connection and loaded details for this id. Each failure case shows the
     * same toast but records a distinct exception tag.
     */
    public void launchPurchaseFlow(final String sku) {
        if (billingClient != null && connected) {
            if(!skuDetailsMap.isEmpty() && skuDetailsMap.get(sku) != null){
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                builder.setSkuDetails(Objects.requireNonNull(skuDetailsMap.get(sku)));
                BillingFlowParams flowParams = builder.build();
                billingClient.launchBillingFlow(this.activity, flowParams);
            } else {
                Toast.makeText(activity, activity.getString(R.string.purchase_not_available), Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("billing_sku_null"));
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.purchase_not_available), Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("billing_is_not_initialilzed"));
        }
    }

    /**
     * Passing null clears the listener. A non-null listener gets the current prices at once if
     * they are already loaded.
     */
    public void setSkuListener(@Nullable final SkuDetailsListener listener){
        this.skuListener = listener;
        if(listener != null && skuDetailsLoaded) listener.onSkuDetailsLoaded(prices);
    }

    public interface PurchaseListener{
        void onPremiumGranted();
    }

    public interface SkuDetailsListener{
        /**
         * Receives the manager's own prices map, from product id to formatted price. Later
         * successful queries clear and refill that same map.
         */
        void onSkuDetailsLoaded(HashMap<String, String> skuDetails);
    }
}
