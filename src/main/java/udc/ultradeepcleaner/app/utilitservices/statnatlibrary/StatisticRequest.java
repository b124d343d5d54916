/*
 * Posts one usage event to device-usage-statistic: the event type, an optional numeric value and
 * optional keyed params. It also sends the conversion id after the native process call has run it
 * with the request's timestamp and client id. The resulting JSON also feeds processLight for the
 * hash header, as in the other requests.
 */
package udc.ultradeepcleaner.app.utilitservices.statnatlibrary;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticRequest extends BaseServerRequest {

    private final String conversionId;
    private final String serverKey;
    private final String eventType;
    private final Double eventValue;
    private final Bundle eventParams;

    public StatisticRequest(Context context, String conversionId, String serverKey, String eventType, Double eventValue, Bundle eventParams,
                            Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, "device-usage-statistic", listener, errorListener);
        this.conversionId = conversionId;
        this.serverKey = serverKey;
        this.eventType = eventType;
        this.eventValue = eventValue;
        this.eventParams = eventParams;
        Log.d("NativeLib", "StatisticRequest: " + conversionId);
    }

    @Override
    protected String buildPayload() {

        JSONObject jsonObject = new JSONObject();

        try {
            // The raw conversion id is not put in the body. process runs again on every
            // buildPayload call, once for the body and once inside computeHash.
            jsonObject.put("conversionId", new StatNatLibrary().process(conversionId, timestamp, clientId));
            jsonObject.put("eventType", eventType);
            // Only null is skipped here, so an empty serverKey is still sent, unlike in the
            // purchase requests.
            if (serverKey != null) {
                jsonObject.put("serverKey", serverKey);
            }
            if (eventValue != null) {
                jsonObject.put("eventValue", eventValue);
            }
            // Bundle entries are copied key by key into a nested eventParams object. An entry with
            // a null value drops its key, since put removes null entries.
            if (eventParams != null) {
                JSONObject eventParamsJson = new JSONObject();
                for (String key : eventParams.keySet()) {
                    eventParamsJson.put(key, eventParams.get(key));
                }
                jsonObject.put("eventParams", eventParamsJson);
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
