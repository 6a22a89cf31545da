package n;

import android.content.pm.PackageManager;

import java.util.ArrayList;

/**
 * Reads a package's signing certificates on API 28 and up (PackageInfo.signingInfo).
 */
public final class b_2 extends m1.f_2 {
    @Override
    public ArrayList a(PackageManager packageManager, String packageName)
            throws PackageManager.NameNotFoundException {
        return fingerprints(packageManager.getPackageInfo(packageName,
                PackageManager.GET_SIGNING_CERTIFICATES).signingInfo.getApkContentsSigners());
    }
}
