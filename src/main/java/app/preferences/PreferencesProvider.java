/*
 * Builds AppPreferences from the application context, so no screen is kept alive by the
 * preferences object it hands out. The gallery request code shared by the screens is also defined
 * here.
 */
package app.preferences;

import android.content.Context;

/**
 * Hands out the app's preferences.
 */
public final class PreferencesProvider {

    /** Request code of the gallery pick. */
    public static final int REQUEST_GALLERY = 100;

    private PreferencesProvider() {
    }

    /**
     * Android keeps one SharedPreferences object per file, so every AppPreferences handed out here
     * reads and writes the same values.
     */
    public static AppPreferences getInstance(Context context) {
        // Each call builds a new wrapper object, but the values stay shared between them.
        return new AppPreferences(context.getApplicationContext());
    }
}
