/*
 * Runs the app's single main window. It installs a Simple-Stack backstack whose state changes go
 * to a FragmentSwitcher, and it reshapes the shared toolbar, settings button and banner from the
 * flags of each new BaseFragment. On the first resume, startFlow builds navigation. For
 * non-subscribers it then shows a splash overlay while consent is settled (EEA check, then an
 * optional consent form). After that a splash interstitial loads, and its close or failure hides
 * the splash. Subscription state is read through isPremium, which creates the BillingManager on
 * demand, and most navigation requests are posted on the toolbar or held in resume/pause queues.
 */
package udc.ultradeepcleaner.app.activity_classes;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.zhuinden.simplestack.Backstack;
import com.zhuinden.simplestack.History;
import com.zhuinden.simplestack.StateChange;
import com.zhuinden.simplestack.StateChanger;
import com.zhuinden.simplestack.navigator.Navigator;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.BackInterceptFragment;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.cleaning.ActionTask.CacheEntry;
import udc.ultradeepcleaner.app.fragment_classes.MainFragment;
import udc.ultradeepcleaner.app.helpers.ItemData;
import udc.ultradeepcleaner.app.helpers.ItemRegistry;
import udc.ultradeepcleaner.app.navigation_fragment.ActionKey;
import udc.ultradeepcleaner.app.navigation_fragment.BaseFragment;
import udc.ultradeepcleaner.app.navigation_fragment.BaseKey;
import udc.ultradeepcleaner.app.navigation_fragment.EnergyActionKey;
import udc.ultradeepcleaner.app.navigation_fragment.FragmentSwitcher;
import udc.ultradeepcleaner.app.navigation_fragment.MainKey;
import udc.ultradeepcleaner.app.navigation_fragment.OfferKey;
import udc.ultradeepcleaner.app.navigation_fragment.ResultKey;
import udc.ultradeepcleaner.app.navigation_fragment.SubsKey;
import udc.ultradeepcleaner.app.animation.billing.BillingManager;
import udc.ultradeepcleaner.app.animation.ConsentChecker;
import udc.ultradeepcleaner.app.animation.PremiumTimer;
import udc.ultradeepcleaner.app.animation.DebugLog;
import udc.ultradeepcleaner.app.animation.RateDialog;
import udc.ultradeepcleaner.app.utilitservices.ads.InterstitialLoader;
import udc.ultradeepcleaner.app.utilitservices.ads.RewardedAdHelper;
import udc.ultradeepcleaner.app.utilitservices.ads.AdRequestHelper;
import udc.ultradeepcleaner.app.utilitservices.ads.RewardedAdManager;

/**
 * Main activity with shared toolbar, splash overlay and fragment navigation.
 */
public class MainActivity extends LocaleAwareActivity implements
        BillingManager.PurchaseListener,
        StateChanger,
        FragmentSwitcher.FragmentChangeListener,
        ConditionCheck
{

    private static final String TAG = "DeepCleaner";

    /**
     * Public list set once in onCreate from the App's CPU cooler, holding at most 100 entries.
     */
    public ArrayList<CacheEntry> coolingItems;
    /**
     * Set by setInterReady and cleared on every onPause; showResult defers navigation only while
     * this and the caller's flag are both true.
     */
    private boolean interReady;
    /**
     * Created lazily by getInterstitialAd with the main_inter unit id and reused for the rest of
     * the activity's life.
     */
    private InterstitialLoader interstitialAd;
    /**
     * The "has_visited" value read in onCreate before it is written, so it is false only on the
     * very first launch; canShowInterstitial refuses while it is true.
     */
    private boolean hasVisited;
    /**
     * Snapshot of the registry items taken when the language dialog opens; saveCountry indexes it
     * with the clicked position, so it must keep the same order as the dialog labels.
     */
    private ArrayList<ItemData> languageItems;
    private PremiumTimer premiumTimer;
    private RewardedAdManager rewardedAdManager;
    /**
     * Always points at the "MyLanguage" file, which also holds has_visited and app_install_time;
     * several methods reassign it to that same file.
     */
    private SharedPreferences prefs;
    private RewardedAdHelper rewardedAdHelper;

    @BindView(R.id.toolbarTitile)
    @SuppressLint("NonConstantResourceId")
    TextView toolbarTitile;
    @BindView(R.id.main_fragment_container)
    @SuppressLint("NonConstantResourceId")
    ViewGroup mainFragmentContainer;
    @BindView(R.id.toolbarGroup)
    @SuppressLint("NonConstantResourceId")
    RelativeLayout toolbarGroup;
    @BindView(R.id.settingsButton)
    @SuppressLint("NonConstantResourceId")
    ImageView settingsButton;
    @BindView(R.id.premium)
    @SuppressLint("NonConstantResourceId")
    LinearLayout premium;
    @BindView(R.id.toolbarTimer)
    @SuppressLint("NonConstantResourceId")
    TextView toolbarTimer;
    @BindView(R.id.splashGroup)
    @SuppressLint("NonConstantResourceId")
    Group splashGroup;
    @BindView(R.id.splashProgressBar)
    @SuppressLint("NonConstantResourceId")
    ProgressBar splashProgressBar;
    @BindView(R.id.splashProgressText)
    @SuppressLint("NonConstantResourceId")
    TextView splashProgressText;
    @BindView(R.id.splashImage)
    @SuppressLint("NonConstantResourceId")
    ImageView splashImage;
    /**
     * Container that receives bannerAdView in onCreate; its minimum height is set to the ad height
     * there.
     */
    @BindView(R.id.bannerView)
    @SuppressLint("NonConstantResourceId")
    FrameLayout bannerView;

    @BindView(R.id.nav_view)
    @SuppressLint("NonConstantResourceId")
    NavigationView navView;
    @BindView(R.id.drawer_layout)
    @SuppressLint("NonConstantResourceId")
    DrawerLayout drawerLayout;
    /**
     * Created in startFlow before the navigator is installed, because handleStateChange passes
     * every state change to it.
     */
    private FragmentSwitcher flowNavigator;
    @BindView(R.id.toolbar)
    @SuppressLint("NonConstantResourceId")
    Toolbar toolbar;
    /**
     * Created only in showSplashAd on the non-premium path; onResume reuses it to show a splash ad
     * again after a long pause, so it stays null and no resume ad appears if that path never ran.
     */
    private InterstitialLoader splashInterstitial;
    private RateDialog rateDialog;
    private AdView bannerAdView;
    private BillingManager billingManager;

    /**
     * Runnables drained in onPostResume, in insertion order.
     */
    private final Queue<Runnable> resumeQueue = new ArrayDeque<>();
    /**
     * Runnables drained in onPause before super.onPause, in insertion order.
     */
    private final Queue<Runnable> pauseQueue = new ArrayDeque<>();
    /**
     * True between onResume and onPause; isEnabled returns it and runOrQueue picks a queue by it.
     */
    private boolean isResumed = false;

    /**
     * Time of the last onPause; zero until the first pause, which onResume treats as "never
     * paused".
     */
    private long pauseTime = 0;
    /**
     * False until the first onResume calls startFlow; it stops the backstack from being installed
     * twice and makes handleIntent defer actions until navigation exists.
     */
    private boolean flowStarted = false;

    /**
     * Percentage shown on the splash, kept within 0..100.
     */
    private int splashProgress = 0;
    /**
     * A single Runnable instance, so each postDelayed reschedules the same callback.
     */
    private final Runnable progressTicker = this::updateSplashProgress;

    /**
     * Set by onOverlayOpened and cleared by onOverlayClosed; while it is true, back presses and
     * new intents are ignored.
     */
    private boolean inOverlay;
    /**
     * Copied from the current fragment in onFragmentChanged; true until the first fragment
     * arrives.
     */
    private boolean showBanner = true;
    /**
     * True from loadBanner until hideBanner. It blocks a second load request and tells hideBanner
     * whether there is an ad to pause.
     */
    private boolean bannerLoading;
    /**
     * Counts banner retries for this activity instance; at most three retries follow the first
     * load.
     */
    private int bannerRetries;
    /**
     * Copied from the current fragment; it makes the settings button act as back and is required
     * for onBackPressed to do anything.
     */
    private boolean isBackEnabled;
    private boolean fullscreen;
    /**
     * Set by startConsent; updateBanner does nothing before then, so no banner is requested before
     * consent is applied.
     */
    private boolean consentStarted;
    /**
     * Intent action that arrived before the activity was resumed with navigation installed;
     * onResume consumes it once.
     */
    private String pendingAction;
    /**
     * When true, showSplashAd skips the interstitial and goes straight to onSplashDone.
     */
    private boolean splashAdDone;
    /**
     * Kept in a field so onConsentFormLoaded shows the same instance that load() was called on.
     */
    private ConsentForm consentForm;

    /** Hide the splash overlay. */
    private void hideSplash() {
        ((App) getApplicationContext()).getAnalytics().logEvent("hide_splash");
        // GONE hides every view referenced by the Group. Clearing FLAG_LAYOUT_NO_LIMITS undoes the
        // flag set by onCreate and showSplash, so content is laid out inside the system bars
        // again.
        splashGroup.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
    /** Navigate to the result screen, or recreate if the backstack is unavailable. */
    private void navigateToResult(int titleRes) {
        // A NullPointerException from the lookup is recorded and then handled like a missing
        // backstack.
        Backstack navigator = null;
        try {
            navigator = Navigator.getBackstack(this);
        } catch (NullPointerException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // hasStateChanger checks that a state change will actually be applied to fragments.
        if (navigator != null && navigator.hasStateChanger()) {
            // Subscribers never get the result screen; the top history entry is popped instead.
            if (isPremium()) {
                navigator.goBack();
                return;
            }
            // With history [Main, X], replaceTop swaps X for the result, so back returns to Main;
            // with [Main] only, goTo pushes the result. The 1 is the forward direction handed to
            // the state changer.
            if (navigator.getHistory().size() > 1) {
                navigator.replaceTop(ResultKey.create(titleRes), 1);
            } else {
                navigator.goTo(ResultKey.create(titleRes));
            }
        } else {
            // Without a usable backstack the activity is rebuilt; the new instance starts with
            // flowStarted false, so its onResume installs navigation again.
            try {
                recreate();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /** Calculate adaptive banner size for the screen width. */
    private AdSize getBannerSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Converts the width from pixels to dp for the adaptive size; for example 1080 px at
        // density 2.75 gives 392 dp after truncation.
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /** Update premium button text based on timer. */
    private void updatePremiumButton() {
        // The timer is refreshed before its state is read below.
        premiumTimer.refresh();
        if (billingManager.isSubscribed()) {
            premium.setVisibility(View.GONE);
            return;
        }
        // While the timer runs, the button shows the free-full-version label. Otherwise the timer
        // is started on toolbarTimer, with this method passed as its callback.
        if (premiumTimer.isRunning()) {
            premium.setVisibility(View.VISIBLE);
            toolbarTimer.setText(R.string.free_full_version);
        } else {
            premium.setVisibility(View.VISIBLE);
            premiumTimer.start(toolbarTimer, this::updatePremiumButton);
        }
    }

    /** Read the first 100 entries from the package watcher. */
    private void loadCoolingItems() {
        // The cast requires the returned list to be an ArrayList.
        coolingItems = (ArrayList<CacheEntry>) ((App)
                getApplicationContext()).getCpuCooler()
                .getTopItems(100);
    }

    /** Remember referrer check and start consent flow. */
    private void markReferrerChecked(SharedPreferences prefs) {
        // The flag is saved before consent starts, so later launches go straight to startConsent
        // in startFlow.
        prefs.edit().putBoolean("referrer_settings_has_checked", true).apply();
        startConsent();
    }

    /** Initialize navigation and start the initial flow. */
    private void startFlow() {
        DebugLog.log(TAG, "Start flow");
        flowStarted = true;
        // Must exist before install, because install delivers the initial MainKey change to
        // handleStateChange, which calls flowNavigator.
        flowNavigator = new FragmentSwitcher(getSupportFragmentManager(), R.id.flowFragmentContainer, this);

        Navigator.Installer navigator =
                Navigator.configure();

        navigator.setStateChanger(this);
        // The root key is MainKey; getCurrentMainFragment relies on that root.
        navigator.install(
                this,
                mainFragmentContainer,
                History.of(MainKey.create())
        );
        // This only creates or returns the dialog; showing it is left to showRateIfNeeded.
        if(shouldShowRate()){
            getRateDialog();
        }
        if (!isPremium()) {
            showSplash();
            SharedPreferences prefs = getSharedPreferences("SplashInterPrefs", MODE_PRIVATE);
            boolean referrerSettingsHasChecked = prefs.getBoolean("referrer_settings_has_checked", false);
            // On a first launch, consent and the splash ad wait until the notifier invokes this
            // listener; until then the splash overlay stays up.
            if (referrerSettingsHasChecked) {
                startConsent();
            } else {
                ((App) getApplicationContext()).getNotifier().setListener(() ->
                        markReferrerChecked(prefs));
            }
        } else {
            hideSplash();
        }

    }

    /** Load banner ad into container. */
    private void loadBanner() {
        // A request in progress, or one that has not been hidden yet, is never duplicated.
        if (bannerLoading) {
            return;
        }
        bannerLoading = true;
        // resume undoes the pause applied by hideBanner when the banner was hidden earlier.
        bannerAdView.setVisibility(View.VISIBLE);
        bannerAdView.resume();
        AdRequest adRequest = AdRequestHelper.createAdRequestBuilder(this).build();
        bannerAdView.loadAd(adRequest);

        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                int errorCode = loadAdError.getCode();

                Bundle bundle = new Bundle();
                bundle.putInt("error_code", errorCode);
                ((App) getApplicationContext()).getAnalytics().logEventWithParams("failed_load_banner", bundle);

                ConnectivityManager manager =
                        (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

                // With no active connection, the splash overlay is hidden and no retry is
                // attempted.
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                    MainActivity.this.hideSplash();
                    return;
                }
                // An invalid request would fail again, so only other errors are retried. The
                // counter is raised after each retry: failures seen at counts 0, 1 and 2 retry,
                // and the fourth failure sees 3 and stops. bannerLoading stays true afterwards, so
                // loadBanner will not try again until hideBanner runs.
                if (errorCode != AdRequest.ERROR_CODE_INVALID_REQUEST
                        && bannerRetries < 3) {
                    AdRequest adRequest = AdRequestHelper.createAdRequestBuilder(MainActivity.this).build();
                    bannerAdView.loadAd(adRequest);
                    Log.d(TAG, "Retrying to load banner " + bannerRetries + " time");
                    bannerRetries++;
                }
            }
        });
    }

    /** Queue runnable for the next pause when resumed, otherwise for the next resume. */
    private void runOrQueue(Runnable runnable) {
        // While resumed, the runnable waits for the next onPause, so navigation happens once
        // something covers the activity. Otherwise it runs after the next onPostResume.
        if (isResumed) {
            pauseQueue.add(runnable);
        } else {
            resumeQueue.add(runnable);
        }
    }


    private void onSettingsClick(View v) {
        // The same button opens the language dialog, or acts as back when the current fragment
        // enables back.
        if (isBackEnabled){
            onBackPressed();
        } else {
            showLanguageDialog();
        }
    }

    private void openOffer() {
        Backstack navigator =
                Navigator.getBackstack(this);
        // With a non-empty history, the top entry is replaced by the offer, so back from the offer
        // skips the replaced screen.
        if (navigator.getHistory().size() >= 1) {
            navigator.replaceTop(
                    OfferKey.create(), 1
            );
        } else {
            navigator.goTo(
                    OfferKey.create()
            );
        }
    }


    /** Update progress percentage on splash screen. */
    @SuppressLint("SetTextI18n")
    private void updateSplashProgress() {
        // Each tick adds 0 or 1 every 100 ms, capped at 100. On average about 200 ticks (around 20
        // s) are needed to reach 100, at which point the ticker stops rescheduling.
        splashProgress = Math.min(100, splashProgress + new Random().nextInt(2));
        splashProgressBar.setProgress(splashProgress);
        splashProgressText.setText(splashProgress + "%");

        if (splashProgress < 100) {
            splashProgressBar.postDelayed(progressTicker, 100);
        }
    }

    private void updateLanguageIcon() {
        Menu menu = navView.getMenu();
        prefs = getSharedPreferences("MyLanguage", Context.MODE_PRIVATE);
        // The stored country falls back to the device locale's country code.
        String lang = prefs.getString("country", Locale.getDefault().getCountry());
        ArrayList<ItemData> items = ItemRegistry.getInstance(this).getItems();

        // Every item whose title equals the country sets the menu icon, so the last match wins;
        // with no match the icon is left as it is.
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(lang, items.get(i).getTitle())) {
                int iconResId = items.get(i).getIconId();
                menu.findItem(R.id.menu_language).setIcon(iconResId);
            }
        }
    }

    private void onPremiumClick(View v) {
        // Does nothing when billing reports subscriptions unsupported. While the premium timer is
        // available the offer opens, otherwise the subscription screen opens.
        if (!billingManager.isSubscriptionsSupported()) return;
        if (premiumTimer.isAvailable()) {
            openPremiumOffer();
        } else {
            showSubscription();
        }
    }

    private void showConsentForm() {
        URL privacyUrl = null;
        // If the URL cannot be parsed, privacyUrl stays null and is passed to the builder as it
        // is.
        try {
            privacyUrl = new URL("https://privacy.example/privacy_policy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        ConsentForm.Builder builder = new ConsentForm.Builder(this, privacyUrl);
        builder.withListener(new ConsentFormListener() {
            @Override
            public void onConsentFormClosed(ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                // The user's choice is stored with the consent SDK, and ConsentChecker records
                // whether it was PERSONALIZED.
                ConsentInformation.getInstance(MainActivity.this).setConsentStatus(consentStatus);
                ConsentChecker.setConsentGiven(MainActivity.this,
                        consentStatus == ConsentStatus.PERSONALIZED);
                // Closing the form or an error both continue to showSplashAd, so the splash does
                // not stall on the consent step.
                showSplashAd();
            }

            @Override
            public void onConsentFormError(String s) {
                MainActivity.this.showSplashAd();
            }


            @Override
            public void onConsentFormLoaded() {
                // The form is shown only once loading finishes, as the consent SDK requires.
                MainActivity.this.consentForm.show();
            }

            @Override
            public void onConsentFormOpened() {

            }
        });
        builder.withPersonalizedAdsOption();
        builder.withNonPersonalizedAdsOption();
        consentForm = builder.build();
        consentForm.load();
    }

    /** Show banner only for non-subscribed users. */
    private void updateBanner() {
        // Banners wait until startConsent has run.
        if (!consentStarted) {
            return;
        }
        if (isPremium()) {
            hideBanner(true);
            return;
        }
        // A subscriber never reaches here because of the isPremium check above. A non-subscriber
        // on a fragment with showBanner false gets a GONE container, and hideBanner pauses any
        // loaded ad.
        if (showBanner && !billingManager.isSubscribed()) {
            loadBanner();
            bannerView.setVisibility(View.VISIBLE);
        } else {
            bannerView.setVisibility(View.GONE);
            hideBanner(billingManager.isSubscribed());
        }
    }

    /** Decide whether interstitial should be shown before result screen. */
    private void showResult(int titleRes, boolean isSafe) {
        Runnable showResultRunnable = () -> navigateToResult(titleRes);
        Bundle bundle = new Bundle();
        // Navigation is deferred only when the caller allows an ad and setInterReady was called
        // since the last pause; otherwise the result opens at once and the direct run is logged.
        if (isSafe && interReady) {
            DebugLog.log(TAG, "Safe is " + isSafe);
            DebugLog.log(TAG, "Is going to show inter " + interReady);
            runOrQueue(showResultRunnable);
        } else {
            DebugLog.log(TAG, "Run runnable result fragment" + interReady);
            ((App) getApplicationContext()).getAnalytics().logEventWithParams("run_runnable_result_fragment", bundle);
            showResultRunnable.run();
        }
    }

    private void initPrefs(){
        prefs = getSharedPreferences("MyLanguage", Context.MODE_PRIVATE);
    }

    private void openSubscription() {
        Backstack navigator =
                Navigator.getBackstack(this);

        if (navigator.getHistory().size() >= 1) {
            navigator.replaceTop(
                    SubsKey.create(), 1
            );
        } else {
            navigator.goTo(
                    SubsKey.create()
            );
        }
    }

    /** Initialize billing manager and subscribe to its callbacks. */
    private void initBilling() {
        // The activity registers as listener so onPremiumGranted can hide the banner.
        billingManager = new BillingManager(this, ((App) getApplicationContext()).getRequestSender());
        billingManager.addListener(this);
    }

    private boolean shouldShowRate() {
        // Example: first launch Monday 10:00 stores start_time and count 1. A relaunch Tuesday
        // 11:00 has count 2 and days = 1, so the dialog qualifies unless is_rate_show is set. A
        // relaunch after 23 hours gives days = 0 through integer division.
        int appStartCount = getRatePrefs().getInt("start_app", 0);
        Log.d("RATE", "" + appStartCount);
        boolean isRateAlreadyShown = getRatePrefs().getBoolean("is_rate_show", false);
        long startTime = getRatePrefs().getLong("start_time", 0);
        long currentTime = System.currentTimeMillis();
        int days = (int)((currentTime - startTime) / (1000l*60*60*24));
        return appStartCount >= 2 && days >= 1 && !isRateAlreadyShown;
    }

    /** Show splash overlay with progress of preparation. */
    private void showSplash() {
        // Progress is reset to zero before the overlay appears, and the ticker starts counting
        // again.
        splashProgress = 0;
        splashProgressBar.setProgress(0);
        splashProgressText.setText("0%");

        splashGroup.setVisibility(View.VISIBLE);
        // FLAG_LAYOUT_NO_LIMITS lets the overlay draw under the system bars until hideSplash
        // clears it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        progressTicker.run();
    }

    /** Apply consent and show the splash interstitial unless premium. */
    private void showSplashAd() {
        // Saved consent is applied before any ad request. updateBanner is called here because
        // consentStarted is now set, so this is where the first banner is requested.
        ConsentChecker.applySavedConsent(this);
        ((App) getApplicationContext()).getAnalytics().logEvent("show_splash_inter_oncreate");

        updateBanner();
        if (splashAdDone || isPremium()) {
            onSplashDone();
            return;
        }
        // A new loader is created on each call and kept for reuse in onResume.
        splashInterstitial = new InterstitialLoader(this, this, getString(R.string.splash_inter));
        splashInterstitial.loadInterstitial(true, new InterstitialLoader.InterstitialCallback() {
            @Override
            public void onAdShowing() {

            }

            @Override
            public void onAdFailed() {
                // Both failure and close end the splash, so it is removed whether or not an ad
                // appears.
                onSplashDone();
            }

            @Override
            public void onAdClosed() {
                onSplashDone();
            }
        });
    }

    private void openAction(String action, boolean afterRewarded) {
        Backstack navigator =
                Navigator.getBackstack(this);
        // With history [Main, Result], the result is replaced by the action; with [Main] alone,
        // the action is pushed. afterRewarded travels inside the key.
        if (navigator.getHistory().size() > 1) {
            navigator.replaceTop(
                    ActionKey.create(action, afterRewarded), 1
            );
        } else {
            navigator.goTo(
                    ActionKey.create(action, afterRewarded)
            );
        }
    }

    private SharedPreferences getRatePrefs() {
        return this.getSharedPreferences("Rate_prefs", MODE_PRIVATE);
    }

    private void openEnergyAction(String action) {
        // Always pushes a new key, with no replacement.
        Navigator.getBackstack(this).goTo(EnergyActionKey.create(action));
    }

    /** Begin the consent flow and then launch the splash interstitial. */
    private void startConsent() {
        // Set first so updateBanner can request a banner from any branch below.
        consentStarted = true;
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // Outside the EEA no form is shown and consent is recorded as personalized.
        if (consentInformation.isRequestLocationInEeaOrUnknown()) {
            consentInformation.requestConsentInfoUpdate(new String[]{getString(R.string.admob_app_id)}, new ConsentInfoUpdateListener() {
                @Override
                public void onFailedToUpdateConsentInfo(String s) {
                    MainActivity.this.showSplashAd();
                }

                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    // The form appears only for UNKNOWN status when the remote flag
                    // skip_consent_dialog is off. Any other outcome stores the status; for example
                    // NON_PERSONALIZED records false.
                    if (consentStatus == ConsentStatus.UNKNOWN
                            && !((App) getApplicationContext()).getRemoteConfig().isFeatureEnabled("skip_consent_dialog")) {
                        showConsentForm();
                    } else {
                        ConsentChecker.setConsentGiven(MainActivity.this,
                                consentStatus == ConsentStatus.PERSONALIZED);
                        showSplashAd();
                    }
                }
            });
        } else {
            ConsentChecker.setConsentGiven(MainActivity.this, true);
            showSplashAd();
        }
    }

    /** Handle deep links and widget launches. */
    private void handleIntent(Intent intent) {
        DebugLog.log(TAG, "onNewIntent()");
        if (intent.hasExtra("fromNotification")) {
            Log.d(TAG, "Opened from notification");
            ((App) getApplicationContext()).getAnalytics().logEvent("opened_notification");
        }
        if (intent.hasExtra("fromWidget")) {
            Log.d(TAG, "Opened from widget");
            ((App) getApplicationContext()).getAnalytics().logEvent("opened_widget");
        }
        // A push uuid is reported back through the request sender as a click.
        if (intent.hasExtra("uuid")) {
            Log.d("FirebaseMes", "onNewIntent1: " + intent.getStringExtra("uuid"));
            ((App) getApplicationContext()).getRequestSender().sendClickPush(intent.getStringExtra("uuid"));
        }
        if (intent.hasExtra("url")) {
            Log.d("FirebaseMes", "onNewIntent1: " + intent.getStringExtra("url"));
            ((App) getApplicationContext()).getAnalytics().logEvent("opened_push_url");
            String url = intent.getStringExtra("url");
            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
            viewIntent.setData(Uri.parse(url));
            // ActivityNotFoundException is caught when no app can view the URL, so the launch
            // continues.
            try {
                startActivity(viewIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            // During onCreate isResumed is false, so an action from the launch intent is always
            // saved in pendingAction and opened in onResume.
            if (isResumed && flowStarted) {
                MainFragment mainFragment = getCurrentMainFragment();
                if (mainFragment != null) {
                    mainFragment.openStartAction(action);
                }
            } else {
                pendingAction = action;
            }
        }
    }
    /** Pause the loaded banner and optionally hide its container. */
    private void hideBanner(boolean premiumGranted) {
        // Only a started load is paused, and bannerLoading is reset so the next loadBanner can
        // request again.
        if (bannerLoading) {
            bannerLoading = false;
            bannerAdView.pause();
            bannerAdView.setVisibility(View.GONE);
        }
        // For non-premium calls the container keeps its reserved height; only premium hides it.
        if (premiumGranted) {
            bannerView.setVisibility(View.GONE);
        }
    }

    public boolean isPremium() {
        // Creates the BillingManager when called before onCreate's initBilling; subscription state
        // then comes from it.
        if(this.billingManager == null) {
            initBilling();
        }
        if (billingManager != null) {
            return billingManager.isSubscribed();
        }
        return false;
    }

    public BillingManager getBillingManager() {
        return billingManager;
    }

    public InterstitialLoader getInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialLoader(
                    this,
                    this,
                    getString(R.string.main_inter)
            );
        }
        return interstitialAd;
    }

    /** Show the result screen, possibly after the interstitial. */
    public void showResultFragment(int titleRes, boolean adCanBeShown) {
        ((App) getApplicationContext()).getAnalytics().logEvent("try_show_result_fragment");
        // Posting runs the decision on a later main-thread pass rather than inside the caller's
        // current call.
        toolbar.post(() -> showResult(titleRes, adCanBeShown));
    }

    @Override
    public void onFragmentChanged(Fragment f) {
        // The cast requires every fragment the switcher reports to be a BaseFragment.
        BaseFragment baseFragment = (BaseFragment) f;
        toolbarTitile.setText(baseFragment.getTitleRes());
        isBackEnabled = baseFragment.isBackEnabled();
        ((TextView) findViewById(R.id.settingsLabel)).setText(isBackEnabled ? R.string.back : R.string.news_language);
        if (isBackEnabled) {
            Glide.with(this)
                    .load(R.drawable.ic_arrow_back)
                    .into(settingsButton);
        } else {
            Glide.with(this)
                    .load(R.drawable.ic_settings)
                    .into(settingsButton);
        }
        fullscreen = baseFragment.isFullscreen();
        showBanner = baseFragment.showBanner();
        boolean showToolbar = baseFragment.isToolbarVisible();
        // updateBanner runs after showBanner is copied, so the banner follows the new fragment.
        updateBanner();
        invalidateOptionsMenu();

        if (showToolbar) {
            toolbar.setVisibility(View.VISIBLE);
        } else {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void openPremiumOffer() {
        if (!isPremium()) {
            // Only non-subscribers get the offer, posted like the other navigation requests.
            toolbar.post(this::openOffer);
        }
    }

    public boolean canShowInterstitial() {
        // False from the second launch on, or while the notifier has no sender id.
        return !hasVisited && ((App) getApplicationContext()).getNotifier().hasSenId();
    }

    public void onOverlayClosed() {
        // While the overlay is open, the main fragment's nav view is hidden; closing it shows the
        // nav view again, provided the root is a MainFragment.
        inOverlay = false;
        MainFragment mainFragment = getCurrentMainFragment();
        if (mainFragment != null) {
            mainFragment.showNavView();
        }
    }

    public RateDialog getRateDialog() {
        // onCreate already creates one, so this normally returns that instance.
        if (rateDialog == null) {
            rateDialog = new RateDialog(this);
        }
        return rateDialog;
    }

    public void setPremiumEnabled(boolean enabled) {
        premium.setEnabled(enabled);
        settingsButton.setEnabled(enabled);
        // INVISIBLE keeps the toolbar's layout space. When enabled, the premium button reappears
        // only for non-subscribers, and the settings label always mirrors the button's visibility.
        if (enabled) {
            if (!isPremium()) {
                premium.setVisibility(View.VISIBLE);
            }
            settingsButton.setVisibility(View.VISIBLE);
        } else {
            premium.setVisibility(View.INVISIBLE);
            settingsButton.setVisibility(View.INVISIBLE);
        }
        findViewById(R.id.settingsLabel).setVisibility(settingsButton.getVisibility());
    }

    public void loadAdsNow() {
        // Starts a rewarded ad load without a callback.
        rewardedAdManager.load(false, null);
    }

    public void onOverlayOpened() {
        inOverlay = true;
        MainFragment mainFragment = getCurrentMainFragment();
        if (mainFragment != null) {
            mainFragment.hideNavView();
        }
    }

    public void showSubscription() {
        toolbar.post(this::openSubscription);
    }

    public void showMain() {
        toolbar.post(this::openMain);
    }

    public void showAction(String action, boolean afterRewarded) {
        toolbar.post(() -> openAction(action, afterRewarded));
    }

    @Override
    public void handleStateChange(StateChange stateChange, StateChanger.Callback traversalCallback) {
        // The callback must be completed on every path, or the backstack keeps waiting and later
        // navigation stalls; a change to the same top key leaves fragments untouched.
        if (stateChange.isTopNewKeyEqualToPrevious()) {
            traversalCallback.stateChangeComplete();
            return;
        }
        flowNavigator.navigateTo(stateChange);
        traversalCallback.stateChangeComplete();
    }

    public void setToolbarTitle(int title) {
        toolbarTitile.setText(title);
    }

    @Override
    public boolean isEnabled() {
        // Reports whether the activity is between onResume and onPause.
        return isResumed;
    }


    public boolean isContentHidden() {
        // True while an overlay is open or the current fragment is fullscreen.
        return inOverlay || fullscreen;
    }

    @Override
    public void onPremiumGranted() {
        // Billing callback: the banner is paused and its container hidden.
        hideBanner(true);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing while an overlay is open or when the fragment disables back. If the
        // backstack does not handle it, the root fragment is found by its key's tag, and the
        // activity finishes through super unless that fragment intercepts back.
        if (!inOverlay && isBackEnabled) {
            if (!Navigator.onBackPressed(this)) {
                Fragment f = getSupportFragmentManager().findFragmentByTag(((BaseKey) Navigator.getBackstack(this).getHistory().get(0)).getTag());
                if (!(f instanceof BackInterceptFragment) || !((BackInterceptFragment) f).shouldInterceptBack()) {
                    super.onBackPressed();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.log(TAG, "MainActivity.onCreate()");
        // Night mode is turned off, and the theme is set before setContentView so the layout
        // inflates with MyTheme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        this.setTheme(R.style.MyTheme);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initPrefs();
        premiumTimer = new PremiumTimer(this);

        // Read before it is written below, so this instance sees false only on the very first
        // launch, which is when start_time is recorded.
        hasVisited = prefs.getBoolean("has_visited", false);

        if (!hasVisited) {
            getRatePrefs().edit().putLong("start_time", System.currentTimeMillis()).apply();
            prefs.edit().putBoolean("has_visited", true).apply();
            Log.d("RATE", "SETUP TIME" + getRatePrefs().getLong("start_time", 0));
        }

        long appInstallTime = prefs.getLong("app_install_time", 0);
        if (appInstallTime == 0) {
            // The install time is written once, synchronously with commit.
            prefs.edit().putLong("app_install_time", System.currentTimeMillis()).commit();
        }

        setContentView(R.layout.flow_container);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        ((App) getApplicationContext()).getNativeAdLoader();
        rewardedAdManager = new RewardedAdManager(this);
        rewardedAdHelper = new RewardedAdHelper(this, rewardedAdManager);
        rateDialog = new RateDialog(this);
        bannerAdView = new AdView(this);
        // The ad unit and size must be set on the AdView before loadAd; the container's minimum
        // height reserves the banner's space in advance.
        bannerAdView.setAdUnitId(getString(R.string.adaptive_banner));
        bannerView.addView(bannerAdView);
        AdSize adSize = getBannerSize();
        bannerAdView.setAdSize(adSize);
        bannerView.setMinimumHeight(adSize.getHeightInPixels(this));

        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        updateLanguageIcon();
        // The drawer is locked closed, so it cannot be swiped open.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        loadCoolingItems();

        initBilling();
        // The launch intent is handled before the flow exists, so any action becomes
        // pendingAction.
        handleIntent(getIntent());
        // Counts every onCreate, including recreations such as the one after a language change;
        // shouldShowRate reads this count.
        int appStartCount = getRatePrefs().getInt("start_app", 0);
        appStartCount++;
        getRatePrefs().edit().putInt("start_app", appStartCount).apply();

        premium.setOnClickListener(v -> onPremiumClick(v));
        settingsButton.setOnClickListener(v -> onSettingsClick(v));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            // Releases the banner ad's resources.
            bannerAdView.destroy();
        }
        hideBanner(isPremium());
    }


    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Intents arriving while an overlay is open are dropped.
        if (inOverlay) return;
        this.handleIntent(newIntent);
    }

    @Override
    protected void onPause() {
        // pauseTime feeds the five-minute check in onResume. interReady is cleared, so a later
        // result navigates at once unless it is set again.
        pauseTime = System.currentTimeMillis();
        isResumed = false;
        interReady = false;

        // Deferred runnables run before super.onPause, while the activity still counts as started.
        while (true) {
            Runnable poll = pauseQueue.poll();
            if (poll == null) {
                break;
            }
            poll.run();
        }

        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The resume queue drains after fragments have resumed, so navigation commits on a resumed
        // activity.
        while (true) {
            Runnable poll = resumeQueue.poll();
            if (poll == null) {
                break;
            }
            poll.run();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log(TAG, "MainActivity.onResume()");
        isResumed = true;

        // The premium button is not updated while the current fragment is fullscreen.
        if (!fullscreen) {
            updatePremiumButton();
        }

        ((App) getApplication()).getRetentionTracker().checkRetention();

        if (!flowStarted) {
            startFlow();
        } else {
            // Example: paused at 12:00:00 and resumed at 12:05:59, toMinutes gives 5, which is not
            // above 5, so no ad; resumed at 12:06:00 it gives 6, and the splash ad is shown.
            if (splashInterstitial != null && pauseTime != 0
                    && TimeUnit.MILLISECONDS.toMinutes(System.currentTimeMillis() - pauseTime) > 5) {
                ((App) getApplicationContext()).getAnalytics().logEvent("show_splash_inter_onresume");
                showSplash();
                if (isPremium()) {
                    hideSplash();
                } else {
                    splashInterstitial.loadInterstitial(true, new InterstitialLoader.InterstitialCallback() {
                        @Override
                        public void onAdShowing() {

                        }

                        @Override
                        public void onAdFailed() {
                            hideSplash();
                        }

                        @Override
                        public void onAdClosed() {
                            hideSplash();
                        }

                    });
                }
            }
        }

        // The root fragment is looked up by the tag of history index 0. The action is opened only
        // if that fragment does not intercept back, and it is cleared either way so it runs at
        // most once.
        if (!TextUtils.isEmpty(pendingAction)) {
            Fragment f = getSupportFragmentManager().findFragmentByTag(((BaseKey) Navigator.getBackstack(this).getHistory().get(0)).getTag());
            if (!(f instanceof BackInterceptFragment) || !((BackInterceptFragment) f).shouldInterceptBack()) {
                MainFragment mainFragment = getCurrentMainFragment();
                if (mainFragment != null) {
                    mainFragment.openStartAction(pendingAction);
                }
            }
            pendingAction = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void showRateIfNeeded() {
        // Shows the dialog only when the launch-count, one-day and not-yet-shown conditions all
        // hold.
        if (shouldShowRate()) {
            getRateDialog().show(this);
        }
    }

    public void showEnergyAction(String action) {
        toolbar.post(() -> openEnergyAction(action));
    }

    public void showRewardedAd(final ResultCallback callback) {
        // onBuy routes like onPremiumClick, a missing reward shows a toast, and onResult is passed
        // straight to the caller.
        rewardedAdHelper.show(new RewardedAdHelper.RewardListener() {
            @Override
            public void onBuy() {
                if (MainActivity.this.premiumTimer.isAvailable()) {
                    MainActivity.this.openPremiumOffer();
                } else {
                    MainActivity.this.showSubscription();
                }
            }
            @Override
            public void onNotRewarded() {
                Toast.makeText(MainActivity.this, R.string.apologes, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResult(final boolean earnedReward) {
                callback.onResult(earnedReward);
            }
        });
    }

    public void setInterReady() {
        // Lets showResult defer the next result until the coming pause.
        interReady = true;
    }


    private void showLanguageDialog() {
        prefs = getSharedPreferences("MyLanguage", MODE_PRIVATE);
        // The editor is created before the dialog, and the click handler reuses it.
        SharedPreferences.Editor edit = prefs.edit();

        languageItems = ItemRegistry.getInstance(this).getItems();
        String[] langList = new String[languageItems.size()];
        for (int i = 0; i < langList.length; i++) {
            // Each label is the item's subtitle and summary joined by a space, in registry order.
            langList[i] = languageItems.get(i).getSubtitle() + " " + languageItems.get(i).getSummary();
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.news_language);
        dialog.setItems(langList, (dialog1, which) -> saveCountry(edit, dialog1, which));
        dialog.create();
        dialog.show();
    }

    private void saveCountry(SharedPreferences.Editor edit, DialogInterface dialogInterface, int which) {
        // Stores the picked item's title as the country, then recreates the activity so the new
        // value is read again, for example by updateLanguageIcon.
        edit.remove("country");
        edit.putString("country", languageItems.get(which).getTitle());
        edit.apply();
        recreate();
    }
    private void openMain() {
        // Ends with a MainKey replacing the top history entry.
        Backstack navigator =
                Navigator.getBackstack(this);

        if (navigator.getHistory().size() > 1) {
            navigator.replaceTop(
                    MainKey.create(), 1
            );
        }
        navigator.replaceTop(
                MainKey.create(), 1
        );
    }

    private void onSplashDone() {
        // Non-subscribers get their banner updated before the splash is hidden.
        if (!isPremium()) {
            updateBanner();
        }
        hideSplash();
    }

    private MainFragment getCurrentMainFragment() {
        // Returns null, and records an IllegalStateException, when the root key is missing or is
        // not a MainKey; the tag lookup itself can also give null, so callers check for null.
        BaseKey rootKey = (BaseKey) Navigator.getBackstack(this).getHistory().root();
        if (rootKey == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Root fragment is null"));
            return null;
        } else if (!(rootKey instanceof MainKey)) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Root fragment is not MainFragment. Key is " + rootKey.getClass().getSimpleName()));
            return null;
        }
        return (MainFragment) getSupportFragmentManager().findFragmentByTag(rootKey.getTag());
    }



    public interface ResultCallback {
        /**
         * Receives whether the rewarded ad granted its reward.
         */
        void onResult(boolean earnedReward);
    }

    /**
     * Normalize locale: если US - то en и тд.
     */
    public static String normalizeLanguage(String country) {
        // Only the listed codes are mapped; for example "US" gives "en", and an unlisted "DE" is
        // returned lowercased as "de". A null country throws at the first equals.
        String language = country;
        if (country.equals("US")) language = "en";
        if (country.equals("RU")) language = "ru";
        if (country.equals("KZ")) language = "kk";
        if (country.equals("UA")) language = "uk";
        if (country.equals("ES")) language = "es";
        return language.toLowerCase();
    }
}
