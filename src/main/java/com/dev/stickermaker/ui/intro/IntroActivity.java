/*
 * Runs a six-page intro slider that ends only when the user has accepted the privacy terms and
 * granted storage permission, then opens MainActivity and records that the intro is done. The next
 * button walks through the pages. On the last one it opens the Politics dialog, the Permission
 * dialog or MainActivity, depending on politicsAccepted and permissionGranted. The
 * PermissionCallback methods set those two flags. The shared PermissionSourceImpl presenter writes
 * preferences only while its callback is non-null, and onDestroy clears that callback.
 */
package com.dev.stickermaker.ui.intro;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.dev.stickermaker.R;
import com.dev.stickermaker.ui.dialogs.Permission;
import com.dev.stickermaker.ui.dialogs.Politics;
import com.dev.stickermaker.ui.main.MainActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.intro.IntroPageListener;
import app.intro.IntroPagerAdapter;
import app.intro.PermissionSourceImpl;
import app.intro.PermissionCallback;
import app.intro.PermissionController;

import app.util.AppUtils;

import app.preferences.PreferencesProvider;

import java.util.ArrayList;
import java.util.List;

public class IntroActivity extends AppCompatActivity implements PermissionCallback, Politics.PoliticsListener, Permission.PermissionListener {

    public ViewPager viewPager;
    public LinearLayout linearLayout;
    public DotsIndicator indicator;
    public Button btn_next;

    /**
     * Layout ids of the slider pages; its length sets both the page count and the number of dots.
     */
    public int[] layouts;
    public IntroPagerAdapter pagerAdapter;
    public PermissionSourceImpl presenter;
    public TextView[] dots;

    /**
     * Both flags start false and decide the next button's text and its last-page action.
     */
    public boolean politicsAccepted = false;
    public boolean permissionGranted = false;

    public DialogFragment currentDialog;

    static {
        // Runs once when the class loads, before any instance exists, so vector resources work in
        // compat views.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onConsent(final boolean isConsent) {
        // Storing the consent is skipped once onDestroy has cleared the callback; the button text
        // is refreshed either way.
        PermissionSourceImpl presenter = this.presenter;
        if (presenter.callback != null) {
            PreferencesProvider.getInstance(presenter.context).preferences.edit().putBoolean("politics", isConsent).apply();
            presenter.controller.notifyRequested(presenter, PreferencesProvider.getInstance(presenter.context).isPolitics());
        }
        this.updateNextButtonText();
    }

    public void setupViews() {
        // Initialize Firebase
        FirebaseCrashlytics.getInstance();

        // Initialize default settings
        PreferencesProvider.getInstance(this);

        layouts = new int[]{
                R.layout.slider_screen_1,
                R.layout.slider_screen_2,
                R.layout.slider_screen_3,
                R.layout.slider_screen_4,
                R.layout.slider_screen_5,
                R.layout.slider_screen_6};

        // layouts must be assigned first, because createDots sizes the dot array from it.
        createDots(0);

        // Color the status bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
        {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorIndigo));
        }

        // Creating adapter object
        pagerAdapter = new IntroPagerAdapter(this, layouts);
        viewPager.setAdapter(pagerAdapter);
        indicator.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new IntroPageListener(this));

        // Button click event
        btn_next.setOnClickListener(v -> {
            // Move to the next page while there is one
            int current = viewPager.getCurrentItem() + 1;
            if (current < layouts.length)
                viewPager.setCurrentItem(current);
            else {
                // Without accepted terms the Politics dialog opens whatever the permission state;
                // only after acceptance does the permission step or the start follow.
                if (!politicsAccepted && !permissionGranted)
                    showPoliticsDialog();
                if (!politicsAccepted && permissionGranted)
                    showPoliticsDialog();
                if (politicsAccepted && !permissionGranted)
                {
                    // An earlier fragment with the searched tag is removed in the same
                    // transaction, and the back stack entry lets Back undo the transaction.
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog_permission");
                    if (prev != null)
                        ft.remove(prev);
                    ft.addToBackStack((String) null);

                    currentDialog = new Permission(this);
                    currentDialog.show(ft, "dialog");
                }
                if (politicsAccepted && permissionGranted)
                {
                    PermissionSourceImpl presenter = this.presenter;
                    // Writing slider as false makes onCreate skip the intro on later launches; the
                    // write is skipped if the callback has been cleared.
                    if (presenter.callback != null)
                        PreferencesProvider.getInstance(presenter.context).preferences.edit().putBoolean("slider", false).apply();
                    Intent i = new Intent(IntroActivity.this, MainActivity.class);
                    startActivity(i);
                    // finish removes the intro from the task, so Back from MainActivity does not
                    // return here.
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
    }

    public final void showPoliticsDialog()
    {
        //Select dialog fragment
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Removing a fragment already shown under the dialog tag keeps a single dialog under that
        // tag.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null)
            ft.remove(prev);
        ft.addToBackStack((String) null);

        // The dialog receives the current acceptance state, and this activity is passed as its
        // listener.
        currentDialog = new Politics(this, this.politicsAccepted);
        currentDialog.show(ft, "dialog");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clearing the callback stops the presenter-guarded preference writes and controller calls
        // after destroy.
        presenter.callback = null;
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onRequestPermissionsResult( int requestCode,  String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only the storage request is handled. An empty grantResults, as for an interrupted
            // request, changes nothing.
            case AppUtils.STORAGE_PERMISSION_REQUEST:
                if (grantResults.length > 0) {
                    // Indices of the permissions for which shouldShowRequestPermissionRationale
                    // returns true; only these are checked below.
                    List<Integer> permissionCheckLists = new ArrayList<>();
                    for (int i = 0; i < permissions.length; i++) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            permissionCheckLists.add(i);
                        }
                    }

                    int size = permissionCheckLists.size();

                    // When no permission yields a rationale, nothing is saved here; onResume later
                    // saves true if storage permission is held.
                    if (size != 0) {
                        boolean checked = true;
                        // Stops at the first denied entry, and each checked entry saves its
                        // result. Example: indices [0, 1] with grantResults {GRANTED, DENIED} save
                        // true, then false, and checked ends false.
                        for (int i = 0; i < size && checked; i++) {
                            int value = permissionCheckLists.get(i);
                            checked = grantResults[value] == PackageManager.PERMISSION_GRANTED;
                            presenter.savePermission(checked);
                        }

                        // Check if permission was enabled
                        if (!checked)
                        {
                            // One or more permission has been rejected.
                            presenter.savePermission(false);

                            Snackbar snackbar =  Snackbar.make(findViewById(R.id.frame_container), getResources().getString(R.string.screen6_text_forget_permissions), Snackbar.LENGTH_SHORT);
                            snackbar.setTextColor(getResources().getColor(R.color.White));
                            snackbar.show();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        PermissionSourceImpl presenter = this.presenter;
        // onFinished, the controller notifications and the privacy-policy update all run only
        // while the callback is set.
        PermissionCallback view = presenter.callback;
        if (view != null)
        {
            view.onFinished();

            presenter.controller.notifyRequested(presenter, PreferencesProvider.getInstance(presenter.context).isPolitics());

            // The stored privacy-policy flag is the inverse of AppUtils.isConsentRequired, and the
            // controller is then given that stored value.
            if (AppUtils.isConsentRequired())
                PreferencesProvider.getInstance(presenter.context).setPrivacyPolicy(false);
            else
                PreferencesProvider.getInstance(presenter.context).setPrivacyPolicy(true);

            presenter.controller.checkPrivacyPolicy(presenter, PreferencesProvider.getInstance(presenter.context).isPrivacyPolicy());
        }


        // A permission granted outside the dialog is picked up each time the activity resumes.
        if (AppUtils.hasStoragePermission(this)) {
            this.presenter.savePermission(true);

            // Index 5 is the last of the six pages; the text is refreshed only there.
            if (viewPager.getCurrentItem() == 5)
                updateNextButtonText();
        }
    }

    public final void updateNextButtonText()
    {
        // Without accepted terms the text asks to see them, whatever the permission state; once
        // the terms are accepted it asks to allow the permission, then to start.
        if (!politicsAccepted && !permissionGranted)
           btn_next.setText(getString(R.string.btn_text_see_politic));
        if (!politicsAccepted && permissionGranted)
            btn_next.setText(getString(R.string.btn_text_see_politic));
        if (politicsAccepted && !permissionGranted)
            btn_next.setText(getString(R.string.btn_text_allow));
        if (politicsAccepted && permissionGranted)
            btn_next.setText(getString(R.string.btn_text_start));
    }

    @Override
    public void onPermissionRequested(boolean accepted) {
        this.politicsAccepted = accepted;
    }

    @Override
    public void onAccept(boolean accept) {
        // Asks for storage permission; only a result carrying STORAGE_PERMISSION_REQUEST is
        // handled in onRequestPermissionsResult.
        AppUtils.requestStoragePermission(this);
    }

    @Override
    public void onPermissionChanged(boolean granted){
        permissionGranted = granted;
    }

    /**
     * Static entry point that redraws the dots of the given screen for page index current.
     */
    public static void updateDots(IntroActivity screen, int current) {
        screen.createDots(current);
    }

    public final void createDots(int current) {
        // Rebuilds every dot on each call: the row is cleared, then one gray bullet of size 35 is
        // added per page.
        this.dots = new TextView[layouts.length];
        linearLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(R.color.Gray));
            linearLayout.addView(dots[i]);
        }

        // Only indices 0 to 3 get a highlight color; for pages 4 and 5 every dot stays gray. The
        // length check skips the coloring when there are no pages.
        if (dots.length > 0) {
            if (current == 0)
                dots[current].setTextColor(getResources().getColor(R.color.colorYellow));
            if (current == 1)
                dots[current].setTextColor(getResources().getColor(R.color.colorIndigo));
            if (current == 2)
                dots[current].setTextColor(getResources().getColor(R.color.colorGreen));
            if (current == 3)
                dots[current].setTextColor(getResources().getColor(R.color.colorRed));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        // Binding follows setContentView so the views exist, and precedes setupViews, which uses
        // linearLayout, viewPager, indicator and btn_next.
        ButterKnife.bind(this);

        // Built before the redirect check, so onDestroy, which dereferences presenter, finds it
        // set on both paths.
        this.presenter = new PermissionSourceImpl(new PermissionController(), this, this);

        // Once the intro has been gone through ("slider" stored as false), the app starts on
        // MainActivity without setting up the pager; the first launch shows the intro.
        if (!PreferencesProvider.getInstance(this).preferences.getBoolean("slider", true)) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }

        setupViews();
    }
}
