/*
 * Stands in for the app's mail server (api.example/request_email.php): it takes the JSON
 * password mail and the multipart mail with a file, and instead of sending them stores each
 * message (message.json with its fields, plus the attached file) in its own folder under target/.
 * Answers status 1, or status 0 for an invalid request.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MailServer implements HttpHandler {

    private final Path folder;
    private final List<Path> messages = new ArrayList<>();

    public MailServer() {
        try {
            folder = StandInHttpsServer.folder("mail");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The folders of the stored messages, oldest first; each holds message.json and any file. */
    public synchronized List<Path> messages() {
        return new ArrayList<>(messages);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        JSONObject message = new JSONObject();
        StandInHttpsServer.Part file = null;
        try {
            if (!exchange.getRequestMethod().equals("POST")) {
                message = null;
            } else if (type.startsWith("multipart/form-data")) {
                for (Map.Entry<String, StandInHttpsServer.Part> e : StandInHttpsServer.parts(exchange).entrySet()) {
                    if (e.getValue().fileName == null) message.put(e.getKey(), e.getValue().text());
                    else file = e.getValue();
                }
                if (file == null) message = null;
            } else {
                message = new JSONObject(StandInHttpsServer.body(exchange));
                if (message.optString("password").isEmpty()) message = null;
            }
        } catch (JSONException e) {
            message = null;
        }
        if (message == null || message.optString("email").isEmpty() || message.optString("subject").isEmpty()) {
            StandInHttpsServer.send(exchange, 200, "{\"status\":0,\"message\":\"invalid request\"}");
            return;
        }
        Path dir = Files.createDirectory(folder.resolve(String.valueOf(messages.size() + 1)));
        Files.write(dir.resolve("message.json"), message.toString().getBytes(StandardCharsets.UTF_8));
        if (file != null) Files.write(dir.resolve(Paths.get(file.fileName).getFileName()), file.data);
        messages.add(dir);
        StandInHttpsServer.send(exchange, 200, "{\"status\":1,\"message\":\"sent to " + message.optString("email") + "\"}");
    }
}
