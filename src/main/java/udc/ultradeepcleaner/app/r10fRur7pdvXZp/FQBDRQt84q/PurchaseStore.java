/*
 * Keeps purchase state for each product in memory and persists it through SecureStore as a JSON
 * array of entries. The constructor reloads that array, and each markVerified or markPurchased
 * call rewrites the whole array. Pending ids live only in memory and are lost with the instance,
 * while verified and purchased flags are kept across restarts.
 */
package udc.ultradeepcleaner.app.r10fRur7pdvXZp.FQBDRQt84q;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PurchaseStore {
    /**
     * Keyed by product id; on load, a later entry with the same id replaces an earlier one.
     */
    private final Map<String, PurchaseEntry> purchases = new HashMap<>();
    private final Set<String> pendingIds = new HashSet<>();
    private final Gson gson = new Gson();
    private final SecureStore store;

    public PurchaseStore(SecureStore storage) {
        this.store = storage;
        String data = storage.loadPurchaseStatus();
        if (!TextUtils.isEmpty(data)) {
            load(data);
        }
    }

    private void save() {
        String data = gson.toJson(purchases.values());
        store.savePurchaseStatus(data);
    }

    private void load(String data) {
        Type type = new TypeToken<List<PurchaseEntry>>(){}.getType();
        List<PurchaseEntry> list = gson.fromJson(data, type);
        for (PurchaseEntry item : list) {
            purchases.put(item.productId, item);
        }
    }

    /**
     * Reuses any existing entry, so an earlier purchased flag is kept, then writes the full map
     * through save.
     */
    public void markVerified(String productId) {
        PurchaseEntry entry = purchases.get(productId);
        if (entry == null) {
            entry = new PurchaseEntry(productId);
        }
        entry.verified = true;
        purchases.put(productId, entry);
        save();
    }

    public boolean isVerified(String productId) {
        // An id that was never marked returns false rather than failing on the missing entry.
        return purchases.containsKey(productId) && purchases.get(productId).verified;
    }

    public void addPendingId(String productId) {
        pendingIds.add(productId);
    }

    public boolean isPending(String productId) {
        return pendingIds.contains(productId);
    }

    public boolean isPurchased(String productId) {
        return purchases.containsKey(productId) && purchases.get(productId).purchased;
    }

    /**
     * Same pattern as markVerified: any verified flag already set stays intact.
     */
    public void markPurchased(String productId) {
        PurchaseEntry entry = purchases.get(productId);
        if (entry == null) {
            entry = new PurchaseEntry(productId);
        }
        entry.purchased = true;
        purchases.put(productId, entry);
        save();
    }

    /**
     * Builds a new set on each call, so callers can change it without touching the stored entries.
     */
    public Set<String> getVerifiedIds() {
        Set<String> result = new HashSet<>();
        for (PurchaseEntry entry : purchases.values()) {
            if (entry.verified) {
                result.add(entry.productId);
            }
        }
        return result;
    }

    /**
     * The serialized names vf, sts and pt are what the stored JSON holds; if they change, saved
     * entries load with false flags and a null id.
     */
    static class PurchaseEntry {
        @SerializedName("vf")
        boolean verified;
        @SerializedName("sts")
        boolean purchased;
        @SerializedName("pt")
        String productId;

        public PurchaseEntry(String productId) {
            this.productId = productId;
        }
    }
}
