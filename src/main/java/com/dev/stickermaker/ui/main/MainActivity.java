/*
 * Hosts four main screens as fragments in one container and switches between them from the bottom
 * navigation by hiding the current fragment and showing the chosen one. onCreate loads the
 * settings, rechecks the rewarded time and applies the stored language before inflating the
 * layout. initialize then sets up the database, ads, the push-token record, the fragments, view
 * binding and listeners, in that order. Interstitials show on tab switches and in onReady when
 * AppUtils.shouldShowAds allows it for the rewarded flag; a completed rewarded video turns that
 * flag on. onRestart recreates the activity.
 */
package com.dev.stickermaker.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.dialogs.NoAdds;
import com.dev.stickermaker.ui.options.donwloaded.DownloadedFragment;
import com.dev.stickermaker.ui.options.help.HelpFragment;
import com.dev.stickermaker.ui.options.home.HomeFragment;
import com.dev.stickermaker.ui.options.sticker.StickerFragment;
import com.dev.stickermaker.ui.setting.SettingActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import app.permission.PermissionRequester;
import app.permission.RequestTargetImpl;
import app.permission.RequestCallback;

import app.sticker.model.PushToken;

import app.util.AppUtils;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.joda.time.DateTime;

public class MainActivity extends AppCompatActivity implements RequestCallback, NoAdds.NoAddsListener {

    public FrameLayout frame_container;

    /**
     * Fresh instances made at construction; initialize replaces them with the fragments the
     * manager restores after recreation.
     */
    public Fragment homeFragment = new HomeFragment();
    public Fragment stickerFragment = new StickerFragment();
    public Fragment downloadedFragment = new DownloadedFragment();
    public Fragment helpFragment = new HelpFragment();

    /**
     * Fetched when the instance is constructed and used for the tab add, hide and show
     * transactions.
     */
    public final FragmentManager fragmentManager = getSupportFragmentManager();

    /**
     * The fragment hidden by the next tab switch; it starts at home because home is the only one
     * added without hide.
     */
    public Fragment currentFragment = homeFragment;

    public BottomNavigationView bottom_navigation;

    public AppPreferences settings;
    public RequestTargetImpl registrar;

    public InterstitialAd interstitialAd;
    public RewardedVideoAd rewardedAd;
    /**
     * Set back to false when a rewarded load finishes, fails, or grants its reward.
     */
    public boolean rewardedLoading = false;

    /**
     * Assigned only when the no-ads menu item opens the dialog; onPurchase and onResult dismiss
     * it.
     */
    public DialogFragment  noAddsDialog;

    // Firebase object
    public FirebaseDatabase         database;

    /**
     * Requires settings to be loaded, as onCreate does before calling it. The topic name is
     * newPackage followed by the language index, so index 1 subscribes to newPackage1.
     */
    public void initialize()
    {
        // Initialize Firebase
        FirebaseCrashlytics.getInstance();

        // database must be set before the registrar is built, because the registrar receives
        // it.
        this.database = FirebaseDatabase.getInstance();

        // Configure ads
        this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(getResources().getString(R.string.intersticialId));

        // The registrar receives this activity twice plus the database; its callback is cleared in
        // onDestroy.
        this.registrar = new RequestTargetImpl(new PermissionRequester(), this, this, this.database);

        // Subscribe to topic
        FirebaseMessaging.getInstance().subscribeToTopic("newPackage" + this.settings.getLanguage());

        // Fetch the FCM token and store it under the device entry
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> {
            String token = instanceIdResult.getToken();
            // No write happens once onDestroy has cleared the callback, since the token arrives
            // asynchronously.
            if (registrar.callback != null) {
                DatabaseReference reference;
                PushToken pushToken;
                // First run: a new child key is pushed under Token Devices and saved as
                // firebase_key_fcm, so later launches overwrite the same child instead of adding
                // another.
                if (registrar.preferences.getFcmKey().isEmpty()) {
                    DatabaseReference devices = registrar.database.getReference("Token Devices");
                    String key = devices.push().getKey();
                    // A null key stops here with nothing stored.
                    if (key == null) {
                        return;
                    }
                    registrar.preferences.preferences.edit().putString("firebase_key_fcm", key).apply();
                    reference = devices.child(key);
                    pushToken = new PushToken(token, new DateTime().toString(), AppUtils.getDeviceName());
                } else {
                    reference = registrar.database.getReference("Token Devices").child(registrar.preferences.getFcmKey());
                    pushToken = new PushToken(token, new DateTime().toString(), AppUtils.getDeviceName());
                }
                // The record holds the token, the current time as a DateTime string and the device
                // name.
                reference.setValue(pushToken);
            }
        });

        this.loadRewardedAd();
        this.loadAds();

        // These tags are the same ones used when adding below, which is how a recreated activity
        // finds its fragments.
        Fragment fragmentHome = getSupportFragmentManager().findFragmentByTag("fragment_home");
        Fragment fragmentSticker = getSupportFragmentManager().findFragmentByTag("fragment_sticker");
        Fragment fragmentDownloaded = getSupportFragmentManager().findFragmentByTag("fragment_downloaded");
        Fragment fragmentHelp = getSupportFragmentManager().findFragmentByTag("fragment_help");

        // A recreated activity gets its fragments back under their tags: the tabs switch those,
        // starting from the one that was showing.
        if (fragmentHome != null) {
            homeFragment = fragmentHome;
            stickerFragment = fragmentSticker;
            downloadedFragment = fragmentDownloaded;
            helpFragment = fragmentHelp;
            // If more than one is visible, the last in this order wins; if help was showing, it
            // becomes current.
            for (Fragment restored : new Fragment[]{homeFragment, stickerFragment, downloadedFragment, helpFragment})
                if (!restored.isHidden())
                    currentFragment = restored;
        }

        if (fragmentHome == null) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            // Home is committed without the hide call that the other three get.
            transaction.add(R.id.frame_container, homeFragment, "fragment_home");
            transaction.commit();
        }
        if (fragmentSticker == null) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.add(R.id.frame_container, stickerFragment, "fragment_sticker");
            transaction.hide(stickerFragment);
            transaction.commit();
        }
        if (fragmentDownloaded == null) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.add(R.id.frame_container, downloadedFragment, "fragment_downloaded");
            transaction.hide(downloadedFragment);
            transaction.commit();
        }
        if (fragmentHelp == null) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            transaction.add(R.id.frame_container, helpFragment, "fragment_help");
            transaction.hide(helpFragment);
            transaction.commit();
        }

        // Initialize object
        ButterKnife.bind(this);
        // setupListeners needs the bound bottom_navigation and both ad objects created above, so
        // it runs last.
        this.setupListeners();
    }

    /*
        Rewarded methods
     */

    public void loadRewardedAd()
    {
        // Called from initialize, onResume and onRestart, so a rewarded load starts on each of
        // those.
        this.rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        this.rewardedAd.loadAd(getString(R.string.rewardedAddlId),  new AdRequest.Builder().build());
    }

    /*
        Interstitial methods
     */

    public void loadAds()
    {
        // Initializes ads with the interstitial id, then loads an interstitial and a rewarded ad;
        // interstitialAd must already exist, and initialize creates it first.
        AppUtils.initAds(this, getString(R.string.intersticialId));
        this.interstitialAd.loadAd(new AdRequest.Builder().build());

        this.rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        this.rewardedAd.loadAd(getString(R.string.rewardedAddlId), new AdRequest.Builder().build());
    }

    public void showInterstitial()
    {
        // Does nothing when no interstitial has finished loading.
        if (this.interstitialAd.isLoaded())
            this.interstitialAd.show();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clearing registrar.callback stops the token write and the permission request guarded by
        // it.
        this.rewardedAd.destroy(this);
        registrar.callback = null;
    }

    @Override
    public void onPurchase()
    {
        // Relies on noAddsDialog having been opened from the menu before this callback.
        this.noAddsDialog.dismiss();

        Toast.makeText(this, getResources().getString(R.string.string_message_load_rewarded_add_busy_plan), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReady() {
        // AppUtils.shouldShowAds decides from the rewarded flag whether the interstitial appears.
        if (AppUtils.shouldShowAds(this.settings.isRewardedActive()))
            this.showInterstitial();
    }

    @Override
    public void onResult(boolean ready, boolean result) {
        this.noAddsDialog.dismiss();

        // A false result closes the dialog with a connection message; true plays the rewarded
        // video if one is loaded.
        if (!result)
        {
            // Check if internet not present
            Toast.makeText(this, getResources().getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
        else
            this.showRewardedAd();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_rate) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(MainActivity.this, R.style.alertDialog);
            String appname = getResources().getString(R.string.string_textview_title);
            builder.setTitle(appname);
            // Not cancelable, so the dialog closes only through its two buttons.
            builder.setCancelable(false);

            builder.setNegativeButton(getResources().getString(R.string.string_text_rate_late), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton(getResources().getString(R.string.string_text_rate), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.rateApp(MainActivity.this);
                }
            });

            builder.show();
            return true;

        }
        else if (id == R.id.action_add){

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Removing a dialog left under the same tag keeps at most one no-ads dialog, and the
            // back stack entry lets Back undo the transaction.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog_no_adds");
            if (prev != null)
                ft.remove(prev);
            ft.addToBackStack((String) null);

            this.noAddsDialog = new NoAdds(this);
            this.noAddsDialog.show(ft, "dialog_no_adds");
            return true;
        }
        else if (id == R.id.action_setting) {
            Intent intent = new Intent(MainActivity.this, SettingActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.rewardedAd.resume(this);

        // While the callback is set, resuming asks the registrar's checker for the permission
        // again.
        if (this.registrar.callback != null)
            this.registrar.checker.requestPermission(this.registrar);

        // Ads reload on every resume, after the rewarded ad has been resumed.
        this.loadRewardedAd();
        this.loadAds();

        // When rewarded mode is on, its two-hour limit is checked again on every resume.
        if (this.settings != null)
            if (this.settings.isRewardedActive())
                this.checkRewardedTime();
    }

    public final void checkRewardedTime()
    {
        String timeRewardedAdd  =   settings.getRewardedTime();

        // Example: a stored time 1 hour ago keeps rewarded mode on; 2 hours or more turns it off
        // and tells the user.
        long previousAddHour   =   AppUtils.hoursSince(timeRewardedAdd);

        if (previousAddHour >= 2) {
            Toast.makeText(MainActivity.this, getResources().getString(R.string.string_message_load_rewarded_add_finished_time), Toast.LENGTH_SHORT).show();
            this.settings.setRewardedActive(false);
        }
        else
            this.settings.setRewardedActive(true);
    }

    /**
     * Plays only an ad that has finished loading; otherwise the call does nothing.
     */
    public void showRewardedAd()
    {
        if (this.rewardedAd.isLoaded())
            this.rewardedAd.show();
    }

    public void setupListeners()
    {
        // The interstitial events need no handling here; loading is redone in onResume.
        this.interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
            }
        });

        this.rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdLoaded() {
                rewardedLoading = false;
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                rewardedLoading = false;
            }

            @Override
            public void onRewardedVideoAdClosed() {

            }

            @Override
            public void onRewardedVideoAdLeftApplication() {

            }

            @Override
            public void onRewardedVideoCompleted() {

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                // Turns rewarded mode on and records the current time under time_rewarded_video.
                rewardedLoading = false;

                settings.setRewardedActive(true);
                settings.preferences.edit().putString("time_rewarded_video", new DateTime().toString()).apply();

                // Show successful toast to user.
                Toast.makeText(MainActivity.this, getResources().getString(R.string.string_message_load_rewarded_add_successful), Toast.LENGTH_SHORT).show();
            }
        });

        // Switch the shown fragment from the bottom navigation
        bottom_navigation.setOnNavigationItemSelectedListener(item -> {
            Fragment selected;

            switch (item.getItemId()){
                case R.id.action_home:
                    // Validate Remove Ad
                    if (AppUtils.shouldShowAds(settings.isRewardedActive()))
                        showInterstitial();

                    selected = homeFragment;
                    // Each tab hides currentFragment and shows its own fragment in one
                    // transaction; choosing the tab already shown hides and shows the same
                    // fragment.
                    fragmentManager.beginTransaction().hide(currentFragment).show(homeFragment).commit();
                    break;

                case R.id.action_sticker:
                    // Validate Remove Ad
                    if (AppUtils.shouldShowAds(settings.isRewardedActive()))
                        showInterstitial();

                    selected = stickerFragment;
                    fragmentManager.beginTransaction().hide(currentFragment).show(stickerFragment).commit();
                    break;

                case R.id.action_downloaded:
                    // Validate Remove Ad
                    if (AppUtils.shouldShowAds(settings.isRewardedActive()))
                        showInterstitial();

                    selected = downloadedFragment;
                    fragmentManager.beginTransaction().hide(currentFragment).show(downloadedFragment).commit();
                    break;

                case R.id.action_help:
                    // Validate Remove Ad
                    if (AppUtils.shouldShowAds(settings.isRewardedActive()))
                        showInterstitial();

                    selected = helpFragment;

                    fragmentManager.beginTransaction().hide(currentFragment).show(helpFragment).commit();
                    break;

                default:
                    // Unknown ids are accepted without changing currentFragment.
                    return true;
            }

            // Updated after the commit call so that the next switch hides the fragment just shown.
            currentFragment = selected;
            return true;
        });
    }

    /*
        Override methods
     */

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_action_bar_main, menu);
        menu.findItem(R.id.action_add);

        return true;
    }

    @Override
    public void onPause() {
        this.rewardedAd.pause(this);
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Coming back to this activity reloads the rewarded ad, starts a fresh MainActivity with
        // the stored language applied, and finishes this one.
        if (this.settings != null) {
            this.loadRewardedAd();

            this.restartActivity();
        }
    }

    /*
        Methods
    */

    public void restartActivity() {
        applyLanguage();
        // The new instance goes through onCreate again, where the language is also applied before
        // inflation.
        Intent restart = new Intent(MainActivity.this, MainActivity.class);
        startActivity(restart);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    public final void applyLanguage()
    {
        String code = "";
        // Example: index 2 selects pt; an index outside 0 to 5 returns without changing the
        // locale.
        switch(this.settings.getLanguage())
        {
            case 0:
                code = "es";
                break;

            case 1:
                code = "en";
                break;

            case 2:
                code = "pt";
                break;

            case 3:
                code = "fr";
                break;

            case 4:
                code = "it";
                break;

            case 5:
                code = "de";
                break;

            default:
                return;

        }

        this.setLocale(code);
    }

    /**
     * Delegates to AppUtils.applyLocale for this activity; applyLanguage calls it only with one of
     * the six codes.
     */
    public void setLocale(String code) {
        AppUtils.applyLocale(this, code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.settings = PreferencesProvider.getInstance(this);

        // The rewarded time is checked before any ads are set up, so a window that has run out is
        // switched off first.
        if (this.settings.isRewardedActive())
            this.checkRewardedTime();

        // The locale is applied before setContentView, so the layout is inflated after the change.
        applyLanguage();
        setContentView(R.layout.activity_main);

        this.setTitle(getResources().getString(R.string.app_name));

        // initialize depends on settings and the content view, and both are set above.
        this.initialize();
    }
}
