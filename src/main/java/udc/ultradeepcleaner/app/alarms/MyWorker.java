/*
 * WorkManager job that posts a notification from the Data queued by the messaging service. doWork
 * asks Glide to load the icon URL as a bitmap and returns success at once, so the notification is
 * posted later from Glide's callback. A loaded bitmap becomes the large icon; a failed load posts
 * the same notification without one. Tapping the notification opens MainActivity, carrying the
 * uuid and url as extras.
 */
package udc.ultradeepcleaner.app.alarms;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;

import java.util.Objects;

import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;

public class MyWorker extends Worker {

    public MyWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    private void showNotification(String mTitle, String mBody, Bitmap mIcon, String uuid, String url) {

        // To Handle Notification click
        Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);

        // uuid is attached whenever it is non-null, so the empty string the service substitutes
        // still arrives as an extra. url is attached only when it is non-empty.
        if (uuid != null) {
            resultIntent.putExtra("uuid", uuid);
        }
        if (!(url == null) && !url.isEmpty()) {
            resultIntent.putExtra("url", url);
        }

        // With CLEAR_TOP, an existing MainActivity instance in the task is brought forward, and
        // the activities above it are removed.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets the pending intent fire only once. The fixed request code means every
        // notification uses the same PendingIntent slot.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 3548,
                resultIntent, PendingIntent.FLAG_ONE_SHOT);

        // The same string serves as both the channel id and the channel's visible name.
        String channelId = getApplicationContext().getString(R.string.default_notification_channel_id);
        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), channelId)
                        .setSmallIcon(R.drawable.icon_splash) // notification icon
                        .setLargeIcon(mIcon) // notification large icon
                        .setContentTitle(mTitle) // title for notification
                        .setContentText(mBody)// message for notification
                        .setAutoCancel(true) // clear notification after click
                        .setSound(defaultSound)
                        .setContentIntent(resultPendingIntent);

        NotificationManager mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            // Recreating a channel with an existing id leaves the user's importance setting
            // unchanged, so this can run for every notification.
            NotificationChannel channel = new NotificationChannel(channelId,
                    getApplicationContext().getString(R.string.default_notification_channel_id),
                    NotificationManager.IMPORTANCE_DEFAULT);
            Objects.requireNonNull(mNotificationManager).createNotificationChannel(channel);
        }

        // The notification id is fixed, so each new message replaces the previous notification
        // instead of adding another.
        Objects.requireNonNull(mNotificationManager).notify(3548, mBuilder.build());
    }

    @NonNull
    @Override
    public Result doWork() {

        // The load runs asynchronously. This worker neither waits for it nor reports its outcome.
        Glide.with(getApplicationContext())
                .asBitmap()
                .load(getInputData().getString("icon"))
                .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        showNotification(getInputData().getString("title"), getInputData().getString("body"),
                                resource, getInputData().getString("uuid"), getInputData().getString("url"));
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // On a failed load, the notification is still posted, only without a large
                        // icon.
                        showNotification(getInputData().getString("title"), getInputData().getString("body"),
                                null, getInputData().getString("uuid"), getInputData().getString("url"));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
        // Success is reported before the image load or the notification has completed.
        return Result.success();
    }
}
