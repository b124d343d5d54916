/*
 * Tracks a token in the "token_prefs" preferences. When none is stored, or the given token differs
 * from the stored one, the constructor saves it and clears "token_success". needsTokenRefresh then
 * reports true until that flag is set to true.
 */
package udc.ultradeepcleaner.app.animation;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class TokenPrefs {

    private final Context context;

    public TokenPrefs(Context context, String token) {
        this.context = context;
        String lastToken = getPrefs().getString("get_token", "");
        if (TextUtils.isEmpty(lastToken) || !TextUtils.equals(token, lastToken)) {
            getPrefs().edit().putString("get_token", token).apply();
            getPrefs().edit().putBoolean("token_success", false).apply();
        }
    }

    public boolean needsTokenRefresh() {
        return !getPrefs().getBoolean("token_success", false);
    }

    public SharedPreferences getPrefs() {
        return context.getSharedPreferences("token_prefs", Context.MODE_PRIVATE);
    }
}
