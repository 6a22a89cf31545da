package androidx.lifecycle;

/**
 * Makes view models of a class.
 */
public interface ViewModelFactory {
    ViewModel e(Class modelClass, m0.CreationExtras extras);
}
