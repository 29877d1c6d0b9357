/*
 * Posts two kinds of mail request to one server endpoint: a multipart request carrying a file plus
 * text fields, and a JSON request carrying a recovered password. Both go through the inherited
 * sendRequest, and both replies count as success only when statusOK finds status 1. The static
 * handlers and builders take the RequestMail instance so they can reach its context for localized
 * strings. Results go to a Services.OnFinished listener as a flag and a message.
 */
package mic.app.gastosdiarios.server;

import android.content.Context;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.server.volley.VolleyMultipartRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestMail extends Services {

    private static final String URL = "https://api.example/request_email.php";

    /**
     * Source of every localized string in the request bodies and messages. It must stay usable
     * until the replies arrive.
     */
    private final Context context;

    public RequestMail(Context context) {
        this.context = context;
    }

    /**
     * email must be non-null. An empty email fails at once with a localized message, and nothing
     * is sent.
     */
    public void sendMailWithFile(final String email, final File file, final OnFinished listener) {
        Log.i(TAG, "sendMailWithFile()");

        if (email.isEmpty()) {
            listener.onFinish(false, context.getString(R.string.message_email_empty));
            return;
        }

        final VolleyMultipartRequest request = new VolleyMultipartRequest(
                Request.Method.POST, URL,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        handleMailResponse(RequestMail.this, listener, response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleMailError(listener, error);
                    }
                }
            ) {
                // These overrides hand off to the static builders below, which call back into this
                // instance for the text fields and the file bytes.
                @Override
                public  Map <String,String> getParams() {
                    return buildAttachedFileParams(RequestMail.this, email, file);
                }
                @Override
                public Map<String, DataPart> getByteData() {
                    return buildDataParams(RequestMail.this, file);
                }
        };
        sendRequest(request);
    }

    /**
     * The JSON body is built right away by getParamsPassword. Unlike the file mail, there is no
     * check for an empty email here.
     */
    public void sendPassword(final String email, final String password,
                             final OnFinished listener) {
        Log.i(TAG, "RequestMail.sendPassword()");

        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, URL,
            getParamsPassword(email, password),
            new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    handlePasswordResponse(RequestMail.this, listener, email, response);
                }
            },
            new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    handlePasswordError(listener, error);
                }
            }
        );
        sendRequest(request);
    }


    private static void handleMailError(final OnFinished listener, final VolleyError error) {
        // A null error is still reported, as failure with an empty message.
        if (error != null) {
            VolleyLog.d(TAG, "sendMailWithFile(): " + error.getMessage());
            listener.onFinish(false, error.getMessage());
            return;
        }
        listener.onFinish(false, "");
    }

    public static void handleMailResponse(final RequestMail mail, final OnFinished listener,
                                           final NetworkResponse response) {
        try {
            // The raw reply bytes are decoded with the platform default charset. Success and
            // failure both pass an empty message, so only the flag tells them apart.
            JSONObject json = new JSONObject(new String(response.data));
            listener.onFinish(mail.statusOK(json), "");
        }
        catch (JSONException e) {
            captureException("sendMailWithFile(): ", e);
            listener.onFinish(false, e.getMessage());
        }
    }

    private static void handlePasswordError(final OnFinished listener, final VolleyError error) {
        VolleyLog.d(TAG, "RequestMail.sendPassword():" + error.getMessage());
        listener.onFinish(false, error.getMessage());
    }

    private static void handlePasswordResponse(final RequestMail mail,
                                               final OnFinished listener,
                                               final String email, final JSONObject response) {
        if (mail.statusOK(response)) {
            // The success text is the password_message string followed directly by the email, with
            // no separator added.
            listener.onFinish(true, mail.context.getString(R.string.password_message) + email);
            return;
        }
        listener.onFinish(false, mail.context.getString(R.string.message_error_try_again));
    }

    /**
     * Text fields of the multipart body. The subject is the attached file's name, and the language
     * comes from a string resource, not the device locale.
     */
    private Map<String, String> getParamsAttachedFile(final String email, final File file) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("subject", file.getName());
        map.put("message", context.getString(R.string.message_email_body));
        map.put("icon_name", "daily_expenses_3");
        map.put("footer", context.getString(R.string.message_email_footer));
        map.put("support_email", context.getString(R.string.support_email));
        map.put("app_name", context.getString(R.string.app_name));
        map.put("language", context.getString(R.string.language));
        return map;
    }

    private static Map<String, String> buildAttachedFileParams(
            final RequestMail mail, final String email, final File file) {
        return mail.getParamsAttachedFile(email, file);
    }

    private Map<String, VolleyMultipartRequest.DataPart> getParamsData(final File file) {
        // The buffer is sized from the file length and filled by one read call. An IOException is
        // only logged, so the part is still built from whatever bytes were read.
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream fis = new FileInputStream(file)) {
            //noinspection ResultOfMethodCallIgnored
            fis.read(bytes);
        }
        catch (IOException e) {
            captureException("getBody()", e);
        }

        final Map<String, VolleyMultipartRequest.DataPart> map = new HashMap<>();
        // The file is sent under the key "file" with its own name and the MIME type text/plain.
        map.put("file", new VolleyMultipartRequest.DataPart(file.getName(),
                        bytes, "text/plain"));
        return map;
    }

    private static Map<String, VolleyMultipartRequest.DataPart> buildDataParams(
            final RequestMail mail, final File file) {
        return mail.getParamsData(file);
    }

    /**
     * The password appears both as its own field and inside the message text. Here the language
     * comes from the device locale.
     */
    private JSONObject getParamsPassword(final String email, final String password) {
        final JSONObject request = new JSONObject();
        try {
            final String name = context.getString(R.string.app_name);
            request.put("email", email);
            request.put("password", password);
            request.put("subject", name + ": " + context.getString(R.string.password_recover));
            request.put("message", context.getString(R.string.password_text_2) + " " + password);
            request.put("icon_name", "daily_expenses_3");
            request.put("app_name", name);
            request.put("title", context.getString(R.string.password_recover));
            request.put("language", Locale.getDefault().getLanguage());
        }
        catch (JSONException e) {
            // On failure the partly filled object is still returned and sent.
            captureException("Failed to get json password: ", e);
        }

        return request;
    }
}
