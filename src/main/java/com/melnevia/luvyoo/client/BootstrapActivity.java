/*
 * Shows a full-screen waiting screen built in code and runs a connection check while the screen is
 * visible. Checks run one at a time on a single background thread, and the main-thread handler is
 * where a pending checkRunnable is cancelled. The visible, destroyed and checking flags gate
 * startConnectionCheck, which onResume calls, while onPause and onDestroy stop further work.
 */
package com.melnevia.luvyoo.client;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.bootstrap.ActivityClickListener;
import app.bootstrap.ReadyCheckTask;

public final class BootstrapActivity
extends Activity {
    public static final int INITIAL_STATE = 0;
    /**
     * Kept as one instance so handler.removeCallbacks can find and cancel it; the executor runs a
     * separate task built with 0.
     */
    public final ReadyCheckTask checkRunnable;
    /**
     * Set as soon as a check is handed to the executor; while it is true, further calls to
     * startConnectionCheck return early.
     */
    public boolean checking;
    public final ExecutorService executor;
    public final Handler handler;
    public Button retryButton;
    public TextView statusView;
    public boolean visible;
    public boolean destroyed = false;

    public BootstrapActivity() {
        this.executor = Executors.newSingleThreadExecutor();
        this.handler = new Handler(Looper.getMainLooper());
        this.checkRunnable = new ReadyCheckTask(this, 1);
    }

    public final void startConnectionCheck() {
        // Cancelling first means a queued checkRunnable is dropped even when one of the guards
        // below returns early.
        this.handler.removeCallbacks(this.checkRunnable);
        if (this.checking) return;
        if (this.destroyed) return;
        if (!this.visible) return;
        this.checking = true;
        // Disabling retry keeps the button from being used while this check is outstanding.
        this.retryButton.setEnabled(false);
        this.statusView.setText("Checking the connection\u2026");
        this.executor.execute(new ReadyCheckTask(this, 0));
    }

    public final TextView createMessageView(int textSize, String text) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextSize(textSize);
        textView.setTextColor(Color.rgb(255, 241, 250));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 14, 0, 14);
        return textView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 24 dp converted to pixels and reused as the unit for the whole screen: at density 2.0
        // this gives 48 px of padding, a 192 px square logo and a 96 px minimum button height.
        int padding = Math.round(this.getResources().getDisplayMetrics().density * 24.0f);
        layout.setPadding(padding, padding, padding, padding);
        // Alpha 220 of 255 keeps the panel mostly opaque over the background image.
        layout.setBackgroundColor(Color.argb(220, 36, 23, 47));
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.recovery_logo);
        imageView.setContentDescription("LUVYOO");
        layout.addView(imageView, new LinearLayout.LayoutParams(padding * 4, padding * 4));
        TextView textView = this.createMessageView(30, "A little pause.");
        textView.setTypeface(null, Typeface.BOLD);
        layout.addView(textView);
        TextView messageView = this.createMessageView(16, "We\u2019re getting your space ready.\nChat and syncing need a connection.");
        layout.addView(messageView);
        this.retryButton = new Button(this);
        this.retryButton.setText("Try again");
        this.retryButton.setMinHeight(padding * 2);
        this.retryButton.setOnClickListener(new ActivityClickListener(this));
        layout.addView(this.retryButton);
        this.statusView = this.createMessageView(14, "Checking the connection\u2026");
        // A polite live region lets screen readers announce status text changes without
        // interrupting current speech.
        this.statusView.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
        layout.addView(this.statusView);
        ViewGroup root = new FrameLayout(this);
        ImageView backgroundView = new ImageView(this);
        backgroundView.setImageResource(R.drawable.recovery_background);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The decorative background is hidden from accessibility services.
        backgroundView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        root.addView(backgroundView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        ScrollView scrollView = new ScrollView(this);
        // Stretching the column to the viewport keeps it centred on tall screens while still
        // letting it scroll on short ones.
        scrollView.setFillViewport(true);
        scrollView.addView(layout);
        root.addView(scrollView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        this.setContentView(root);
    }

    @Override
    public final void onDestroy() {
        // Set before the handler is cleared so any later startConnectionCheck call returns at
        // once; shutdownNow then interrupts a check still running on the executor.
        this.destroyed = true;
        this.handler.removeCallbacksAndMessages(null);
        this.executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        this.visible = false;
        // With visible already false, new checks stay blocked until the next onResume.
        this.handler.removeCallbacks(this.checkRunnable);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Must be true before startConnectionCheck runs, since that method returns when the screen
        // is not visible; the null check skips the call if the views were not built.
        this.visible = true;
        if (this.retryButton != null) {
            this.startConnectionCheck();
        }
        // Fullscreen, hidden navigation and immersive sticky, reapplied on every resume.
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
}
