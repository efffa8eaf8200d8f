/*
 * Covers the main screen. The tests check its four tab fragments sharing one container, their
 * restoration after recreation and the help pager. They also check messaging topic and device
 * token registration, the options menu with its no-ads reward offer, the two-hour ad-free window
 * after a reward, and the stored language. start() builds and settles the activity, and read()
 * fetches a catalogue path once so the token entries can be inspected. Preferences written before
 * start() take effect at startup, and pause/resume or restart cycles make the activity check them
 * again.
 */
package com.dev.stickermaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dev.stickermaker.AppTestCase;
import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.dialogs.NoAdds;
import com.dev.stickermaker.ui.main.MainActivity;
import com.dev.stickermaker.ui.options.help.HelpFragment;
import com.dev.stickermaker.ui.setting.SettingActivity;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.messaging.FirebaseMessaging;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;

import java.util.Map;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestCase {

    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    private static Map<?, ?> tokens() {
        // The token node is read as a map keyed by the FCM key stored in preferences, and each
        // entry holds a token field.
        return (Map<?, ?>) read("Token Devices").getValue();
    }

    private static DataSnapshot read(String path) {
        // A one-element array lets the anonymous listener hand out the snapshot. settle() runs
        // before it is read, and result[0] stays null if no callback ran.
        DataSnapshot[] result = new DataSnapshot[1];
        catalog().getReference(path).addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                result[0] = snapshot;
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError error) {
            }
        });
        settle();
        return result[0];
    }

    @Test
    public void tabsLiveInTheContainerAndTheBottomNavigationSwitchesThem() {
        MainActivity main = start().get();
        // All four tabs are expected in frame_container, each under its own tag. Switching tabs
        // only hides and shows them.
        for (String tag : new String[]{"fragment_home", "fragment_sticker", "fragment_downloaded", "fragment_help"}) {
            Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
            assertEquals(R.id.frame_container, fragment.getId());
        }
        assertFalse(main.homeFragment.isHidden());
        assertTrue(main.helpFragment.isHidden());

        main.bottom_navigation.setSelectedItemId(R.id.action_downloaded);
        settle();
        assertTrue(main.homeFragment.isHidden());
        assertFalse(main.downloadedFragment.isHidden());
        main.bottom_navigation.setSelectedItemId(R.id.action_help);
        settle();
        // Exactly one of the four fragments may be visible after a switch, and currentFragment
        // must be that one.
        int shown = 0;
        for (Fragment fragment : new Fragment[]{main.homeFragment, main.stickerFragment, main.downloadedFragment, main.helpFragment}) {
            shown += fragment.isHidden() ? 0 : 1;
        }
        assertEquals(1, shown);
        assertSame(main.helpFragment, main.currentFragment);
    }

    /**
     * This compares references, so two equal but distinct fragments fail it.
     */
    private static void assertSame(Object a, Object b) {
        assertTrue(a == b);
    }

    @Test
    public void recreatedActivitySwitchesTheRestoredFragments() {
        ActivityController<MainActivity> controller = start();
        controller.get().bottom_navigation.setSelectedItemId(R.id.action_sticker);
        settle();
        // After recreation, the activity's fields must be the fragments the fragment manager
        // restored under their tags. The switch below is then checked against those restored
        // instances.
        controller.recreate();
        settle();
        MainActivity main = controller.get();
        assertSame(main.getSupportFragmentManager().findFragmentByTag("fragment_sticker"), main.stickerFragment);
        assertSame(main.stickerFragment, main.currentFragment);
        main.bottom_navigation.setSelectedItemId(R.id.action_home);
        settle();
        assertFalse(main.homeFragment.isHidden());
        assertTrue(main.stickerFragment.isHidden());
    }

    @Test
    public void helpTabShowsItsThreePages() {
        MainActivity main = start().get();
        main.bottom_navigation.setSelectedItemId(R.id.action_help);
        settle();
        HelpFragment help = (HelpFragment) main.helpFragment;
        // The stepper's pager is looked for among the stepper layout's direct children only.
        ViewPager pager = findPager(help.stepperLayout);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(2);
        settle();
        assertNotNull(help.getChildFragmentManager().getFragments());
        assertEquals(2, pager.getCurrentItem());
    }

    /**
     * Searches one level down only, and fails the test when no ViewPager is there.
     */
    private static ViewPager findPager(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ViewPager) {
                return (ViewPager) group.getChildAt(i);
            }
        }
        throw new AssertionError("no pager");
    }

    @Test
    public void startSubscribesTheLanguageTopicAndKeepsOneTokenKey() {
        // With language 3 stored, the subscribed topic is newPackage3: the topic name is
        // newPackage followed by the stored language code.
        PreferencesProvider.getInstance(app).sharedPreferences.edit().putInt("language", 3).apply();
        start();
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("newPackage3"));
        String key = PreferencesProvider.getInstance(app).getFcmKey();
        assertFalse(key.isEmpty());
        assertEquals(1, tokens().size());
        assertNotNull(((Map<?, ?>) tokens().get(key)).get("token"));

        // A second start reuses the stored key, so the token node keeps a single entry instead of
        // gaining one per launch.
        start();
        assertEquals(key, PreferencesProvider.getInstance(app).getFcmKey());
        assertEquals(1, tokens().size());
    }

    @Test
    public void menuRatesOpensSettingsAndOffersTheNoAdsDialog() {
        MainActivity main = start().get();
        shadowOf(main).clickMenuItem(R.id.action_setting);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());

        // For rate, the handled return value is the only thing checked.
        assertTrue(main.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate)));

        shadowOf(main).clickMenuItem(R.id.action_add);
        settle();
        NoAdds noAds = (NoAdds) main.getSupportFragmentManager().findFragmentByTag("dialog_no_adds");
        noAds.relative.performClick();
        settle();
        // the stand-in has no ad to show, so no reward is given
        assertFalse(PreferencesProvider.getInstance(app).isRewardActive());

        // With the reward active and its timestamp set to now, asking again shows the busy toast
        // instead of loading another ad.
        PreferencesProvider.getInstance(app).setRewardActive(true);
        PreferencesProvider.getInstance(app).sharedPreferences.edit().putString("time_rewarded_video", new DateTime().toString()).apply();
        shadowOf(main).clickMenuItem(R.id.action_add);
        settle();
        ((NoAdds) main.getSupportFragmentManager().findFragmentByTag("dialog_no_adds")).relative.performClick();
        settle();
        assertEquals(main.getString(R.string.string_message_load_rewarded_add_busy_plan), ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, clicking the offer only shows the no-connection toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(main).clickMenuItem(R.id.action_add);
        settle();
        ((NoAdds) main.getSupportFragmentManager().findFragmentByTag("dialog_no_adds")).relative.performClick();
        settle();
        assertEquals(main.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantedRewardTurnsAdsOffForTwoHours() {
        ActivityController<MainActivity> controller = start();
        // The rewarded ad is marked as loaded, so showRewardedAd can grant the reward right away.
        MobileAds.getRewardedVideoAdInstance(app).markLoadedForTest();
        controller.get().showRewardedAd();
        AppPreferences preferences = PreferencesProvider.getInstance(app);
        assertTrue(preferences.isRewardedActive());

        // The window is two hours, measured from time_rewarded_video. 119 minutes ago is still
        // inside it, and exactly 2 hours ago is outside. The check runs on resume, which is also
        // where the finished-time toast appears.
        preferences.sharedPreferences.edit().putString("time_rewarded_video", new DateTime().minusMinutes(119).toString()).apply();
        controller.pause().resume();
        assertTrue(preferences.isRewardedActive());

        preferences.sharedPreferences.edit().putString("time_rewarded_video", new DateTime().minusHours(2).toString()).apply();
        controller.pause().resume();
        assertFalse(preferences.isRewardedActive());
        assertEquals(controller.get().getString(R.string.string_message_load_rewarded_add_finished_time), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storedLanguageIsAppliedAndReturningRecreatesTheScreen() {
        // Language 1 is applied as English at startup. Storing 5 and restarting makes the activity
        // start a fresh MainActivity and finish itself, with German applied.
        PreferencesProvider.getInstance(app).sharedPreferences.edit().putInt("language", 1).apply();
        ActivityController<MainActivity> controller = start();
        assertEquals("en", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        PreferencesProvider.getInstance(app).sharedPreferences.edit().putInt("language", 5).apply();
        controller.pause().stop().restart();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        assertEquals("de", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
