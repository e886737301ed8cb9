/*
 * request opens a new thread per call, reads the status and, only on 200, the body. It then posts
 * the result to the main looper, where deliver sorts it into one of three listener calls. connect
 * is request("connect") routed through the instance's listener field. adsRemoved is static and is
 * updated from each good answer before onResponse runs, so the listener already sees the new
 * value.
 */
package server;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rensavex.logomakerpro.R;

/**
 * Requests to the app's server: an HTTP GET of server_url/type. Answers and failures reach the
 * listener on the main thread; every answer is JSON that carries adsRemoved.
 */
public class ServerConnection {

    /** The response code given to onConnectionFailed when the server can't be reached. */
    public static final int NO_CONNECTION = -1;

    /**
     * Keeps its last value when a request fails; only a 200 answer with a readable adsRemoved
     * changes it.
     */
    public static boolean adsRemoved = false;
    /** Taken by each new ServerConnection (the splash makes one at launch); request uses it. */
    private static String serverUrl;
    private Listener listener;

    public ServerConnection(Context context) {
        // Static, so the context of the last instance constructed decides the URL for every later
        // request, including static request calls.
        serverUrl = context.getString(R.string.server_url);
    }

    /**
     * The listener may be set after connect, as long as it is set before the answer arrives.
     */
    public void connect() {
        request("connect", new Listener() {
            @Override
            public void onResponse(int status, String responseJson) {
                listener.onResponse(status, responseJson);
            }

            @Override
            public void onConnectionFailed(int error_code) {
                listener.onConnectionFailed(error_code);
            }

            @Override
            public void onRequestFailed(int error_code) {
                listener.onRequestFailed(error_code);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static void request(final String type, final Listener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code;
                String body = null;
                try {
                    // The type is appended as a path, so "no/such" requests server_url/no/such.
                    HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/" + type).openConnection();
                    code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        body = read(connection.getInputStream());
                    }
                } catch (Exception e) {
                    // Any exception, including a failed read of a 200 body, maps to NO_CONNECTION.
                    code = NO_CONNECTION;
                }
                final int status = code;
                final String json = body;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(status, json, listener);
                    }
                });
            }
        }).start();
    }

    private static void deliver(int status, String json, Listener listener) {
        if (status == NO_CONNECTION) {
            listener.onConnectionFailed(status);
        } else if (status != HttpURLConnection.HTTP_OK) {
            listener.onRequestFailed(status);
        } else {
            try {
                adsRemoved = new JSONObject(json).getBoolean("adsRemoved");
                listener.onResponse(status, json);
            } catch (Exception e) {
                listener.onRequestFailed(status);
            }
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until the end of the stream; the bytes are decoded as UTF-8 only once all are in,
        // so a multi-byte character split across buffers stays intact.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    public interface Listener {
        void onResponse(int status, String responseJson);

        void onConnectionFailed(int error_code);

        void onRequestFailed(int error_code);
    }
}
