package app.twa;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.emoji2.text.BackendOptions;
import androidx.emoji2.text.TokenStore;

import java.util.HashMap;

import app.provider.MultiCallbackAdapter;

/**
 * Opens getLaunchUrl() in the browser, or in the fallback the activity's meta-data names, then
 * finishes.
 */
public abstract class TwaLauncherActivity extends Activity {
    public abstract Uri getLaunchUrl();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = BackendOptions.pickBrowserPackage(this);
        n.BrowserLaunch session = new n.BrowserLaunch(getLaunchUrl());
        if (packageName != null) {
            MultiCallbackAdapter token = MultiCallbackAdapter.fromPackage(getPackageManager(), packageName);
            if (token != null) {
                new TokenStore(this).store(token);
            }
            if (new MultiCallbackAdapter(new HashMap<>()).getCustomizationSupport(this, packageName).colorScheme) {
                Intent intent = session.intentBuilder.build().intent;
                intent.putExtra("androidx.browser.customtabs.extra.COLOR_SCHEME",
                        MultiCallbackAdapter.resolveColorScheme(this, session));
            }
        }
        new MultiCallbackAdapter(new b2.LaunchOptions(fallbackType())).launch(this, session, packageName, this::finish);
    }

    /** "webview" when the activity's meta-data asks for it, otherwise "customtabs". */
    private String fallbackType() {
        try {
            Bundle metaData = getPackageManager()
                    .getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null && "webview".equalsIgnoreCase(
                    metaData.getString("android.support.customtabs.trusted.FALLBACK_STRATEGY"))) {
                return "webview";
            }
        } catch (PackageManager.NameNotFoundException e) {
            // No meta-data to read: the default stays.
        }
        return "customtabs";
    }
}
