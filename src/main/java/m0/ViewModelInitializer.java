/*
 * Pairs a model class with the function that builds a ViewModel from CreationExtras. The
 * constructor stores both as given, without checking either one.
 */
package m0;

import androidx.lifecycle.ViewModel;

import java.util.function.Function;

/**
 * A view model initializer: the class it makes, and the function that makes it from the extras.
 */
public final class ViewModelInitializer {
    public final Class modelClass;
    public final Function<CreationExtras, ViewModel> factory;

    public ViewModelInitializer(Class modelClass, Function<CreationExtras, ViewModel> initializer) {
        this.modelClass = modelClass;
        // The initializer parameter is kept under the name factory.
        this.factory = initializer;
    }
}
