package androidx.lifecycle;

/**
 * A view model.
 */
public class ViewModel {
}
