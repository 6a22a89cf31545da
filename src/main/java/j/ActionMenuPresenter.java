package j;

import i.MenuBuilder;

/**
 * A menu presenter: d its own menu, f the callback it reports to.
 */
public final class ActionMenuPresenter {
    public MenuBuilder d;
    public i.MenuPresenterCallback f;
}
