/*
 * Static wrappers over the default SharedPreferences for the given context, which is the same
 * store RestaurantApp.getPreferences returns. Writes go through apply, and a missing boolean reads
 * as false.
 */
package game.lib.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's default preferences.
 */
public final class PrefsUtils {
    /**
     * Key for the stored level index; the tests write it directly before opening a challenge.
     */
    public static final String LEVEL = "level";

    private PrefsUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    /** The index of the current level in WordData, 0 when none is stored. */
    public static int getLevel(Context context) {
        return prefs(context).getInt(LEVEL, 0);
    }
}
