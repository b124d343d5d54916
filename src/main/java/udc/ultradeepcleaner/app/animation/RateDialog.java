/*
 * Shows a blurred five-star rating dialog over the main screen and records each outcome in
 * analytics and in Rate_prefs. The constructor starts an asynchronous request for Play in-app
 * review info. A later submit with the top rating launches the Play review flow if that info has
 * arrived. Any other submit only logs the rating and thanks the user. Choosing Later or cancelling
 * resets start_time and start_app, and submitting sets is_rate_show. The context must be the App's
 * MainActivity, because show casts it to that type.
 */
package udc.ultradeepcleaner.app.animation;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;

import androidx.appcompat.app.AlertDialog;

import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.Objects;

import udc.ultradeepcleaner.app.App;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.referrer.AnalyticsHelper;

public class RateDialog {

    private final AnalyticsHelper analytics;
    private final ReviewManager reviewManager;
    private final Context context;
    private ReviewInfo reviewInfo;

    /**
     * The review info request is sent here so it has time to finish before the user presses
     * submit. Until it succeeds, reviewInfo stays null.
     */
    public RateDialog(Context context) {
        this.context = context;
        this.analytics = ((App) context.getApplicationContext()).getAnalytics();
        this.reviewManager = ReviewManagerFactory.create(context);
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(this::onReviewInfoReady);
    }

    /**
     * Cancelling, for example by back press or an outside tap, since the dialog is cancelable, is
     * stored the same way as Later: the current time and a zeroed start_app counter.
     */
    private void onDialogCancel(DialogInterface dialogInterface) {
        analytics.logEvent("rate_dialog_cancel");
        prefs().edit().putLong("start_time", System.currentTimeMillis()).apply();
        prefs().edit().putInt("start_app", 0).apply();
    }

    private void onLaterClicked(AlertDialog dialog, View view) {
        analytics.logEvent("rate_dialog_later");
        prefs().edit().putLong("start_time", System.currentTimeMillis()).apply();
        prefs().edit().putInt("start_app", 0).apply();
        dialog.dismiss();
    }

    private void onSubmitClicked(float[] rating, Activity mainActivity, AlertDialog dialog, View view) {
        // With a step size of 1, only a 5-star rating passes > 4.0. The Play flow replaces the
        // thank-you toast, and the dialog closes in onReviewFlowDone.
        if (rating[0] > 4.0f && reviewInfo != null) {
            Task<Void> flow = reviewManager.launchReviewFlow(mainActivity, reviewInfo);
            flow.addOnCompleteListener((result) -> onReviewFlowDone(dialog, result));
            return;
        }

        // This path also covers a 5-star rating given before the review info has arrived, and an
        // untouched bar, which sends "0.0".
        Bundle params = new Bundle();
        params.putString("review_rating", String.valueOf(rating[0]));
        analytics.logEventWithParams("review_less_five", params);
        prefs().edit().putBoolean("is_rate_show", true).apply();
        Toast.makeText(context, context.getString(R.string.thank_you_for_feedback), Toast.LENGTH_LONG).show();
        dialog.dismiss();
    }

    private void onReviewInfoReady(Task<?> task) {
        if (task.isSuccessful()) {
            // We can get the ReviewInfo object
            reviewInfo = (ReviewInfo) task.getResult();
            Log.d("DeepCleaner", "showRateDialog: " + task.getResult());
        } else {
            // There was some problem, log it.
            Log.d("DeepCleaner", "showRateDialog: " + task.getException().getMessage());
        }
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("Rate_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Runs on success and failure alike. The Play review API does not report whether a review was
     * written, so is_rate_show is set either way.
     */
    private void onReviewFlowDone(AlertDialog dialog, Task<?> task) {
        // The flow has finished. No matter the result, we continue our app flow.
        analytics.logEvent("open_rate_review");
        prefs().edit().putBoolean("is_rate_show", true).apply();
        Log.d("DeepCleaner", "showRateDialog1: ");
        dialog.dismiss();
    }

    public void show(Activity mainActivity) {
        analytics.logEvent("show_rate_dialog");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_rate_five);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

        // The blur samples the nav host container behind the dialog, and the window background
        // clears each frame.
        View decorView = ((MainActivity) context).getWindow().getDecorView();
        ViewGroup mainContainer = decorView.findViewById(R.id.nav_host_fragment_activity_main);
        Drawable windowBackground = decorView.getBackground();
        BlurView blurView = dialog.findViewById(R.id.blurView);
        if (blurView != null) {
            blurView
                    .setupWith(mainContainer)
                    .setFrameClearDrawable(windowBackground)
                    .setBlurAlgorithm(new RenderScriptBlur(context))
                    .setBlurRadius(20f)
                    .setBlurAutoUpdate(true);
        }

        // A one-element array lets the rating listener lambda store the value the submit handler
        // reads later.
        float[] rating = {0};

        RatingBar view = dialog.findViewById(R.id.ratingBar);
        // Step size 1 limits the bar to whole stars, which the > 4.0 test in onSubmitClicked
        // relies on.
        Objects.requireNonNull(view).setStepSize(1);
        view.setOnRatingBarChangeListener((ratingBar, rate, v) -> rating[0] = rate);

        View textSubmit = dialog.findViewById(R.id.textSubmit);
        textSubmit.setOnClickListener((view1) -> onSubmitClicked(rating, mainActivity, dialog, view1));

        View textLater = dialog.findViewById(R.id.textLater);
        textLater.setOnClickListener((view1) -> onLaterClicked(dialog, view1));

        // This runs only on cancel, not on dismiss, so Later and submit never trigger it.
        dialog.setOnCancelListener(this::onDialogCancel);
    }
}
