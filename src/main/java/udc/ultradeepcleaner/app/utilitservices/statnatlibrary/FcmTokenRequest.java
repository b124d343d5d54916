/*
 * Posts the device's push token, with its current UTC offset and UI language, to the fcm endpoint,
 * signed like the other requests by passing its own payload through processLight.
 */
package udc.ultradeepcleaner.app.utilitservices.statnatlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.android.volley.Response;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmTokenRequest extends BaseServerRequest {

    private final String token;
    private final String locale;

    public FcmTokenRequest(Context context, String token, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(context, "fcm", listener, errorListener);
        this.token = token;
        // Only the language code, such as "en", with no country.
        this.locale = context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * Returns the default time zone's offset in RFC 822 form, such as "+0300" or "-0500". The GMT
     * calendar only supplies the current instant, because the formatter uses the default zone.
     */
    private String getTimeZoneOffset() {
        Date date = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault()).getTime();
        @SuppressLint("SimpleDateFormat") DateFormat dateFormat = new SimpleDateFormat("Z");
        Log.d("TimeZone", "getTimeZone: " + dateFormat.format(date));
        // Runs on each buildPayload call, so the offset is read again for the body and for the
        // hash.
        return dateFormat.format(date);
    }

    @Override
    protected String buildPayload() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("timezone", getTimeZoneOffset());
            jsonObject.put("locale", locale);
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
