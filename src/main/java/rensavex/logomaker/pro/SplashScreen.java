/*
 * Launcher splash that hides the system bars, connects to the server, spins a loading indicator
 * and moves on to MainActivity after a fixed wait. Server responses are not used here. A
 * connection failure shows a toast with the error code, and request failures do nothing.
 */
package rensavex.logomaker.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.victor.loading.rotate.RotateLoading;

import rensavex.logomakerpro.R;
import server.ServerConnection;

public class SplashScreen extends Activity implements ServerConnection.Listener {

    private Thread delay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sticky immersive mode with the layout flags lets the content draw under the hidden bars.
        // A swipe brings the bars back only for a moment.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        setContentView(R.layout.splash_screen);
        ((ImageView) findViewById(R.id.text_splash)).setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN);
        ServerConnection server = new ServerConnection(this);
        server.connect();
        // The listener is attached after connect() is called, and its callbacks come to this
        // activity.
        server.setListener(this);
        RotateLoading loading = findViewById(R.id.book_loading);
        loading.start();
        // A plain background thread sleeps 3000 ms, then starts MainActivity and finishes the
        // splash. No server reply is awaited. Leaving the splash first interrupts it.
        delay = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    startActivity(new Intent(SplashScreen.this, MainActivity.class));
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        delay.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting the sleeping thread raises InterruptedException inside it, which skips
        // startActivity and finish.
        delay.interrupt();
    }

    /**
     * Responses are ignored, and only the timer decides when MainActivity opens.
     */
    @Override
    public void onResponse(int status, String responseJson) {


    }

    @Override
    public void onConnectionFailed(int error_code) {

        // The error code is appended to the end of the message.
        Toast.makeText(getApplicationContext(), "Connection to server failed some functions may not work properly Error Code = " + error_code, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestFailed(int error_code) {

    }
}
