/*
 * Drives each cleaning feature through the real UI, from its page to the result screen, and tests
 * the battery saver, CPU cooler and boost monitor directly through their listeners. Each test
 * starts from the device state HostedApp sets up: 80% battery at 31.0°, 4096 MB of memory with
 * 1536 MB free, and no permission to write system settings. page, openEnergyMode and finishAction
 * carry out the steps several tests share, and AppRunner stands in for the battery, installed apps
 * and alarms.
 */
package udc.ultradeepcleaner.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static udc.ultradeepcleaner.app.AppRunner.app;
import static udc.ultradeepcleaner.app.AppRunner.idle;
import static udc.ultradeepcleaner.app.AppRunner.idleFor;
import static udc.ultradeepcleaner.app.AppRunner.text;
import static udc.ultradeepcleaner.app.AppRunner.top;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.alarms.BoostAlarm;
import udc.ultradeepcleaner.app.alarms.CoolAlarm;
import udc.ultradeepcleaner.app.alarms.JunkAlarm;
import udc.ultradeepcleaner.app.cleaning.ActionController;
import udc.ultradeepcleaner.app.cleaning.ActionTask;
import udc.ultradeepcleaner.app.cleaning.BoostMonitor;

@RunWith(RobolectricTestRunner.class)
public class CleaningTest {

    /**
     * Clicking the navigation item must move the pager to the same index, so item order and page
     * order stay matched.
     */
    private static void page(MainActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(index).performClick();
        idle();
        assertEquals(index, ((ViewPager) activity.findViewById(R.id.content_pager)).getCurrentItem());
    }

    /** Picks a saving mode and starts it: the app asks for the permission, the user allows it and comes back. */
    private static void openEnergyMode(ActivityController<MainActivity> c, int modeButton) {
        MainActivity activity = c.get();
        activity.findViewById(modeButton).performClick();
        activity.findViewById(R.id.button).performClick();
        // Starting a mode without the settings permission must open the system screen that grants
        // it.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        c.pause();
        // The app-op set to allowed between pause and resume stands for the user granting the
        // permission on that screen and coming back.
        shadowOf((AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app().getPackageName(), AppOpsManager.MODE_ALLOWED);
        c.resume();
        idle();
        assertEquals("ActionEnergyFragment", top(activity));
    }

    /** The action screen's animation, then the interstitial, then the result screen. */
    private static void finishAction(ActivityController<MainActivity> c, long millis) {
        // Advancing the main looper clock runs the posts the action screen delays; the
        // interstitial is then answered and the result screen checked.
        idleFor(millis);
        AppRunner.showAds(c);
        assertEquals("ResultFragment", top(c.get()));
        // The result screen must also have filled its native ad container.
        assertTrue(((ViewGroup) c.get().findViewById(R.id.native_ad_container)).getChildCount() > 0);
    }

    @Test
    public void memoryBoosterShowsMemoryBoostsAndShowsTheResult() {
        ActivityController<MainActivity> c = AppRunner.start();
        MainActivity activity = c.get();
        // 1536 MB free of 4096 MB leaves 2560 MB used, which is 62.5% of the total.
        assertEquals("62%", text(activity, R.id.used_ram));
        assertEquals("2560 MB", text(activity, R.id.busy_mem_text));
        assertEquals("4.1GB", text(activity, R.id.total_memory));

        // the background apps the booster stops leave 512 MB more free
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // Raising free memory to 2048 MB before the boost means the result must show 4096 − 2048 =
        // 2048 MB used.
        memory.totalMem = 4096L << 20;
        memory.availMem = 2048L << 20;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        activity.findViewById(R.id.button_clear).performClick();
        finishAction(c, 5100);
        assertEquals(activity.getString(R.string.memory_result), text(activity, R.id.result_title));
        assertEquals("2048 MB", text(activity, R.id.busy_mem_text));
    }

    @Test
    public void batterySaverAsksPermissionThenAppliesTheMode() {
        // At 50%: normal 0.5 × 600 × 1.15 = 345 minutes, shown as 5 hours; ultra 0.5 × 600 × 1.4 =
        // 420, shown as 7 hours.
        AppRunner.battery(50, 300);
        ActivityController<MainActivity> c = AppRunner.start();
        MainActivity activity = c.get();
        page(activity, 1);
        assertEquals("5 hours", text(activity, R.id.hours_work));
        assertEquals("7 hours", text(activity, R.id.ultra_hour_text));
        openEnergyMode(c, R.id.ultra_button);
        // 120 equals the 420 minutes of ultra less the 300 minutes of no saving mode at 50%.
        assertEquals("120", text(activity, R.id.minutesText));
        assertEquals("120 minutes", text(activity, R.id.minutes));
        assertEquals(activity.getString(R.string.text_remaining), text(activity, R.id.increase_text));

        activity.findViewById(R.id.applyButton).performClick();
        idle();
        // Ultra's brightness from ActionController's table must now be in system settings.
        assertEquals(77, Settings.System.getInt(app().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1));
        finishAction(c, 5100);
        assertEquals(activity.getString(R.string.save_battery_power_finished), text(activity, R.id.result_title));
    }

    @Test
    public void cpuCoolerFollowsTheDeviceAndCoolsTheHotCpuUntilItsAlarm() throws Exception {
        // The only app this test installs; the Play Store HostedApp adds is a system app, so it is
        // left off the list.
        AppRunner.install("com.example.game", "Big Game", 5_000_000);
        ActivityController<MainActivity> c = AppRunner.start();
        MainActivity activity = c.get();
        page(activity, 2);
        // 310 tenths of a degree from HostedApp's battery broadcast give 31.0°, under the 37° hot
        // line.
        assertEquals("31.0°", text(activity, R.id.temperature_n));
        assertEquals(activity.getString(R.string.temperature_normal), text(activity, R.id.temperature_text));
        AppRunner.battery(80, 450);
        idle();
        assertEquals("45.0°", text(activity, R.id.temperature_n));
        assertEquals(activity.getString(R.string.temperature_hot), text(activity, R.id.temperature_text));
        ListView apps = activity.findViewById(R.id.simpleListView);
        // The list holds one entry: system apps and the app itself are excluded.
        assertEquals(1, apps.getAdapter().getCount());
        assertEquals("Big Game", apps.getAdapter().getView(0, null, apps).<android.widget.TextView>findViewById(R.id.nameCache).getText());

        activity.findViewById(R.id.frost_Id).performClick();
        idle();
        assertEquals(activity.getString(R.string.smart_cleaning_label), text(activity, R.id.toolbarTitile));
        finishAction(c, 5100);
        assertEquals(activity.getString(R.string.smart_cleaning_finished), text(activity, R.id.result_title));
        activity.onBackPressed();
        idle();
        // Cooling lowers by 3 to 7 degrees from at most 37°, so the value shown is at most 34°
        // whatever the random pick.
        assertTrue(Float.parseFloat(text(activity, R.id.temperature_n).replace("°", "")) < 37f);
        assertEquals(activity.getString(R.string.temperature_normal), text(activity, R.id.temperature_text));

        AppRunner.fireAlarm(CoolAlarm.class);
        // Once the cool alarm has fired, the sensor's 45.0° is shown again.
        assertEquals("45.0°", text(activity, R.id.temperature_n));
    }

    @Test
    public void junkCleanerWatchesTheRewardedAdThenCleansEveryPackage() throws Exception {
        AppRunner.install("com.example.one", "One", 1000);
        AppRunner.install("com.example.two", "Two", 1000);
        ActivityController<MainActivity> c = AppRunner.start();
        MainActivity activity = c.get();
        page(activity, 3);
        int[] parts = {R.id.cashe_text_view, R.id.residual_text_view, R.id.temporary_text_view, R.id.garbage_text_view};
        int sum = 0;
        // The total must be the sum of the four parts, each read as the number before " MB".
        for (int id : parts) sum += Integer.parseInt(text(activity, id).split(" ")[0]);
        assertEquals(sum + " MB", text(activity, R.id.busy_system_text_view));

        activity.findViewById(R.id.start_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.button_watch).performClick();
        idle();
        AppRunner.showAds(c);
        assertEquals("ActionFragment", top(activity));
        // Cleaning runs on other threads, so this waits up to 100 rounds, sleeping 50 ms and
        // advancing the looper 100 ms each round, for the result screen.
        for (int i = 0; i < 100 && !"ResultFragment".equals(top(activity)); i++) {
            Thread.sleep(50);
            idleFor(100);
        }
        assertEquals(activity.getString(R.string.perform_system_status_check_finished), text(activity, R.id.result_title));
        activity.onBackPressed();
        idle();
        // After cleaning, each of the four parts reads 0 MB.
        for (int id : parts) assertEquals("0 MB", text(activity, id));

        AppRunner.fireAlarm(JunkAlarm.class);
        idle();
        // The junk alarm brings back a nonzero total.
        assertNotEquals("0 MB", text(activity, R.id.busy_system_text_view));
    }

    @Test
    public void boostIsBlockedUntilItsAlarmResetsIt() throws Exception {
        BoostMonitor monitor = app().getBoostMonitor();
        List<Boolean> canBoost = new ArrayList<>();
        monitor.addListener("test", canBoost::add);
        monitor.boost();
        assertEquals(0, monitor.boost());
        AppRunner.fireAlarm(BoostAlarm.class);
        // true, false, true: the three values the monitor reported to the listener while the test
        // boosted and then fired the boost alarm.
        assertEquals(List.of(true, false, true), canBoost);
    }

    @Test
    public void energyEstimatesGrowWithEachModeAndHoursAndMinutesTakeRussianWordForms() {
        // At 2% normal gives 0.02 × 600 × 1.15 = 13.8, rounded to 14 minutes, which is 0 hours.
        AppRunner.battery(2, 300);
        app().getSharedPreferences("MyLanguage", Context.MODE_PRIVATE).edit().putString("country", "RU").commit();
        ActivityController<MainActivity> c = AppRunner.start();
        MainActivity activity = c.get();
        page(activity, 1);
        assertEquals("0 часов", text(activity, R.id.normal_hour_text));
        openEnergyMode(c, R.id.normal_button);
        // 2 minutes is the 14 of normal less the 12 of no saving mode (0.02 × 600).
        assertEquals("2 минуты", text(activity, R.id.minutes));

        List<int[]> estimates = new ArrayList<>();
        ActionController energy = app().getBatterySaver();
        AppRunner.battery(10, 300);
        // The listener is added after the new 10% broadcast is sent but before the looper runs, so
        // its first call already reads 10%.
        energy.addListener("test", (status, minutesLeft) -> estimates.add(new int[]{status.getNormalMinutes(),
                status.getUltraMinutes(), status.getExtremeMinutes(), minutesLeft}));
        energy.applyExtreme();
        // At 10%: 60 × 1.15 = 69, 60 × 1.4 = 84, 60 × 1.8 = 108, and 60 minutes left, as no mode
        // was applied yet.
        assertArrayEquals(new int[]{69, 84, 108, 60}, estimates.get(0));
        // The second call comes from applyExtreme and uses the extreme factor for the minutes
        // left.
        assertEquals(108, estimates.get(1)[3]);
        idle();
        assertEquals("1 час", text(activity, R.id.normal_hour_text));
        AppRunner.battery(30, 300);
        idle();
        // At 30%: normal 180 × 1.15 = 207 minutes is 3 hours, extreme 180 × 1.8 = 324 is 5 hours.
        assertEquals("3 часа", text(activity, R.id.normal_hour_text));
        assertEquals("5 часов", text(activity, R.id.extreme_hour_text));
    }

    @Test
    public void cpuIsHotFromThirtySevenDegreesAndCooledStaysUnderThem() {
        ActionTask cpu = app().getCpuCooler();
        String[] shown = new String[1];
        cpu.addListener("test", (temperature, isHot) -> shown[0] = temperature + (isHot ? " hot" : ""));
        assertEquals("31.0", shown[0]);
        AppRunner.battery(50, 369);
        idle();
        assertEquals("36.9", shown[0]);
        AppRunner.battery(50, 370);
        idle();
        // 37.0° already counts as hot, as the comparison is "at least".
        assertEquals("37.0 hot", shown[0]);
        cpu.cool(5);
        // min(37, 37) − 5 = 32.0.
        assertEquals("32.0", shown[0]);
        AppRunner.battery(50, 300);
        idle();
        // A cooler sensor goes lower still: min(30, 37) − 5 = 25.0.
        assertEquals("25.0", shown[0]);
        AppRunner.battery(50, 450);
        idle();
        // A hot sensor is capped at 37 first: min(45, 37) − 5 = 32.0.
        assertEquals("32.0", shown[0]);
        cpu.cool(0);
        // Cooling by 0 ends the cooling and shows the sensor reading again.
        assertEquals("45.0 hot", shown[0]);
    }
}
