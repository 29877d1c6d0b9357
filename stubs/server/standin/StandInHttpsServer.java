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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInHttpsServer extends ExternalResource {

    /** Host name → a new handler for it, made each time the server starts. */
    static final Map<String, Supplier<HttpHandler>> HOSTS = new LinkedHashMap<>();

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
        InetAddress loopback = InetAddress.getByAddress(new byte[]{127, 0, 0, 1});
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
