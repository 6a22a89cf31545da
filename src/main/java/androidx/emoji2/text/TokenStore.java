package androidx.emoji2.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.provider.MultiCallbackAdapter;

/**
 * Keeps the browser's token (an n.Token in a MultiCallbackAdapter) in SharedPreferences.
 */
public final class TokenStore {
    public final SharedPreferences preferences;

    public TokenStore(Context context) {
        preferences = context.getSharedPreferences("TrustedWebActivityVerification", Context.MODE_PRIVATE);
    }

    public void store(MultiCallbackAdapter token) {
        preferences.edit()
                .putString("token", Base64.encodeToString(((n.Token) token.wrapped).contents, Base64.NO_WRAP))
                .apply();
    }

    /** The stored token, or null when none is stored. */
    public MultiCallbackAdapter load() {
        String stored = preferences.getString("token", null);
        return stored == null ? null : new MultiCallbackAdapter(new n.Token(Base64.decode(stored, Base64.NO_WRAP)));
    }
}
