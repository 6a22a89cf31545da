package m0;

/**
 * A view model initializer: a is the class it makes.
 */
public final class d_2 {
    public final Class a;

    public d_2(Class modelClass) {
        this.a = modelClass;
    }
}
