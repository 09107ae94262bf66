package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings over SharedPreferences. One instance is shared through {@link #instance}.
 * The static forms with a mask take the declared default for a parameter whose bit is set (bit 2:
 * the default value), as Kotlin's default arguments do.
 */
public final class GradeSettings {
    public static volatile GradeSettings instance;

    private final SharedPreferences preferences;

    /**
     * @param fileName the preferences file; null takes the app's default one.
     */
    public GradeSettings(Context context, String fileName) {
        String name = fileName != null ? fileName : context.getPackageName() + "_preferences";
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putInt(PreferenceKey key, int value) {
        preferences.edit().putInt(key.name(), value).apply();
    }

    public void putString(PreferenceKey key, String value) {
        preferences.edit().putString(key.name(), value).apply();
    }

    public void putBoolean(PreferenceKey key, boolean value) {
        preferences.edit().putBoolean(key.name(), value).apply();
    }

    public int getInt(PreferenceKey key, int defaultValue) {
        return preferences.getInt(key.name(), defaultValue);
    }

    public int getInt(PreferenceKey key) {
        return getInt(key, 0);
    }

    public String getString(PreferenceKey key, String defaultValue) {
        return preferences.getString(key.name(), defaultValue);
    }

    public boolean getBoolean(PreferenceKey key, boolean defaultValue) {
        return preferences.getBoolean(key.name(), defaultValue);
    }

    public static int getInt$default(GradeSettings settings, PreferenceKey key,
            int defaultValue, int mask) {
        return settings.getInt(key, (mask & 2) != 0 ? 0 : defaultValue);
    }

    public static String getString(GradeSettings settings, PreferenceKey key,
            String defaultValue, int mask) {
        return settings.getString(key, (mask & 2) != 0 ? "" : defaultValue);
    }

    public static boolean getBoolean$default(GradeSettings settings, PreferenceKey key,
            boolean defaultValue, int mask) {
        return settings.getBoolean(key, (mask & 2) == 0 && defaultValue);
    }

    /** How course lists are sorted; see AppHelper.sortCourses. */
    public int getSortOrder() {
        return getInt(PreferenceKey.SORT_ORDER);
    }

    /** The id of the selected school year, 0 when none is selected. */
    public int getCurrentYear() {
        return getInt(PreferenceKey.SCHOOL_YEAR_ID);
    }
}
