/*
 * Performs the same fingerprint lookup as its parent but reads certificates through signingInfo,
 * which exists from API 28 on; hashing and matching are inherited unchanged.
 */
package n;

import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Reads a package's signing certificates on API 28 and up (PackageInfo.signingInfo).
 */
public final class Api28Implementation extends m1.Pre28Implementation {
    @Override
    public ArrayList getFingerprintsForPackage(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        // getApkContentsSigners gives the certificates that sign the current APK contents, and
        // they are hashed the same way as on older versions.
        return fingerprints(packageManager.getPackageInfo(packageName,
                PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners());
    }
}
