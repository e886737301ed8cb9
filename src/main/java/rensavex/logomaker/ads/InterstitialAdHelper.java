/*
 * Each loadAd replaces the held ad with a new one for the placement and starts loading it; showAd
 * shows only that latest ad, and only once it reports loaded.
 */
package rensavex.logomaker.ads;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;

/**
 * Holds one full-screen ad. showAd does nothing when no ad was loaded.
 */
public class InterstitialAdHelper {

    private InterstitialAd interstitialAd;

    public void loadAd(Activity activity, String placementId) {
        interstitialAd = new InterstitialAd(activity, placementId);
        interstitialAd.loadAd();
    }

    public void showAd() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }
}
