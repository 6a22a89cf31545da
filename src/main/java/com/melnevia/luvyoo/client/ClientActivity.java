/*
 * Launches the app's web start URL through the base launcher activity and adjusts how the
 * resulting view intent is delivered. onCreate swaps in an explicit MAIN intent before the base
 * class reads it, and startActivity pins matching view intents to one concrete activity.
 */
package com.melnevia.luvyoo.client;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import app.twa.TwaLauncherActivity;

public final class ClientActivity
extends TwaLauncherActivity {
    private static final Uri START_URL = Uri.parse("https://app.example/aicompanion/");

    @Override
    public final Uri getLaunchUrl() {
        return START_URL;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // Replaces whatever intent launched the activity, so the base onCreate sees a MAIN action
        // aimed at this class with NEW_TASK set; it has to happen before super.onCreate to take
        // effect.
        Intent intent = new Intent(this, ClientActivity.class);
        intent = intent.setAction("android.intent.action.MAIN");
        intent = intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.setIntent(intent);
        super.onCreate(bundle);
    }

    // A view intent for the start URL that names a package is pinned to an exported activity of that package.
    @Override
    public final void startActivity(Intent intent, Bundle bundle) {
        if ("android.intent.action.VIEW".equals(intent.getAction()) && ClientActivity.START_URL.equals(intent.getData())
                && intent.getPackage() != null && intent.getComponent() == null) {
            ActivityInfo target = null;
            // Only activities that handle the default category are listed, and the first exported
            // one in the named package wins; if none matches, the intent goes out unchanged.
            for (ResolveInfo resolveInfo : this.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null && activityInfo.exported && intent.getPackage().equals(activityInfo.packageName)) {
                    target = activityInfo;
                    break;
                }
            }
            if (target != null) {
                ComponentName componentName = new ComponentName(target.packageName, target.name);
                // Copied, so the caller's intent is left untouched.
                intent = new Intent(intent).setComponent(componentName);
            }
        }
        super.startActivity(intent, bundle);
    }
}
