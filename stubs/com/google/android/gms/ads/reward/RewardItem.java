/*
 * Stand-in for Google Mobile Ads' RewardItem (ads are not rebuilt here).
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {

    String getType();

    int getAmount();
}
