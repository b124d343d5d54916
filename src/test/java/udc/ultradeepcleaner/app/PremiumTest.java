/*
 * Robolectric tests that drive MainActivity through the paid features: the rewarded choice on the
 * junk page, the premium button, the offer and subscription screens, a billing broadcast that
 * turns premium on, and the encrypted purchase storage. Which screen premium entry opens depends
 * on offer_timer_start_time in timer_prefs. A fresh start shows OfferFragment with a 12-hour
 * countdown, while a start backdated 13 hours leads to SubsFragment. Tests read the top fragment
 * through AppRunner.top and let queued work run with idle, idleFor or await before asserting.
 */
package udc.ultradeepcleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static udc.ultradeepcleaner.app.AppRunner.app;
import static udc.ultradeepcleaner.app.AppRunner.await;
import static udc.ultradeepcleaner.app.AppRunner.idle;
import static udc.ultradeepcleaner.app.AppRunner.idleFor;
import static udc.ultradeepcleaner.app.AppRunner.text;
import static udc.ultradeepcleaner.app.AppRunner.top;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.r10fRur7pdvXZp.FQBDRQt84q.PurchaseStore;
import udc.ultradeepcleaner.app.r10fRur7pdvXZp.FQBDRQt84q.SecureStore;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /** On the junk page the user starts the cleaning and picks an answer in the rewarded choice. */
    private static void rewardedChoice(MainActivity activity, int button) {
        ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildAt(3).performClick();
        idle();
        activity.findViewById(R.id.start_button).performClick();
        // A button of 0 stands for no answer: the dialog is cancelled instead, which the first
        // test expects to end in the apology toast.
        if (button != 0) {
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
        } else {
            ShadowDialog.getLatestDialog().cancel();
        }
        idle();
    }

    @Test
    public void buyInTheRewardedChoiceOpensTheOffer() {
        MainActivity activity = AppRunner.start().get();
        // Cancelling comes first and must show only the apology toast; the same activity is then
        // reused for the buy answer.
        rewardedChoice(activity, 0);
        assertEquals(activity.getString(R.string.apologes), ShadowToast.getTextOfLatestToast());

        rewardedChoice(activity, R.id.button_buy);
        assertEquals("OfferFragment", top(activity));
        // One simulated second into a countdown that starts at 12:00:00 gives 11:59:59; the
        // trailing digit wildcard leaves room for a few seconds of drift.
        idleFor(1000);
        assertTrue(text(activity, R.id.timerText).matches("11:59:5\\d"));
        activity.findViewById(R.id.button_close).performClick();
        idle();
        assertEquals("MainFragment", top(activity));
    }

    @Test
    public void premiumButtonOpensTheOfferWhileItRunsThenTheSubscriptionWithPlaysPrices() throws Exception {
        MainActivity activity = AppRunner.start().get();
        // The test waits until the billing manager reports subscription support before pressing
        // premium.
        await(() -> activity.getBillingManager().isSubscriptionsSupported());
        activity.findViewById(R.id.premium).performClick();
        idle();
        assertEquals("OfferFragment", top(activity));
        // The price fills in after the screen opens, so it is awaited; the old price beside it is
        // the same $39.99 as the yearly plan further down.
        await(() -> text(activity, R.id.price).equals("$19.99"));
        assertEquals("$39.99", text(activity, R.id.old_price));
        activity.findViewById(R.id.button_close).performClick();
        idle();

        // Backdating the offer start by 13 hours puts it past the 12-hour countdown, so the same
        // button now opens SubsFragment; commit writes synchronously, so the value is in place
        // before the click.
        app().getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).edit()
                .putLong("offer_timer_start_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(13)).commit();
        activity.findViewById(R.id.premium).performClick();
        idle();
        assertEquals("SubsFragment", top(activity));
        assertEquals("$4.99 / week", text(activity, R.id.weekly_price));
        assertEquals("$39.99 / year", text(activity, R.id.yearly_price));
    }

    @Test
    public void afterTheOfferBuyOpensTheSubscriptionWhichPlayEndsUnpaidAndWhichClosesThroughTheOffer() throws Exception {
        // Written before the activity starts, so the buy answer of the rewarded choice goes
        // straight to the subscription screen.
        app().getSharedPreferences("timer_prefs", Context.MODE_PRIVATE).edit()
                .putLong("offer_timer_start_time", System.currentTimeMillis() - TimeUnit.HOURS.toMillis(13)).commit();
        ActivityController<MainActivity> c = AppRunner.start();
        MainActivity activity = c.get();
        rewardedChoice(activity, R.id.button_buy);
        assertEquals("SubsFragment", top(activity));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        assertEquals(3, ((TabLayout) activity.findViewById(R.id.tab_dots)).getTabCount());

        activity.findViewById(R.id.term_text).performClick();
        // Robolectric records started activities instead of launching them, so the terms link is
        // checked as the intent it produced.
        Intent terms = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://app-site.example/terms_and_conditions.html", terms.getDataString());
        // Clicking the yearly row, not its radio button, must move the selection; each button is
        // checked by the drawable resource it was given.
        activity.findViewById(R.id.yearly_group).performClick();
        assertEquals(R.drawable.radio_on, shadowOf(((AppCompatRadioButton) activity.findViewById(R.id.year_rb)).getButtonDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.radio_off, shadowOf(((AppCompatRadioButton) activity.findViewById(R.id.week_rb)).getButtonDrawable()).getCreatedFromResId());
        await(() -> text(activity, R.id.yearly_price).equals("$39.99 / year"));
        // The purchase flow opens for the yearly sku but is never completed, so the user stays
        // non-premium on the same screen with the banner still shown.
        activity.findViewById(R.id.subs_button).performClick();
        assertEquals("yearly", AppRunner.purchaseFlow(c).getStringExtra("sku"));
        assertFalse(activity.isPremium());
        assertEquals("SubsFragment", top(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerView).getVisibility());

        // Back from the subscription screen returns to the offer, and only closing the offer
        // reaches MainFragment, where premium stays visible because nothing was bought.
        activity.onBackPressed();
        idle();
        assertEquals("OfferFragment", top(activity));
        activity.findViewById(R.id.button_close).performClick();
        idle();
        assertEquals("MainFragment", top(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.premium).getVisibility());
    }

    @Test
    public void aPurchaseFromPlayMakesThePremiumVersionWithoutAds() {
        ActivityController<MainActivity> c = AppRunner.start();
        MainActivity activity = c.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bannerView).getVisibility());

        // Play tells the app about a purchase made for it
        app().sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED")
                .putExtra("RESPONSE_CODE", 0)
                .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Set.of("{\"orderId\":\"GPA.1\","
                        + "\"productId\":\"weekly\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token1\",\"acknowledged\":true}")))
                .putStringArrayListExtra("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Set.of("signature"))));
        // RESPONSE_CODE 0 is the billing success code; idle lets the receiver handle the broadcast
        // before the premium state is read.
        idle();
        assertTrue(activity.isPremium());
        assertEquals(View.GONE, activity.findViewById(R.id.bannerView).getVisibility());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.content_pager)).getAdapter().getCount());
        c.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.premium).getVisibility());

        // started again, the premium version has no splash ad
        MainActivity again = AppRunner.start().get();
        assertEquals(View.GONE, again.findViewById(R.id.splashImage).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.bannerView).getVisibility());
    }

    @Test
    public void purchasesAndThePremiumFlagAreKeptEncrypted() {
        SecureStore store = new SecureStore(app());
        PurchaseStore purchases = new PurchaseStore(store);
        purchases.markVerified("token1");
        purchases.markPurchased("token2");
        String saved = app().getSharedPreferences("ss_pref", Context.MODE_PRIVATE).getString("purch_st", "");
        // The stored value must be uppercase hex only; the empty default would fail as well, since
        // the pattern needs at least one character.
        assertTrue(saved.matches("[0-9A-F]+"));

        // A new store over a new SecureStore must read the sets back from preferences; the two
        // sets stay apart, so token2 is purchased yet not verified.
        PurchaseStore reloaded = new PurchaseStore(new SecureStore(app()));
        assertEquals(Set.of("token1"), reloaded.getVerifiedIds());
        assertTrue(reloaded.isVerified("token1"));
        assertTrue(reloaded.isPurchased("token2"));
        assertFalse(reloaded.isVerified("token2"));

        // Each check builds a new SecureStore, so the flag is read from storage rather than from
        // the instance that wrote it.
        store.setBillingEnabled(true);
        assertTrue(new SecureStore(app()).isBillingEnabled());
        store.setBillingEnabled(false);
        assertFalse(new SecureStore(app()).isBillingEnabled());
    }
}
