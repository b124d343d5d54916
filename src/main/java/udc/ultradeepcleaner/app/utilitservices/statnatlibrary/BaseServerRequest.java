/*
 * Base for signed POST requests to the backend: subclasses supply a JSON body through buildPayload
 * and a signature through computeHash, which become the Volley body and the API-HASH header. The
 * timestamp, client id, package name and version are fixed once in the constructor. Each
 * subclass's computeHash builds the payload again, so buildPayload must return the same text on
 * every call for the hash to match the body.
 */
package udc.ultradeepcleaner.app.utilitservices.statnatlibrary;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import udc.ultradeepcleaner.app.App;

public abstract class BaseServerRequest extends StringRequest {

    protected final String clientId;
    protected final int timestamp;
    protected final String userAgent;
    protected final String packageName;

    public BaseServerRequest(Context context, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // The base URL is read from the backend_prefs preferences, with a built-in default, and
        // url is appended with no separator, so a stored base must end in a slash.
        super(Method.POST, context.getSharedPreferences("backend_prefs", Context.MODE_PRIVATE)
                .getString("base_url", "https://api.backend.example/") + url, listener, errorListener);
        packageName = context.getPackageName();
        timestamp = currentTimeSeconds();
        clientId = ((App)context.getApplicationContext()).getAnalytics().getUuid();

        // Stays empty if the package lookup fails, so the user-agent header then carries an empty
        // string.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        userAgent = versionName;
        Log.d("NativeLib", "BasicServerRequest: " + computeHash());
    }

    private String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // A case-sensitive prefix check keeps the brand from repeating: manufacturer "Acme" with
        // model "Acme X1" gives "Acme X1", and with model "X1" it also gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Whole seconds since the epoch, truncated and cast to int; for example, 5999 ms gives 5.
     */
    private Integer currentTimeSeconds() {
        return (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    protected abstract String buildPayload();
    protected abstract String computeHash();

    @Override
    public byte[] getBody() {
        return buildPayload().getBytes();
    }

    @Override
    public Map<String, String> getHeaders() {

        HashMap<String, String> map = new HashMap<>();
        map.put("API-VERSION", "0.0.1");
        map.put("API-CLIENT-APP", packageName);
        map.put("API-CLIENT-DEVICE-NAME", getDeviceName());
        // Carries the constructor's timestamp, the same value every subclass passes to
        // processLight.
        map.put("API-TIME", Integer.toString(timestamp));
        map.put("API-CLIENT-ID", clientId);
        map.put("API-HASH", computeHash());
        map.put("API-SID", "YOUR_API_SID");
        map.put("API-CLIENT-USER-AGENT", userAgent);

        return map;
    }
}
