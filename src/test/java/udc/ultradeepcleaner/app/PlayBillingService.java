/*
 * Stand-in for Play's billing service (the Play Store's in-app billing service, which can't be had
 * here). The host binds it for the billing client as Android would, and it answers the calls the
 * billing client 4.0.0 makes for this app: billing and subscriptions supported, SKU details from a
 * small catalogue, no purchases owned, and a purchase flow whose screen the user leaves unpaid.
 * It never grants anything by itself.
 */
package udc.ultradeepcleaner.app;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.internal.play_billing.zzd;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** The client's service interface (obfuscated in the library) is IInAppBillingService. */
final class PlayBillingService extends Binder implements zzd {

    /** The catalogue: each product id with its price. */
    private static final Map<String, String> PRICES = Map.of("weekly", "$4.99", "yearly", "$39.99", "one_time_offer", "$19.99");

    /**
     * Needed to build the purchase screen's pending intent.
     */
    private final Context context;

    PlayBillingService(Context context) {
        this.context = context;
        // With this descriptor queryLocalInterface returns this object, so the client calls it
        // in-process; the string must match what the client asks for.
        attachInterface(this, "com.android.vending.billing.IInAppBillingService");
    }

    /**
     * Every answer carries RESPONSE_CODE, which the client reads before anything else.
     */
    private static Bundle answer(int responseCode) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", responseCode);
        return answer;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /** isBillingSupported(apiVersion, packageName, type) */
    @Override
    public int zzb(int apiVersion, String packageName, String type) {
        // OK for every version and type, so in-app billing and subscriptions both count as
        // supported.
        return BillingClient.BillingResponseCode.OK;
    }

    /** getSkuDetails(apiVersion, packageName, type, skus, extraParams): the catalogue's entries among the ids asked for. */
    @Override
    public Bundle zzl(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams) throws RemoteException {
        ArrayList<String> details = new ArrayList<>();
        try {
            // Ids outside the catalogue are left out, not reported as errors; the list may end up
            // empty.
            for (String sku : skus.getStringArrayList("ITEM_ID_LIST")) {
                if (PRICES.containsKey(sku)) {
                    // The type passed in is echoed back, e.g. "weekly" gives productId "weekly"
                    // and price "$4.99".
                    details.add(new JSONObject().put("productId", sku).put("type", type).put("price", PRICES.get(sku)).toString());
                }
            }
        } catch (JSONException e) {
            // A JSON failure reaches the client as a remote call failure.
            throw new RemoteException(e.getMessage());
        }
        Bundle answer = answer(BillingClient.BillingResponseCode.OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** getPurchases(apiVersion, packageName, type, continuationToken, extraParams): none owned. */
    @Override
    public Bundle zzj(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        Bundle answer = answer(BillingClient.BillingResponseCode.OK);
        // All three lists are present and empty, so the client finds each key it reads.
        answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<>());
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return answer;
    }

    /** getBuyIntent(apiVersion, packageName, sku, type, developerPayload, extraParams): Play's purchase screen. */
    @Override
    public Bundle zzg(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        Bundle answer = answer(BillingClient.BillingResponseCode.OK);
        Intent screen = new Intent(context, PurchaseScreen.class).putExtra("sku", sku);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent whose sku extra is
        // replaced on each call.
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen, PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    /** Play's purchase screen: the user closes it without paying. */
    static final class PurchaseScreen extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The result must be set before finish; USER_CANCELED makes the client report the flow
            // as cancelled.
            setResult(RESULT_CANCELED, new Intent().putExtra("RESPONSE_CODE", BillingClient.BillingResponseCode.USER_CANCELED));
            finish();
        }
    }

    // calls the client doesn't make for this app
    @Override
    public int zza(int apiVersion, String packageName, String purchaseToken) throws RemoteException {
        // Any call not listed above fails at once instead of returning an empty answer.
        throw new RemoteException("not answered");
    }

    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extraParams) throws RemoteException {
        throw new RemoteException("not answered");
    }

    @Override
    public Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException {
        throw new RemoteException("not answered");
    }

    @Override
    public Bundle zze(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) throws RemoteException {
        throw new RemoteException("not answered");
    }

    @Override
    public Bundle zzf(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException {
        throw new RemoteException("not answered");
    }

    @Override
    public Bundle zzh(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) throws RemoteException {
        throw new RemoteException("not answered");
    }

    @Override
    public Bundle zzi(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException {
        throw new RemoteException("not answered");
    }

    @Override
    public Bundle zzk(int apiVersion, String packageName, String type, Bundle skus) throws RemoteException {
        throw new RemoteException("not answered");
    }

    @Override
    public Bundle zzm(int apiVersion, String packageName, String sku, String type, Bundle extraParams) throws RemoteException {
        throw new RemoteException("not answered");
    }
}
