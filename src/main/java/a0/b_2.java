package a0;

import app.billing.override.p_2;

/**
 * Holds two values. Built with an edit text, d is its emoji text watcher. Built with (19, false),
 * it is the product builder: c the product id, d the type, d() the product.
 */
public final class b_2 {
    public Object c;
    public Object d;

    public b_2(j.n_2 editText) {
        this.d = new k0.i_2(editText);
    }

    public b_2(int kind, boolean unused) {
    }

    public p_2 d() {
        return new p_2((String) c, (String) d);
    }
}
