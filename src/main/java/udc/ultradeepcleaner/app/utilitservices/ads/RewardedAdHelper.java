/*
 * Offers a choice between buying and watching a rewarded ad through a blurred dialog and reports
 * the outcome to a RewardListener. show skips the dialog and reports onResult(false) when
 * SecureStore says billing is enabled. Otherwise the buy button calls onBuy, cancelling calls
 * onNotRewarded, and watch plays the ad already cached in RewardedAdManager. Its dismissal or
 * failure becomes onResult(true), onNotRewarded or onResult(false). Each step is also logged to
 * analytics.
 */
package udc.ultradeepcleaner.app.utilitservices.ads;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.referrer.AnalyticsHelper;
import udc.ultradeepcleaner.app.r10fRur7pdvXZp.FQBDRQt84q.SecureStore;

public class RewardedAdHelper {
    private final Context context;
    private final RewardedAdManager rewardedAdManager;
    private final AnalyticsHelper analytics;
    private final SecureStore secureStore;

    public RewardedAdHelper(Context context, RewardedAdManager rewardedAdManager) {
        this.context = context;
        this.rewardedAdManager = rewardedAdManager;
        analytics = ((App) context.getApplicationContext()).getAnalytics();
        secureStore = new SecureStore(context);
    }

    private void showRewardDialog(RewardListener listener) {
        analytics.logEvent("show_rewarded_dialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_reward_content);
        builder.setCancelable(true);

        AlertDialog dialog = builder.create();
        // A transparent window background lets the layout's own shape and the blur behind it show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The cast requires the context to be a MainActivity; the blur samples its
        // coordinator_main view and clears each frame with the window background.
        View decorView =((MainActivity) context).getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(R.id.coordinator_main);
        Drawable windowBackground = decorView.getBackground();
        BlurView blurView = dialog.findViewById(R.id.blur_view_reward);

        if (blurView != null) {
            blurView.setupWith(rootView)
                    .setFrameClearDrawable(windowBackground)
                    .setBlurAlgorithm(new RenderScriptBlur(context))
                    .setBlurRadius(20f)
                    .setBlurAutoUpdate(true);
        }

        dialog.findViewById(R.id.button_buy).setOnClickListener(v -> onBuyClicked(listener, dialog, v));
        // dismiss() from the buttons does not fire this cancel listener, so onNotRewarded comes
        // from here only when the dialog is cancelled, such as by the back button, and never
        // together with onBuy or a watch result.
        dialog.setOnCancelListener(dialog1 -> onDialogCancelled(listener, dialog1));
        dialog.findViewById(R.id.button_watch).setOnClickListener(v -> onWatchClicked(listener, dialog, v));
    }

    private void onBuyClicked(RewardListener listener, AlertDialog dialog, View v) {

        analytics.logEvent("rewarded_dialog_buy_selected");

        listener.onBuy();
        dialog.dismiss();
    }

    private void onWatchClicked(RewardListener listener, AlertDialog dialog, View v) {

        analytics.logEvent("rewarded_dialog_watch_selected");

        // The ad must already be cached. load(true, ...) then shows it at once rather than
        // starting a request, and with no cached ad the caller gets onResult(false) without
        // waiting.
        if (rewardedAdManager.isAdReady()) {
            rewardedAdManager.load(true, new RewardedAdManager.RewardedAdListener() {
                @Override
                public void onAdDismissed(boolean rewardEarned) {
                    // rewardEarned is true only if the user earned the reward before the ad
                    // closed.
                    if (rewardEarned) {
                        analytics.logEvent("rewarded_dialog_was_rewarded");
                        listener.onResult(true);
                    } else {
                        analytics.logEvent("rewarded_dialog_wasnt_rewarded");
                        listener.onNotRewarded();
                    }
                }

                @Override
                public void onAdFailed() {

                    analytics.logEvent("rewarded_dialog_failed");

                    listener.onResult(false);
                }
            });
            dialog.dismiss();
        } else {
            dialog.dismiss();
            listener.onResult(false);
        }
    }

    private void onDialogCancelled(RewardListener listener, DialogInterface dialog) {

        analytics.logEvent("rewarded_dialog_cancelled");

        listener.onNotRewarded();
    }

    public void show(RewardListener listener) {
        if (!secureStore.isBillingEnabled()) {
            showRewardDialog(listener);
        } else {
            listener.onResult(false);
        }
    }

    public interface RewardListener {
        void onResult(boolean earnedReward);

        void onNotRewarded();

        void onBuy();
    }
}
