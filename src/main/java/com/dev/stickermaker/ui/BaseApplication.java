/*
 * Runs once per process start, before any activity. It sets up notifications through
 * NotificationChannelWrapper and applies the saved dark or light theme to the whole app.
 */
package com.dev.stickermaker.ui;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import app.notification.NotificationChannelWrapper;

import app.preferences.AppPreferences;
import app.preferences.PreferencesProvider;

public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is not kept; only the work done by its constructor matters.
        new NotificationChannelWrapper(this);

        AppPreferences appPreferences = PreferencesProvider.getInstance(this);
        // Night mode is set explicitly in both branches, so the system-wide dark setting is not
        // followed.
        if (appPreferences.isDarkTheme()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
