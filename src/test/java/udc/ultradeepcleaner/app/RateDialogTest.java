/*
 * Robolectric tests for when the rating dialog appears and what its buttons write back to
 * Rate_prefs. The dialog depends on start_app, start_time and is_rate_show. The setup leaves a
 * first start that is two days old. Tests change these preferences directly, call showRateIfNeeded
 * or leave a result screen, and then compare the latest dialog or the stored values.
 */
package udc.ultradeepcleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static udc.ultradeepcleaner.app.AppRunner.app;
import static udc.ultradeepcleaner.app.AppRunner.idle;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RatingBar;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import udc.ultradeepcleaner.app.activity_classes.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private SharedPreferences rate;

    /** A user who first opened the app two days ago and now opens it a second time. */
    @Before
    public void secondStartTwoDaysLater() {
        app().getSharedPreferences("MyLanguage", Context.MODE_PRIVATE).edit().putBoolean("has_visited", true).commit();
        rate = app().getSharedPreferences("Rate_prefs", Context.MODE_PRIVATE);
        rate.edit().putLong("start_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)).putInt("start_app", 1).commit();
    }

    @Test
    public void leavingTheResultAsksForARatingAndFiveStarsFallBackToThanksWithoutPlay() {
        MainActivity activity = AppRunner.start().get();
        activity.showResultFragment(R.string.memory_result, false);
        idle();
        activity.onBackPressed();
        idle();
        // Leaving the result screen with back is what brings up the dialog here.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(5);
        dialog.findViewById(R.id.textSubmit).performClick();
        idle();
        assertEquals(activity.getString(R.string.thank_you_for_feedback), ShadowToast.getTextOfLatestToast());
        // is_rate_show records that a rating was given, which the last test shows keeps the dialog
        // away.
        assertTrue(rate.getBoolean("is_rate_show", false));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void laterAndCancelStartTheCountAgain() {
        MainActivity activity = AppRunner.start().get();
        activity.showRateIfNeeded();
        ShadowDialog.getLatestDialog().findViewById(R.id.textLater).performClick();
        // Later resets the count to 0 and start_time to the present moment, checked to within a
        // minute.
        assertEquals(0, rate.getInt("start_app", -1));
        assertTrue(System.currentTimeMillis() - rate.getLong("start_time", 0) < TimeUnit.MINUTES.toMillis(1));

        // A start_time of 0 and five starts meet the conditions again, so there is a dialog to
        // cancel; cancelling resets the count the same way.
        rate.edit().putLong("start_time", 0).putInt("start_app", 5).commit();
        activity.showRateIfNeeded();
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertEquals(0, rate.getInt("start_app", -1));
    }

    @Test
    public void theDialogNeedsTwoStartsADayAndNoRatingYet() {
        MainActivity activity = AppRunner.start().get();
        // Traced: one start fails, two starts with a start_time of now fail, and two starts with
        // an old start_time but is_rate_show set fail, so none replaces the dialog captured here.
        // Clearing the flag alone then opens a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        rate.edit().putInt("start_app", 1).commit();
        activity.showRateIfNeeded();
        rate.edit().putInt("start_app", 2).putLong("start_time", System.currentTimeMillis()).commit();
        activity.showRateIfNeeded();
        rate.edit().putLong("start_time", 0).putBoolean("is_rate_show", true).commit();
        activity.showRateIfNeeded();
        assertSame(before, ShadowDialog.getLatestDialog());

        rate.edit().putBoolean("is_rate_show", false).commit();
        activity.showRateIfNeeded();
        assertNotSame(before, ShadowDialog.getLatestDialog());
    }
}
