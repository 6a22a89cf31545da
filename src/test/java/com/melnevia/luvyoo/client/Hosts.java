/*
 * Helpers shared by the tests: installBrowser registers a browser package in Robolectric's package
 * manager, views flattens a view tree, and runUntil pumps the main looper until a condition holds.
 * installBrowser may be called again for the same package, as ClientActivityTest does to change
 * the colour scheme category; the package info is installed again and the service is added only
 * once.
 */
package com.melnevia.luvyoo.client;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSigningInfo;

/** The hosts that runs and tests of the app need: a browser in the package manager, the main loop. */
public final class Hosts {
    /**
     * The package name that ClientActivityTest and BoundPaymentActivityTest expect to be chosen
     * and matched.
     */
    public static final String BROWSER = "org.example.browser";

    /**
     * Installs a browser: a non-exported and an exported VIEW activity for web URLs (listed in
     * that order, by name), a Custom Tabs service (with the colour-scheme category when asked)
     * and a certificate.
     */
    public static void installBrowser(String packageName, String certificate, boolean colorScheme) {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // Signatures are set through the Robolectric shadow of SigningInfo; the certificate string
        // goes to Signature as given, so different strings give certificates that do not match.
        info.signingInfo = new SigningInfo();
        ((ShadowSigningInfo) Shadow.extract(info.signingInfo)).setSignatures(
                new Signature[] {new Signature(certificate)});
        packages.installPackage(info);
        // One filter serves both activities; DEFAULT and BROWSABLE with the http and https schemes
        // let an ACTION_VIEW intent for a web URL resolve to them.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        for (String name : new String[] {"Activity", "Browser"}) {
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = packageName;
            activity.name = name;
            // Only "Browser" is exported, so a resolver that skips non-exported activities lands
            // on it.
            activity.exported = name.equals("Browser");
            activity.applicationInfo = info.applicationInfo;
            packages.addOrUpdateActivity(activity);
            packages.addIntentFilterForActivity(new ComponentName(packageName, name), web);
        }
        IntentFilter tabs = new IntentFilter("android.support.customtabs.action.CustomTabsService");
        if (colorScheme) {
            tabs.addCategory("androidx.browser.customtabs.category.ColorSchemeCustomization");
        }
        // The service is named "Tabs"; addServiceIfNotPresent keeps a single service entry when
        // the same browser is installed again.
        ComponentName service = new ComponentName(packageName, "Tabs");
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service, tabs);
    }

    /** The view and every view below it, in order. */
    public static List<View> views(View view, List<View> found) {
        // Pre-order, depth first: the parent is added before its children, and children in index
        // order; the caller passes the list and gets the same list back.
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Runs the main loop until the condition holds; fails after 10 s. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The deadline is wall-clock time, 10,000 ms after the call; the condition is checked
        // before each pass, so it returns at once if it already holds.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idle runs every task already due on the main looper; the 5 ms sleep gives other
            // threads time to post more work.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
