/*
 * Builds the whole multipart body in memory on each getBody call. It writes one part per text
 * parameter, then one part per DataPart from getByteData, then the closing boundary. Subclasses
 * supply the content by overriding getParams and getByteData. The base getByteData returns null,
 * which sends text fields only. The response is passed to the listener unparsed.
 */
package mic.app.gastosdiarios.server.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * A multipart/form-data request: the text fields from getParams() and the files from
 * getByteData(); the raw response is handed to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    /**
     * Multipart header lines and part ends use CRLF, as the multipart/form-data format requires.
     */
    private static final String LINE = "\r\n";

    /**
     * One boundary per request, taken from the clock at construction. getBodyContentType and every
     * part delimiter use this same value, so they always match.
     */
    private final String boundary = "volley-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public VolleyMultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    public Map<String, DataPart> getByteData() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Example: key "id" with value "7" writes the delimiter line,
                    // Content-Disposition: form-data; name="id", a blank line, then 7 and CRLF.
                    write(out, "--" + boundary + LINE + "Content-Disposition: form-data; name=\""
                            + entry.getKey() + "\"" + LINE + LINE + entry.getValue() + LINE);
                }
            }
            Map<String, DataPart> data = getByteData();
            if (data != null) {
                for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                    DataPart part = entry.getValue();
                    write(out, "--" + boundary + LINE + "Content-Disposition: form-data; name=\""
                            + entry.getKey() + "\"; filename=\"" + part.fileName + "\"" + LINE
                            + "Content-Type: " + part.type + LINE + LINE);
                    // The file bytes are written raw, between the part's header block and its
                    // trailing CRLF.
                    out.write(part.content);
                    write(out, LINE);
                }
            }
            // The closing delimiter is the boundary followed by two dashes, which ends the body.
            write(out, "--" + boundary + "--" + LINE);
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so the IOException that write declares is
            // rethrown as one.
            throw new AuthFailureError("multipart body: " + e.getMessage());
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // Header text and text field values are encoded as UTF-8.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // The whole NetworkResponse is delivered, leaving status, headers and data to the
        // listener.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /** A file sent as one part: its name, bytes and content type. */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
