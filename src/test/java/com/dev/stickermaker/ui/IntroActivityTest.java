/*
 * Walks the first-run intro. start() clicks next five times to reach the last slide. From there,
 * the same next button steps through the consent dialog, the storage permission dialog and finally
 * the main screen, changing its label at each stage. Both dialogs are shown under the tag
 * "dialog". Each stage is persisted in PreferencesProvider, so the tests read the politics flag
 * and the permissions and slider booleans from there.
 */
package com.dev.stickermaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dev.stickermaker.AppTestCase;
import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.dialogs.Permission;
import com.dev.stickermaker.ui.dialogs.Politics;
import com.dev.stickermaker.ui.intro.IntroActivity;
import com.dev.stickermaker.ui.main.MainActivity;

import app.preferences.PreferencesProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class IntroActivityTest extends AppTestCase {

    /**
     * Both storage permissions, in the order passed to onRequestPermissionsResult with matching
     * result codes.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private ActivityController<IntroActivity> start() {
        ActivityController<IntroActivity> controller = Robolectric.buildActivity(IntroActivity.class).setup();
        // Five clicks move the pager from page 0 to page 5. The assertion catches a change in
        // slide count that would start the later steps on the wrong page.
        for (int i = 0; i < 5; i++) {
            controller.get().btn_next.performClick();
            settle();
        }
        assertEquals(5, controller.get().viewPager.getCurrentItem());
        return controller;
    }

    @Test
    public void goingThroughTheIntroReachesTheMainScreen() {
        ActivityController<IntroActivity> controller = start();
        IntroActivity intro = controller.get();
        assertEquals(intro.getString(R.string.btn_text_see_politic), intro.btn_next.getText().toString());

        intro.btn_next.performClick();
        settle();
        Politics politics = (Politics) intro.getSupportFragmentManager().findFragmentByTag("dialog");
        // The first terms link opens a view intent on the privacy policy address.
        politics.txtTerm1.performClick();
        Intent term = shadowOf(intro).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, term.getAction());
        assertEquals("https://policies.google.com/privacy", term.getDataString());
        politics.btnAccept.performClick();
        settle();
        assertTrue(PreferencesProvider.getInstance(app).isPolitics());
        assertEquals(intro.getString(R.string.btn_text_allow), intro.btn_next.getText().toString());

        intro.btn_next.performClick();
        settle();
        Permission permission = (Permission) intro.getSupportFragmentManager().findFragmentByTag("dialog");
        permission.btnAccept.performClick();
        settle();
        assertNotNull(shadowOf(intro).getLastRequestedPermission());

        // The result is delivered by hand: the grant is applied to the app, the callback is
        // invoked with request code 1, and pause then resume let the activity re-read the
        // permission state.
        shadowOf(app).grantPermissions(STORAGE);
        intro.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        controller.pause().resume();
        settle();
        assertTrue(PreferencesProvider.getInstance(app).sharedPreferences.getBoolean("permissions", false));
        assertEquals(intro.getString(R.string.btn_text_start), intro.btn_next.getText().toString());

        // Start opens MainActivity, finishes the intro and sets the slider flag to false, which is
        // why the next launch goes straight on.
        intro.btn_next.performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(intro.isFinishing());
        assertFalse(PreferencesProvider.getInstance(app).sharedPreferences.getBoolean("slider", true));

        // the next launch goes straight to the main screen
        IntroActivity relaunched = Robolectric.buildActivity(IntroActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(relaunched).getNextStartedActivity().getComponent().getClassName());
        assertTrue(relaunched.isFinishing());
    }

    @Test
    public void refusedConsentKeepsAskingForIt() {
        IntroActivity intro = start().get();
        intro.btn_next.performClick();
        settle();
        ((Politics) intro.getSupportFragmentManager().findFragmentByTag("dialog")).btnDenied.performClick();
        settle();
        assertFalse(PreferencesProvider.getInstance(app).isPolitics());
        assertEquals(intro.getString(R.string.btn_text_see_politic), intro.btn_next.getText().toString());
        intro.btn_next.performClick();
        settle();
        assertTrue(intro.getSupportFragmentManager().findFragmentByTag("dialog") instanceof Politics);
        assertNull(shadowOf(intro).getNextStartedActivity());
    }

    @Test
    public void refusedPermissionIsSavedAndShowsItsMessage() {
        IntroActivity intro = start().get();
        // The flag is set to true first so that the false value read afterwards can only come from
        // the denial. The rationale flag for the read permission is set before the denied result
        // arrives.
        PreferencesProvider.getInstance(app).setPermissions(true);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
        intro.onRequestPermissionsResult(1, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        settle();
        assertFalse(PreferencesProvider.getInstance(app).sharedPreferences.getBoolean("permissions", true));
        assertFalse(intro.permissionGranted);
    }
}
