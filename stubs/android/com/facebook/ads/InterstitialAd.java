package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;

/**
 * Stand-in for the ad SDK's full-screen ad (an ad service, not served here): loadAd makes it ready
 * at once, and show opens a plain full-screen placeholder that back closes.
 */
public class InterstitialAd {

    private final Context context;
    private final String placementId;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void loadAd() {
        // Ready at once here; the real ad is loaded over the network first.
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
        dialog.setContentView(new AdView(context, placementId, AdSize.BANNER_HEIGHT_90));
        dialog.show();
        loaded = false;
        return true;
    }
}
