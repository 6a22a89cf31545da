/*
 * Forwards every click on the attached view to BootstrapActivity.startConnectionCheck, which
 * starts a new readiness check.
 */
package app.bootstrap;

import android.view.View;

import com.melnevia.luvyoo.client.BootstrapActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final BootstrapActivity activity;

    public ActivityClickListener(BootstrapActivity bootstrapActivity) {
        this.activity = bootstrapActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.startConnectionCheck();
    }
}
