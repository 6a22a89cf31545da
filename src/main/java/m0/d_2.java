package m0;

import androidx.lifecycle.h0_2;

import java.util.function.Function;

/**
 * A view model initializer: a is the class it makes, b makes it from the extras.
 */
public final class d_2 {
    public final Class a;
    public final Function<c_2, h0_2> b;

    public d_2(Class modelClass, Function<c_2, h0_2> initializer) {
        this.a = modelClass;
        this.b = initializer;
    }
}
