package app.common;

/**
 * A named API feature and the versions that offer it.
 */
public final class ApiCapability {
    public final String name;
    public final int legacyVersion;
    public final long version;
    public final boolean fullyRolledOut;

    public ApiCapability(String name, int legacyVersion, long version, boolean fullyRolledOut) {
        this.name = name;
        this.legacyVersion = legacyVersion;
        this.version = version;
        this.fullyRolledOut = fullyRolledOut;
    }
}
