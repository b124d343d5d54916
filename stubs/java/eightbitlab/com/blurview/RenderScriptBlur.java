/* Replacement for the BlurView library (not available here): the RenderScript blur algorithm, kept as a plain value. */
package eightbitlab.com.blurview;

import android.content.Context;

/**
 * Stand-in for the RenderScript based blur algorithm. It does no rendering.
 */
public class RenderScriptBlur implements BlurAlgorithm {

    public RenderScriptBlur(Context context) {
    }
}
