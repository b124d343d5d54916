/*
 * Robolectric tests for what the app shows outside its screens: the widget notification 1523 kept
 * up by ForegroundService, the daily reminder 102, battery alerts under id 25156, a junk notice
 * after an app is removed, and push messages posted as 3548. Helpers read posted notifications
 * from the shadow NotificationManager, inflate the widget's remote views to read their icons, and
 * drain the queues of started services and activities to find one intent. Preferences (install
 * time, country, last battery alert) and sticky battery broadcasts are set before the looper runs,
 * because the receivers read them when they handle the event.
 */
package udc.ultradeepcleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static udc.ultradeepcleaner.app.AppRunner.app;
import static udc.ultradeepcleaner.app.AppRunner.idle;
import static udc.ultradeepcleaner.app.AppRunner.idleFor;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.google.firebase.messaging.FcmBroadcastProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.alarms.MyFirebaseMessagingService;
import udc.ultradeepcleaner.app.receivers.AlarmReceiver;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    private static NotificationManager notifications() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static String title(Notification notification) {
        // The title must be present; a notification without one makes this throw rather than
        // compare.
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    private static int icon(View widget, int id) {
        // Gives the drawable resource id the image was made from, so it can be compared to
        // R.drawable ids.
        return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static View widget() {
        // Inflates the latest remote views of notification 1523 into a new FrameLayout on each
        // call, so icons are read afresh after a change; a view inflated earlier keeps its old
        // icons.
        return shadowOf(notifications()).getNotification(1523).contentView.apply(app(), new FrameLayout(app()));
    }

    private static Intent startedWidget() {
        Intent started;
        // Each queued start is removed as it is read, so starts of other services before the
        // widget's are dropped.
        while ((started = shadowOf(app()).getNextStartedService()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(ForegroundService.class.getName())) {
                return started;
            }
        }
        // Fails when the queue empties without a ForegroundService start.
        throw new AssertionError("the widget was not started");
    }

    /** The app was installed that many hours ago. */
    private static void installedHoursAgo(int hours) {
        // The alerts compare this install time against now; 0 hours means just installed, and 2
        // hours is past the first hour.
        app().getSharedPreferences("MyLanguage", Context.MODE_PRIVATE).edit()
                .putLong("app_install_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours)).commit();
    }

    private static void batteryBroadcast(int percent, int status) {
        // Sticky, so a receiver registered later still gets the latest state; with a scale of 100,
        // the level is the percentage.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, percent)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, status));
        // 600 ms of looper time let the receiver finish handling the broadcast and post its
        // notification.
        idleFor(600);
    }

    @Test
    public void widgetShowsTheMonitorsAndOpensTheAppOnItsPage() {
        AppRunner.battery(10, 310);
        ActivityController<MainActivity> c = AppRunner.start();
        // 1100 ms give the app time after launch to start the widget service.
        idleFor(1100);
        Intent service = startedWidget();
        // The service is built from the captured intent and run, so it posts notification 1523.
        Robolectric.buildService(ForegroundService.class, service).create().startCommand(0, 1);
        assertEquals(R.drawable.cpu, icon(widget(), R.id.coolWidi));
        // Changing the battery reading from 310 to 420 must turn all four monitor icons to their
        // "on" drawables.
        AppRunner.battery(10, 420);
        idle();
        View widget = widget();
        assertEquals(R.drawable.boost_on, icon(widget, R.id.boostWidi));
        assertEquals(R.drawable.battery_on, icon(widget, R.id.saveWidi));
        assertEquals(R.drawable.cpu_on, icon(widget, R.id.coolWidi));
        assertEquals(R.drawable.broom_on, icon(widget, R.id.junkWidi));
        // Boosting switches the boost icon off; the widget is inflated again to read the new
        // state.
        app().getBoostMonitor().boost();
        assertEquals(R.drawable.boost_off, icon(widget(), R.id.boostWidi));

        // Clicks use the widget inflated above. Each click starts an activity, whose intent is
        // passed into the running activity as a new intent.
        widget.findViewById(R.id.coolWidBacki).performClick();
        c.newIntent(shadowOf(app()).getNextStartedActivity());
        idle();
        assertEquals(2, ((ViewPager) c.get().findViewById(R.id.content_pager)).getCurrentItem());

        widget.findViewById(R.id.supWidc).performClick();
        c.newIntent(shadowOf(app()).getNextStartedActivity());
        idle();
        // Button2 of the dialog opened from the widget stops ForegroundService.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        idle();
        assertEquals(ForegroundService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());

        // opened again, the app offers the widget once more
        AppRunner.start();
        // A new launch offers the widget again, and button1 starts the service once more.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        startedWidget();
    }

    @Test
    public void dailyReminderAt1738InTheChosenLanguageOpensItsPage() throws Exception {
        // Country "RU" is stored before the alarm fires, so the reminder is written in Russian.
        app().getSharedPreferences("MyLanguage", Context.MODE_PRIVATE).edit().putString("country", "RU").commit();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The next alarm falls at 17:38 local time and repeats every day.
        assertEquals(17, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(38, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);

        AppRunner.fireAlarm(AlarmReceiver.class);
        Notification notification = shadowOf(notifications()).getNotification(102);
        String action = shadowOf(notification.contentIntent).getSavedIntent().getAction();
        // The test does not fix which reminder is sent, so the expected Russian title follows the
        // content action: "clean1", "boost1", or otherwise the battery reminder.
        String expected = action.equals("clean1") ? "Накопились ненужные файлы"
                : action.equals("boost1") ? "Телефон работает медленно" : "Батарея быстро разряжается";
        assertEquals(expected, title(notification));
    }

    @Test
    public void batteryNotificationsAt30And20PercentOnceADayAfterTheFirstHour() {
        // Just installed: a 25 % discharging reading posts nothing.
        installedHoursAgo(0);
        batteryBroadcast(25, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        installedHoursAgo(2);
        batteryBroadcast(50, BatteryManager.BATTERY_STATUS_CHARGING);
        // All battery alerts reuse id 25156, so each new one replaces the one before: charging at
        // 50, then below 30 at 25, then below 20 at 15.
        assertEquals("Charging started", title(shadowOf(notifications()).getNotification(25156)));
        batteryBroadcast(25, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("Battery is below 30 percent", title(shadowOf(notifications()).getNotification(25156)));
        batteryBroadcast(15, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("Battery is below 20 percent", title(shadowOf(notifications()).getNotification(25156)));
        notifications().cancelAll();
        // Rising to 50 and falling to 25 again posts nothing, because the 30 % alert was already
        // sent that day.
        batteryBroadcast(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        batteryBroadcast(25, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        // Putting the last alert 25 hours back, more than a day, lets the 30 % alert come again.
        app().getSharedPreferences("receiver_prefs", Context.MODE_PRIVATE).edit()
                .putLong("receiver_prefs", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(25)).commit();
        batteryBroadcast(25, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("Battery is below 30 percent", title(shadowOf(notifications()).getNotification(25156)));
    }

    @Test
    public void chargingNotificationWhenPluggedInAfterTheFirstMinute() {
        // Charging right after install posts nothing.
        installedHoursAgo(0);
        batteryBroadcast(50, BatteryManager.BATTERY_STATUS_CHARGING);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        installedHoursAgo(2);
        // A discharging reading comes first, so the charging one after it is a switch into
        // charging and raises the alert.
        batteryBroadcast(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        batteryBroadcast(50, BatteryManager.BATTERY_STATUS_CHARGING);
        assertEquals("Charging started", title(shadowOf(notifications()).getNotification(25156)));
        notifications().cancelAll();
        // Still charging at 51 is no new switch, so no second alert.
        batteryBroadcast(51, BatteryManager.BATTERY_STATUS_CHARGING);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    @Test
    public void removedAppLeavesAJunkNotificationThatOpensTheJunkPage() throws Exception {
        // The app learns of the 5,000,000-byte package from PACKAGE_ADDED before it is removed, so
        // the removal can report its leftovers.
        AppRunner.install("com.example.game", "Big Game", 5_000_000);
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        idle();
        shadowOf(app().getPackageManager()).removePackage("com.example.game");
        app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        idleFor(600);
        List<Notification> posted = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, posted.size());
        String text = title(posted.get(0)) + ";" + posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT);
        // Either wording may be chosen; both give the size as 5 MB, from 5,000,000 bytes.
        assertTrue(text, text.equals("Big Game was removed;It left 5 MB of junk behind")
                || text.equals("Leftovers of Big Game found;5 MB can be cleaned"));
        // Tapping the notice opens the junk page through action "clean1".
        assertEquals("clean1", shadowOf(posted.get(0).contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void pushBecomesANotificationWhoseTapReportsTheClickAndOpensTheUrl() throws Exception {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app().getPackageName(), android.os.Process.myPid(), new String[]{app().getPackageName()});
        // The app's process is reported at foreground importance before the message comes in.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(process));
        FcmBroadcastProcessor.reset();
        // Play services hands the message to the Firebase receiver, which starts the app's messaging service
        app().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setComponent(new ComponentName(app(), "com.google.firebase.iid.FirebaseInstanceIdReceiver"))
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtra("google.priority", "high").putExtra("google.delivered_priority", "high")
                .putExtra("from", "123456789012").putExtra("google.message_id", "m1").putExtra("gcm.n.e", "1")
                .putExtra("gcm.notification.title", "Cleaner news").putExtra("gcm.notification.body", "Try the junk cleaner")
                .putExtra("gcm.notification.image", "https://example.invalid/news.png")
                .putExtra("uuid", "push-42").putExtra("url", "https://example.invalid/news"));
        // A one-element array lets the lambda keep the intent it finds. Await polls until the
        // started service has the MESSAGING_EVENT action, and every start before it is dropped.
        Intent[] event = new Intent[1];
        AppRunner.await(() -> (event[0] = shadowOf(app()).getNextStartedService()) != null
                && "com.google.firebase.MESSAGING_EVENT".equals(event[0].getAction()));
        // Running the messaging service with that intent posts notification 3548.
        Robolectric.buildService(MyFirebaseMessagingService.class, event[0]).create().startCommand(0, 1);
        AppRunner.await(() -> shadowOf(notifications()).getNotification(3548) != null);
        Notification notification = shadowOf(notifications()).getNotification(3548);
        assertEquals("Cleaner news", title(notification));

        // The tap's intent starts the app. The test then waits until a "push-click" report with
        // uuid "push-42" arrives, and finally the page is opened at the message's url.
        notification.contentIntent.send();
        AppRunner.start(shadowOf(app()).getNextStartedActivity());
        AppRunner.await(() -> AppRunner.received("push-click").stream().anyMatch(r -> r.body.get("uuid").getAsString().equals("push-42")));
        assertEquals("https://example.invalid/news", startedView().getDataString());
    }

    private static Intent startedView() {
        Intent started;
        // Drains started activities until one with ACTION_VIEW; the others are dropped, and none
        // at all fails the test.
        while ((started = shadowOf(app()).getNextStartedActivity()) != null) {
            if (Intent.ACTION_VIEW.equals(started.getAction())) return started;
        }
        throw new AssertionError("nothing opened in a browser");
    }
}
