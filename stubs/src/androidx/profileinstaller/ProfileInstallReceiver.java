/*
 * Stand-in for the profile installer's receiver, whose library can't be had here. On
 * INSTALL_PROFILE it looks for the app's baseline profile asset and reports through the app's
 * callback: 6 (not found) when none ships, else 3, since there is no runtime here to install into.
 */
package androidx.profileinstaller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.io.InputStream;

import app.provider.MultiCallbackAdapter;

public final class ProfileInstallReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored here, whereas the library's receiver also acts on its
        // skip-file and save-profile actions.
        if (!"androidx.profileinstaller.action.INSTALL_PROFILE".equals(intent.getAction())) {
            return;
        }
        MultiCallbackAdapter callback = new MultiCallbackAdapter(this);
        try (InputStream profile = context.getAssets().open("dexopt/baseline.prof")) {
            callback.onResultReceived(3, null);
        } catch (IOException e) {
            callback.onResultReceived(6, e);
        }
    }
}
