/*
 * Base activity that applies the locale from LocaleHelper in two steps: it wraps the base context,
 * then updates the resource configuration with the helper's locale configuration.
 */
package udc.ultradeepcleaner.app.activity_classes;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import udc.ultradeepcleaner.app.helpers.LocaleHelper;

public class LocaleAwareActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase));
        getResources().updateConfiguration(LocaleHelper.createLocaleConfiguration(this), getResources().getDisplayMetrics());
    }
}
