package m0;

import androidx.lifecycle.ViewModel;

import java.util.function.Function;

/**
 * A view model initializer: a is the class it makes, b makes it from the extras.
 */
public final class ViewModelInitializer {
    public final Class a;
    public final Function<CreationExtras, ViewModel> b;

    public ViewModelInitializer(Class modelClass, Function<CreationExtras, ViewModel> initializer) {
        this.a = modelClass;
        this.b = initializer;
    }
}
