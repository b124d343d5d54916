/*
 * Robolectric tests that drive MainActivity through its splash, pager, language, launch-action,
 * back-stack and premium-timer behaviour. AppRunner helpers launch the activity, advance the main
 * looper (idle, idleFor) and read view text and the top fragment's name. State the activity reads
 * at start, such as the "MyLanguage" and "timer_prefs" preferences, is written before launch or
 * before the looper runs, so the next tick sees it. Timer checks move both the stored start and
 * the system clock, so the countdown and its expiry can be observed without waiting.
 */
package udc.ultradeepcleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static udc.ultradeepcleaner.app.AppRunner.idle;
import static udc.ultradeepcleaner.app.AppRunner.idleFor;
import static udc.ultradeepcleaner.app.AppRunner.text;
import static udc.ultradeepcleaner.app.AppRunner.top;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.animation.PremiumTimer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The pager's current item is the page index the tests compare against, for example 2 for the
     * CPU cooler page and 3 after the "clean1" action.
     */
    private static ViewPager pager(MainActivity activity) {
        return activity.findViewById(R.id.content_pager);
    }

    @Test
    public void splashTicksUntilConsentAndSplashAdThenBannerShows() {
        // Built from the launcher intent and taken only through setup, so the splash and the
        // consent dialog are still up when the test starts looking.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, AppRunner.launcher()).setup();
        MainActivity activity = c.get();
        // Three seconds of looper time pass with no consent given, and the splash must still be
        // visible with its progress past "0%", so it ticks while it waits.
        idleFor(3000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splashImage).getVisibility());
        assertNotEquals("0%", text(activity, R.id.splashProgressText));

        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Consent alone does not end the splash; only once AppRunner.showAds runs the ads does it
        // go away and the banner show.
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splashImage).getVisibility());
        AppRunner.showAds(c);
        assertEquals(View.GONE, activity.findViewById(R.id.splashImage).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerView).getVisibility());
    }

    @Test
    public void pagerBottomNavigationAndTitleStayInStep() {
        MainActivity activity = AppRunner.start().get();
        ViewGroup nav = activity.findViewById(R.id.bottom_navigation);
        // Clicking child 2 of the bottom bar must move the pager to page 2 and set the CPU cooler
        // title; the steps below check the same link from the pager back to the bar.
        nav.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager(activity).getCurrentItem());
        assertEquals(activity.getString(R.string.cpu_cooler_header), text(activity, R.id.toolbarTitile));

        // Setting the page directly on the pager must also move the bar's selection and the
        // toolbar title, or the two would drift apart.
        pager(activity).setCurrentItem(1);
        idle();
        assertTrue(nav.getChildAt(1).isSelected());
        assertFalse(nav.getChildAt(2).isSelected());
        assertEquals(activity.getString(R.string.battery_saver_header), text(activity, R.id.toolbarTitile));
    }

    @Test
    public void chosenLanguageIsSavedAndAppliedAfterRecreate() {
        AppRunner.app().getSharedPreferences("MyLanguage", Context.MODE_PRIVATE).edit().putLong("app_install_time", 1000L).commit();
        ActivityController<MainActivity> c = AppRunner.start();
        c.get().findViewById(R.id.settingsButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Entry 1 of the settings list is Russian; picking it stores country "RU" and recreates
        // the activity.
        assertEquals("Русский (Russia)", dialog.getListView().getAdapter().getItem(1));
        shadowOf(dialog.getListView()).performItemClick(1);
        idle();

        // After the recreate, the controller hands back the new instance, so the checks below read
        // the recreated screen.
        MainActivity recreated = c.get();
        assertEquals("RU", recreated.getSharedPreferences("MyLanguage", Context.MODE_PRIVATE).getString("country", null));
        assertEquals(1000L, recreated.getSharedPreferences("MyLanguage", Context.MODE_PRIVATE).getLong("app_install_time", 0));
        // The locale applied is "ru", the language derived from the stored country "RU".
        assertEquals("ru", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        NavigationView navView = recreated.findViewById(R.id.nav_view);
        assertNotNull(navView.getMenu().findItem(R.id.menu_language).getIcon());
    }

    @Test
    public void launchActionsOpenTheirPage() {
        // A launch with action "cpu1" opens page 2.
        ActivityController<MainActivity> c = AppRunner.start(new Intent(AppRunner.app(), MainActivity.class).setAction("cpu1"));
        MainActivity activity = c.get();
        assertEquals(2, pager(activity).getCurrentItem());

        // A result fragment is shown first, so "clean1" has to pop it back to MainFragment and not
        // just change the page.
        activity.showResultFragment(R.string.memory_result, false);
        idle();
        c.newIntent(new Intent(activity, MainActivity.class).setAction("clean1"));
        idle();
        assertEquals(3, pager(activity).getCurrentItem());
        assertEquals("MainFragment", top(activity));

        // The "close" action asks first: it shows a dialog whose message is widget_alert_close.
        c.newIntent(new Intent(activity, MainActivity.class).setAction("close"));
        idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.widget_alert_close), message.getText().toString());
    }

    @Test
    public void backAndToolbarFollowTheScreen() {
        MainActivity activity = AppRunner.start().get();
        activity.showResultFragment(R.string.memory_result, false);
        idle();
        // The result screen puts its own string in the toolbar title.
        assertEquals(activity.getString(R.string.memory_result), text(activity, R.id.toolbarTitile));
        activity.findViewById(R.id.settingsButton).performClick();
        idle();
        // The settings button, pressed over a result, takes the screen back to MainFragment.
        assertEquals("MainFragment", top(activity));

        activity.openPremiumOffer();
        idle();
        assertEquals("OfferFragment", top(activity));
        // The offer hides the toolbar, and going back must show it again.
        assertEquals(View.GONE, activity.findViewById(R.id.toolbar).getVisibility());
        activity.onBackPressed();
        idle();
        assertEquals("MainFragment", top(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.toolbar).getVisibility());

        // the offer hides the banner; closed, the main screen shows it again
        activity.showResultFragment(R.string.memory_result, false);
        idle();
        activity.openPremiumOffer();
        idle();
        activity.findViewById(R.id.button_close).performClick();
        idle();
        // The banner's inner container must hold exactly one view after the offer closes: one ad,
        // neither missing nor added twice.
        assertEquals(1, ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.bannerView)).getChildAt(0)).getChildCount());
    }

    @Test
    public void premiumButtonCountsDownThenShowsItsLabel() {
        MainActivity activity = AppRunner.start().get();
        idleFor(1000);
        // One second after launch, the timer shows a twelve-hour countdown, 11:59:5x, with a few
        // seconds of slack.
        assertTrue(text(activity, R.id.toolbarTimer).matches("11:59:5\\d"));

        // The stored start and the clock are both put twelve hours on, so the offer has run out.
        // The label then reads free_full_version and still does five seconds later, so the
        // countdown does not restart.
        offerStartedHoursAgo(12);
        ShadowSystemClock.advanceBy(12, TimeUnit.HOURS);
        idleFor(2000);
        assertEquals(activity.getString(R.string.free_full_version), text(activity, R.id.toolbarTimer));
        idleFor(5000);
        assertEquals(activity.getString(R.string.free_full_version), text(activity, R.id.toolbarTimer));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.premium).getVisibility());
    }

    /** The offer timer counts from its stored start in wall-clock time. */
    private static void offerStartedHoursAgo(int hours) {
        AppRunner.app().getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).edit()
                .putLong("offer_timer_start_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours)).commit();
    }

    @Test
    public void offerTimerExpiresAfterTwelveHours() {
        // A fresh timer with no stored start is available. Once its start lies twelve hours back
        // it is not, and after refresh it reports running again.
        PremiumTimer timer = new PremiumTimer(AppRunner.app());
        assertTrue(timer.isAvailable());
        offerStartedHoursAgo(12);
        assertFalse(timer.isAvailable());
        timer.refresh();
        assertTrue(timer.isRunning());
    }

    @Test
    public void countryCodesBecomeLanguages() {
        // Country codes map to language codes: "US" to "en", "KZ" to "kk" and "UA" to "uk", while
        // "DE" simply becomes lowercase "de".
        assertEquals("en", MainActivity.normalizeLanguage("US"));
        assertEquals("kk", MainActivity.normalizeLanguage("KZ"));
        assertEquals("uk", MainActivity.normalizeLanguage("UA"));
        assertEquals("de", MainActivity.normalizeLanguage("DE"));
    }
}
