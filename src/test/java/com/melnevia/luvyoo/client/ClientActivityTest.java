/*
 * Checks what ClientActivity does on create: it picks an installed browser, starts the web app URL
 * there with FLAG_ACTIVITY_NEW_TASK, and finishes in every case, including when no browser exists.
 * The colour scheme extra is set from night mode only when the browser's Custom Tabs service
 * declares the colour scheme category. Manifest meta-data can switch the launch to a WebView
 * activity instead. The last two tests check the token stored for the browser, which binds package
 * and certificate, and the per-adapter cache that MultiCallbackAdapter keeps for customization
 * support.
 */
package com.melnevia.luvyoo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.emoji2.text.TokenStore;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.provider.MultiCallbackAdapter;

@RunWith(RobolectricTestRunner.class)
public class ClientActivityTest {
    /**
     * The value is 1 in the default configuration and 2 under the night qualifier; the extra is
     * absent when the service lacks the category.
     */
    private static final String COLOR_SCHEME = "androidx.browser.customtabs.extra.COLOR_SCHEME";

    @Test
    public void opensTheWebAppInTheBrowsersExportedActivity() {
        Hosts.installBrowser(Hosts.BROWSER, "0102", true);
        ClientActivity activity = Robolectric.buildActivity(ClientActivity.class).create().get();

        // Hosts lists the non-exported "Activity" before the exported "Browser", so getting
        // "Browser" shows the non-exported match is passed over.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://app.example/aicompanion/"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(new ComponentName(Hosts.BROWSER, "Browser"), started.getComponent());
        assertEquals(1, started.getIntExtra(COLOR_SCHEME, 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "night")
    public void nightModeAsksForTheDarkSchemeAndABrowserWithoutTheCategoryGetsNone() {
        Hosts.installBrowser(Hosts.BROWSER, "0102", true);
        ClientActivity activity = Robolectric.buildActivity(ClientActivity.class).create().get();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra(COLOR_SCHEME, 0));

        Hosts.installBrowser("org.example.plain", "0102", false);
        // After deleting the first browser only org.example.plain is left; its service lacks the
        // category, and the intent is addressed to it by package.
        shadowOf(activity.getPackageManager()).deletePackage(Hosts.BROWSER);
        activity = Robolectric.buildActivity(ClientActivity.class).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.plain", started.getPackage());
        assertFalse(started.hasExtra(COLOR_SCHEME));
    }

    @Test
    public void withoutABrowserNothingStarts() {
        // No browser is installed here: nothing starts, yet the activity still finishes and logs
        // the reason under the ShortcutTrampoline tag.
        ClientActivity activity = Robolectric.buildActivity(ClientActivity.class).create().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("ShortcutTrampoline").stream()
                .anyMatch(log -> log.msg.startsWith("No browser installed")));
    }

    @Test
    public void theWebViewFallbackShowsTheUrl() throws Exception {
        Hosts.installBrowser(Hosts.BROWSER, "0102", true);
        // The meta-data goes on ClientActivity's own manifest entry and must be in place before
        // the activity is built, since it is read on create.
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        ActivityInfo info = packages.getActivityInfo(
                new ComponentName(RuntimeEnvironment.getApplication(), ClientActivity.class), 0);
        info.metaData = new Bundle();
        info.metaData.putString("android.support.customtabs.trusted.FALLBACK_STRATEGY", "webview");
        shadowOf(packages).addOrUpdateActivity(info);

        ClientActivity activity = Robolectric.buildActivity(ClientActivity.class).create().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The intent targets the fallback activity in this app rather than the browser; creating
        // that activity from the same intent shows a WebView loading the web app URL.
        assertEquals(b2.w_2.class.getName(), started.getComponent().getClassName());
        b2.w_2 fallback = Robolectric.buildActivity(b2.w_2.class, started).create().get();
        WebView webView = (WebView) shadowOf(fallback).getContentView();
        assertEquals("https://app.example/aicompanion/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theStoredTokenMatchesOnlyTheBrowsersPackageAndCertificate() {
        Hosts.installBrowser(Hosts.BROWSER, "0102", true);
        Hosts.installBrowser("org.example.other", "0304", true);
        // Creating ClientActivity stores the token that TokenStore.load returns below.
        Robolectric.buildActivity(ClientActivity.class).create();
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();

        MultiCallbackAdapter token = new TokenStore(RuntimeEnvironment.getApplication()).load();
        assertTrue(token.matchesToken(packages, Hosts.BROWSER));
        // org.example.other has the same activities and service but the certificate "0304", so the
        // token does not match it; for an uninstalled package there is nothing to match and
        // fromPackage returns null.
        assertFalse(token.matchesToken(packages, "org.example.other"));
        assertFalse(token.matchesToken(packages, "org.example.missing"));
        assertNull(MultiCallbackAdapter.fromPackage(packages, "org.example.missing"));
    }

    @Test
    public void customizationSupportIsCachedAndKnownBrowsersNeedNoServiceQuery() {
        Hosts.installBrowser(Hosts.BROWSER, "0102", false);
        MultiCallbackAdapter support = new MultiCallbackAdapter(new HashMap<>());
        c2.CustomizationSupport first = support.getCustomizationSupport(RuntimeEnvironment.getApplication(), Hosts.BROWSER);
        assertFalse(first.colorScheme);
        // Reinstalling with the category does not change the answer: the same object comes back,
        // so the first result is cached in this adapter.
        Hosts.installBrowser(Hosts.BROWSER, "0102", true);
        assertSame(first, support.getCustomizationSupport(RuntimeEnvironment.getApplication(), Hosts.BROWSER));

        // This package has no Custom Tabs service at all, yet at version code 380900000 it reports
        // both features, so for a listed name the answer comes from name and version.
        PackageInfo listed = new PackageInfo();
        listed.packageName = "com.android.chrome";
        listed.setLongVersionCode(380900000);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(listed);
        c2.CustomizationSupport known = support.getCustomizationSupport(RuntimeEnvironment.getApplication(), "com.android.chrome");
        assertTrue(known.navigationBar && known.colorScheme);
        // One below that version the colour scheme is off; a new adapter with a new map is used
        // because the first would return its cached answer.
        listed.setLongVersionCode(380899999);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(listed);
        assertFalse(new MultiCallbackAdapter(new HashMap<>())
                .getCustomizationSupport(RuntimeEnvironment.getApplication(), "com.android.chrome").colorScheme);
    }
}
