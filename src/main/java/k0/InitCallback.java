package k0;

/**
 * The callback an emoji text watcher registers to hear that emoji data has loaded.
 */
public class InitCallback {
}
