package a0;

import app.billing.override.Product;

/**
 * Holds two values. Built with an edit text, second is its emoji text watcher. Built with
 * (19, false), it is the product builder: first the product id, second the type, toProduct() the
 * product.
 */
public final class ValuePair {
    public Object first;
    public Object second;

    public ValuePair(j.AppCompatEditText editText) {
        this.second = new k0.EmojiTextWatcher(editText);
    }

    public ValuePair(int kind, boolean unused) {
    }

    public Product toProduct() {
        return new Product((String) first, (String) second);
    }
}
