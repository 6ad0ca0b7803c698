package server;

import com.ixrovia.tokrev.wallpaper.protect.Protector;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the app's API server, which can't be had: an HTTPS server on this machine's port 443
 * that answers from the data files beside it. The runs resolve its host name to this machine
 * (stubs/server/hosts) and trust its certificate (stubs/server/server.p12).
 * <ul>
 * <li>POST /api/configs.php: config.json, the remote config.</li>
 * <li>POST /api/get.php?topic=T&amp;offset=N: the photos of topic T in photos.json from offset N on,
 * as {"data": [...], "totalCount": n}.</li>
 * <li>GET /images/NAME: the image files of images/.</li>
 * </ul>
 * A POST whose body lacks the app's token (protector.properties) gets 403.
 * It runs in a JVM of its own: Robolectric's security providers in the app's JVM break its TLS.
 */
public class ApiServer {
    private static final String DIR = System.getProperty("stub.dir", "stubs/server");
    private static final char[] PASSWORD = "stubpass".toCharArray();

    /**
     * Serves until its standard input ends, as it does when the JVM that started it ends.
     */
    public static void main(String[] args) throws Exception {
        start();
        while (System.in.read() != -1) {
        }
        System.exit(0);
    }

    /**
     * Starts the server in a child JVM once for this JVM, and waits until it answers.
     */
    public static synchronized void startProcess() throws Exception {
        if (System.getProperty("stub.server.started") != null) {
            return;
        }
        new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"), ApiServer.class.getName())
                .redirectOutput(ProcessBuilder.Redirect.INHERIT)
                .redirectError(ProcessBuilder.Redirect.INHERIT)
                .start();
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), 443)) {
                break;
            } catch (IOException e) {
                if (i == 100) throw e;
                Thread.sleep(100);
            }
        }
        System.setProperty("stub.server.started", "true");
    }

    private static void start() throws Exception {
        Protector.j();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(DIR, "server.p12"))) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/api/configs.php", exchange -> post(exchange, () -> read("config.json")));
        server.createContext("/api/get.php", exchange -> post(exchange, () -> photos(exchange.getRequestURI().getQuery())));
        server.createContext("/images/", exchange -> {
            File file = new File(DIR, exchange.getRequestURI().getPath().substring(1));
            if (file.isFile()) {
                send(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                send(exchange, 404, new byte[0]);
            }
        });
        server.start();
    }

    private interface Body {
        String get() throws Exception;
    }

    private static void post(HttpExchange exchange, Body body) throws IOException {
        try {
            String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            if (!"POST".equals(exchange.getRequestMethod())
                    || !Protector.g().equals(new JSONObject(request).optString("token"))) {
                send(exchange, 403, "{\"error\": \"forbidden\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, body.get().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            send(exchange, 400, ("{\"error\": \"" + e.getClass().getSimpleName() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String photos(String query) throws Exception {
        String topic = "";
        int offset = 0;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals("topic")) topic = kv.length > 1 ? kv[1] : "";
            if (kv[0].equals("offset")) offset = Integer.parseInt(kv[1]);
        }
        JSONArray all = new JSONObject(read("photos.json")).optJSONArray(topic);
        JSONArray data = new JSONArray();
        int total = all == null ? 0 : all.length();
        for (int i = Math.max(offset, 0); i < total; i++) {
            data.put(all.get(i));
        }
        return new JSONObject().put("data", data).put("totalCount", total).toString();
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DIR, name).toPath()), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
