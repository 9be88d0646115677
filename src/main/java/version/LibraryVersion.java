package version;

/** A library's name and version. */
public final class LibraryVersion {
    /**
     * An immutable pair with no checks, so either field may be null.
     */
    public final String name;
    public final String version;

    public LibraryVersion(String name, String version) {
        this.name = name;
        this.version = version;
    }
}
