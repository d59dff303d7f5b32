/*
 * Wraps one private SharedPreferences file, which is looked up by prefsFileName on every call.
 * Each writer returns false only when the preferences object is null. Otherwise it queues the
 * change with apply and returns true. When the preferences are missing, getString returns null
 * rather than its default, while getBoolean and getInt return their defaults.
 */
package com.lanririo.app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    /**
     * Every method resolves the file by this name at call time, so changing it switches all later
     * reads and writes to another file.
     */
    public static String prefsFileName = "preference_ezp";


    public static boolean putString(Context context, String key, String value) {
        SharedPreferences prefs = getPreferences(context);

        if (null == prefs) {
            return false;
        }
        // apply updates the in-memory values at once and writes to disk in the background, so true
        // does not mean the value is on disk.
        prefs.edit().putString(key, value).apply();

        return true;
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences prefs = getPreferences(context);
        if (null == prefs) {
            return false;
        }
        prefs.edit().putBoolean(key, value).apply();
        return true;
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences prefs = getPreferences(context);
        if (null == prefs) {
            return false;
        }
        prefs.edit().putInt(key, value).apply();
        return true;
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences settings = getPreferences(context);
        if (null == settings) {
            // Returns null here, not defValue, so a caller's default is lost in this case.
            return null;
        }
        return settings.getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences settings = getPreferences(context);
        if (settings == null) {
            return defValue;
        }
        return settings.getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences settings = getPreferences(context);
        if (settings == null) {
            return defValue;
        }
        return settings.getInt(key, defValue);
    }

    public static void clearPreferences(Context context) {
        // Removes every key of the file in a single edit.
        SharedPreferences settings = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
        settings.edit()
                .clear()
                .apply();
    }

    public static boolean removeKey(Context context, String key) {
        SharedPreferences prefs = getPreferences(context);
        if (null == prefs) {
            return false;
        }
        prefs.edit().remove(key).apply();
        return true;
    }
}
