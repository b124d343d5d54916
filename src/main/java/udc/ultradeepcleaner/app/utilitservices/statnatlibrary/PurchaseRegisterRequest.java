package udc.ultradeepcleaner.app.utilitservices.statnatlibrary;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.KMsHB7wQaGzT2c7.BxLo1sG1OBVt;
import com.android.volley.KMsHB7wQaGzT2c7.qD1mNA5wxKdeI9Ozvga65CGR5v;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseRegisterRequest extends BaseServerRequest {

    private final String orderId;
    private final String productId;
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
        BxLo1sG1OBVt<String> listener,
        qD1mNA5wxKdeI9Ozvga65CGR5v errorListener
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
            jsonObject.put("orderId", orderId);
            jsonObject.put("productId", productId);
            jsonObject.put("purchaseTime", purchaseTime);
            jsonObject.put("purchaseToken", purchaseToken);
            jsonObject.put("conversionId", conversionId);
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
