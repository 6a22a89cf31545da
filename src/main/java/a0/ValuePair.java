package a0;

import app.billing.override.Product;

/**
 * Holds two values. Built with an edit text, d is its emoji text watcher. Built with (19, false),
 * it is the product builder: c the product id, d the type, d() the product.
 */
public final class ValuePair {
    public Object c;
    public Object d;

    public ValuePair(j.AppCompatEditText editText) {
        this.d = new k0.EmojiTextWatcher(editText);
    }

    public ValuePair(int kind, boolean unused) {
    }

    public Product d() {
        return new Product((String) c, (String) d);
    }
}
