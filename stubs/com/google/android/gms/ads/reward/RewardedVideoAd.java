/*
 * Stand-in for Google Mobile Ads' RewardedVideoAd (ads are not rebuilt here): a load finds no ad
 * and says so, isLoaded() stays false and show() shows nothing, so no reward is ever given. Only
 * a test's own calls (markLoadedForTest, then show) play one and hand out its reward.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        if (!loaded && listener != null) {
            listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || listener == null) {
            return;
        }
        loaded = false;
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoStarted();
        listener.onRewardedVideoCompleted();
        // The reward is always type no_ads with amount 1; the Mobile Ads SDK takes both from the
        // ad unit's reward settings.
        listener.onRewarded(new RewardItem() {
            @Override
            public String getType() {
                return "no_ads";
            }

            @Override
            public int getAmount() {
                return 1;
            }
        });
        listener.onRewardedVideoAdClosed();
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
    }

    /** For tests only: makes the next isLoaded() true, as if an ad had arrived. */
    public void markLoadedForTest() {
        loaded = true;
    }
}
