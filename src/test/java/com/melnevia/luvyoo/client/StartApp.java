package com.melnevia.luvyoo.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import example.service.ReadinessServer;

import java.nio.file.Path;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command, not one of the tests: starts the app from its launcher under
 * Robolectric, with the readiness stand-in serving the file in -Dready (a ready one by default)
 * and a browser installed, and prints what the screen shows and each activity or intent started.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ReadinessServer server = new ReadinessServer(Path.of(System.getProperty("ready", "stubs/client-ready.json")));
        Hosts.installBrowser(Hosts.BROWSER, "0102", true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("start: " + launch);
        // The class is fixed to BootstrapActivity: the launch intent only becomes the activity's
        // intent, and setup() takes it through create, start and resume.
        BootstrapActivity launcher = Robolectric.buildActivity(BootstrapActivity.class, launch).setup().get();
        Hosts.runUntil(() -> !launcher.checking);
        Activity shown = launcher;
        for (View view : Hosts.views(launcher.getWindow().getDecorView(), new ArrayList<>())) {
            if (view instanceof TextView) {
                System.out.println("screen: " + ((TextView) view).getText());
            }
        }
        Intent started;
        // Each call pops the oldest intent the current activity started. An intent with no
        // component, or one naming a class other than ClientActivity, is printed and then ends the
        // walk.
        while ((started = shadowOf(shown).getNextStartedActivity()) != null) {
            System.out.println("started: " + started + " " + started.getData());
            if (started.getComponent() == null
                    || !started.getComponent().getClassName().equals(ClientActivity.class.getName())) {
                break;
            }
            // Only create() runs, so this activity's start and resume steps never happen here.
            shown = Robolectric.buildActivity(ClientActivity.class, started).create().get();
        }
        System.out.println("finishing: " + shown.getClass().getSimpleName() + " " + shown.isFinishing());
        server.stop();
    }
}
