/*
 * Binds OfferFragment's six @BindView fields to their views by id. ButterKnife.bind finds this
 * class by name and calls the constructor, and a missing id or wrong view type throws with the
 * field named in the message.
 */
package udc.ultradeepcleaner.app.fragment_classes;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;
import butterknife.Unbinder;

import udc.ultradeepcleaner.app.R;

public class OfferFragment_ViewBinding implements Unbinder {

    public OfferFragment_ViewBinding(OfferFragment target, View source) {
        target.offerText = Utils.findRequiredViewAsType(source, R.id.offer_text, "field 'offerText'", TextView.class);
        target.timerText = Utils.findRequiredViewAsType(source, R.id.timerText, "field 'timerText'", TextView.class);
        target.actualPrice = Utils.findRequiredViewAsType(source, R.id.price, "field 'actualPrice'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
        target.offerButton = Utils.findRequiredViewAsType(source, R.id.button_offer, "field 'offerButton'", Button.class);
        target.close = Utils.findRequiredViewAsType(source, R.id.button_close, "field 'close'", ImageView.class);
    }


    /**
     * Releases nothing; the six fields keep the views from the last bind.
     */
    @Override

    public void unbind() {

    }
}
