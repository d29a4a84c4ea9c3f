/*
 * Thin static wrapper over the app's default SharedPreferences that takes a Context on every call
 * and reads or writes one typed value per key.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The settings store: the app's default SharedPreferences, the same file that SettingsActivity's
 * preference screen writes. Nothing is written until a put, so a first run finds no values.
 */
public class Prefs {

    /**
     * Opens the store, which starts loading it from disk before the first read. Nothing is kept
     * here: every call below takes its Context.
     */
    public static void init(Context context) {
        prefs(context);
    }

    private static SharedPreferences prefs(Context context) {
        // Each call fetches the preferences anew, but the platform keeps one instance per file, so
        // repeated calls share the same in-memory values.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Reading a key stored under another type throws ClassCastException instead of returning
        // defValue.
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply updates memory at once and writes to disk in the background. The next get sees the
        // value, but a crash just after may lose it.
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
