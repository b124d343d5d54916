/*
 * Reports a completed purchase to purchases/register as JSON with a processLight hash header. The
 * body carries the order id, product id, purchase time, purchase token and conversion id, which is
 * the check request's body plus orderId and purchaseTime.
 */
package udc.ultradeepcleaner.app.utilitservices.statnatlibrary;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRegisterRequest extends BaseServerRequest {

    private final String orderId;
    private final String productId;
    /**
     * Sent as a JSON number exactly as given, with no unit conversion in this class.
     */
    private final int purchaseTime;
    private final String purchaseToken;
    private final String conversionId;
    private final String serverKey;

    public PurchaseRegisterRequest(
        Context context,
        String orderId,
        String productId,
        int purchaseTime,
        String purchaseToken,
        String conversionId,
        String serverKey,
        Response.Listener<String> listener,
        Response.ErrorListener errorListener
    ) {
        super(context, "purchases/register", listener, errorListener);
        this.orderId = orderId;
        this.productId = productId;
        this.purchaseTime = purchaseTime;
        this.purchaseToken = purchaseToken;
        this.conversionId = conversionId;
        this.serverKey = serverKey;
    }

    @Override
    protected String buildPayload() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Null string fields are dropped by put, so the server sees a missing key rather than
            // null.
            jsonObject.put("orderId", orderId);
            jsonObject.put("productId", productId);
            jsonObject.put("purchaseTime", purchaseTime);
            jsonObject.put("purchaseToken", purchaseToken);
            jsonObject.put("conversionId", conversionId);
            // An empty or null serverKey is omitted entirely, the same rule PurchaseCheckRequest
            // uses.
            if (!TextUtils.isEmpty(serverKey)) {
                jsonObject.put("serverKey", serverKey);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected String computeHash() {
        return new StatNatLibrary().processLight(buildPayload(), timestamp, clientId);
    }
}
