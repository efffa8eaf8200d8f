package com.dev.stickermaker.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;

import b.b.k.l_2;
import b.m.a.c_2;
import b.m.a.j_2;
import b.m.a.s;

import butterknife.ButterKnife;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.dialogs.NoAdds;
import com.dev.stickermaker.ui.options.donwloaded.DownloadedFragment;
import com.dev.stickermaker.ui.options.help.HelpFragment;
import com.dev.stickermaker.ui.options.home.HomeFragment;
import com.dev.stickermaker.ui.options.sticker.StickerFragment;
import com.dev.stickermaker.ui.setting.SettingActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import app.permission.PermissionRequester;
import sticker.app.core.screen.main.PushTokenRegistrar;
import app.permission.RequestCallback;

import app.sticker.model.PushToken;

import app.base.common.util.AppUtils;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;

import d.d.b.b.g.a.ce2;
import d.d.b.b.g.a.pf;
import d.d.b.b.g.a.sf;
import d.d.c.k.i_2;

import org.joda.time.DateTime;

/**
 * Main screen. It keeps four fragments in frame_container and switches between them from the
 * bottom navigation. It also handles ads, push-token registration and the stored language.
 */
public class MainActivity extends l_2 implements RequestCallback, NoAdds.NoAddsListener {

    public FrameLayout frame_container;

    /**
     * The fragments are created with the activity. initialize adds each one only if no fragment
     * with its tag exists yet.
     */
    public final Fragment homeFragment = new HomeFragment();
    public final Fragment stickerFragment = new StickerFragment();
    public final Fragment downloadedFragment = new DownloadedFragment();
    public final Fragment helpFragment = new HelpFragment();

    public final j_2 fragmentManager = T();

    /**
     * The navigation listener always switches away from this fragment, so it must track the last
     * one chosen. It starts as home.
     */
    public Fragment currentFragment = homeFragment;

    public BottomNavigationView bottom_navigation;

    public AppPreferences settings;
    public PushTokenRegistrar tokenPresenter;

    public d.d.b.b.a.i_2 interstitialAd;
    public d.d.b.b.a.w.b_2 rewardedAd;
    public boolean rewardedLoading = false;

    public c_2  noAddsDialog;

    // Firebase object
    public i_2         firebaseApp;

    public void initialize()
    {
        // Initialize Firebase
        d.d.c.j.c_2.a();

        // firebaseApp must be set before the registrar is built, because the registrar receives
        // it.
        this.firebaseApp = i_2.b();

        // Configure ads
        this.interstitialAd = new d.d.b.b.a.i_2(this);
        this.interstitialAd.a(getResources().getString(R.string.intersticialId));

        // Runs after onCreate has set settings. The topic below appends the language index, so
        // index 1 gives "newPackage1".
        this.tokenPresenter = new PushTokenRegistrar(new PermissionRequester(), this, this, this.firebaseApp);

        // Subscribe to topic
        FirebaseMessaging.b().a("newPackage" + this.settings.getLanguage());

        // Fetch the FCM token and store it under the device entry
        FirebaseInstanceId.o().b().a((d.d.b.b.k.f_2<d.d.c.q.a_2>) instanceIdResult -> {
            // This result arrives later. Once onDestroy has cleared the registrar's view, it
            // writes nothing.
            String token = ((d.d.c.q.d_2) instanceIdResult).b;
            PushTokenRegistrar registrar = tokenPresenter;
            if (registrar.view != null) {
                d.d.c.k.f_2 reference;
                PushToken pushToken;
                // On the first run no key is stored, so a new key is taken under "Token Devices"
                // and saved as "firebase_key_fcm". A null key stops here without writing. Later
                // runs overwrite that same entry with the new token, time and device name.
                if (registrar.settings.getFcmKey().isEmpty()) {
                    d.d.c.k.f_2 devices = registrar.database.a("Token Devices");
                    String key = devices.b().a();
                    if (key == null) {
                        return;
                    }
                    registrar.settings.preferences.edit().putString("firebase_key_fcm", key).apply();
                    reference = devices.a(key);
                    pushToken = new PushToken(token, new DateTime().toString(), AppUtils.getDeviceName());
                } else {
                    reference = registrar.database.a("Token Devices").a(registrar.settings.getFcmKey());
                    pushToken = new PushToken(token, new DateTime().toString(), AppUtils.getDeviceName());
                }
                reference.a(pushToken);
            }
        });

        this.loadRewardedAd();
        this.loadAds();

        // Looking fragments up by tag keeps a second copy of an existing fragment from being added
        // to the container.
        Fragment fragmentHome = T().a("fragment_home");
        Fragment fragmentSticker = T().a("fragment_sticker");
        Fragment fragmentDownloaded = T().a("fragment_downloaded");
        Fragment fragmentHelp = T().a("fragment_help");

        // The last argument of the add call is the add operation code
        if (fragmentHome == null) {
            s transaction = this.fragmentManager.a();
            // Home is committed without the extra c call that the other three get.
            transaction.a(R.id.frame_container, homeFragment, "fragment_home", 1);
            transaction.a();
        }
        if (fragmentSticker == null) {
            s transaction = this.fragmentManager.a();
            transaction.a(R.id.frame_container, stickerFragment, "fragment_sticker", 1);
            transaction.c(stickerFragment);
            transaction.a();
        }
        if (fragmentDownloaded == null) {
            s transaction = this.fragmentManager.a();
            transaction.a(R.id.frame_container, downloadedFragment, "fragment_downloaded", 1);
            transaction.c(downloadedFragment);
            transaction.a();
        }
        if (fragmentHelp == null) {
            s transaction = this.fragmentManager.a();
            transaction.a(R.id.frame_container, helpFragment, "fragment_help", 1);
            transaction.c(helpFragment);
            transaction.a();
        }

        // Initialize object
        ButterKnife.bind(this);
        // Needs bottom_navigation bound above, and rewardedAd and interstitialAd created earlier
        // in this method.
        this.setupListeners();
    }

    /*
        Rewarded methods
     */

    public void loadRewardedAd()
    {
        this.rewardedAd = ce2.b().a(this);
        ((sf) this.rewardedAd).a(getString(R.string.rewardedAddlId),  new d.d.b.b.a.d_2.a_2().a());
    }

    /*
        Interstitial methods
     */

    public void loadAds()
    {
        AppUtils.initAds(this, getString(R.string.intersticialId));
        this.interstitialAd.a.a(new d.d.b.b.a.d_2.a_2().a().a);

        this.rewardedAd = ce2.b().a(this);
        ((sf) this.rewardedAd).a(getString(R.string.rewardedAddlId), new d.d.b.b.a.d_2.a_2().a());
    }

    public void showInterstitial()
    {
        if (this.interstitialAd.a())
            this.interstitialAd.a.c();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        ((sf) this.rewardedAd).a(this);
        // After this, the token callback stops writing.
        tokenPresenter.view = null;
    }

    @Override
    public void onPurchase()
    {
        // noAddsDialog is set only from the action_add menu item, so this assumes that dialog was
        // opened first.
        this.noAddsDialog.L();

        Toast.makeText(this, getResources().getString(R.string.string_message_load_rewarded_add_busy_plan), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onReady() {
        // The interstitial appears only if AppUtils.shouldShowAds allows it for the current
        // rewarded state.
        if (AppUtils.shouldShowAds(this.settings.isRewardedActive()))
            this.showInterstitial();
    }

    @Override
    public void onResult(boolean ready, boolean result) {
        this.noAddsDialog.L();

        // A false result shows the no-connection message instead of the rewarded ad.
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
            d.d.b.c.z.b_2 builder = new d.d.b.c.z.b_2(MainActivity.this, R.style.alertDialog);
            String appname = getResources().getString(R.string.string_textview_title);
            AlertController.b_2 params = builder.a;
            params.f = appname;
            params.r = false;

            builder.a(getResources().getString(R.string.string_text_rate_late), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.b(getResources().getString(R.string.string_text_rate), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.rateApp((Context) MainActivity.this);
                }
            });

            builder.b();
            return true;

        }
        else if (id == R.id.action_add){

            // Replaces any fragment tagged "dialog_no_adds" before showing a new one under the
            // same tag.
            s ft = T().a();
            Fragment prev = T().a("dialog_no_adds");
            if (prev != null)
                ft.d(prev);
            ft.a((String) null);

            this.noAddsDialog = new NoAdds(this);
            this.noAddsDialog.a(ft, "dialog_no_adds");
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
        ((sf)this.rewardedAd).c(this);

        // The token status is rechecked only while the registrar still has a view.
        if (this.tokenPresenter.view != null)
            this.tokenPresenter.interactor.checkStatus(this.tokenPresenter);

        this.loadRewardedAd();
        this.loadAds();

        // The rewarded period is rechecked on every resume, so it can end while the app is in the
        // background.
        if (this.settings != null)
            if (this.settings.isRewardedActive())
                this.checkRewardedTime();
    }

    public final void checkRewardedTime()
    {
        String timeRewardedAdd  =   settings.getRewardedTime();

        long previousAddHour   =   AppUtils.hoursSince(timeRewardedAdd);

        // The ad-free period lasts two hours. For a reward stored at 10:00, hoursSince returns 2
        // at 12:00 and the period ends.
        if (previousAddHour >= 2) {
            Toast.makeText(MainActivity.this, getResources().getString(R.string.string_message_load_rewarded_add_finished_time), Toast.LENGTH_SHORT).show();
            this.settings.setRewardedActive(false);
        }
        else
            this.settings.setRewardedActive(true);
    }

    public void showRewardedAd()
    {
        if (((sf)this.rewardedAd).a())
            ((sf)this.rewardedAd).b();
    }

    public void setupListeners()
    {
        this.interstitialAd.a(new d.d.b.b.a.b_2() {
            @Override
            public void a(int i) {
            }

            @Override
            public void e() {
            }

            @Override
            public void m() {
            }

            @Override
            public void c() {
            }

            @Override
            public void a() {
            }

            @Override
            public void d() {
            }
        });

        ((sf) this.rewardedAd).a(new d.d.b.b.a.w.c_2() {
            @Override
            public void Q() {

            }

            @Override
            public void I() {

            }

            @Override
            public void K() {
                rewardedLoading = false;
            }

            @Override
            public void b(int i) {
                rewardedLoading = false;
            }

            @Override
            public void o() {

            }

            @Override
            public void L() {

            }

            @Override
            public void n() {

            }

            // A reward starts the ad-free period by storing the current time under
            // "time_rewarded_video" and marking rewarded as active.
            @Override
            public void a(pf rewardItem) {
                rewardedLoading = false;

                settings.setRewardedActive(true);
                settings.preferences.edit().putString("time_rewarded_video", new DateTime().toString()).apply();

                // Show successful toast to user.
                Toast.makeText(MainActivity.this, getResources().getString(R.string.string_message_load_rewarded_add_successful), Toast.LENGTH_SHORT).show();
            }
        });

        // Switch the shown fragment from the bottom navigation
        bottom_navigation.setOnNavigationItemSelectedListener(item -> {
            Fragment tmp_fragment;

            // Each case commits one transaction from currentFragment to the chosen fragment, then
            // currentFragment is updated below.
            switch (item.getItemId()){
                case R.id.action_home:
                    // Validate Remove Ad
                    if (AppUtils.shouldShowAds(settings.isRewardedActive()))
                        showInterstitial();

                    tmp_fragment = homeFragment;
                    fragmentManager.a().c(currentFragment).e(homeFragment).a();
                    break;

                case R.id.action_sticker:
                    // Validate Remove Ad
                    if (AppUtils.shouldShowAds(settings.isRewardedActive()))
                        showInterstitial();

                    tmp_fragment = stickerFragment;
                    fragmentManager.a().c(currentFragment).e(stickerFragment).a();
                    break;

                case R.id.action_downloaded:
                    // Validate Remove Ad
                    if (AppUtils.shouldShowAds(settings.isRewardedActive()))
                        showInterstitial();

                    tmp_fragment = downloadedFragment;
                    fragmentManager.a().c(currentFragment).e(downloadedFragment).a();
                    break;

                case R.id.action_help:
                    // Validate Remove Ad
                    if (AppUtils.shouldShowAds(settings.isRewardedActive()))
                        showInterstitial();

                    tmp_fragment = helpFragment;

                    fragmentManager.a().c(currentFragment).e(helpFragment).a();
                    break;

                default:
                    // Unknown ids are accepted without switching and without updating
                    // currentFragment.
                    return true;
            }

            currentFragment = tmp_fragment;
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
        ((sf)this.rewardedAd).b(this);
        super.onPause();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        // Returning to this activity recreates it with the stored language applied.
        if (this.settings != null) {
            this.loadRewardedAd();

            this.restartActivity();
        }
    }

    /*
        Methods
    */

    public void restartActivity() {
        // The locale is applied before the new instance starts.
        applyLanguage();
        Intent setting = new Intent(MainActivity.this, MainActivity.class);
        startActivity(setting);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    /**
     * Maps the stored index to a locale code: 0 es, 1 en, 2 pt, 3 fr, 4 it, 5 de. Any other index
     * leaves the locale unchanged.
     */
    public final void applyLanguage()
    {
        String code = "";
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

    public void setLocale(String code) {
        AppUtils.applyLocale(this, code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // settings must be set first, because checkRewardedTime, applyLanguage and initialize all
        // read it.
        this.settings = PreferencesProvider.getInstance(this);

        if (this.settings.isRewardedActive())
            this.checkRewardedTime();

        // The locale is applied before setContentView, so the layout is inflated after the change.
        applyLanguage();
        setContentView(R.layout.activity_main);

        this.setTitle(getResources().getString(R.string.app_name));

        // initialize needs the content view set, because it binds views and adds fragments to
        // frame_container.
        this.initialize();
    }
}
