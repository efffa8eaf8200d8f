package app.preferences;

import android.content.Context;

/**
 * Hands out the app's preferences, whichever factory name a screen calls.
 */
public final class PreferencesProvider {

    /** Request code of the gallery pick, under each name the screens use. */
    public static final int REQUEST_GALLERY = 100;
    public static final int REQUEST_PICK_IMAGE = REQUEST_GALLERY;
    public static final int PICK_IMAGE_REQUEST = REQUEST_GALLERY;

    private PreferencesProvider() {
    }

    /**
     * Android keeps one SharedPreferences object per file, so every AppPreferences handed out here
     * reads and writes the same values.
     */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context.getApplicationContext());
    }

    public static AppPreferences get(Context context) {
        return getInstance(context);
    }

    public static AppPreferences getPreferences(Context context) {
        return getInstance(context);
    }

    public static AppPreferences from(Context context) {
        return getInstance(context);
    }
}
