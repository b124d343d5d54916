/*
 * Applies the language saved in shared preferences to the app and returns a context built with it.
 * wrapContext reads the saved locale, makes it the JVM default, builds a configuration context
 * from it, and also updates the application Resources in place. Both the returned context and code
 * still holding the old Resources therefore resolve strings in that language.
 */
package udc.ultradeepcleaner.app.helpers;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import udc.ultradeepcleaner.app.activity_classes.MainActivity;

public class LocaleHelper {
    public static ContextWrapper wrapContext(Context context) {
        context = context.getApplicationContext();
        Resources resources = context.getResources();
        Configuration configuration = createLocaleConfiguration(context);
        Locale.setDefault(getSavedLocale(context));
        context = context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return new ContextWrapper(context);
    }

    private static Locale getSavedLocale(Context context) {
        // Reads the key "country" from the "MyLanguage" preferences; with no saved value it falls
        // back to the current default locale, so the language stays as it is.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyLanguage", Context.MODE_PRIVATE);
        String language = sharedPreferences.getString("country", null);
        if (language == null) return Locale.getDefault();
        language = MainActivity.normalizeLanguage(language);
        return new Locale(language);
    }

    public static Configuration createLocaleConfiguration(Context context) {
        Locale locale = getSavedLocale(context);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        configuration.locale = locale;
        // Lets layouts mirror for right-to-left languages.
        configuration.setLayoutDirection(locale);
        return configuration;
    }
}
