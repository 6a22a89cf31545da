package android.support.customtabs.trusted;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * The calls a browser makes on the trusted web activity service that the app binds out.
 */
public interface ITrustedWebActivityService extends IInterface {
    String DESCRIPTOR = "android.support.customtabs.trusted.ITrustedWebActivityService";

    int getSmallIconId();

    Bundle areNotificationsEnabled(Bundle args);

    Bundle extraCommand(String command, Bundle args, IBinder callback);
}
