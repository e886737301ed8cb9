/*
 * Gives the tests control over where the app's HTTP traffic goes, and lets them drive activities
 * under Robolectric. Both proxy methods change JVM-wide system properties. The last call therefore
 * holds for every later connection in the same JVM until another call replaces it.
 */
package rensavex.logomaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import rensavex.logomaker.pro.MainActivity;
import standin.StandInServer;

/**
 * Points the JVM's proxy setting at the stand-in server (started once) or at a closed port, and
 * waits for work that other threads post to the main thread; opens screens from the main menu.
 */
public class TestHost {

    /**
     * Shared by all tests, so the server starts once and is reused; nothing here stops it.
     */
    private static HttpServer server;

    public static void useStandInServer() throws IOException {
        if (server == null) {
            server = StandInServer.start(0);
        }
        useProxyPort(server.getAddress().getPort());
    }

    public static void useClosedPort() throws IOException {
        // The socket closes when the try block ends, so the proxy points at a port that was free a
        // moment ago and that nothing here listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            useProxyPort(socket.getLocalPort());
        }
    }

    private static void useProxyPort(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Builds MainActivity, taps the button and builds the screen that it starts. */
    public static <T extends Activity> T openFromMainMenu(int button, Class<T> screen) {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        return Robolectric.buildActivity(screen, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 400 times, 25 ms apart (about 10 s in all). Each round idles the main
        // looper, so work posted to the main thread runs and can make the condition true.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more so that a condition still false after the last round fails the test.
        assertTrue(condition.getAsBoolean());
    }
}
