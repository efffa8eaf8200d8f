/*
 * Stand-in for Google Mobile Ads' InterstitialAd (ads are not rebuilt here): a load finds no ad
 * and says so to the listener, so isLoaded() stays false and show() shows nothing. Only a test's
 * own call to markLoadedForTest() makes one count as loaded.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private int shown;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        if (!loaded && adListener != null) {
            adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Here onAdOpened and onAdClosed fire back to back inside show(), whereas the Mobile Ads SDK
     * calls onAdClosed only once the user dismisses the ad.
     */
    public void show() {
        if (loaded) {
            loaded = false;
            shown++;
            if (adListener != null) {
                adListener.onAdOpened();
                adListener.onAdClosed();
            }
        }
    }

    /** For tests only: makes the next isLoaded() true, as if an ad had arrived. */
    public void markLoadedForTest() {
        loaded = true;
    }

    /** For tests only: how many times an ad was shown. */
    public int shownCountForTest() {
        return shown;
    }
}
