/*
 * Home screen that goes fullscreen, starts the ad SDK, asks for storage permission and opens an
 * activity from one of three buttons. The start and template buttons both open DrawActivity, and
 * the template button also sets the extra "IS_T_S" to true. The gallery button opens Gallery. A
 * banner 90 dp tall is added unless ads are removed.
 */
package rensavex.logomaker.pro;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;

import rensavex.logomaker.DrawActivity;
import rensavex.logomaker.Gallery;
import rensavex.logomakerpro.R;
import server.ServerConnection;

public class MainActivity extends Activity implements View.OnClickListener {

    /**
     * Returns true when writing to storage is already allowed. On API 23 and later without the
     * grant, it asks the user with request code 1 and returns false before any answer comes.
     * Earlier versions grant at install and return true.
     */
    private boolean requestStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            return false;
        } else {
            return true;
        }
    }

    private void addBannerAd() {
        if (!ServerConnection.adsRemoved) {

            // The removed-ads flag is read once, when the screen is created.
            AdView adView = new AdView(this, getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_90);
            adView.loadAd();
            ((LinearLayout) findViewById(R.id.banner_ad_container)).addView(adView);
        }
    }

    private void setupClickListeners() {
        findViewById(R.id.start_button).setOnClickListener(this);
        findViewById(R.id.gallery).setOnClickListener(this);
        findViewById(R.id.template_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Other views return before startActivity, so intent is always set when that line runs.
        Intent intent=null;
        switch (view.getId()){
            case R.id.start_button:
                intent = new Intent(this, DrawActivity.class);
                break;
            case R.id.gallery:
                intent=new Intent(this, Gallery.class);
                break;
            case R.id.template_button:
                intent = new Intent(this, DrawActivity.class);
                intent.putExtra("IS_T_S", true);
                break;
            default:
                return;
        }

        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        ((ImageView)findViewById(R.id.start_button)).setColorFilter(Color.BLACK);
        // The ad SDK is initialized before addBannerAd creates a banner.
        AudienceNetworkAds.initialize(this);
        // The result is ignored, so setup continues whether or not the permission is granted.
        requestStoragePermission();

        setupClickListeners();
        addBannerAd();
    }
}
