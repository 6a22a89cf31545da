package m0;

/**
 * The extras a view model is made with.
 */
public class CreationExtras {
}
