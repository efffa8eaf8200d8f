/*
 * Checks the preference store got through PreferencesProvider.getInstance: that both of its field
 * names reach one SharedPreferences object, which getters share a value, the fallbacks read when
 * nothing is written, and the start-up work that reads the saved dark flag.
 */
package app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.dev.stickermaker.ui.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppPreferencesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void languageWrittenBySettingsIsTheOneEveryListReads() {
        // settings writes the raw key through one field name, the intro through the other
        PreferencesProvider.getInstance(app).sharedPreferences.edit().putInt("language", 4).apply();
        PreferencesProvider.getInstance(app).preferences.edit().putBoolean("politics", true).apply();

        AppPreferences read = PreferencesProvider.getInstance(app);
        assertEquals(4, read.getLanguage());
        assertTrue(read.isPolitics());
        // Same object, so a value written through either field is read through both.
        assertSame(read.sharedPreferences, read.preferences);

        // Rewarded and no-ads state are tied: setRewardedActive(true) is expected to turn on all
        // three getters, and setNoAdsActive(false) to turn isRewardedActive back off.
        read.setRewardedActive(true);
        assertTrue(read.isRewardActive() && read.isRewarded() && read.isNoAdsActive());
        read.setNoAdsActive(false);
        assertFalse(read.isRewardedActive());
        // The rewarded-video time is read from the raw key time_rewarded_video, and the two other
        // time getters must return one and the same value.
        read.sharedPreferences.edit().putString("time_rewarded_video", "2026-12-01T10:00:00.000Z").apply();
        assertEquals("2026-12-01T10:00:00.000Z", read.getRewardedTime());
        assertEquals(read.getRewardTime(), read.getNoAdsTimestamp());
        read.setPermissions(true);
        assertTrue(read.sharedPreferences.getBoolean("permissions", false));
    }

    /**
     * Expects nothing written yet, so each line records the fallback a getter gives when its key
     * is missing; notifications are the only checked flag that defaults to on.
     */
    @Test
    public void defaultsTheCallersRelyOn() {
        AppPreferences fresh = PreferencesProvider.getInstance(app);
        assertEquals("", fresh.getFcmKey());
        assertEquals(0, fresh.getLanguage());
        assertFalse(fresh.isDarkTheme());
        assertTrue(fresh.isNotificationEnabled());
        assertFalse(fresh.isPolitics());
        assertFalse(fresh.isRewardActive());
        assertFalse(fresh.isPrivacyPolicy());
        assertFalse(fresh.isRequested());
    }

    @Test
    public void savedNightModeAndNotificationChannelAreSetUpAtStart() {
        // The channel and the light night mode are already expected here, because Robolectric runs
        // the application's onCreate before the test starts.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(manager.getNotificationChannel("com.dev.stickermaker.android"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        // Running onCreate again after writing dark=true must switch AppCompat to night mode,
        // which shows the saved flag is read at start-up.
        PreferencesProvider.getInstance(app).sharedPreferences.edit().putBoolean("dark", true).apply();
        ((BaseApplication) app).onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
