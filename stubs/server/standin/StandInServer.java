package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Stand-in for the asset host www.assets.example and the app's server www.server.example (neither
 * can be had here), reached through the JVM's http.proxyHost/http.proxyPort setting. It makes each
 * image it is asked for, a solid circle coloured from its path (256 px in the "_O" high-res
 * folders, else 64 px, PNG bytes whatever the name), answers each server request with JSON naming
 * the request and adsRemoved false, and 404 to anything else.
 * Run: java stubs/server/standin/StandInServer.java [port, 8089 if none]
 */
public class StandInServer {

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", StandInServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089).getAddress().getPort();
        System.out.println("Stand-in server on 127.0.0.1:" + port + "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceAll(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        byte[] body = new byte[0];
        int status = 200;
        if (host.equals("www.assets.example") && path.matches("/LogoMaker/[^/]+/[^/]*\\d+\\.\\w+")) {
            body = image(path, path.matches("/LogoMaker/[^/]+_O/.*") ? 256 : 64);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
        } else if (host.equals("www.server.example") && path.matches("/LogoMaker/\\w+")) {
            body = ("{\"request\":\"" + path.substring("/LogoMaker/".length()) + "\",\"adsRemoved\":false}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else {
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static byte[] image(String path, int size) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(path.replace("_O/", "/").hashCode()));
        graphics.fillOval(0, 0, size, size);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
