package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK's banner (an ad service, not served here): a plain placeholder of the
 * banner's height that loads nothing.
 */
public class AdView extends TextView {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setHeight((int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Empty here; the real AdView fetches an ad over the network.
     */
    public void loadAd() {
    }
}
