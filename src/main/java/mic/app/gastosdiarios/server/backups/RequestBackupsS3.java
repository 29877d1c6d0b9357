/*
 * Sends the app's backup requests to a remote HTTP service through Volley. It registers and looks
 * up the user, lists, uploads, downloads and deletes backups, and fetches a public link for one.
 * Each public method builds a request, attaches listener objects and passes it to sendRequest.
 * Those listeners call the static dispatch and error methods, which hand off to private handlers
 * that read the JSON and report through OnFinished, OnSearchFinished or OnBackupFinished. The user
 * id comes from shared preferences at construction and is updated and saved when insertUser
 * succeeds or searchUser finds the user with data. Calls that put idUser in their URL therefore
 * use the stored or empty id until then. A downloaded backup is written to a local file and then
 * copied to the database path.
 */
package mic.app.gastosdiarios.server.backups;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.files.BackupManager;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.server.volley.BinaryRequest;
import mic.app.gastosdiarios.server.volley.VolleyMultipartRequest;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackupListErrorListener;
import unnamed.BinaryResponseListener;
import unnamed.CallbackDispatcher;
import unnamed.JsonResponseListener;
import unnamed.RequestErrorListener;
import unnamed.SearchUserErrorListener;

public class RequestBackupsS3 extends Services {

    /**
     * Base address from which URL_BACKUP and URL_USER are built; every request URL in the class
     * starts with one of those two.
     */
    private static final String ROOT = "https://backups.example/";
    private static final String URL_BACKUP = ROOT + "backup/";
    private static final String URL_USER = ROOT + "user/";

    private final Context context;
    private final Functions functions;
    private final SharedPreferences preferences;
    private final String email;
    /**
     * Not final because the insert and search handlers overwrite it. It starts as the stored
     * "id_user" value, or an empty string when none is stored.
     */
    private String idUser;

    /**
     * Email and id are read once here. Because email is final, a later change to "backup_email" in
     * preferences is not seen by this instance; a new instance is needed.
     */
    public RequestBackupsS3(Context context) {
        this.context = context;
        functions = new Functions(context);
        preferences = functions.getSharedPreferences();
        email = preferences.getString("backup_email", "");
        idUser = preferences.getString("id_user", "");
    }

    public void deleteAll(OnFinished listener) {
        // Only the email is passed through Uri.encode; idUser goes into the query string as it is.
        String url = URL_BACKUP + "delete-backups?id_user=" + idUser + "&email=" + Uri.encode(email);
        Log.i("SERVER_RESPONSE", "deleteAll(): " + url);
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.DELETE,
                url,
                null,
                new JsonResponseListener(this, listener, 1),
                new RequestErrorListener(listener, 5)
        );
        sendRequest(stringRequest);
    }

    /**
     * On success the message is a localized string resource; on failure it is whatever getMessage
     * pulls from the server's JSON.
     */
    private void onDeleteAllResponse(OnFinished listener, JSONObject jsonResponse) {
        Log.i("SERVER_RESPONSE", "response: " + jsonResponse);
        if (statusOK(jsonResponse)) listener.onFinish(true, context.getString(R.string.message_deleted_backups));
        else listener.onFinish(false, getMessage(jsonResponse));
    }

    // Entry point for the response listener, which lives outside this class.
    public static void dispatchDeleteAllResponse(RequestBackupsS3 request, OnFinished listener, JSONObject jsonResponse) {
        request.onDeleteAllResponse(listener, jsonResponse);
    }

    /**
     * Reports failure with the method name prefixed to the Volley error message, so callers can
     * tell which request failed.
     */
    public static void onDeleteAllError(OnFinished listener, VolleyError error) {
        VolleyLog.d("SERVER_RESPONSE", "deleteAll(): " + error.getMessage());
        listener.onFinish(false, "deleteAll(): " + error.getMessage());
    }

    /**
     * Sends a POST whose body is the JSON object from getParamsInsertUser; the id the server
     * returns is stored by onInsertUserResponse.
     */
    public void insertUser(OnFinished listener) {
        Log.i("SERVER_RESPONSE", "insertUser(): " + URL_USER + "insert");
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                URL_USER + "insert",
                getParamsInsertUser(),
                new JsonResponseListener(this, listener, 3),
                new RequestErrorListener(listener, 8)
        );
        sendRequest(stringRequest);
    }

    /**
     * The platform flags are fixed: android_v3 is "1" and android_v2 and ios are "0", with only
     * version_v3 filled. The license flag comes from PurchaseManager. If any put throws, the
     * exception is recorded and the partly filled object is still returned and sent.
     */
    private JSONObject getParamsInsertUser() {
        JSONObject json = new JSONObject();
        try {
            json.put("email", email);
            json.put("password", "");
            json.put("license", new PurchaseManager(context).isLicensed() ? "1" : "0");
            json.put("android_v2", "0");
            json.put("android_v3", "1");
            json.put("ios", "0");
            json.put("version_v2", "");
            json.put("version_v3", functions.getAppVersion());
            json.put("version_ios", "");
            json.put("country_code", preferences.getString("user_country_code", ""));
            json.put("city", preferences.getString("user_city", ""));
            json.put("device_name", Build.DEVICE);
            json.put("device_model", Build.MODEL);
            json.put("device_os_version", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            captureException("Failed to create json user: ", e);
        }
        Log.i("SERVER_RESPONSE", "params: " + json);
        return json;
    }

    private void onInsertUserResponse(OnFinished listener, JSONObject jsonResponse) {
        Log.i("SERVER_RESPONSE", "response: " + jsonResponse);

        if (statusOK(jsonResponse)) {
            // The id is read from the response's data object and saved with apply(), which writes
            // asynchronously, so a new instance built right after may still read the old value.
            idUser = getString(getJsonData(jsonResponse), "id_user");
            preferences.edit().putString("id_user", idUser).apply();
            listener.onFinish(true, idUser);
        } else {
            listener.onFinish(false, getMessage(jsonResponse));
        }
    }

    public static void dispatchInsertUserResponse(RequestBackupsS3 request, OnFinished listener, JSONObject jsonResponse) {
        request.onInsertUserResponse(listener, jsonResponse);
    }

    public static void onInsertUserError(OnFinished listener, VolleyError error) {
        VolleyLog.d("SERVER_RESPONSE", "insertUser(): " + error.getMessage());
        listener.onFinish(false, "insertUser(): " + error.getMessage());
    }

    public void searchUser(OnSearchFinished listener) {
        String url = URL_USER + "find?email=" + Uri.encode(email);
        Log.i("SERVER_RESPONSE", "searchUser(): " + url);
        // No method or body is given, so Volley sends this as a GET.
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                url,
                new CallbackDispatcher(16, this, listener),
                new SearchUserErrorListener(listener, 1)
        );
        sendRequest(stringRequest);
    }

    /**
     * Outcomes when status is OK. If found is true and data is present, the listener gets (true,
     * idUser, true) and the id is saved. If found is true but data is null, found is reset and the
     * listener gets (true, server message, false). If the user is not found, the listener also
     * gets (true, server message, false).
     */
    private void onSearchUserResponse(OnSearchFinished listener, JSONObject jsonResponse) {
        Log.i("SERVER_RESPONSE", "response: " + jsonResponse);
        Log.i("SERVER_RESPONSE", "status: " + statusOK(jsonResponse) + ", found: " + found(jsonResponse));

        boolean found = found(jsonResponse);
        if (statusOK(jsonResponse) && found) {
            if(!jsonResponse.isNull("data")) {
                idUser = getString(getJsonData(jsonResponse), "id_user");
                preferences.edit().putString("id_user", idUser).apply();
            } else {
                found = false;
            }
        }
        // The first argument reflects only the response status, so callers must check the third
        // argument to know whether a user was found.
        listener.onFinish(statusOK(jsonResponse), found ? idUser : getMessage(jsonResponse), found);
    }

    public static void dispatchSearchUserResponse(RequestBackupsS3 request, OnSearchFinished listener, JSONObject jsonResponse) {
        request.onSearchUserResponse(listener, jsonResponse);
    }

    public static void onSearchUserError(OnSearchFinished listener, VolleyError error) {
        VolleyLog.e("SERVER_RESPONSE", "getList(): " + error.getMessage());
        listener.onFinish(false, "getList(): " + error.getMessage(), false);
    }

    /**
     * The URL is supplied by the caller; filename is carried through the listener to saveFile,
     * which chooses the local target and reports the result.
     */
    public void download(String filename, String url, OnFinished listener) {
        Log.i("SERVER_RESPONSE", "download(): " + url);
        BinaryRequest binaryRequest = new BinaryRequest(
                url,
                new BinaryResponseListener(7, filename, this, listener),
                new RequestErrorListener(listener, 7)
        );
        sendRequest(binaryRequest);
    }

    /**
     * No status check happens here; the raw bytes go straight to saveFile, which calls the
     * listener exactly once on every path.
     */
    private void onDownloadResponse(String filename, OnFinished listener, byte[] response) {
        saveFile(filename, response, listener);
    }

    public static void dispatchDownloadResponse(RequestBackupsS3 request, String filename, OnFinished listener, byte[] response) {
        request.onDownloadResponse(filename, listener, response);
    }

    public static void onDownloadError(OnFinished listener, VolleyError error) {
        Log.e("SERVER_RESPONSE", "download(): " + error.getMessage());
        // Unlike the other error handlers, this appends the whole error object's text rather than
        // only its message.
        listener.onFinish(false, "download(): " + error);
    }

    public void getPublicUrl(String filename, OnFinished listener) {
        String url = URL_BACKUP + "get-public-url?email=" + Uri.encode(email) + "&name=" + Uri.encode(filename);
        Log.i("SERVER_RESPONSE", "getPublicUrl(): " + url);
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                url,
                new JsonResponseListener(this, listener, 2),
                new RequestErrorListener(listener, 6)
        );
        sendRequest(stringRequest);
    }

    private void onGetPublicUrlResponse(OnFinished listener, JSONObject jsonResponse) {
        Log.i("SERVER_RESPONSE", "response: " + jsonResponse);
        // On success the "data" field is read as a string and handed to the listener as the
        // message, which is the public URL.
        if (statusOK(jsonResponse)) listener.onFinish(true, getString(jsonResponse, "data"));
        else listener.onFinish(false, getMessage(jsonResponse));
    }

    public static void dispatchGetPublicUrlResponse(RequestBackupsS3 request, OnFinished listener, JSONObject jsonResponse) {
        request.onGetPublicUrlResponse(listener, jsonResponse);
    }

    public static void onGetPublicUrlError(OnFinished listener, VolleyError error) {
        VolleyLog.d("SERVER_RESPONSE", "getPublicUrl(): " + error.getMessage());
        listener.onFinish(false, "getPublicUrl(): " + error.getMessage());
    }

    /**
     * Multipart POST. The anonymous subclass supplies the form fields from getParamsUpload and the
     * file part from getParamsFile.
     */
    public void upload(File file, OnFinished listener) {
        String url = URL_BACKUP + "upload?id_user=" + idUser + "&email=" + Uri.encode(email);
        Log.i("SERVER_RESPONSE", "upload(): " + url);
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(
                Request.Method.POST,
                url,
                new JsonResponseListener(this, listener, 0),
                new RequestErrorListener(listener, 4)
        ) {
            @Override
            public Map<String, String> getParams() { return getParamsUpload(); }
            @Override
            public Map<String, DataPart> getByteData() {
                return getParamsFile(file);
            }
        };
        sendRequest(volleyMultipartRequest);
    }

    /**
     * The body bytes are decoded with the platform default charset and parsed as JSON. The message
     * is empty on both success and server-side failure, so callers only learn the outcome from the
     * boolean. A body that is not JSON reports false with the parse error.
     */
    private void onUploadResponse(OnFinished listener, NetworkResponse response) {
        try {
            JSONObject json = new JSONObject(new String(response.data));
            Log.i("SERVER_RESPONSE", "response: " + json);
            listener.onFinish(statusOK(json), "");
        } catch (JSONException e) {
            captureException("insert(): ", e);
            listener.onFinish(false, "insert(): " + e.getMessage());
        }
    }

    public static void dispatchUploadResponse(RequestBackupsS3 request, OnFinished listener, NetworkResponse response) {
        request.onUploadResponse(listener, response);
    }

    public static void onUploadError(OnFinished listener, VolleyError error) {
        captureException("upload(): ", error);
        listener.onFinish(false, error.getMessage());
    }

    /* Param */

    private Map<String, String> getParamsUpload() {
        // id_user is sent both in the query string and as a form field. created_in and automatic
        // are fixed values for every upload from this class.
        Map<String, String> params = new HashMap<>();
        params.put("id_user", idUser);
        params.put("created_in", "V3");
        params.put("automatic", "0");
        Log.i("SERVER_RESPONSE", "params: " + params);
        return params;
    }

    /**
     * GET for this user's backups. A successful response is turned into ModelFileBackup items by
     * processResponse, and a failure reports a null list.
     */
    public void getList(OnBackupFinished listener) {
        String url = URL_BACKUP + "get-backups-sqlite?id_user=" + idUser + "&email=" + Uri.encode(email);
        Log.i("SERVER_RESPONSE", "getList(): " + url);
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                url,
                new CallbackDispatcher(17, this, listener),
                new BackupListErrorListener(listener, 1)
        );
        sendRequest(stringRequest);
    }

    private void onGetListResponse(OnBackupFinished listener, JSONObject jsonResponse) {
        Log.i("SERVER_RESPONSE", "response: " + jsonResponse);
        if (statusOK(jsonResponse)) processResponse(jsonResponse, listener);
        else listener.onFinish(false, getMessage(jsonResponse), null);
    }

    public static void dispatchGetListResponse(RequestBackupsS3 request, OnBackupFinished listener, JSONObject jsonResponse) {
        request.onGetListResponse(listener, jsonResponse);
    }

    /**
     * Each array element gives id_backup and a fallback name from date_time. The nested "backup"
     * object then overrides the name with date_creation and supplies created_in and is_file. The
     * fields are read in order, so a failure partway keeps the earlier values. If is_file is
     * missing, createdIn and name are already replaced but isFile stays false. If "backup" is
     * missing, the item keeps date_time, "?" and false.
     */
    private void processResponse(JSONObject jsonResponse, OnBackupFinished listener) {
        JSONArray data = getArrayData(jsonResponse);
        ArrayList<ModelFileBackup> items = new ArrayList<>();

        for(int i = 0; i < data.length(); i++) {
            final JSONObject json = getJSON(i, data);
            String id_backup = getString(json, "id_backup");
            String name = getString(json, "date_time");
            String createdIn = "?";
            boolean isFile = false;
            try {
                JSONObject backup = json.getJSONObject("backup");
                createdIn = backup.getString("created_in");
                name = backup.getString("date_creation");
                int is_file = backup.getInt("is_file");
                // Only the integer 1 marks a file; any other number gives false.
                isFile = (is_file == 1);
            } catch (JSONException e) {
                Log.e("SERVER_RESPONSE", "processResponse(): " + e);
            }
            Log.i("SERVER_RESPONSE", name + " -> (" + id_backup + ")");
            items.add(new ModelFileBackup(id_backup, name, createdIn, isFile));
        }
        // Reports success even when the list is empty.
        listener.onFinish(true, "", items);
    }

    /**
     * Same reporting shape as a failed status in onGetListResponse: false, a text message and a
     * null list.
     */
    public static void onGetListError(OnBackupFinished listener, VolleyError error) {
        VolleyLog.e("SERVER_RESPONSE", "getList(): " + error.getMessage());
        listener.onFinish(false, "getList(): " + error.getMessage(), null);
    }

    private Map<String, VolleyMultipartRequest.DataPart> getParamsFile(File file) {
        // The buffer is sized from the file length cast to int, so the file is assumed to fit in
        // an int. If opening or reading fails, the exception is recorded and the request fails
        // through its error listener.
        byte[] bytes = new byte[(int) file.length()];

        try (DataInputStream fis = new DataInputStream(new FileInputStream(file))) { fis.readFully(bytes); }
        catch (IOException e) {
            captureException("getBody()", e);
            throw new UncheckedIOException(e);
        }

        // The single part is keyed "file" and keeps the local file's own name, with the content
        // type fixed to text/plain.
        Map<String, VolleyMultipartRequest.DataPart> params = new HashMap<>();
        params.put("file", new VolleyMultipartRequest.DataPart(file.getName(), bytes, "text/plain"));
        return params;
    }

    /**
     * The target file comes from BackupManager.getFileContainer. The bytes are written over it,
     * then BackupManager.copyFile copies it to the path returned by
     * context.getDatabasePath("database"). Success reports a resource message followed by the
     * filename; a failed copy reports a different resource message.
     */
    private void saveFile(String filename, byte[] bytes, OnFinished listener) {
        Log.i("SERVER_RESPONSE", "saveFile(): " + bytes.length);
        File sd = new BackupManager(context).getFileContainer(filename);
        File databaseDir = new File(context.getDatabasePath("database").toString());
        // The file is written only if it already exists. Otherwise nothing is written and the
        // listener gets false with the absolute path that was checked.
        if (sd.exists()) {
            try(FileOutputStream os = new FileOutputStream(sd)) {
                os.write(bytes);
                if(new BackupManager(context).copyFile(sd, databaseDir)) {
                    listener.onFinish(true, context.getString(R.string.message_information_02) + "\n\n" + filename);
                } else {
                    listener.onFinish(false, context.getString(R.string.message_attention_04));
                }
            } catch (IOException e) {
                // A write or copy IOException is logged with its stack trace, but the listener
                // only gets a fixed message without the exception detail.
                Log.e("SERVER_RESPONSE", "Error writing SQLite file.", e);
                listener.onFinish(false, "Error writing SQLite file.");
            }
        } else {
            Log.e("SERVER_RESPONSE", "File not found: " + sd.getAbsolutePath());
            listener.onFinish(false, "File not found: " + sd.getAbsolutePath());
        }
    }
}
