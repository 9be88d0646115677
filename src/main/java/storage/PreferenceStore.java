package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences store; the Application class sets {@link #instance}.
 */
public final class PreferenceStore {
    public static PreferenceStore instance;
    public final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public Object get(String key) {
        return preferences.getAll().get(key);
    }

    public Object getOrDefault(Object defaultValue, String key) {
        Object value = get(key);
        return value != null ? value : defaultValue;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void put(Object value, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }
}
