/* Replacement for the BlurView library (not available here): the chained settings returned by BlurView.setupWith. */
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

/**
 * Blur settings of a BlurView; each setter returns this facade for chaining.
 */
public interface BlurViewFacade {

    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurAlgorithm(BlurAlgorithm algorithm);

    BlurViewFacade setBlurRadius(float radius);

    BlurViewFacade setBlurAutoUpdate(boolean enabled);
}
