package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import time.Clock;

/**
 * Holds the context and the two clocks that event backends are made with; pickBrowserPackage
 * picks the browser.
 */
public final class BackendOptions {
    public Context applicationContext;
    public Clock wallClock;
    public Clock monotonicClock;

    /**
     * The first package that opens web URLs and also offers a Custom Tabs service, or null.
     */
    public static String pickBrowserPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        for (ResolveInfo info : pm.queryIntentActivities(view, PackageManager.MATCH_ALL)) {
            String packageName = info.activityInfo.packageName;
            Intent service = new Intent("android.support.customtabs.action.CustomTabsService")
                    .setPackage(packageName);
            if (pm.resolveService(service, 0) != null) {
                return packageName;
            }
        }
        return null;
    }
}
