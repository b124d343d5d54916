/*
 * Keeps a persistent foreground notification that shows four app monitors as on/off icons, and
 * opens the main activity with an action when an icon is tapped. onCreate fetches the monitors
 * from the App object and registers a keyed listener on each. Each listener callback sets one flag
 * in widgetState and reposts the notification. Reposting happens only after onStartCommand has
 * called startForeground and set running. onDestroy clears running and removes the same four keys.
 */
package udc.ultradeepcleaner.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.cleaning.ActionController;
import udc.ultradeepcleaner.app.cleaning.ActionState;
import udc.ultradeepcleaner.app.cleaning.ActionTask;
import udc.ultradeepcleaner.app.cleaning.BoostMonitor;

public class ForegroundService extends Service {

    /**
     * Icon flags read by buildWidgetViews; all start false until a monitor callback sets them.
     */
    private final WidgetState widgetState = new WidgetState();
    private NotificationManager notificationManager;
    private BoostMonitor boostMonitor;
    private ActionController saveMonitor;
    private ActionTask coolingMonitor;
    private ActionState junkMonitor;
    /**
     * Guards refreshNotification so nothing is posted before onStartCommand or after onDestroy.
     */
    private boolean running = false;

    /**
     * Builds a fresh view tree on every call, wiring five tap targets and choosing each icon from
     * its flag.
     */
    private RemoteViews buildWidgetViews() {

        RemoteViews notViews = new RemoteViews(this.getPackageName(), R.layout.widget);

        notViews.setOnClickPendingIntent(R.id.boostWidBacki, createActionIntent("boost1"));
        notViews.setOnClickPendingIntent(R.id.saveWidBacki, createActionIntent("battery1"));
        notViews.setOnClickPendingIntent(R.id.coolWidBacki, createActionIntent("cpu1"));
        notViews.setOnClickPendingIntent(R.id.junkWidBacki, createActionIntent("clean1"));
        notViews.setOnClickPendingIntent(R.id.supWidc, createActionIntent("close"));

        if (widgetState.boost) {
            notViews.setImageViewResource(R.id.boostWidi, R.drawable.boost_on);
        } else {
            notViews.setImageViewResource(R.id.boostWidi, R.drawable.boost_off);
        }

        if (widgetState.battery) {
            notViews.setImageViewResource(R.id.saveWidi, R.drawable.battery_on);
        } else {
            notViews.setImageViewResource(R.id.saveWidi, R.drawable.battery);
        }

        if (widgetState.cooling) {
            notViews.setImageViewResource(R.id.coolWidi, R.drawable.cpu_on);
        } else {
            notViews.setImageViewResource(R.id.coolWidi, R.drawable.cpu);
        }

        if (widgetState.junk) {
            notViews.setImageViewResource(R.id.junkWidi, R.drawable.broom_on);
        } else {
            notViews.setImageViewResource(R.id.junkWidi, R.drawable.broom);
        }

        return notViews;
    }

    /**
     * All five intents share request code 0, but their different actions keep the PendingIntents
     * distinct, and FLAG_UPDATE_CURRENT refreshes the extras when one is reused.
     */
    private PendingIntent createActionIntent(String action) {

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity instead of stacking
        // another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(action);
        intent.putExtra("fromWidget", true);

        return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void createChannel() {

        // Notification channels exist only from API 26; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationChannel serviceChannel = new NotificationChannel(
                    "ForegroundServiceChannel",
                    "Device protection",
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            // Sound and vibration are cleared so that repeated refreshes of this notification stay
            // silent.
            serviceChannel.setSound(null, null);
            serviceChannel.setVibrationPattern(null);

            notificationManager.createNotificationChannel(serviceChannel);
        }
    }

    private Notification buildNotification() {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                this,
                "ForegroundServiceChannel"
        );

        builder.setSmallIcon(R.drawable.supr);
        builder.setSound(null);
        builder.setVibrate(null);
        builder.setPriority(NotificationCompat.PRIORITY_MAX);

        builder.setContent(buildWidgetViews());

        return builder.build();
    }

    private void refreshNotification() {

        if (running) {
            // Reuses the startForeground id, so the existing notification is replaced instead of a
            // second one being added.
            notificationManager.notify(1523, buildNotification());
        }
    }

    private void updateBoost(boolean enabled) {
        widgetState.boost = enabled;
        refreshNotification();
    }

    private void updateSaveMode(ActionController.EnergyStatus status, int minutesLeft) {
        int hours = minutesLeft / 60;
        // The flag is on when fewer than three whole hours remain: 179 minutes gives 2 hours
        // (true), while 180 gives 3 (false).
        widgetState.battery = hours < 3;
        refreshNotification();
    }

    private void updateCooling(float temp, boolean cooling) {
        widgetState.cooling = cooling;
        refreshNotification();
    }

    private void updateJunk(ActionState.JunkEvent event) {
        // Any nonzero total, including a negative one, turns the broom icon on.
        widgetState.junk = event.getTotal() != 0;
        refreshNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set before createChannel, which uses it.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        boostMonitor = ((App) getApplicationContext()).getBoostMonitor();
        saveMonitor = ((App) getApplicationContext()).getBatterySaver();
        coolingMonitor = ((App) getApplicationContext()).getCpuCooler();
        junkMonitor = ((App) getApplicationContext()).getJunkCleaner();

        createChannel();

        // These keys must match the ones passed to removeListener in onDestroy.
        boostMonitor.addListener("boostNot", this::updateBoost);
        saveMonitor.addListener("saveNot", this::updateSaveMode);
        coolingMonitor.addListener("coolNot", this::updateCooling);
        junkMonitor.addListener("junkNot", this::updateJunk);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared first, so a callback that arrives before the listeners are removed no longer
        // posts.
        running = false;

        boostMonitor.removeListener("boostNot");
        saveMonitor.removeListener("saveNot");
        coolingMonitor.removeListener("coolNot");
        junkMonitor.removeListener("junkNot");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Posts the notification with the current flags; running is set only afterwards, so
        // callbacks begin reposting once the service is in the foreground.
        startForeground(1523, buildNotification());

        running = true;

        ((App) getApplicationContext()).getAnalytics().logEvent("widget_shown");

        // Asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    /**
     * Plain flag holder owned by this service, with one flag per widget icon.
     */
    private static class WidgetState {
        private boolean boost;
        private boolean battery;
        private boolean cooling;
        private boolean junk;
    }
}
