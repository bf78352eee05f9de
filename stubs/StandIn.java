/*
 * Stand-in for the servers the code calls, which can't be reached here: the link shortener
 * (shortener.example/yourls-api.php), the ggl shortener (ggl-shortener.appspot.com) and the two
 * elevation services (www.earthtools.org/height.php, gisdata.usgs.gov/.../getElevation).
 * Run as `java stubs/StandIn.java`: it listens on 127.0.0.1, port 80 for http and 443 for https
 * (stubs/standin.p12); the tests reach it through stubs/hosts.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Runs two fake servers in one process: HTTPS on port 443 turns any url parameter into a base-36
 * index into the shared in-memory links list and redirects those codes back, while plain HTTP on
 * port 80 answers both elevation paths. Both handlers parse input with query and answer through
 * reply, and stored links vanish when the process stops.
 */
public class StandIn {
    /** Known points: latitude, longitude, elevation in meters. */
    static final double[][] ELEVATIONS = {
        {45.8326, 6.8652, 4808}, {44.4056, 8.9463, 19}, {31.5590, 35.4732, -430}, {40.7484, -73.9857, 10}};
    /** The long URLs, the short URL of each being its index. */
    static final List<String> links = new CopyOnWriteArrayList<>();

    public static void main(String[] args) throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/standin.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", StandIn::shortener);
        https.start();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", StandIn::elevation);
        http.start();
    }

    static void shortener(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String host = ex.getRequestHeaders().getFirst("Host");
        String path = ex.getRequestURI().getPath();
        String url = q.get("url");
        if (path.equals("/yourls-api.php") && "shorturl".equals(q.get("action")) && url != null) {
            links.add(url);
            String shortUrl = "https://" + host + "/" + Integer.toString(links.size() - 1, 36);
            reply(ex, 200, shortUrl);
        } else if (path.equals("/yourls-api.php")) {
            reply(ex, 400, "{\"message\":\"Missing or malformed URL\"}");
        } else if (path.equals("/") && url != null) {
            links.add(url);
            reply(ex, 200, "{\"short_url\":\"https://" + host + "/" + Integer.toString(links.size() - 1, 36) + "\"}");
        } else if (path.equals("/")) {
            reply(ex, 200, "{\"error_message\":\"url is missing\"}");
        } else {
            // A short URL: redirects to its long one.
            String code = path.substring(1);
            int index = code.matches("[0-9a-z]{1,6}") ? Integer.parseInt(code, 36) : links.size();
            if (index >= links.size()) {
                reply(ex, 404, "Not found");
                return;
            }
            ex.getResponseHeaders().add("Location", links.get(index));
            reply(ex, 301, "");
        }
    }

    static void elevation(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex);
        String path = ex.getRequestURI().getPath();
        if (path.equals("/height.php")) {
            double meters = lookUp(q.get("lat"), q.get("lng"));
            reply(ex, 200, "<?xml version=\"1.0\" encoding=\"ISO-8859-1\" ?>\n<height><location><latitude>" + q.get("lat")
                + "</latitude><longitude>" + q.get("lng") + "</longitude></location><meters>" + meters + "</meters></height>");
        } else if (path.endsWith("/getElevation")) {
            double meters = lookUp(q.get("Y_Value"), q.get("X_Value"));
            reply(ex, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<double>" + meters + "</double>");
        } else {
            reply(ex, 404, "Not found");
        }
    }

    /** The elevation of the known point within 0.01 degrees, or -9999. */
    static double lookUp(String lat, String lon) {
        try {
            // Real elevation services measure any coordinate, but only the four table points match
            // here, so every other location, including a missing or unparsable one, falls through
            // to -9999.
            for (double[] point : ELEVATIONS) {
                if (Math.abs(point[0] - Double.parseDouble(lat)) < 0.01 && Math.abs(point[1] - Double.parseDouble(lon)) < 0.01) {
                    return point[2];
                }
            }
        } catch (NumberFormatException | NullPointerException e) {
            // no such point
        }
        return -9999;
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return q;
    }

    static void reply(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
