/*
 * Exercises the settings screen under Robolectric: each test opens it with open(), clicks its
 * views, then checks stored preferences, the default night mode, shown dialogs and started
 * intents. Language and theme changes finish the screen and start a new SettingActivity, which
 * assertRestarted checks; a freshly opened screen then shows the stored choice. Feedback is read
 * back from the Opinions node of the catalog's realtime database through a one-shot listener.
 * After each test, activities are forgotten and the night mode is put back to follow-system,
 * because AppCompatDelegate holds it for the whole process.
 */
package com.dev.stickermaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.dev.stickermaker.AppTestCase;
import com.dev.stickermaker.R;
import app.sticker.model.Feedback;
import com.dev.stickermaker.ui.dialogs.Credit;
import com.dev.stickermaker.ui.dialogs.Politics;
import com.dev.stickermaker.ui.dialogs.Rate;
import com.dev.stickermaker.ui.setting.SettingActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SettingActivityTest extends AppTestCase {

    private SettingActivity open() {
        // setup() runs create, start and resume, and settle() follows so the screen's pending work
        // is done before any view is read.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settle();
        return settings;
    }

    private AppPreferences preferences() {
        return PreferencesProvider.getInstance(app);
    }

    private static void assertRestarted(SettingActivity settings) {
        // A restart is two things at once: a new SettingActivity is started and the current one is
        // finishing.
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    private List<Feedback> opinions() {
        // The list is filled inside the listener, so it is complete only after settle() lets the
        // single-value read deliver; a cancelled read leaves it empty.
        List<Feedback> result = new ArrayList<>();
        catalog().getReference("Opinions").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    // One Feedback per child of Opinions, mapped from the stored values by field.
                    result.add(child.getValue(Feedback.class));
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        settle();
        return result;
    }

    private Rate feedbackDialog(SettingActivity settings, int smile, String opinion) {
        // Opens the feedback dialog and finds it by the tag dialog_rate_settings, picks the smile
        // at the given child index and types the opinion, leaving the send or cancel click to the
        // caller.
        settings.action_go_feedback.performClick();
        settle();
        Rate rate = (Rate) settings.getSupportFragmentManager().findFragmentByTag("dialog_rate_settings");
        rate.smile_rating.getChildAt(smile).performClick();
        rate.edtOpinion.setText(opinion);
        return rate;
    }

    @After
    public void lightTheme() throws Exception {
        // The default night mode is static, so without this reset a dark theme set in one test
        // would carry into the next.
        forgetActivities();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    @Test
    public void chosenLanguageIsStoredAppliedAndItsTopicSubscribed() {
        SettingActivity settings = open();
        assertEquals(settings.getString(R.string.setting_languaje_spanish), settings.btnLanguage.getText().toString());
        settings.btnLanguage.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Six languages are listed; choosing index 2 stores language 2, subscribes the topic
        // newPackage2 and shows the Portuguese label after the restart.
        assertEquals(6, choices.getCount());
        shadowOf(choices).performItemClick(2);
        settle();
        assertEquals(2, preferences().getLanguage());
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("newPackage2"));
        assertRestarted(settings);
        // A newly opened screen reads the stored language, so its button now names Portuguese
        // instead of Spanish.
        assertEquals(settings.getString(R.string.setting_languaje_portuguese), open().btnLanguage.getText().toString());
    }

    @Test
    public void darkThemeIsSwitchedAndTheScreenRebuilt() {
        SettingActivity settings = open();
        // The light theme is the starting state, so the first click turns dark mode on.
        assertFalse(settings.switchTheme.isChecked());
        settings.switchTheme.performClick();
        assertTrue(preferences().isDarkTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertRestarted(settings);
        SettingActivity dark = open();
        assertTrue(dark.switchTheme.isChecked());
        // Turning dark mode off sets MODE_NIGHT_NO instead of returning to follow-system; the
        // @After hook restores follow-system.
        dark.switchTheme.performClick();
        assertFalse(preferences().isDarkTheme());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void notificationsAreSwitchedAndTheChoiceShown() {
        SettingActivity settings = open();
        // The test starts from whatever value is stored, so it holds for either default.
        boolean before = preferences().isNotificationEnabled();
        settings.switchNotification.performClick();
        assertEquals(!before, preferences().isNotificationEnabled());
        // If notifications were on before the click, the switch then reads the deactivate string,
        // otherwise the activate one.
        int label = before ? R.string.setting_notification_desactivate : R.string.setting_notification_activate;
        assertEquals(settings.getString(label), settings.switchNotification.getText().toString());
        settings.switchNotification.performClick();
        assertEquals(before, preferences().isNotificationEnabled());
    }

    @Test
    public void privacyPolicyAndCreditsAreShown() {
        SettingActivity settings = open();
        settings.btn_Politic.performClick();
        settle();
        // Each dialog is found by the fragment tag the screen gives it.
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("dialog_politics_in_setting") instanceof Politics);
        settings.btn_Credit.performClick();
        settle();
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("dialog_credits_in_setting") instanceof Credit);
    }

    @Test
    public void rateAndShareTheApp() {
        SettingActivity settings = open();
        settings.action_go_rate.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent rate = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.dev.stickermaker", rate.getDataString());

        settings.action_go_share.performClick();
        // Share goes through a chooser; the send intent inside carries the Play Store web address
        // for the same package.
        Intent send = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.dev.stickermaker", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void feedbackIsStoredUnderOpinionsOnlyWhenSent() {
        // Language 1 is written straight into the shared preferences before the screen opens, so
        // the sent feedback records languageId 1.
        preferences().sharedPreferences.edit().putInt("language", 1).apply();
        SettingActivity settings = open();
        // Cancelling with btnDenied must write nothing to Opinions.
        feedbackDialog(settings, 4, "Nice app").btnDenied.performClick();
        settle();
        assertTrue(opinions().isEmpty());

        feedbackDialog(settings, 4, "Nice app").btnAccept.performClick();
        settle();
        List<Feedback> stored = opinions();
        assertEquals(1, stored.size());
        Feedback feedback = stored.get(0);
        // Smile index 4 is stored as calification 4, together with the string_rate_great message.
        assertEquals(4, feedback.getCalification());
        assertEquals(settings.getString(R.string.string_rate_great), feedback.getRateMessage());
        assertEquals("Nice app", feedback.getMessage());
        assertEquals(1, feedback.getLanguageId());
        assertFalse(feedback.getDateLastUpdate().isEmpty());
        assertEquals(settings.getString(R.string.string_message_register_successful), ShadowToast.getTextOfLatestToast());

        // the dialog is made again with the rebuilt screen and still sends
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        feedbackDialog(controller.get(), 2, "Again");
        // recreate() destroys and rebuilds the activity; the Rate dialog is found again under the
        // same tag, and its accept button must still send, which raises the stored count to 2.
        controller.recreate();
        settle();
        ((Rate) controller.get().getSupportFragmentManager().findFragmentByTag("dialog_rate_settings")).btnAccept.performClick();
        settle();
        assertEquals(2, opinions().size());
    }
}
