/*
 * Hosts four cleaner pages in a ViewPager, with a curved bottom navigation bar, and keeps the
 * pager, the bar and the toolbar title in step. An optional "start_action" argument picks the
 * first page or opens the dialog for closing the widget. On view creation it binds views, builds
 * the bar and pages, registers for premium updates and either restarts the foreground widget
 * service or offers to reopen it, based on a stored flag. The "NOTIFY"/"notify101" preference
 * records whether the user closed the widget: closing sets it to true and reopening sets it to
 * false.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zhuinden.simplestack.navigator.Navigator;

import kotlin.Unit;

import np.com.susanthapa.curved_bottom_navigation.CbnMenuItem;
import np.com.susanthapa.curved_bottom_navigation.CurvedBottomNavigationView;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.ForegroundService;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.PageFragmentAdapter;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.animation.billing.BillingManager;
import udc.ultradeepcleaner.app.navigation_fragment.BaseFragment;

/**
 * Listens for premium grants from the activity's BillingManager. It is added as a listener in
 * onCreateView and removed in onDestroyView.
 */
public class MainFragment extends BaseFragment implements BillingManager.PurchaseListener {

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.content_pager)
    ViewPager viewPager;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.bottom_navigation)
    CurvedBottomNavigationView navView;

    private BillingManager billingManager;

    private PageFragmentAdapter pagerAdapter;

    /**
     * From API 26 (O), a service started from the app must be started with startForegroundService;
     * older versions use plain startService.
     */
    private void startService(Context context) {
        Intent serviceIntent = new Intent(context, ForegroundService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * Pages are added in a fixed order, and that order gives the indexes 0 to 3 used by
     * handleStartAction, getTitleRes and the bottom bar.
     */
    private void setupPages(FragmentManager fragmentManager, ViewPager viewPager) {
        pagerAdapter = new PageFragmentAdapter(fragmentManager);
        pagerAdapter.addPage(new MemoryCleanFragment());
        pagerAdapter.addPage(new EnergyCleanFragment());
        pagerAdapter.addPage(new FrostCpuFragment());
        pagerAdapter.addPage(new SystemCleanFragment());

        viewPager.setAdapter(pagerAdapter);
    }

    /**
     * Must run after setupBottomNav, because handleStartAction calls navView.onMenuItemClick. The
     * page listener is added last, so the jump made here does not go through PageChangeListener.
     */
    private void setupViewPager() {
        setupPages(getChildFragmentManager(), viewPager);

        String startAction = "";
        // The default is null, not "", so a missing key and an empty value both fail
        // TextUtils.isEmpty and fall back to page 0.
        if(getArguments() != null) startAction = getArguments().getString("start_action", null);

        if(!TextUtils.isEmpty(startAction)) handleStartAction(startAction);
        else viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Gives the page the title should reflect before the pager is bound. "boost1", "close" and
     * unknown actions all map to 0.
     */
    private int getStartPageIndex() {
        String startAction = null;
        if(getArguments() != null) startAction = getArguments().getString("start_action", null);

        if("battery1".equals(startAction)) return 1;
        else if("cpu1".equals(startAction)) return 2;
        else if("clean1".equals(startAction)) return 3;

        return 0;
    }

    @Override
    public int getTitleRes() {
        // Index 3, and any index above it, falls to the default ultra clean title.
        int index = (viewPager != null) ? viewPager.getCurrentItem() : getStartPageIndex();

        switch(index) {
            case 0: return R.string.booster_header;
            case 1: return R.string.battery_saver_header;
            case 2: return R.string.cpu_cooler_header;

            default: return R.string.ultra_clean_header;
        }
    }

    /**
     * The activity check keeps the title update from running once the fragment is detached.
     */
    private void setTitleRes(int titleRes) {
        if(getActivity() != null) {
            getMainActivity().setToolbarTitle(titleRes);
        }
    }

    /**
     * Each page action moves the pager, the bottom bar and the title together. "close" leaves the
     * page unchanged and only shows the dialog, and an unknown action does nothing.
     */
    private void handleStartAction(String startAction) {
        if ("boost1".equals(startAction)) {
            viewPager.setCurrentItem(0);
            navView.onMenuItemClick(0);
            setTitleRes(R.string.booster_header);
        }

        else if ("battery1".equals(startAction)) {
            viewPager.setCurrentItem(1);
            navView.onMenuItemClick(1);
            setTitleRes(R.string.battery_saver_header);
        }

        else if ("cpu1".equals(startAction)) {
            viewPager.setCurrentItem(2);
            navView.onMenuItemClick(2);
            setTitleRes(R.string.cpu_cooler_header);
        }

        else if ("clean1".equals(startAction)) {
            viewPager.setCurrentItem(3);
            navView.onMenuItemClick(3);
            setTitleRes(R.string.ultra_clean_header);
        }

        else if ("close".equals(startAction)) {
            showCloseWidgetDialog();
        }
    }

    /**
     * Must run after setupViewPager, since onPremiumGranted reads pagerAdapter. An already-premium
     * state is applied at once, and later grants arrive through the listener.
     */
    private void registerBillingListener() {
        billingManager = ((MainActivity) requireActivity()).getBillingManager();

        if(getMainActivity().isPremium()) onPremiumGranted();
        billingManager.addListener(this);
    }

    @Override
    public void onPremiumGranted() {
        // Only the four main pages stay once premium is active
        if(pagerAdapter.getCount() > 4) pagerAdapter.removePage(4);
    }

    /**
     * Does nothing while the activity reports its content hidden. Otherwise it pops the back stack
     * first, so this fragment is showing when the action is applied.
     */
    public void openStartAction(String action) {
        if(((MainActivity) requireActivity()).isContentHidden()) return;

        Navigator.getBackstack(requireActivity()).goBack();
        handleStartAction(action);
    }

    private void stopWidgetService() {
        Intent widgetIntent = new Intent(getActivity(), ForegroundService.class);
        getActivity().stopService(widgetIntent);
    }

    private void startWidgetService() {
        if(getContext() != null) {
            startService(getContext());
        }
    }

    /**
     * Only the positive button reopens the widget. It clears the closed flag before the service is
     * started, so checkWidgetPrompt restarts the service on later launches.
     */
    private void onOpenDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            App app = getApp();
            if(app != null) {
                app.getAnalytics().logEvent("widget_opened_again");
            }
            saveNotifyPreference(false);

            if(getContext() != null) {
                startService(getContext());
            }
        }
    }

    /**
     * Returns null when detached, and callers treat that as "nothing stored".
     */
    private SharedPreferences getNotifyPreferences() {
        Activity activity = getActivity();
        return (activity == null) ? null : activity.getSharedPreferences("NOTIFY", Context.MODE_PRIVATE);
    }

    private void saveNotifyPreference(boolean save) {
        SharedPreferences prefs = getNotifyPreferences();
        if(prefs != null) {
            prefs.edit().putBoolean("notify101", save).apply();
        }
    }

    private void showCloseWidgetDialog() {
        // The confirming button is set as the negative one in this dialog
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            // Closing stops the service and stores true, which makes checkWidgetPrompt offer the
            // reopen dialog next time.
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                getApp().getAnalytics().logEvent("widget_closed");
                stopWidgetService();
                saveNotifyPreference(true);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        builder.setMessage(getResources().getString(R.string.widget_alert_close));
        builder.setPositiveButton(getResources().getString(R.string.widget_alert_cancel), onClickListener);
        builder.setNegativeButton(getResources().getString(R.string.widget_alert_ok), onClickListener);
        builder.show();
    }

    private void showOpenWidgetDialog() {
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> onOpenDialogClick(dialog, which);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialog);
        builder.setMessage(getResources().getString(R.string.widget_alert_message));
        builder.setPositiveButton(getResources().getString(R.string.widget_alert_ok), onClickListener);
        builder.setNegativeButton(getResources().getString(R.string.widget_alert_cancel), onClickListener);
        builder.show();
    }

    /**
     * Runs once per view creation and returns early without an App. A missing preference store
     * counts as closed.
     */
    private void checkWidgetPrompt() {
        App app = getApp();
        if(app == null) return;

        app.getAnalytics().logEvent("show_widget");

        SharedPreferences prefs = getNotifyPreferences();
        boolean closed = (prefs == null) ? true : prefs.getBoolean("notify101", false);

        if (!closed) {
            // The start is delayed by 1000 ms, and the Handler uses the looper of the thread that
            // calls onCreateView.
            new Handler().postDelayed(() -> startWidgetService(), 1000);
        }

        else {
            // The dialog is skipped unless the fragment is attached.
            if (isAdded() && !isDetached()) {
                showOpenWidgetDialog();
            }
        }
    }

    /**
     * Maps the tapped item's destination id to a pager index, and the pager listener then updates
     * the title. Picking the system item also asks the activity to load ads. It returns null
     * because the Kotlin listener type expects Unit.
     */
    private Unit onNavItemSelected(CbnMenuItem item, Integer i) {
        switch (item.getDestinationId()) {
            case R.id.memory: {
                viewPager.setCurrentItem(0);
                break;
            }

            case R.id.battery: {
                viewPager.setCurrentItem(1);
                break;
            }

            case R.id.cpu: {
                viewPager.setCurrentItem(2);
                break;
            }

            case R.id.system: {
                viewPager.setCurrentItem(3);
                getMainActivity().loadAdsNow();
                break;
            }

            default: {
                break;
            }
        }

        return null;
    }

    private void setupBottomNav() {
        CbnMenuItem[] items = new CbnMenuItem[]{
                new CbnMenuItem(R.drawable.main_boost_nav, R.drawable.main_boost_nav_selector, R.id.memory),
                new CbnMenuItem(R.drawable.main_battery_nav, R.drawable.main_battery_nav_selector, R.id.battery),
                new CbnMenuItem(R.drawable.main_cpu_nav, R.drawable.main_cpu_nav_selector, R.id.cpu),
                new CbnMenuItem(R.drawable.main_clean_nav, R.drawable.main_clean_nav_selector, R.id.system)
        };

        // The second argument selects item 0 as the starting item.
        navView.setMenuItems(items, 0);
        navView.setOnMenuItemClickListener((item, index) -> onNavItemSelected(item, index));
    }

    public void showNavView() {
        if(navView != null) {
            navView.clearAnimation();
            // Slides the bar back to its resting position over 300 ms. clearAnimation stops any
            // view animation still running on the bar.
            navView.animate()
                    .translationY(0f)
                    .setDuration(300L);
        }
    }

    public void hideNavView() {
        navView.clearAnimation();
        // Moves the bar down by its own height, so it slides fully out of view.
        navView.animate()
                .translationY(navView.getHeight())
                .setDuration(300L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order below matters: the bar is built before the pager, because start actions click
        // bar items, and the pager is built before the billing listener, because premium removes
        // pages.
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        ButterKnife.bind(this, v);

        setupBottomNav();
        setupViewPager();

        registerBillingListener();
        checkWidgetPrompt();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances addListener from registerBillingListener, so the manager no longer calls back
        // into a fragment whose view is gone.
        billingManager.removeListener(this);
    }

    @Override
    public boolean isBackEnabled() {
        // Returns false for every page shown by this fragment.
        return false;
    }

    /**
     * Keeps the bottom bar and title in line with pages the user swipes to. Positions outside 0 to
     * 3 leave the bar alone but still update the title.
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0: navView.onMenuItemClick(0); break;
                case 1: navView.onMenuItemClick(1); break;
                case 2: navView.onMenuItemClick(2); break;

                case 3: {
                    navView.onMenuItemClick(3);
                    break;
                }
            }

            setTitleRes(getTitleRes());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
