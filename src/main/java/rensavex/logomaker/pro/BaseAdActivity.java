/*
 * Abstract base activity that sends server requests, manages interstitial ads for its subclasses
 * and shows server error codes as long toasts. requestAd forwards the request type to
 * ServerConnection.request with this activity as listener. Any listener callbacks not written
 * here, such as onResponse, must come from a concrete subclass. initInterstitial creates the
 * helper and starts loading. showInterstitial uses that helper, so it must come after
 * initInterstitial.
 */
package rensavex.logomaker.pro;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import rensavex.logomaker.DrawActivity;
import rensavex.logomaker.ads.InterstitialAdHelper;
import rensavex.logomakerpro.R;
import server.ServerConnection;

public abstract class BaseAdActivity extends FragmentActivity implements ServerConnection.Listener {

    private InterstitialAdHelper interstitialHelper;

    public void requestAd(String requestType){
        ServerConnection.request(requestType, this);

    }

    private void loadInterstitial(Activity context) {
        // Nothing loads once ads are removed. The helper still exists, so showInterstitial can
        // still be called.
        if (!ServerConnection.adsRemoved) {
            interstitialHelper.loadAd(context, context.getResources().getString(R.string.facebook_inter));
        }
    }

    @Override
    public void onConnectionFailed(int error_code) {
        // String concatenation turns the error code alone into the toast text.
        Toast.makeText(getApplicationContext(), "" + error_code, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestFailed(int error_code) {
        Toast.makeText(getApplicationContext(), "" + error_code, Toast.LENGTH_LONG).show();
    }

    protected void initInterstitial(DrawActivity activity) {
        // The helper is created here, then loadInterstitial uses it on the next line.
        interstitialHelper = new InterstitialAdHelper();
        loadInterstitial(activity);
    }

    public void showInterstitial() {
        interstitialHelper.showAd();
    }
}
