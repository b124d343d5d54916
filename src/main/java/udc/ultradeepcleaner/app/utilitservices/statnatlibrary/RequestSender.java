/*
 * Entry point for backend requests: each public method builds one request subclass, wires its
 * listeners and adds it to a single Volley queue owned by this instance. Statistic, push-click and
 * token failures go to analytics as separate events carrying either the HTTP status or the error
 * message. Purchase failures only reach Logcat. Methods that need a conversion id return without
 * sending, and without calling any callback, when it is null or empty.
 */
package udc.ultradeepcleaner.app.utilitservices.statnatlibrary;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import udc.ultradeepcleaner.app.animation.TokenPrefs;
import udc.ultradeepcleaner.app.referrer.AnalyticsHelper;

/**
 * Отправка запросов на сервер, ошибки отправки пишутся в аналитику
 **/
public class RequestSender {

    /**
     * Created once per sender. Volley.newRequestQueue starts its own worker threads, and listeners
     * run on the main thread by default.
     */
    private final RequestQueue requestQueue;
    private final Context context;
    private final AnalyticsHelper analytics;

    public RequestSender(Context context, AnalyticsHelper analytics) {
        requestQueue = Volley.newRequestQueue(context);
        this.context = context;
        this.analytics = analytics;
    }

    /**
     * Puts the status code, such as "500", when the server answered; otherwise it puts the error's
     * message, which may be null. It then runs onFailure if one was given.
     */
    private void logStatisticError(Runnable onFailure, VolleyError error) {
        Bundle bundle = new Bundle();
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            bundle.putString("error", String.valueOf(networkResponse.statusCode));
        } else {
            bundle.putString("error", error.getMessage());
        }
        analytics.logEventWithParams("error_sending_device_stat", bundle);
        if (onFailure != null) {
            onFailure.run();
        }
    }

    /**
     * Builds the same error bundle as logStatisticError under its own event name, with no caller
     * callback.
     */
    private void logClickPushError(VolleyError error) {
        Bundle bundle = new Bundle();
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            bundle.putString("error", String.valueOf(networkResponse.statusCode));
        } else {
            bundle.putString("error", error.getMessage());
        }
        analytics.logEventWithParams("error_sending_click_push", bundle);
    }

    private void logTokenError(VolleyError error) {
        Log.d("SendFCM", "Error");
        Bundle bundle = new Bundle();
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            bundle.putString("error", String.valueOf(networkResponse.statusCode));
        } else {
            bundle.putString("error", error.getMessage());
        }
        analytics.logEventWithParams("error_sending_token_device", bundle);
    }

    /**
     * Returns silently when conversionId is null or empty, so neither onSuccess nor onFailure
     * runs. A null eventValue or eventParams leaves that field out of the payload.
     */
    public void sendStatistic(String conversionId, String serverKey, String eventType, Double eventValue, Bundle eventParams,
                              Runnable onSuccess, Runnable onFailure) {
        if (conversionId == null || conversionId.isEmpty()) {
            return;
        }

        StatisticRequest request = new StatisticRequest(
            context,
            conversionId,
            serverKey,
            eventType,
            eventValue,
            eventParams,
            response -> {
                if (onSuccess != null) {
                    onSuccess.run();
                }
            },
            error -> logStatisticError(onFailure, error));

        // The send is asynchronous, so this method returns before the server replies.
        requestQueue.add(request);

    }

    /**
     * Success is only logged and failure goes to analytics; the caller gets no result.
     */
    public void sendClickPush(String id) {
        PushClickRequest pushClickRequest = new PushClickRequest(context, id,
            response -> Log.d("FirebaseMes", "Success"),
            error -> {
                logClickPushError(error);
            });

        requestQueue.add(pushClickRequest);
    }

    public void sendFcmToken(TokenPrefs tokenPrefs, String token) {
        FcmTokenRequest pushTokenRequest = new FcmTokenRequest(
            context,
            token,
            response -> {
                Log.d("SendFCM", "Success");
                // Only a success writes this flag; a failed upload leaves the stored value
                // unchanged.
                tokenPrefs.getPrefs().edit().putBoolean("token_success", true).apply();
            },
            error -> {
                logTokenError(error);
            });

        requestQueue.add(pushTokenRequest);
    }

    /**
     * Sends an event with no value and no params.
     */
    public void sendStatisticSimple(String conversionId, String serverKey, String eventType, Runnable onSuccess, Runnable onFailure) {
        sendStatistic(conversionId, serverKey, eventType, null, null, onSuccess, onFailure);
    }

    public void registerSubscription(
        String orderId,
        String productId,
        int purchaseTime,
        String purchaseToken,
        String conversionId,
        String serverKey,
        Runnable onSuccess) {

        // Logged before the conversion id check, so it appears even when nothing is sent.
        Log.d("DeepCleaner", "Register subscription started");

        if (conversionId == null || conversionId.isEmpty()) {
            return;
        }

        PurchaseRegisterRequest request = new PurchaseRegisterRequest(
            context,
            orderId,
            productId,
            purchaseTime,
            purchaseToken,
            conversionId,
            serverKey,
            response -> {
                Log.d("DeepCleaner", "Register subscription success");
                if (onSuccess != null) {
                    onSuccess.run();
                }
            },
            error -> Log.d("DeepCleaner", "Register subscription failed")
        );

        requestQueue.add(request);
    }

    /**
     * Reports false only when the server answers with data.valid false. A failed request, or a
     * body that is not JSON or lacks data.valid, reports true, and a null or empty conversionId
     * reports nothing. For example, {"data":{"valid":false}} gives false and {"error":1} gives
     * true.
     */
    public void verifySubscription(
        String productId,
        String purchaseToken,
        String conversionId,
        String serverKey,
        ValidityCallback callback
    ) {
        Log.d("DeepCleaner", "Verification subscription started");

        if (conversionId == null || conversionId.isEmpty()) {
            return;
        }

        PurchaseCheckRequest request = new PurchaseCheckRequest(
            context,
            productId,
            purchaseToken,
            conversionId,
            serverKey,
            response -> {
                Log.d("DeepCleaner", "Verification subscription success");
                // With no callback, the response is not parsed.
                if (callback == null) {
                    return;
                }
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    boolean isValid = jsonResponse.getJSONObject("data").getBoolean("valid");
                    Log.d("DeepCleaner", "Verification subscription, valid: " + isValid);
                    callback.onResult(isValid);
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(true);
                }
            },
            error -> {
                Log.d("DeepCleaner", "Verification subscription failed");
                if (callback != null) {
                    callback.onResult(true);
                }
            }
        );

        requestQueue.add(request);
    }

    public interface ValidityCallback {
        void onResult(boolean isValid);
    }
}
