/*
 * Sizes two Space views inside a ConstraintLayout so their heights act as horizontal guide offsets
 * that follow the parent's real size. attach registers a one-shot pre-draw listener, which sets
 * the heights before the first frame, and a layout-change listener, which recomputes them whenever
 * the parent's bounds change. Both listeners end in applyGuidelines, always posted to the parent's
 * message queue. Each helper tracks one layout listener, so attach must be paired with detach
 * before it is attached again. A second attach, or a detach with nothing attached, is only
 * reported to Crashlytics and otherwise ignored.
 */
package udc.ultradeepcleaner.app.animation;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class GuidelineHelper {

    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private LayoutChangeListener layoutListener;

    private static void applyGuidelines(Space line1, Space line2, View parent) {
        // A parent that has not been measured yet has height 0, so nothing is computed until a
        // real layout exists.
        if (parent.getHeight() == 0) return;

        float screenHeight = 1500;

        float appHeight = 2408;

        float screenRatio = (float) parent.getHeight() / parent.getWidth();
        float appRatio = appHeight / screenHeight;

        // Example: for a 1000×2000 parent, 2.0 ≥ 2408/1500 ≈ 1.605, so this branch gives heights
        // of 166 and 790 px, which are plain fractions of the parent height.
        if (screenRatio >= appRatio) {
            ConstraintLayout.LayoutParams params;

            params = (ConstraintLayout.LayoutParams) line1.getLayoutParams();
            params.height = (int) (parent.getHeight() * 0.083f);
            line1.setLayoutParams(params);

            params = (ConstraintLayout.LayoutParams) line2.getLayoutParams();
            params.height = (int) (parent.getHeight() * 0.39546f);
            line2.setLayoutParams(params);
        } else {
            // reference height for this aspect ratio; both guides are shifted by half of the cropped part
            float widthRequiredForThisHeight = parent.getHeight() * screenHeight / parent.getWidth();
            // Example: for a 1000×1500 parent the reference height is 2250 and the pad is (2408 −
            // 2250) / 2 = 79. Line1 then gets (199.86 − 79) / 2250 × 1500 ≈ 80 px, and line2 gets
            // (952.27 − 79) / 2250 × 1500 ≈ 582 px.
            float realDebugZonePad = (appHeight - widthRequiredForThisHeight) / 2f;

            ConstraintLayout.LayoutParams params;

            params = (ConstraintLayout.LayoutParams) line1.getLayoutParams();
            params.height = (int) ((0.083f * appHeight - realDebugZonePad) / widthRequiredForThisHeight * parent.getHeight());
            line1.setLayoutParams(params);

            params = (ConstraintLayout.LayoutParams) line2.getLayoutParams();
            params.height = (int) ((appHeight * 0.39546f - realDebugZonePad) / widthRequiredForThisHeight * parent.getHeight());
            line2.setLayoutParams(params);
        }
    }

    /**
     * The listener removes itself, so it runs only once. Returning false cancels the current draw
     * pass, and the heights are applied in a posted task so the next frame is drawn with them.
     */
    private boolean onPreDraw(View parent, Space line1, Space line2) {
        parent.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        parent.post(() -> applyGuidelines(line1, line2, parent));
        return false;
    }

    public void detach(View parent) {
        if (layoutListener == null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("There is no listener"));
            return;
        }
        parent.removeOnLayoutChangeListener(layoutListener);
        layoutListener = null;
    }

    /**
     * A repeat attach is refused, so an earlier layout listener is never replaced and lost without
     * being removed from the parent.
     */
    public void attach(Space line1, Space line2, View parent) {
        if (layoutListener != null) {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Listener for already exists"));
            return;
        }
        layoutListener = new LayoutChangeListener(line1, line2, parent);
        parent.addOnLayoutChangeListener(layoutListener);
        preDrawListener = () -> this.onPreDraw(parent, line1, line2);
        parent.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    private static class LayoutChangeListener implements View.OnLayoutChangeListener {
        private final View parent;
        private final Space line1;
        private final Space line2;

        public LayoutChangeListener(Space line1, Space line2, View parent) {
            this.line1 = line1;
            this.line2 = line2;
            this.parent = parent;
        }

        private void apply() {
            GuidelineHelper.applyGuidelines(line1, line2, parent);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Relayouts that leave the bounds unchanged are skipped. This matters because
            // applyGuidelines sets layout params, which itself requests another layout.
            if (left == oldLeft && right == oldRight && top == oldTop && bottom == oldBottom) {
                return;
            }

            if (line1 == null || line2 == null || parent == null) return;

            // Posting defers the setLayoutParams calls until the current layout pass has finished,
            // rather than changing params in the middle of it.
            parent.post(this::apply);
        }
    }
}
