/*
 * Builds the JSON body for a "push-click" request that carries one uuid, and a hash of that body.
 * The constructor passes the endpoint name and listeners to the base class, buildPayload produces
 * the JSON, and computeHash signs a freshly built copy of it.
 */
package udc.ultradeepcleaner.app.utilitservices.statnatlibrary;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class PushClickRequest extends BaseServerRequest {

    private final String uuid;

    public PushClickRequest(Context context, String uuid, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context,"push-click" , listener, errorListener);
        this.uuid = uuid;
    }

    @Override
    protected String buildPayload() {

        final JSONObject jObject = new JSONObject();
        Log.d("Firebasemes", "getStringBody: " +uuid);
        try {
            // If uuid is null, org.json drops the key and the body becomes "{}".
            jObject.put("uuid", uuid);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jObject.toString();
    }

    // Signs the JSON payload with the request's timestamp and client id via the native library.
    @Override
    protected String computeHash() {
        // Rebuilding the payload here matches the sent body because uuid is final.
        return new StatNatLibrary().processLight(buildPayload(), timestamp, clientId);
    }
}
