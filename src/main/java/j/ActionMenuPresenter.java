/*
 * Holds the menu a presenter shows and the callback that it notifies.
 */
package j;

import i.MenuBuilder;

/**
 * A menu presenter: its own menu and the callback it reports to.
 */
public final class ActionMenuPresenter {
    public MenuBuilder menu;
    public i.MenuPresenterCallback callback;
}
