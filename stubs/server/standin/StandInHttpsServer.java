/*
 * The frame of the stand-in servers: the app's fixed https:// hosts (backups, sync, licensing,
 * mail, location, exchange rates, Google Drive, Dropbox) can't be had here, so one HTTPS server
 * in the test JVM answers them all on 127.0.0.1:443. The build writes its certificate (its names
 * are those hosts), a trust store and a hosts file; surefire's argLine points the JVM at both,
 * so the app's URLs stay as written. Each service adds its handler to HOSTS.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInHttpsServer extends ExternalResource {

    /** Host name → a new handler for it, made each time the server starts. */
    static final Map<String, Supplier<HttpHandler>> HOSTS = new LinkedHashMap<>();

    static {
        HOSTS.put("backups.example", BackupsServer::new);
        HOSTS.put("licensing.example", LicensingServer::new);
        HOSTS.put("api.example", MailServer::new);
        HOSTS.put("sync.example", SyncServer::new);
        HOSTS.put("api.ipbase.com", LocationServer::new);
        HOSTS.put("v6.exchangerate-api.com", ExchangeRateServer::new);
        HOSTS.put("www.googleapis.com", DriveServer::new);
        HOSTS.put("api.dropboxapi.com", DropboxServer::new);
        HOSTS.put("content.dropboxapi.com", DropboxServer::latest);
    }

    private final Map<String, HttpHandler> handlers = new LinkedHashMap<>();
    private HttpsServer server;
    private ExecutorService executor;

    /** The running handler of a host, to look at what it stores. */
    @SuppressWarnings("unchecked")
    public <T extends HttpHandler> T handler(String host) {
        return (T) handlers.get(host);
    }

    @Override
    protected void before() throws Exception {
        Path dir = Paths.get(System.getProperty("standin.dir", "target/standin"));
        char[] pass = System.getProperty("standin.storepass", "changeit").toCharArray();
        warmUpSunJsse();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("server.p12"))) {
            keyStore.load(in, pass);
        }
        // SunJSSE by name: Robolectric puts Conscrypt first, and the server side needs the JDK's.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keyStore, pass);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        for (Map.Entry<String, Supplier<HttpHandler>> e : HOSTS.entrySet()) {
            handlers.put(e.getKey(), e.getValue().get());
        }
        InetAddress loopback = InetAddress.getByName(System.getProperty("standin.ip", "127.0.0.1"));
        server = HttpsServer.create(new InetSocketAddress(loopback, 443), 16);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
    }

    @Override
    protected void after() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        HttpHandler handler = handlers.get(host);
        try {
            if (handler == null) send(exchange, 404, "{\"error\":\"no stand-in for " + host + "\"}");
            else handler.handle(exchange);
        } catch (RuntimeException e) {
            send(exchange, 500, "{\"error\":\"" + e + "\"}");
        }
    }

    public static String body(HttpExchange exchange) throws IOException {
        return new String(bytes(exchange), StandardCharsets.UTF_8);
    }

    public static byte[] bytes(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        exchange.getRequestBody().transferTo(out);
        return out.toByteArray();
    }

    /** The decoded query parameters of a request. */
    public static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return params;
    }

    /** One part of a multipart/form-data body; fileName is null for a text field. */
    public static final class Part {
        public final String fileName;
        public final String type;
        public final byte[] data;

        Part(String fileName, String type, byte[] data) {
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** The parts of a multipart/form-data body by field name (empty for any other body). */
    public static Map<String, Part> parts(HttpExchange exchange) throws IOException {
        Map<String, Part> parts = new LinkedHashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Matcher b = type == null ? null : Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (b == null || !type.startsWith("multipart/form-data") || !b.find()) return parts;
        String all = new String(bytes(exchange), StandardCharsets.ISO_8859_1);
        for (String section : all.split(Pattern.quote("--" + b.group(1)))) {
            int head = section.indexOf("\r\n\r\n");
            if (head < 0 || !section.endsWith("\r\n")) continue;
            String headers = section.substring(0, head);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            Matcher partType = Pattern.compile("(?i)content-type: *(\\S+)").matcher(headers);
            parts.put(name.group(1), new Part(file.find() ? file.group(1) : null,
                    partType.find() ? partType.group(1) : null,
                    section.substring(head + 4, section.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
        }
        return parts;
    }

    /** A new empty folder under the stand-ins' directory, for a handler's stored files. */
    public static Path folder(String name) throws IOException {
        Path dir = Paths.get(System.getProperty("standin.dir", "target/standin"), "data");
        return Files.createTempDirectory(Files.createDirectories(dir), name + "-");
    }

    /** The current time as the servers write dates. */
    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static void send(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    public static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * SunJSSE's static set-up fails when Conscrypt is the first provider (it asks it for curves
     * it can't handle), so it runs once with Conscrypt out of the list.
     */
    private static synchronized void warmUpSunJsse() throws Exception {
        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = 1;
        for (Provider p : Security.getProviders()) {
            if (p == conscrypt) break;
            position++;
        }
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            SSLContext warm = SSLContext.getInstance("TLS", "SunJSSE");
            warm.init(null, null, null);
            warm.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, position);
        }
    }
}
