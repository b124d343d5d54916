/*
 * Handles Firebase Cloud Messaging callbacks. A new token is sent through the App's request sender
 * only when TokenPrefs reports that a refresh is needed. An incoming message with a notification
 * block is turned into a one-time WorkManager job for MyWorker, which downloads the image and
 * posts the notification.
 */
package udc.ultradeepcleaner.app.alarms;

import android.net.Uri;
import android.util.Log;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.animation.TokenPrefs;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void handleToken(String token) {
        TokenPrefs prefs = new TokenPrefs(this, token);
        // TokenPrefs is built with the new token, and the same prefs object is handed to
        // sendFcmToken along with the token.
        if (prefs.needsTokenRefresh()) {
            App app = (App)getApplicationContext();
            app.getRequestSender().sendFcmToken(prefs, token);
        }
    }

    private void showNotification(String mTitle, String mBody, Uri url, String uuid, String openUrl) {

        // These keys must match the ones MyWorker reads. String.valueOf turns a null image Uri
        // into the text "null", which Glide then tries to load as the icon.
        Data mResponse = new Data.Builder()
                .putString("title", mTitle)
                .putString("body", mBody)
                .putString("icon", String.valueOf(url))
                .putString("uuid", uuid)
                .putString("url", openUrl)
                .build();

        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> mWork = new OneTimeWorkRequest.Builder(MyWorker.class);
        mWork.setInputData(mResponse);
        OneTimeWorkRequest workRequest = mWork.build();
        WorkManager.getInstance().enqueue(workRequest).getResult();

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String uuid = "", openUrl = "";

        Log.d("FirebaseMes", "Is Running");

        if (remoteMessage == null) {
            Log.d("FirebaseMes", "RemoteMessage is null");
        }

        if (remoteMessage.getData() != null) {

            Log.d("FirebaseMes", String.valueOf(remoteMessage.getData()));

            // Each value falls back to an empty string when the data map is empty or the key is
            // missing. For example, data holding only url leaves uuid as "".
            uuid = remoteMessage.getData().isEmpty() || !remoteMessage.getData().containsKey("uuid") ? "" : remoteMessage.getData().get("uuid");
            openUrl = remoteMessage.getData().isEmpty() || !remoteMessage.getData().containsKey("url") ? "" : remoteMessage.getData().get("url");
        }

        // A data-only message, with no notification block, posts nothing, even if it carries uuid
        // or url.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(),
                    remoteMessage.getNotification().getImageUrl(), uuid, openUrl);
        }
    }

    @Override
    public void onNewToken(String s) {
        handleToken(s);
    }
}
