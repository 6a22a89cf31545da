package androidx.emoji2.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

/**
 * Holds the context (c) and the two clocks (d, e_2) that event backends are made with; g picks
 * the browser.
 */
public final class BackendOptions {
    public Object c;
    public Object d;
    public Object e_2;

    /**
     * The first package that opens web URLs and also offers a Custom Tabs service, or null.
     */
    public static String g(Context context) {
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
