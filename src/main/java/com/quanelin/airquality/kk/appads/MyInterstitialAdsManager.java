package com.quanelin.airquality.kk.appads;

import android.app.Activity;

/**
 * Interstitial callbacks for the screens. There is no ad network here, so every attempt reports
 * onFailedInterstitialAd.
 */
public abstract class MyInterstitialAdsManager {

    public MyInterstitialAdsManager(Activity activity) {
    }

    public abstract void onSuccessInterstitialAd();

    public abstract void onFailedInterstitialAd();

    public void ShowInterstitialAd(Activity activity) {
        onFailedInterstitialAd();
    }
}
