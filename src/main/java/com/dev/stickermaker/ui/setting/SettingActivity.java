/*
 * Runs the settings screen: it restores language, theme and notification choices from
 * AppPreferences, lets the user change them, and opens dialogs for privacy policy, rating,
 * feedback, credits and sharing. onCreate sets the layout, binds views through ButterKnife, reads
 * preferences and wires every click listener; later handlers read the same preferences, database
 * and dialog fields. Changing language or theme stores the choice and calls restartActivity, which
 * reapplies the locale and relaunches a fresh SettingActivity. Feedback from the Rate dialog comes
 * back through onRated and is written as a new child under the "Opinions" node of Firebase
 * Realtime Database. Interstitial ads are loaded on creation and on every resume, and are shown
 * only when AppUtils.shouldShowAd allows it.
 */
package com.dev.stickermaker.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.dialogs.Credit;
import com.dev.stickermaker.ui.dialogs.Politics;
import com.dev.stickermaker.ui.dialogs.Rate;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.messaging.FirebaseMessaging;

import app.util.AppUtils;

import app.sticker.model.Feedback;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * Implements the Politics and Rate listener interfaces because this activity passes itself to
 * those dialogs, which report back through onConsent and onRated.
 */
public class SettingActivity extends AppCompatActivity implements Politics.PoliticsListener, Rate.RateListener {

    /**
     * Returned by ButterKnife.bind in onCreate and released in onDestroy; between those calls the
     * view fields below are non-null.
     */
    public Unbinder unbinder;
    public MaterialButton btnLanguage;
    public SwitchMaterial switchTheme;
    public SwitchMaterial switchNotification;
    public MaterialTextView action_go_rate;
    public MaterialTextView action_go_feedback;
    public MaterialTextView action_go_share;
    public MaterialTextView action_go_help;
    public AppCompatImageView btn_Politic;
    public AppCompatImageView btn_Developer;
    public AppCompatImageView btn_Credit;

    /**
     * Preferences, database and the last shown dialog are set in onCreate and shared by the click
     * handlers, onResume and onRated.
     */
    public AppPreferences preferences;
    public FirebaseDatabase database;
    /**
     * Holds only the most recently opened dialog fragment; each dialog button replaces it.
     */
    public DialogFragment dialog;

    // Interstitial ad instance
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setTitle(getResources().getString(R.string.activity_setting));
        // Must follow setContentView, because the binding searches the window's decor view and
        // every view lookup is required; the view fields are null until this line.
        unbinder = ButterKnife.bind(this);

        FirebaseCrashlytics.getInstance();
        //interstitial
        interstitialAd = new InterstitialAd(this);
        // The same ad unit ID is passed to AppUtils.initAds on every loadInterstitial call.
        interstitialAd.setAdUnitId(getResources().getString(R.string.intersticialId));
        // init database
        database = FirebaseDatabase.getInstance();
        // init preferences
        preferences = PreferencesProvider.getInstance(this);
        // apply the saved language
        applyLanguage();
        // show Theme
        if (preferences.isDarkTheme()) {
            // Calling setChecked from code does not fire the click listeners set below, so showing
            // the saved state here does not toggle the preference.
            switchTheme.setChecked(true);
            switchTheme.setText(getResources().getString(R.string.setting_theme_dark));
        } else {
            switchTheme.setChecked(false);
            switchTheme.setText(getResources().getString(R.string.setting_theme_light));
        }
        // show Notification
        if (preferences.isNotificationEnabled()) {
            switchNotification.setChecked(true);
            switchNotification.setText(getResources().getString(R.string.setting_notification_activate));
        } else {
            switchNotification.setChecked(false);
            switchNotification.setText(getResources().getString(R.string.setting_notification_desactivate));
        }
        // interstitial
        loadInterstitial();
        // action bar
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // language button
        btnLanguage.setOnClickListener(v -> {
            // The order of this array is the language index: 0 Spanish, 1 English, 2 Portuguese, 3
            // French, 4 Italian, 5 German, matching the cases in applyLanguage and the suffix of
            // the notification topic.
            String[] language = {getResources().getString(R.string.setting_languaje_spanish), getResources().getString(R.string.setting_languaje_english), getResources().getString(R.string.setting_languaje_portuguese), getResources().getString(R.string.setting_languaje_frances), getResources().getString(R.string.setting_languaje_italian), getResources().getString(R.string.setting_languaje_aleman)};
            // Captured when the dialog opens; it preselects the current entry and names the topic
            // to drop when another language is picked.
            int selected = preferences.getLanguage();
            // A theme resource of 0 lets MaterialAlertDialogBuilder resolve its dialog theme from
            // the activity theme.
            AlertDialog.Builder alert = new MaterialAlertDialogBuilder(this, 0);
            alert.setTitle(getResources().getString(R.string.setting_dialog_choose_language));
            // single choice list with the saved language checked
            DialogInterface.OnClickListener onChoice = (dialogInterface, item) -> {
                // The position is read back from the dialog's list view, which for a single-choice
                // list is the row just tapped.
                int newLanguage = ((AlertDialog) dialogInterface).getListView().getCheckedItemPosition();
                // The topic of the language left is dropped; applyLanguage subscribes the new one.
                FirebaseMessaging.getInstance().unsubscribeFromTopic("newPackage" + selected);
                // Worked example: with saved index 0, choosing English unsubscribes from
                // "newPackage0" and stores 1; restartActivity then runs applyLanguage, which
                // subscribes to the topic for the stored index.
                preferences.sharedPreferences.edit().putInt("language", newLanguage).apply();
                // The dialog is not dismissed explicitly; the activity that shows it is finished
                // and a new instance is started.
                restartActivity();
            };
            alert.setSingleChoiceItems(language, selected, onChoice);
            alert.show();
        });
        // theme switch
        switchTheme.setOnClickListener(v -> {
            // The branch depends on the stored preference, not on the switch's checked state, so
            // the saved value and the label always flip together.
            if (preferences.isDarkTheme()) {
                preferences.sharedPreferences.edit().putBoolean("dark", false).apply();
                switchTheme.setText(getResources().getString(R.string.setting_theme_light));
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            } else {
                preferences.sharedPreferences.edit().putBoolean("dark", true).apply();
                switchTheme.setText(getResources().getString(R.string.setting_theme_dark));
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            }
            // Relaunching recreates the screen so the new night mode and label come from fresh
            // resources.
            restartActivity();
        });
        // notification switch
        switchNotification.setOnClickListener(v -> {
            // Only the stored flag and the label change here; topic subscriptions are left as they
            // are.
            if (preferences.isNotificationEnabled()) {
                preferences.sharedPreferences.edit().putBoolean("notification", false).apply();
                switchNotification.setText(getResources().getString(R.string.setting_notification_desactivate));
            } else {
                preferences.sharedPreferences.edit().putBoolean("notification", true).apply();
                switchNotification.setText(getResources().getString(R.string.setting_notification_activate));
            }
        });
        // privacy policy
        btn_Politic.setOnClickListener(v -> {
            // Define transaction
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Removing a dialog still present under this tag keeps repeated taps from stacking
            // copies; adding to the back stack lets Back close the dialog.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog_politics_in_setting");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack((String) null);
            // show dialog fragment
            dialog = new Politics(SettingActivity.this, false);
            dialog.show(ft, "dialog_politics_in_setting");
        });
        // Rate
        action_go_rate.setOnClickListener(v -> {
            // With setCancelable(false), the dialog closes only through its two buttons, not by
            // tapping outside it or pressing Back.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(SettingActivity.this, R.style.alertDialog);
            builder.setTitle(getResources().getString(R.string.string_textview_title));
            builder.setCancelable(false);
            builder.setNegativeButton(getResources().getString(R.string.string_text_rate_late), (dialog, which) -> dialog.dismiss());
            // The positive button passes the actual rating flow to AppUtils.rateApp.
            builder.setPositiveButton(getResources().getString(R.string.string_text_rate), (dialog, which) -> AppUtils.rateApp(SettingActivity.this));
            builder.show();
        });
        // share
        action_go_share.setOnClickListener(v -> {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.dev.stickermaker");
            sendIntent.setType("text/plain");
            // A chooser with the app name as its title lets the user pick the target app for the
            // plain-text store link.
            startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));
        });
        // opinion
        action_go_feedback.setOnClickListener(v -> {
            // Define transaction
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The Rate dialog receives this activity as its listener; a submitted result arrives
            // in onRated.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog_rate_settings");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack((String) null);
            // show dialog fragment
            dialog = new Rate(SettingActivity.this);
            dialog.show(ft, "dialog_rate_settings");
        });
        // credit
        btn_Credit.setOnClickListener(v -> {
            // Define transaction
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog_credits_in_setting");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack((String) null);
            // show dialog fragment
            dialog = new Credit();
            // Uses the same remove-then-show pattern under its own tag; the Credit dialog gets no
            // listener.
            dialog.show(ft, "dialog_credits_in_setting");
        });
    }

    /**
     * Called from both onCreate and onResume, so a first launch requests an ad twice and each
     * later resume requests another.
     */
    public void loadInterstitial() {
        AppUtils.initAds(this, getString(R.string.intersticialId));
        InterstitialAd interstitialAd = this.interstitialAd;
        AdRequest request = new AdRequest.Builder().build();
        interstitialAd.loadAd(request);
    }

    /**
     * When no ad has finished loading yet, this does nothing; no retry is made.
     */
    public void showInterstitial() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // interstitial
        loadInterstitial();
        // showInterstitial
        if (preferences != null) {
            // Whether to show is decided by AppUtils.shouldShowAd from the reward flag, so an
            // active reward can suppress the ad.
            if (AppUtils.shouldShowAd(preferences.isRewardActive())) {
                // show interstitial
                showInterstitial();
            }
            // check reward time
            if (preferences.isRewardActive()) {
                // Once AppUtils.timeSince reports a value of 2 or more since the stored reward
                // time, the reward ends and the user is told with a toast.
                if (AppUtils.timeSince(preferences.getRewardTime()) >= 2) {
                    Toast.makeText(this, getResources().getString(R.string.string_message_load_rewarded_add_finished_time), Toast.LENGTH_SHORT).show();
                    // lock add reward
                    preferences.setRewardActive(false);
                } else {
                    // unlock add for time
                    preferences.setRewardActive(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and nulls every bound view field; calling it twice would
        // throw from the binding.
        unbinder.unbind();
    }

    @Override
    public void onRated(boolean successful, int rating, String label, String comment) {
        // Failed or cancelled ratings write nothing and show no message.
        if (successful) {
            // Create reference to Opinions Node
            DatabaseReference firebaseChildRef = database.getReference("Opinions");
            // create a new key
            String key = firebaseChildRef.push().getKey();
            // null handling
            if (key != null) {
                // push().getKey() creates a new unique child key on the client, so each feedback
                // is stored as a separate entry instead of overwriting earlier ones.
                firebaseChildRef.child(key).setValue(
                        new Feedback(comment, preferences.getLanguage(),
                                label, rating,
                                preferences.getFcmKey(), new DateTime().toString(),
                                AppUtils.getAppVersion()
                        )
                );
                // setValue runs asynchronously and its result is not awaited, so this toast
                // appears as soon as the write is queued, not when the server confirms it.
                Toast.makeText(this, getResources().getString(R.string.string_message_register_successful), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onConsent(boolean accept) {

    }

    /**
     * Maps the stored language index to a locale code, the button label and the topic "newPackage"
     * plus the index; an index outside 0 to 5 matches no case, so nothing changes.
     */
    public final void applyLanguage() {
        int language = preferences.getLanguage();
        switch (language) {
            case 0:
                setLocale("es");
                btnLanguage.setText(getResources().getString(R.string.setting_languaje_spanish));
                // For index 0 the topic is "newPackage0"; each case subscribes with its own index
                // in the same way.
                FirebaseMessaging.getInstance().subscribeToTopic("newPackage" + language);
                break;
            case 1:
                setLocale("en");
                btnLanguage.setText(getResources().getString(R.string.setting_languaje_english));
                FirebaseMessaging.getInstance().subscribeToTopic("newPackage" + language);
                break;
            case 2:
                setLocale("pt");
                btnLanguage.setText(getResources().getString(R.string.setting_languaje_portuguese));
                FirebaseMessaging.getInstance().subscribeToTopic("newPackage" + language);
                break;
            case 3:
                setLocale("fr");
                btnLanguage.setText(getResources().getString(R.string.setting_languaje_frances));
                FirebaseMessaging.getInstance().subscribeToTopic("newPackage" + language);
                break;
            case 4:
                setLocale("it");
                btnLanguage.setText(getResources().getString(R.string.setting_languaje_italian));
                FirebaseMessaging.getInstance().subscribeToTopic("newPackage" + language);
                break;
            case 5:
                setLocale("de");
                btnLanguage.setText(getResources().getString(R.string.setting_languaje_aleman));
                FirebaseMessaging.getInstance().subscribeToTopic("newPackage" + language);
                break;
        }
    }

    /**
     * Locale changes go through AppUtils.applyLocale; the visible strings change only after the
     * activity is recreated.
     */
    public void setLocale(String language) {
        AppUtils.applyLocale(this, language);
    }

    /**
     * applyLanguage runs first so the locale and topic are set before the replacement activity
     * inflates its strings; finish then removes the current instance, and the fade replaces the
     * default transition.
     */
    public void restartActivity() {
        applyLanguage();
        Intent restart = new Intent(this, SettingActivity.class);
        startActivity(restart);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    static {
        // Runs once, when the class loads, so vector drawables referenced from resources can be
        // inflated through AppCompat on every instance.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        // The home button is the up arrow enabled in onCreate; it closes the screen with the same
        // fade used by restartActivity.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
