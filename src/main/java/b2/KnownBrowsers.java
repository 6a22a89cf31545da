package b2;

import android.content.pm.PackageManager;

import java.util.Set;

/**
 * Browsers whose versions are known to take every customization.
 */
public final class KnownBrowsers {
    public static final Set<String> PACKAGES = Set.of("com.android.chrome", "com.chrome.beta",
            "com.chrome.dev", "com.chrome.canary");

    /** Whether the package is installed at the version or later. */
    public static boolean hasVersion(PackageManager packageManager, String packageName, int version) {
        try {
            return packageManager.getPackageInfo(packageName, 0).getLongVersionCode() >= version;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
