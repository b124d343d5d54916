/*
 * Sends each debug message both to the Crashlytics log and to Logcat, returning Log.d's result.
 */
package udc.ultradeepcleaner.app.animation;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class DebugLog {

    public static int log(String tag, String text) {
        FirebaseCrashlytics.getInstance().log(text);
        return Log.d(tag, text);
    }
}
