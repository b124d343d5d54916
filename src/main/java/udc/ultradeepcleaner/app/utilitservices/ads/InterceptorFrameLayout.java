/*
 * Frame layout that takes over touches in a middle band and leaves taps near its top and bottom
 * edges to its child views.
 */
package udc.ultradeepcleaner.app.utilitservices.ads;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class InterceptorFrameLayout extends FrameLayout {
    public InterceptorFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private float getBottomClickablePadding() {
        Resources r = getResources();
        return getPaddingBottom() + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                72,
                r.getDisplayMetrics()
        );
    }

    private float getTopClickablePadding() {
        Resources r = getResources();
        return getPaddingTop() + TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                16,
                r.getDisplayMetrics()
        );
    }

    // Intercepts only touches between the top and bottom clickable margins
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.d("DeepCleaner", "Y: " + ev.getY());
        // Returning true sends the gesture to this layout's onTouchEvent instead of its children.
        // At density 2 with no padding and a height of 1000px, the band is Y between 32 and 856,
        // so taps in the top 32px or the bottom 144px reach the children.
        return ev.getY() > getTopClickablePadding() && ev.getY() < (getHeight() - getBottomClickablePadding());
    }
}
