package androidx.lifecycle;

/**
 * Makes view models of a class.
 */
public interface ViewModelFactory {
    ViewModel create(Class modelClass, m0.CreationExtras extras);
}
