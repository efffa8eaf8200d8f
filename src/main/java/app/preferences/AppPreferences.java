/*
 * Wraps the app's one private preferences file. Typed getters supply a default for every unset
 * key, and setters store booleans with apply(). Several alias methods read or write the same
 * reward key under other names, so every name sees one shared value. The key constants are public
 * so that screens editing the file directly use the same names the getters read.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file. Screens write some keys directly through
 * the public field, under either of its two names, and read them back through the getters here.
 */
public class AppPreferences {

    /**
     * These keys are used both by the getters here and by screens that edit the file directly, so
     * renaming one orphans values already stored under the old name.
     */
    public static final String LANGUAGE = "language";
    public static final String DARK = "dark";
    public static final String NOTIFICATION = "notification";
    public static final String POLITICS = "politics";
    public static final String SLIDER = "slider";
    public static final String PERMISSIONS = "permissions";
    public static final String FCM_KEY = "firebase_key_fcm";
    public static final String REWARD_TIME = "time_rewarded_video";
    public static final String REWARD_ACTIVE = "reward_active";
    public static final String PRIVACY_POLICY = "privacy_policy";
    public static final String REQUESTED = "requested";

    /**
     * Both fields hold the same object, so a write through one is visible through the other and
     * through every getter.
     */
    public final SharedPreferences sharedPreferences;
    public final SharedPreferences preferences;

    public AppPreferences(Context context) {
        // The file name fixes where the values live; a different name would start from empty
        // defaults.
        sharedPreferences = context.getSharedPreferences("sticker_maker_preferences", Context.MODE_PRIVATE);
        preferences = sharedPreferences;
    }

    /** The content language: 0 es, 1 en, 2 pt, 3 fr, 4 it, 5 de; also the packs' languageId. */
    public int getLanguage() {
        // An unset language reads as 0, the first entry of the list above.
        return sharedPreferences.getInt(LANGUAGE, 0);
    }

    public boolean isDarkTheme() {
        return sharedPreferences.getBoolean(DARK, false);
    }

    public boolean isNotificationEnabled() {
        // Notifications count as on until something stores false.
        return sharedPreferences.getBoolean(NOTIFICATION, true);
    }

    public boolean isPolitics() {
        return sharedPreferences.getBoolean(POLITICS, false);
    }

    public void setPermissions(boolean granted) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getter called right afterwards already sees the new value.
        sharedPreferences.edit().putBoolean(PERMISSIONS, granted).apply();
    }

    public String getFcmKey() {
        // Returns an empty string, never null, when no key has been stored.
        return sharedPreferences.getString(FCM_KEY, "");
    }

    /** When the last reward was granted, as a DateTime string; empty when none was. */
    public String getRewardTime() {
        return sharedPreferences.getString(REWARD_TIME, "");
    }

    /**
     * getRewardedTime and getNoAdsTimestamp both return the same REWARD_TIME value as
     * getRewardTime.
     */
    public String getRewardedTime() {
        return getRewardTime();
    }

    public String getNoAdsTimestamp() {
        return getRewardTime();
    }

    /**
     * The reward counts as off until setRewardActive(true) is called.
     */
    public boolean isRewardActive() {
        return sharedPreferences.getBoolean(REWARD_ACTIVE, false);
    }

    public void setRewardActive(boolean active) {
        sharedPreferences.edit().putBoolean(REWARD_ACTIVE, active).apply();
    }

    /**
     * The methods from here to setNoAdsActive are other names for the same REWARD_ACTIVE read and
     * write, so turning the reward on through any setter is seen by every getter.
     */
    public boolean isRewardedActive() {
        return isRewardActive();
    }

    public void setRewardedActive(boolean active) {
        setRewardActive(active);
    }

    public boolean isRewarded() {
        return isRewardActive();
    }

    public void setRewarded(boolean active) {
        setRewardActive(active);
    }

    public boolean isNoAdsActive() {
        return isRewardActive();
    }

    public void setNoAdsActive(boolean active) {
        setRewardActive(active);
    }

    public boolean isPrivacyPolicy() {
        return sharedPreferences.getBoolean(PRIVACY_POLICY, false);
    }

    public void setPrivacyPolicy(boolean accepted) {
        sharedPreferences.edit().putBoolean(PRIVACY_POLICY, accepted).apply();
    }

    public boolean isRequested() {
        return sharedPreferences.getBoolean(REQUESTED, false);
    }
}
