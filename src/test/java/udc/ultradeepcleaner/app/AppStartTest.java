/*
 * Starts the app from its launcher intent and checks it lands on the main screen, then renders the
 * whole window to a PNG file.
 */
package udc.ultradeepcleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import udc.ultradeepcleaner.app.activity_classes.MainActivity;
import udc.ultradeepcleaner.app.navigation_fragment.MainKey;

/** The app starts as Android starts it and reaches the main screen; the screen is saved to target/screenshot.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsFromLauncherOnTheMainScreen() throws Exception {
        try (ActivityController<MainActivity> c = AppRunner.start()) {
            MainActivity activity = c.get();
            ViewPager pager = activity.findViewById(R.id.content_pager);
            // Both the pager and the bottom navigation must have four entries, one per feature
            // page.
            assertEquals(4, pager.getAdapter().getCount());
            assertEquals(4, ((ViewGroup) activity.findViewById(R.id.bottom_navigation)).getChildCount());
            // The main fragment is looked up by the tag MainKey gives it and must be showing.
            assertTrue(activity.getSupportFragmentManager().findFragmentByTag(MainKey.create().getTag()).isVisible());
            // A hidden splash image shows the start sequence, consent form and ads included, has
            // finished.
            assertEquals(View.GONE, activity.findViewById(R.id.splashImage).getVisibility());
            snap(activity.getWindow().getDecorView(), "target/screenshot.png");
        }
    }

    private static void snap(View decor, String path) throws Exception {
        // The decor view is measured and laid out at a fixed 1080 × 1920 so the picture has the
        // same size on any machine.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is resolved against the working directory; PNG is lossless, so the quality of
        // 100 has no effect.
        try (OutputStream out = new FileOutputStream(new File(System.getProperty("user.dir"), path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
