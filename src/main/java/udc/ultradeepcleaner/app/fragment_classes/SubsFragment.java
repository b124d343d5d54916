/*
 * Shows the subscription offer screen with a weekly or yearly plan, prices, a pager of three
 * reviews, and links to the terms and privacy pages. onCreateView takes the activity's
 * BillingManager, and onStart and onStop then attach and detach this fragment as its SKU and
 * purchase listener. Tapping a plan group changes the radio drawables and the weeklySelected flag,
 * and the subscribe button starts the purchase flow for that plan. Prices arrive through
 * onSkuDetailsLoaded. Closing, the back key and a granted purchase each route back through
 * MainActivity.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import udc.ultradeepcleaner.app.BackPressListener;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.animation.billing.BillingManager;
import udc.ultradeepcleaner.app.navigation_fragment.BaseFragment;

public class SubsFragment extends BaseFragment
        implements BackPressListener, BillingManager.SkuDetailsListener, BillingManager.PurchaseListener {

    @BindView(R.id.close)
    @SuppressLint("NonConstantResourceId")
    ImageView close;
    @BindView(R.id.subs_button)
    @SuppressLint("NonConstantResourceId")
    Button subsButton;
    @BindView(R.id.weekly_price)
    @SuppressLint("NonConstantResourceId")
    TextView weeklyPrice;
    @BindView(R.id.week_group)
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout weekGroup;
    @BindView(R.id.week_rb)
    @SuppressLint("NonConstantResourceId")
    AppCompatRadioButton weekRadioButton;
    @BindView(R.id.yearly_price)
    @SuppressLint("NonConstantResourceId")
    TextView yearlyPrice;
    @BindView(R.id.yearly_group)
    @SuppressLint("NonConstantResourceId")
    ConstraintLayout yearlyGroup;
    @BindView(R.id.year_rb)
    @SuppressLint("NonConstantResourceId")
    AppCompatRadioButton yearRadioButton;
    @BindView(R.id.term_text)
    @SuppressLint("NonConstantResourceId")
    TextView termText;
    @BindView(R.id.privacy_text)
    @SuppressLint("NonConstantResourceId")
    TextView privacyText;
    @BindView(R.id.pager)
    @SuppressLint("NonConstantResourceId")
    ViewPager pager;
    @BindView(R.id.tab_dots)
    @SuppressLint("NonConstantResourceId")
    TabLayout tabLayout;
    /**
     * Set in onCreateView; onStart and onStop dereference it, so it must be assigned before the
     * fragment starts.
     */
    private BillingManager subscriptionManager;
    /**
     * Starts as true to match the weekly radio shown as on in onCreateView; selectWeekly and
     * selectYearly keep the flag and the drawables in step.
     */
    private boolean weeklySelected = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subs, parent, false);
        ButterKnife.bind(this, view);

        yearRadioButton.setButtonDrawable(R.drawable.radio_off);
        weekRadioButton.setButtonDrawable(R.drawable.radio_on);
        subscriptionManager = ((MainActivity) requireActivity()).getBillingManager();

        // The three arrays are read by index in ReviewPagerAdapter, which always reports 3 pages,
        // so each needs at least three entries.
        float[] ratings = {5f, 5f, 5f};
        String[] names = {"Sam Rivers", "Dana Fields", "Robin Lee Carter"};
        String[] comments = {"I've had no problems with my cellphone service since I have installed this app on my cellphone!", "Extremely easy to use, fast, and efficient. Very helpful \uD83D\uDC4D!", "Amazing how fast it works and the performance of my phone. Thanks"};

        pager.setAdapter(new ReviewPagerAdapter(getMainActivity(), ratings, names, comments));
        // The second argument makes the tab dots follow the adapter whenever its contents change.
        tabLayout.setupWithViewPager(pager, true);

        yearlyGroup.setOnClickListener(this::selectYearly);
        weekGroup.setOnClickListener(this::selectWeekly);
        subsButton.setOnClickListener(this::purchaseSelectedPlan);
        termText.setOnClickListener(this::openTerms);
        privacyText.setOnClickListener(this::openPrivacyPolicy);
        close.setOnClickListener(this::onCloseClicked);
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // Returning true consumes the back key, so leaving this screen always goes through
        // handleSubscribeClick.
        handleSubscribeClick();
        return true;
    }

    /**
     * If subscriptions are supported and the user is not premium, this opens the premium offer;
     * otherwise it returns to the main screen.
     */
    private void handleSubscribeClick() {
        if (getMainActivity().getBillingManager().isSubscriptionsSupported() && !getMainActivity().isPremium()) {
            getMainActivity().openPremiumOffer();
        } else {
            getMainActivity().showMain();
        }
    }

    private void selectYearly(View view) {
        yearRadioButton.setButtonDrawable(R.drawable.radio_on);
        weekRadioButton.setButtonDrawable(R.drawable.radio_off);
        weeklySelected = false;
    }

    /**
     * "weekly" and "yearly" are the same product keys that onSkuDetailsLoaded looks up, so those
     * names must match in both places.
     */
    private void purchaseSelectedPlan(View view) {
        if (weeklySelected) {
            subscriptionManager.launchPurchaseFlow("weekly");
        } else {
            subscriptionManager.launchPurchaseFlow("yearly");
        }
    }

    private void selectWeekly(View view) {
        yearRadioButton.setButtonDrawable(R.drawable.radio_off);
        weekRadioButton.setButtonDrawable(R.drawable.radio_on);
        weeklySelected = true;
    }

    private void onCloseClicked(View view) {
        handleSubscribeClick();
    }

    private void openPrivacyPolicy(View view) {
        Intent privacy = new Intent(Intent.ACTION_VIEW);
        privacy.setData(Uri.parse("https://app-site.example/privacy_policy.html"));

        // With no app able to open the link, the exception is only printed and the tap does
        // nothing.
        try {
            startActivity(privacy);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }

    private void openTerms(View view) {
        Intent terms = new Intent(Intent.ACTION_VIEW);
        terms.setData(Uri.parse("https://app-site.example/terms_and_conditions.html"));

        try {
            startActivity(terms);
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onSkuDetailsLoaded(HashMap<String, String> prices) {
        // Only keys present in the map update their label; a missing plan keeps the layout's
        // default price text.
        if (prices.containsKey("weekly")) {
            weeklyPrice.setText(getString(R.string.weekly_price, prices.get("weekly")));
        }
        if (prices.containsKey("yearly")) {
            yearlyPrice.setText(getString(R.string.yearly_price, prices.get("yearly")));
        }
    }

    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached only while the fragment is started, so price and purchase
        // callbacks never reach a stopped fragment.
        subscriptionManager.setSkuListener(this);
        subscriptionManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the SKU listener by setting null, while the purchase listener is removed by
        // reference; both undo what onStart did.
        subscriptionManager.setSkuListener(null);
        subscriptionManager.removeListener(this);
    }

    @Override
    public void onPremiumGranted() {
        getMainActivity().showMain();
    }

    /**
     * Each page is inflated from item_review and filled from the three arrays at the page's index.
     */
    private static class ReviewPagerAdapter extends PagerAdapter {
        private Context context;
        private float[] ratings;
        private String[] names;
        private String[] comments;

        ReviewPagerAdapter(Context context, float[] ratings, String[] names, String[] comments) {
            this.context = context;
            this.ratings = ratings;
            this.names = names;
            this.comments = comments;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View pagerElement = layoutInflater.inflate(R.layout.item_review, container, false);

            RatingBar rating = pagerElement.findViewById(R.id.rating);
            TextView authorName = pagerElement.findViewById(R.id.author_name);
            TextView text = pagerElement.findViewById(R.id.text);

            rating.setRating(ratings[position]);
            authorName.setText(names[position]);
            text.setText(comments[position]);

            // Pages must be added to the container here; the pager does not add them itself, and
            // destroyItem removes them again.
            container.addView(pagerElement);
            return pagerElement;
        }

        @Override
        public int getCount() {
            // Fixed at 3 regardless of array lengths; a shorter array throws
            // ArrayIndexOutOfBoundsException in instantiateItem.
            return 3;
        }
    }
}
