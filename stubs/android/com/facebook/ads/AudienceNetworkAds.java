package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the ad SDK's start-up (an ad service, not served here): there is nothing to start.
 */
public class AudienceNetworkAds {

    /**
     * Empty here; the real call initializes the ad SDK.
     */
    public static void initialize(Context context) {
    }
}
