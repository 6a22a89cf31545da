/*
 * Holds a cascading popup's state. Hover actions are posted to a handler bound to the main looper,
 * so they run on the UI thread, and showingMenus keeps the shown menus in the order they appeared.
 */
package i;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A cascading menu popup: a handler runs its delayed hover actions, a list holds the shown menus
 * in order.
 */
public final class CascadingMenuPopup {
    public final Handler subMenuHoverHandler = new Handler(Looper.getMainLooper());
    public final ArrayList<CascadingMenuInfo> showingMenus = new ArrayList<>();
}
