package i;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A cascading menu popup: g runs its delayed hover actions, i_3 holds the shown menus in order.
 */
public final class CascadingMenuPopup {
    public final Handler g = new Handler(Looper.getMainLooper());
    public final ArrayList<CascadingMenuInfo> i_3 = new ArrayList<>();
}
