/*
 * Posts one promotional notification each time this broadcast arrives. It first logs a
 * "sent_notification" analytics event and wraps the context with LocaleHelper. On Android O and
 * later it creates channel "4123". It then picks one of three title, image and action variants at
 * random and fills the custom mnemonic_item layout with them. The notification is posted under the
 * fixed id 102, so each new one replaces the one before it. Tapping it opens MainActivity with the
 * variant's action and a fromNotification extra.
 */
package udc.ultradeepcleaner.app.receivers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.helpers.LocaleHelper;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("DeepCleaner","AlarmReceiver.onReceive()");

        ((App)context.getApplicationContext()).getAnalytics().logEvent("sent_notification");

        // The context is reassigned before any resource is read, so every string below comes from
        // the wrapped context. The analytics call above still used the original application
        // context.
        context = LocaleHelper.wrapContext(context);

        long when = System.currentTimeMillis();
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        String title;
        int image, actionText, notificationId;
        NotificationCompat.Builder builder;


        // Channels exist only from API 26. Creating a channel whose id already exists does not add
        // a second one; it only updates the name and description, so running this on every
        // broadcast is harmless.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "System errors";
            String description = "Shows all critical system issues and errors";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("4123", name, importance);
            channel.setDescription(description);
            channel.enableLights(false);
            channel.enableVibration(true);
            notificationManager.createNotificationChannel(channel);
        }

        Intent notificationIntent = new Intent(context, MainActivity.class);
        // With CLEAR_TOP, if MainActivity is already in the task, the activities above it are
        // finished instead of a new copy being stacked on top.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("fromNotification", true);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.mnemonic_item);


        // Pick one of three notification variants at random
        int rand = (int)(Math.random() * (3)) + 1;
        // rand is always 1, 2 or 3. For example, Math.random() returning 0.7 gives (int)2.1 = 2,
        // plus 1 = 3, which selects the battery variant.
        if(rand==1){
            title = context.getResources().getString(R.string.clean_your_trash);
            image = R.drawable.img_notif_logo1;
            // Each variant sets its own action, so the three launch intents differ and the opened
            // activity receives the variant in the intent.
            notificationIntent.setAction("clean1");
            actionText = R.string.just_now_tap_to_clean;
        }
        else if(rand==2){
            title = context.getResources().getString(R.string.boost_your_smash);
            image = R.drawable.img_notif_logo2;
            notificationIntent.setAction("boost1");
            actionText = R.string.tap_to_boost;
        }
        else {
            title = context.getResources().getString(R.string.save_your_battery);
            image = R.drawable.img_notif_logo3;
            notificationIntent.setAction("battery1");
            actionText = R.string.tap_to_save_battery;
        }

        // setCharSequence with "setText" calls TextView.setText on the remote view through the
        // method name, because a RemoteViews cannot be given a view reference.
        contentView.setCharSequence(R.id.title_notif, "setText", title);
        contentView.setCharSequence(R.id.description_notif, "setText", context.getString(actionText));
        contentView.setImageViewResource(R.id.logo_notif, image);

        // The request code is random in 10000..19999, so successive PendingIntents usually get
        // different codes. If an equal intent with the same code already exists,
        // FLAG_UPDATE_CURRENT replaces its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                new Random().nextInt(10000) + 10000,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Both branches build the same notification. Only the pre-O branch sets a priority,
        // because on O and later importance comes from the channel. setDefaults(3) is
        // DEFAULT_SOUND (1) plus DEFAULT_VIBRATE (2).
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            notificationId = 102;
            builder = new NotificationCompat.Builder(context, "4123");
            builder.setContentTitle(title);
            builder.setSmallIcon(R.drawable.img_up_icon);
            builder.setContent(contentView);
            builder.setAutoCancel(true);
            builder.setWhen(when);
            builder.setContentIntent(pendingIntent);
            builder.setDefaults(3);
        }


        else{
            notificationId = 102;
            builder = new NotificationCompat.Builder(context, "4123");
            builder.setContentTitle(title);
            builder.setSmallIcon(R.drawable.img_up_icon);
            builder.setContent(contentView);
            builder.setAutoCancel(true);
            builder.setWhen(when);
            builder.setContentIntent(pendingIntent);
            // Before channels existed, PRIORITY_MAX is what allows a heads-up display.
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setDefaults(3);
        }

        Notification notification = builder.build();

        // Because the id is fixed, a later broadcast overwrites this notification instead of
        // adding another.
        notificationManager.notify(notificationId, notification);

    }
}
