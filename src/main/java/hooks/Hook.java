package hooks;

/**
 * The base of the events that in-app hook providers are given.
 */
public abstract class Hook {
    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }
}
