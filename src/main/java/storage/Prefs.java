package storage;

/**
 * Short access to the app's {@link PreferenceStore}.
 */
public final class Prefs {
    public static PreferenceStore store;

    public static void put(Object value, String key) {
        store.put(value, key);
    }
}
