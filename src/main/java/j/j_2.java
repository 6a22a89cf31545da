package j;

import i.i_2;

/**
 * A menu presenter: d its own menu, f the callback it reports to.
 */
public final class j_2 {
    public i_2 d;
    public i.n_2 f;
}
