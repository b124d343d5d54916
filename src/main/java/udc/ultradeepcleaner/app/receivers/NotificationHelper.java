/*
 * Builds and posts the app's text notifications from string-array resources.
 * showFormattedNotification and showSimpleNotification pick a random array entry, split it on ';'
 * into a title and an optional description, and pass both to showNotification. showNotification
 * maps the NotificationType to an intent action, a text and an image, fills the custom layout, and
 * posts the notification after a 500 ms delay on a Handler. Battery types share one fixed
 * notification id, while other types get a random id. When a type is given, an analytics event
 * named after it is logged.
 */
package udc.ultradeepcleaner.app.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.util.Random;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;

public class NotificationHelper {

    /**
     * Returns the input unchanged if it has maxLength characters or fewer; otherwise it returns
     * the first maxLength characters plus "...". For example, "Calculator App" with 10 gives
     * "Calculator...". A null input throws.
     */
    private static String ellipsize(String input, int maxLength) {
        String ellip = "...";
        if (input.length() <= maxLength) {
            return input;
        }
        return input.substring(0, maxLength) + ellip;
    }
    /**
     * Picks a uniformly random entry. An empty array makes nextInt(0) throw
     * IllegalArgumentException.
     */
    private String pickRandom(String[] strings) {
        String selectedString;

        Random myRand = new Random();
        int randomeNumber = myRand.nextInt(strings.length);

        selectedString = strings[randomeNumber];

        return selectedString;
    }

    /**
     * The ordinal of the chosen constant is sent as an intent extra, so reordering these constants
     * changes the numbers the launched activity receives.
     */
    public enum NotificationType {
        UNINSTALL,
        BATTERY_20,
        BATTERY_30,
        BATTERY_CHARGING
    }

    /**
     * title must be non-null, because its length sets the bold span; description may be null.
     * Channel "5987" is kept separate from the "4123" channel used for alarm notifications.
     */
    private void showNotification(Context context, String title, String description, NotificationType type) {

        Log.d("BatteryReceive","createNotify: ");

        String CHANNEL_ID = "5987";// The id of the channel.
        CharSequence name = "System notification";// The user-visible name of the channel.
        String content_description;

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder builder;
        int image, actionText;

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);

            content_description = "Shows all critical system issues and errors";
            mChannel.setDescription(content_description);
            mChannel.enableLights(false);
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        if (type != null) {
            notificationIntent.putExtra("notification_trigger_type", type.ordinal());
        }
        notificationIntent.putExtra("fromNotification", true);


        // BATTERY_20 and BATTERY_30 map to the same action, text and image. BATTERY_CHARGING
        // shares their text and image but uses the "boost1" action. UNINSTALL uses the "clean1"
        // action with the boost text.
        switch (type) {
            case UNINSTALL:
                notificationIntent.setAction("clean1");
                actionText = R.string.tap_to_boost;
                image = R.drawable.img_notif_logo1;
                break;

            case BATTERY_30:
                notificationIntent.setAction("battery1");
                actionText = R.string.tap_to_save_battery;
                image = R.drawable.img_notif_logo3;
                break;

            case BATTERY_20:
                notificationIntent.setAction("battery1");
                actionText = R.string.tap_to_save_battery;
                image = R.drawable.img_notif_logo3;
                break;

            case BATTERY_CHARGING:
                notificationIntent.setAction("boost1");
                actionText = R.string.tap_to_save_battery;
                image = R.drawable.img_notif_logo3;
                break;

            default:
                actionText = R.string.just_now_tap_to_clean;
                image = R.drawable.img_notif_logo1;
                break;
        }



        // Only the title characters are bold. For example, title "Hi" and description "There" give
        // "Hi\nThere" with characters 0..2 in bold.
        SpannableString message = new SpannableString(description == null ? title : title+"\n"+description);
        message.setSpan(new StyleSpan(Typeface.BOLD), 0, title.length(), 0);

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.mnemonic_item);

        contentView.setCharSequence(R.id.title_notif, "setText", message);
        contentView.setCharSequence(R.id.description_notif, "setText", context.getString(actionText));
        contentView.setImageViewResource(R.id.logo_notif, image);

        // As with the alarm notification, the request code is random in 10000..19999, and
        // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                new Random().nextInt(10000) + 10000,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Both branches are identical apart from PRIORITY_MAX, which matters only before channels
        // existed. setDefaults(3) enables the default sound and vibration.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentTitle(title);
            builder.setContentText(description);
            builder.setSmallIcon(R.drawable.img_up_icon);
            builder.setContent(contentView);
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            builder.setDefaults(3);
        }
        else{
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
            builder.setContentTitle(title);
            builder.setContentText(description);
            builder.setSmallIcon(R.drawable.img_up_icon);
            builder.setContent(contentView);
            builder.setAutoCancel(true);
            builder.setContentIntent(pendingIntent);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setDefaults(3);
        }

        NotificationCompat.Builder finalBuilder = builder;

        if (notificationManager != null) {
            // A no-argument Handler binds to the calling thread's Looper, which for a receiver's
            // onReceive is the main thread. The post therefore runs 500 ms after this method
            // returns. Calling it from a thread without a Looper throws.
            new Handler().postDelayed(() -> {
                // Non-battery notifications get an id in 0..29999. If that id matches a
                // notification that is still showing, the old one is replaced.
                int notificationId = new Random().nextInt(30000);

                // Battery notifications share one fixed id so they replace each other
                if (type != null) {
                    if (type == NotificationType.BATTERY_CHARGING || type == NotificationType.BATTERY_20 || type == NotificationType.BATTERY_30) {
                        notificationId = 25156;
                    }
                }
                notificationManager.notify(notificationId, finalBuilder.build());
            }, 500);
        }

        // Logged immediately, before the delayed post; for example, BATTERY_20 produces
        // "notification_sent_battery_20".
        if (type != null) {
            ((App) context.getApplicationContext())
                    .getAnalytics()
                    .logEvent("notification_sent_" + type.toString().toLowerCase());
        }
    }

    /**
     * memory is divided by 1,000,000; for example, 45,000,000 gives 45. A value of 0 instead gives
     * nextInt(11) + 5, a random number from 5 to 15.
     */
    void showFormattedNotification(Context context, int idStrings, NotificationType type, String appName, long memory) {

        int junk;
        if(memory == 0){
            Random r = new Random();
            junk = r.nextInt(11) + 5;
        }
        else {
            junk = (int) (memory / 1000000);
        }
        String[] strings = context.getResources().getStringArray(idStrings);
        String selectedString = pickRandom(strings);
        // Each array entry is a format string that receives the shortened app name and the junk
        // number, in that order.
        selectedString = String.format(selectedString, ellipsize(appName, 10), junk);

        // An entry without ';' posts nothing. The description is used only if the second part is
        // longer than one character. For example, "Title; " splits into "Title" and " " and is
        // shown without a description. "Title;" splits into one part, because split drops trailing
        // empty strings.
        if(selectedString.contains(";")) {
            String[] parts = selectedString.split(";");

            if(parts.length > 1 && parts[1].length() > 1) {
                showNotification(context, parts[0], parts[1], type);
            }
            else {
                showNotification(context, parts[0], null, type);
            }
        }

    }

    /**
     * Works the same way as showFormattedNotification, but without formatting, so entries are used
     * exactly as stored.
     */
    void showSimpleNotification(Context context, int idStrings, NotificationType type) {

        String[] strings = context.getResources().getStringArray(idStrings);
        String selectedString = pickRandom(strings);

        if(selectedString.contains(";")) {
            String[] parts = selectedString.split(";");

            if(parts.length > 1 && parts[1].length() > 1) {
                showNotification(context, parts[0], parts[1], type);
            }
            else {
                showNotification(context, parts[0], null, type);
            }
        }

    }
}
