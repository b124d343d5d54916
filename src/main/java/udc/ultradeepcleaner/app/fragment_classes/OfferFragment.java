/*
 * Shows a one-time purchase offer as a full-screen page without toolbar or banner. It displays the
 * yearly price struck through beside the offer price, a countdown timer, and buy and close
 * buttons. Prices arrive through onSkuDetailsLoaded and a completed purchase through
 * onPremiumGranted. The fragment is registered for both with the activity's BillingManager only
 * between onStart and onStop. Close, back and a granted purchase all return to the main screen.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import udc.ultradeepcleaner.app.BackPressListener;
import udc.ultradeepcleaner.app.R;
import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.animation.PremiumTimer;
import udc.ultradeepcleaner.app.animation.billing.BillingManager;
import udc.ultradeepcleaner.app.navigation_fragment.BaseFragment;

public class OfferFragment extends BaseFragment implements BackPressListener, BillingManager.PurchaseListener, BillingManager.SkuDetailsListener {

    /**
     * These product ids are also the keys of the price map passed to onSkuDetailsLoaded.
     */
    private static final String OFFER_PRODUCT = "one_time_offer";
    private static final String YEAR_PRODUCT = "yearly";

    private BillingManager billingManager;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.button_offer)
    Button offerButton;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.button_close)
    ImageView close;


    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.old_price)
    TextView oldPrice;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.price)
    TextView actualPrice;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.timerText)
    TextView timerText;

    @SuppressLint("NonConstantResourceId")
    @BindView(R.id.offer_text)
    TextView offerText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.offer_screen, container, false);
        ButterKnife.bind(this, rootView);

        // The manager is taken from the activity, not created here, so onStart and onStop add and
        // remove this fragment as its listener.
        billingManager = ((MainActivity) requireActivity()).getBillingManager();
        // ORs in the strike-through flag so the existing paint flags are kept.
        oldPrice.setPaintFlags(oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        offerButton.setOnClickListener(this::onBuyClick);
        close.setOnClickListener(this::onCloseClick);

        PremiumTimer premiumTimer = new PremiumTimer(inflater.getContext());
        premiumTimer.start(timerText, null);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, which clears the SKU listener and removes this purchase listener.
        billingManager.setSkuListener(this);
        billingManager.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        billingManager.setSkuListener(null);
        billingManager.removeListener(this);
    }

    /**
     * Starts the billing flow for the one-time product only; a grant comes back through
     * onPremiumGranted.
     */
    private void onBuyClick(View view) {
        billingManager.launchPurchaseFlow(OFFER_PRODUCT);
    }

    private void onCloseClick(View view) {
        getMainActivity().showMain();
    }

    /**
     * Back behaves like the close button, returning to the main screen, and reports true.
     */
    @Override
    public boolean onBackPressed() {
        getMainActivity().showMain();
        return true;
    }

    @Override
    public void onSkuDetailsLoaded(HashMap<String, String> productPriceMap) {
        if (productPriceMap.containsKey(YEAR_PRODUCT)) {
            String price = productPriceMap.get(YEAR_PRODUCT);
            oldPrice.setText(getString(R.string.price, price));
        }
        if (productPriceMap.containsKey(OFFER_PRODUCT)) {
            String price = productPriceMap.get(OFFER_PRODUCT);
            actualPrice.setText(getString(R.string.price, price));
        }
    }

    @Override
    public void onPremiumGranted() {
        getMainActivity().showMain();
    }

    /**
     * These three answers describe the page to BaseFragment: no toolbar, fullscreen, no banner.
     */
    @Override
    public boolean isToolbarVisible() {
        return false;
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public boolean showBanner() {
        return false;
    }

}
