/*
 * Robolectric tests for the launcher screen, which checks a readiness JSON document served by a
 * local ReadinessServer before opening ClientActivity. Each test writes the document to a
 * temporary file, has the server serve it with a chosen status and content type, and then waits
 * until the activity's checking flag clears. Together the tests cover the ready path, every kind
 * of not-ready answer with its retry after 20 seconds, the exact size limit, and which lifecycle
 * states may start a check.
 */
package com.melnevia.luvyoo.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import example.service.ReadinessServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BootstrapActivityTest {
    /**
     * The status text that every non-ready answer must show.
     */
    private static final String NOT_READY =
            "Still reconnecting. Downloaded content can be reused when we reconnect.";
    private Path document;
    private ReadinessServer server;

    @Before
    public void serve() throws Exception {
        // Each test gets a fresh temporary file; serveJson overwrites it between cases so that
        // each new check sees the new body.
        document = Files.createTempFile("client-ready", ".json");
        serveJson("{\"ready\":true,\"schema\":1,\"version\":\"v1\"}");
        server = new ReadinessServer(document);
    }

    @After
    public void stop() {
        server.stop();
    }

    private void serveJson(String json) throws Exception {
        Files.writeString(document, json);
    }

    private static BootstrapActivity startChecked(ActivityController<BootstrapActivity> controller)
            throws InterruptedException {
        // setup takes the activity through create, start and resume, and runUntil then waits until
        // the check has finished.
        BootstrapActivity activity = controller.setup().get();
        Hosts.runUntil(() -> !activity.checking);
        return activity;
    }

    @Test
    public void readyDocumentOpensTheClientFromTheLauncherScreen() throws Exception {
        ActivityController<BootstrapActivity> controller = Robolectric.buildActivity(BootstrapActivity.class);
        // The launcher screen must show the pause text and the logo before the check finishes.
        BootstrapActivity activity = controller.setup().get();
        List<View> shown = Hosts.views(activity.getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.stream().anyMatch(v -> v instanceof TextView
                && "A little pause.".equals(((TextView) v).getText().toString())));
        assertTrue(shown.stream().anyMatch(v -> v instanceof ImageView
                && "LUVYOO".equals(v.getContentDescription())
                && shadowOf(((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap()).getCreatedFromResId()
                        == R.drawable.recovery_logo));

        Hosts.runUntil(() -> !activity.checking);
        Intent started = shadowOf(activity).getNextStartedActivity();
        // A ready answer starts ClientActivity and finishes the bootstrap screen.
        assertEquals(ClientActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachNotReadyAnswerSaysSoAndRetriesAfterTwentySeconds() throws Exception {
        // 8200 spaces push an otherwise ready 43-character document well past 8192 bytes.
        String padding = " ".repeat(8200);
        // Each row is a status, a content type and a body, and each row breaks one rule: ready
        // false, schema 2, a version with a space, a non-JSON body, status 500, no content type,
        // text/plain, or an oversized body.
        String[][] answers = {
                {"200", "application/json", "{\"ready\":false,\"schema\":1,\"version\":\"v1\"}"},
                {"200", "application/json", "{\"ready\":true,\"schema\":2,\"version\":\"v1\"}"},
                {"200", "application/json", "{\"ready\":true,\"schema\":1,\"version\":\"v 1\"}"},
                {"200", "application/json", "not json"},
                {"500", "application/json", "{\"ready\":true,\"schema\":1,\"version\":\"v1\"}"},
                {"200", null, "{\"ready\":true,\"schema\":1,\"version\":\"v1\"}"},
                {"200", "text/plain", "{\"ready\":true,\"schema\":1,\"version\":\"v1\"}"},
                {"200", "application/json", "{\"ready\":true,\"schema\":1,\"version\":\"v1\"}" + padding},
        };
        for (String[] answer : answers) {
            server.status = Integer.parseInt(answer[0]);
            server.contentType = answer[1];
            serveJson(answer[2]);
            ActivityController<BootstrapActivity> controller = Robolectric.buildActivity(BootstrapActivity.class);
            BootstrapActivity activity = startChecked(controller);
            // The row is joined into the assertion message, so a failure names its case.
            String what = String.join(" ", String.valueOf(answer[1]), answer[0], answer[2]);
            assertEquals(what, NOT_READY, activity.statusView.getText().toString());
            assertTrue(what, activity.retryButton.isEnabled());
            assertEquals(what, null, shadowOf(activity).getNextStartedActivity());
            // Each activity is torn down before the next case starts.
            controller.pause().stop().destroy();
        }

        // With the server stopped the check cannot connect, and the screen must still show the
        // not-ready text.
        server.stop();
        server.status = 200;
        BootstrapActivity activity = startChecked(Robolectric.buildActivity(BootstrapActivity.class));
        assertEquals(NOT_READY, activity.statusView.getText().toString());
        // The retry waits 20 s, then runs a new check, which shows its answer again.
        activity.statusView.setText("");
        // After 19.9 seconds the retry has not fired yet, so the blanked text stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(19_900));
        assertEquals("", activity.statusView.getText().toString());
        // Another 200 ms passes the 20-second mark, and the retry check runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Hosts.runUntil(() -> !activity.checking);
        assertEquals(NOT_READY, activity.statusView.getText().toString());
    }

    @Test
    public void aDocumentOfExactlyEightKibibytesIsStillRead() throws Exception {
        String json = "{\"ready\":true,\"schema\":1,\"version\":\"v1\"}";
        // The padding brings the ASCII document to exactly 8192 bytes, showing that the size limit
        // includes 8192 itself.
        serveJson(json + " ".repeat(8192 - json.length()));
        BootstrapActivity activity = startChecked(Robolectric.buildActivity(BootstrapActivity.class));
        // Finishing shows that the document was accepted as ready.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checksStartOnlyFromAVisibleIdleLiveScreen() throws Exception {
        // With a null content type every check here is not ready, so the screen stays open
        // throughout.
        server.contentType = null;
        ActivityController<BootstrapActivity> controller = Robolectric.buildActivity(BootstrapActivity.class);
        BootstrapActivity activity = startChecked(controller);

        // The button starts a check; a second click while it runs starts none.
        activity.retryButton.setEnabled(true);
        // Clicking the enabled button starts a check, which shows the checking text.
        activity.retryButton.performClick();
        assertTrue(activity.checking);
        assertEquals("Checking the connection\u2026", activity.statusView.getText().toString());
        activity.statusView.setText("");
        // Starting again while a check runs leaves the blanked text untouched, showing that no
        // second check began.
        activity.startConnectionCheck();
        assertEquals("", activity.statusView.getText().toString());
        Hosts.runUntil(() -> !activity.checking);

        // Paused: no check, and a result leaves the screen as it is.
        controller.pause();
        // A paused screen must not start a check.
        activity.startConnectionCheck();
        assertFalse(activity.checking);
        // A result task run directly while the screen is paused must not finish it or disable
        // retry, and must leave nothing scheduled.
        new app.bootstrap.ReadyResultTask(activity, true, 0).run();
        assertFalse(activity.isFinishing());
        assertTrue(activity.retryButton.isEnabled());
        // A next scheduled time of zero means nothing is pending on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());

        // Destroyed: no check.
        controller.stop().destroy();
        // visible is forced to true, so only the destroyed state can be what blocks the check.
        activity.visible = true;
        activity.startConnectionCheck();
        assertFalse(activity.checking);
    }
}
