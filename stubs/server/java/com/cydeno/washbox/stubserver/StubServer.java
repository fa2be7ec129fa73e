// Stand-in backend server of the Washbox app (not the real backend): the HTTPS front end. It listens on
// 127.0.0.1:443 for every host the app names (washbox.co, laundry-api.example, laundry-service.example,
// laundry.example, payments.example, checkout.example, maps.googleapis.com; see stubs/hosts), parses query
// strings, multipart/form-data, multipart/mixed, url-encoded and JSON bodies, and hands each request to
// Backend, which does the work in memory from stubs/server/seed.json. Certificate: stubs/server/server.jks,
// trust store for clients: stubs/server/truststore.jks, both with the password "washbox" (see stubs/server/README.md).
// Run it with main(); tests call ensureRunning() and reset().
package com.cydeno.washbox.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class StubServer {

    public static final String HOST = "127.0.0.1";
    public static final int PORT = 443;
    /** Password of stubs/server/server.jks and stubs/server/truststore.jks. */
    public static final String STORE_PASSWORD = "washbox";

    private static HttpsServer server;
    static Backend backend;

    private StubServer() {
    }

    /** Starts the server on 127.0.0.1:443 and blocks. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("Washbox stand-in server listening on https://" + HOST + ":" + PORT
                + " (seed " + new File(dir(), "seed.json") + ")");
        new CountDownLatch(1).await();
    }

    /** Starts the server in this JVM (daemon threads) unless something already answers on 127.0.0.1:443. */
    public static synchronized void ensureRunning() {
        if (server != null || answers()) {
            return;
        }
        try {
            start();
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the stand-in server", e);
        }
    }

    /** Puts the server's state back to the seed (also when it runs in another JVM or class loader). */
    public static synchronized void reset() {
        if (backend != null) {
            backend.reset();
        } else {
            control("reset", "");
        }
    }

    /** The last SMS pin the server "sent" to this phone number, or "" if none. */
    public static synchronized String lastSmsCode(String phone) {
        if (backend != null) {
            return backend.lastSms(phone);
        }
        JsonObject o = JsonParser.parseString(control("sms", phone)).getAsJsonObject();
        return o.has("pin") ? o.get("pin").getAsString() : "";
    }

    /** The folder holding seed.json and the key stores: -Dwashbox.stub.dir, else stubs/server above the working directory. */
    static File dir() {
        File dir = findDir();
        if (dir == null) {
            throw new IllegalStateException("stubs/server/seed.json not found; set -Dwashbox.stub.dir");
        }
        return dir;
    }

    private static File findDir() {
        String configured = System.getProperty("washbox.stub.dir");
        if (configured != null) {
            return new File(configured);
        }
        for (File d = new File(System.getProperty("user.dir")).getAbsoluteFile(); d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/server");
            if (new File(candidate, "seed.json").isFile()) {
                return candidate;
            }
        }
        return null;
    }

    private static boolean answers() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(HOST, PORT), 500);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void start() throws Exception {
        Backend b = new Backend(new File(dir(), "seed.json"));
        SSLContext ssl = sslContext("server.jks", true);
        final HttpsServer s = HttpsServer.create(new InetSocketAddress(HOST, PORT), 64);
        s.setHttpsConfigurator(new HttpsConfigurator(ssl));
        s.createContext("/", StubServer::handle);
        s.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "washbox-stub-server");
            t.setDaemon(true);
            return t;
        }));
        backend = b;
        // The dispatcher thread inherits the daemon flag of the thread that starts the server.
        Thread starter = new Thread(s::start);
        starter.setDaemon(true);
        starter.start();
        starter.join();
        server = s;
    }

    private static SSLContext sslContext(String store, boolean server) throws Exception {
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(new File(dir(), store))) {
            ks.load(in, STORE_PASSWORD.toCharArray());
        }
        SSLContext ssl = SSLContext.getInstance("TLS");
        if (server) {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, STORE_PASSWORD.toCharArray());
            ssl.init(kmf.getKeyManagers(), null, null);
        } else {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            ssl.init(null, tmf.getTrustManagers(), null);
        }
        return ssl;
    }

    /** Calls a control path of a server that runs outside this class loader (the certificate also names 127.0.0.1). */
    private static String control(String op, String arg) {
        try {
            URL url = new URL("https://" + HOST + "/__stub/" + op + "?arg=" + URLEncoder.encode(arg, "UTF-8"));
            HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
            if (findDir() != null) {
                c.setSSLSocketFactory(sslContext("truststore.jks", false).getSocketFactory());
            }
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                return new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server control '" + op + "' failed", e);
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            byte[] body = readAll(ex.getRequestBody());
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.US);
            Map<String, String> params = new LinkedHashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            parseBody(ex.getRequestHeaders().getFirst("Content-Type"), body, params);
            String path = ex.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
            Matcher image = Pattern.compile("/(?:img|images)/([A-Za-z0-9_.-]+)\\.png$").matcher(path);
            if (image.find()) {
                out = Backend.png(image.group(1));
                type = "image/png";
            } else {
                Object answer = backend.handle(ex.getRequestMethod().toUpperCase(Locale.US), host, path, params);
                out = answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("result", "0");
            error.addProperty("msg", "Server error: " + e);
            out = error.toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /** name=value pairs; a malformed %-escape is kept as it is (paid.php can send "20%%20"). */
    static void parseQuery(String query, Map<String, String> params) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length()
                    && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (c == '+') {
                bytes.write(' ');
            } else {
                byte[] b = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                bytes.write(b, 0, b.length);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void parseBody(String contentType, byte[] body, Map<String, String> params) {
        if (body.length == 0) {
            return;
        }
        String ct = contentType == null ? "" : contentType.toLowerCase(Locale.US);
        String text = new String(body, StandardCharsets.UTF_8);
        if (ct.startsWith("multipart/")) {
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?", Pattern.CASE_INSENSITIVE).matcher(contentType);
            if (m.find()) {
                parseMultipart(body, m.group(1), params);
            }
        } else if (ct.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(text.trim(), params);
        } else if (text.trim().startsWith("{")) {
            // The payment calls send {"email":"POST"}; their data is in the query string, which wins.
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        params.putIfAbsent(e.getKey(), e.getValue().getAsString());
                    }
                }
            } catch (RuntimeException ignored) {
                // not JSON after all
            }
        }
    }

    /** Any multipart/* body (OkHttp sends multipart/mixed for CheckForceUpdate): each part's form-data name and value. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
