/*
 * Sends the app's backup operations to a remote HTTP service as JSON POST requests through Volley
 * and reports each outcome through a callback. Each public call method builds its request body
 * with a private params builder, targets one function URL, and queues the request with sendRequest
 * from Services. The matching success handler checks the response and calls the callback; the
 * matching error handler passes on the Volley error message. The ids returned by some calls are
 * the inputs of others: insert needs an id_user, its response yields an id_backup, and sendTables,
 * restore and deleteAll take backup ids.
 */
package mic.app.gastosdiarios.server.backups;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios.R;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.server.Services;
import mic.app.gastosdiarios.utils.Functions;
import mic.app.gastosdiarios.utils.PurchaseManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBackups extends Services {

    /**
     * Every endpoint shares this base address and differs only in the function name appended to
     * the query string, so the server picks the operation from that parameter.
     */
    private static final String URL = "https://backups.example/request_backups.php?function=";
    private static final String SEARCH_USER = URL + "search_user";
    private static final String INSERT_USER = URL + "insert_user";
    private static final String INSERT_BACKUP = URL + "insert_backup";
    private static final String INSERT_ALL_RECORDS = URL + "insert_all_records";
    private static final String DELETE_BACKUPS = URL + "delete_backups";
    private static final String GET_BACKUPS_FROM_USER = URL + "get_backups_from_user";
    private static final String GET_ALL_RECORDS = URL + "get_all_records";

    private final Context context;
    private final Functions functions;
    private final SharedPreferences preferences;
    /**
     * Read once in the constructor and final, so a later change to the backup_email preference is
     * only seen by a new instance.
     */
    private final String email;
    
    public RequestBackups(Context context) {
        this.context = context;
        functions = new Functions(context);
        preferences = functions.getSharedPreferences();
        // When the preference is absent, the value of the R.string.email resource is used instead.
        email = preferences.getString("backup_email", context.getString(R.string.email));
    }

    /* GET PARAMS */
    private JSONObject getParamsDeleteAll(List<ModelFileBackup> backups) {
        // The body has the form {"content": [id, id, ...]} in list order; an empty list still
        // produces an empty array and the request is still sent.
        JSONObject params = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (ModelFileBackup backup : backups) {
                array.put(backup.getIdBackup());
            }
            params.put("content", array);
        } catch (JSONException e) {
            // On a JSON failure the exception is captured and the object is returned without the
            // content key, so the caller still sends a request.
            captureException("Failed to create json list: ", e);
        }
        Log.i("SERVER_RESPONSE", "params: " + params);
        return params;
    }

    private JSONObject getParamsEmail() {
        JSONObject params = new JSONObject();
        try {
            // Shared by searchUser and getList, which both identify the user only by the stored
            // email.
            params.put("email", email);
        } catch (JSONException e) {
            captureException("Failed to get json user: ", e);
        }
        Log.i("SERVER_RESPONSE", "getParamsEmail(): " + params);
        return params;
    }

    private JSONObject getParamsId(String idBackup) {
        JSONObject params = new JSONObject();
        try {
            params.put("id_backup", idBackup);
        } catch (JSONException e) {
            captureException("Failed to get json user: ", e);
        }
        Log.i("SERVER_RESPONSE", "params: " + params);
        return params;
    }

    private JSONObject getParamsInsertBackup(String idUser, boolean automatic) {
        // The message text is read even when it is not used, because it is fetched before the
        // automatic check.
        String message = context.getString(R.string.message_server_automatic_backup);
        JSONObject params = new JSONObject();
        // This three-argument insert is an inherited helper, a different overload from this
        // class's public insert(String, boolean, OnFinished).
        insert("id_user",   idUser,                                 params);
        insert("created_in", "V3",                                  params);
        // The flag travels as the string "1" or "0", and the message key is added only for
        // automatic backups.
        insert("automatic", automatic ? "1" : "0",                  params);
        if (automatic) {
            insert("message",   message,                            params);
        }
        Log.i("SERVER_RESPONSE", "params: " + params);
        return params;
    }

    private JSONObject getParamsInsertUser() {
        JSONObject params = new JSONObject();
        // All registration fields go in one try, so a JSON failure partway leaves only the keys
        // put before it.
        try {
            params.put("email",                     email);
            params.put("password",                  "");
            // The license flag is computed at call time from PurchaseManager, as "1" when licensed
            // and "0" otherwise.
            params.put("license",                   new PurchaseManager(context).isLicensed() ? "1" : "0");
            // The platform keys mark this client as android_v3; only version_v3 gets a real
            // version, the other version fields stay empty.
            params.put("android_v2",                "0");
            params.put("android_v3",                "1");
            params.put("ios",                       "0");
            params.put("version_v2",                "");
            params.put("version_v3",                functions.getAppVersion());
            params.put("version_ios",               "");

            // Location comes from stored preferences and falls back to empty strings when they
            // were never saved.
            params.put("country_code",              preferences.getString("user_country_code", ""));
            params.put("city",                      preferences.getString("user_city", ""));
            // Device name, model and OS release come from android.os.Build at call time.
            params.put("device_name",               Build.DEVICE);
            params.put("device_model",              Build.MODEL);
            params.put("device_os_version",         Build.VERSION.RELEASE);

        } catch (JSONException e) {
            captureException("Failed to create json user: ", e);
        }
        Log.i("SERVER_RESPONSE", "params: " + params);
        return params;
    }

    private JSONObject getParamsTables(String idBackup) {
        JSONObject params = new JSONObject();
        insert("id_backup",     idBackup,                           params);
        try {
            // The whole database JSON for this backup is built here, on the calling thread, before
            // the request is even created; if it fails, only id_backup is sent.
            params.put("content", new CreateJsonBackup(context).getJsonDatabase(idBackup));
        } catch (JSONException e) {
            captureException("Failed to create json tables: ", e);
        }
        Log.i("SERVER_RESPONSE", "params: " + params);
        return params;
    }

    /* CALL REQUESTS */
    public void searchUser(OnSearchFinished finished) {
        Log.i("SERVER_RESPONSE", "searchUser(): " + email);
        // The guard ends the call without any network request when the email is empty or is the
        // literal "Email". The email is wrapped in << >>, so an empty one shows as "<<>>".
        if (email.isEmpty() || email.equals("Email")) {
            String message = context.getString(R.string.message_empty_email)
                    + "\n\n <<" + email + ">>";
            // The third argument, found, is false on every failure path.
            finished.onFinish(false, message, false);
            return;
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, SEARCH_USER, getParamsEmail(),
                response -> onSearchUserResponse(finished, response),
                error -> onSearchUserError(finished, error));
        // Queuing is delegated to the inherited sendRequest, and the result arrives later in
        // onSearchUserResponse or onSearchUserError.
        sendRequest(jsonObjectRequest);
    }

    public void insertUser(OnFinished finished) {
        Log.i("SERVER_RESPONSE", "insertUser()");
        // Same email guard as searchUser, reported through the two-argument callback.
        if (email.isEmpty() || email.equals("Email")) {
            String message = context.getString(R.string.message_empty_email)
                    + "\n\n <<" + email + ">>";
            finished.onFinish(false, message);
            return;
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, INSERT_USER, getParamsInsertUser(),
                response -> onInsertUserResponse(finished, response),
                error -> onInsertUserError(finished, error));
        sendRequest(jsonObjectRequest);
    }

    public void getList(OnBackupFinished finished) {
        Log.i("SERVER_RESPONSE", "getList()");
        // Unlike searchUser and insertUser, there is no email guard here, so an empty email is
        // sent to the server as is.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, GET_BACKUPS_FROM_USER, getParamsEmail(),
                response -> onGetListResponse(finished, response),
                error -> onGetListError(finished, error));
        sendRequest(jsonObjectRequest);
    }

    public void insert(String idUser, boolean automatic, OnFinished finished) {
        Log.i("SERVER_RESPONSE", "insert()");
        // The body is built before the request exists, so its string resource is read even if the
        // request later fails.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, INSERT_BACKUP, getParamsInsertBackup(idUser, automatic),
                response -> onInsertResponse(finished, response),
                error -> onInsertError(finished, error));
        sendRequest(jsonObjectRequest);
    }

    public void sendTables(String idBackup, OnFinished finished) {
        Log.i("SERVER_RESPONSE", "sendTables()");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, INSERT_ALL_RECORDS, getParamsTables(idBackup),
                response -> onSendTablesResponse(finished, response),
                error -> onSendTablesError(finished, error));
        sendRequest(jsonObjectRequest);
    }

    public void restore(String idBackup, OnDownloadFinished finished) {
        Log.i("SERVER_RESPONSE", "restore()");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, GET_ALL_RECORDS, getParamsId(idBackup),
                response -> onRestoreResponse(finished, response),
                error -> onRestoreError(finished, error));
        sendRequest(jsonObjectRequest);
    }

    public void deleteAll(List<ModelFileBackup> backups, OnFinished finished) {
        Log.i("SERVER_RESPONSE", "deleteBackups()");
        // The log tag says deleteBackups(), matching the prefix onDeleteAllError uses.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, DELETE_BACKUPS, getParamsDeleteAll(backups),
                response -> onDeleteAllResponse(finished, response),
                error -> onDeleteAllError(finished, error));
        sendRequest(jsonObjectRequest);
    }

    /* RESPONSES SUCCESS */
    public void onSearchUserResponse(OnSearchFinished finished, JSONObject response) {
        Log.i("SERVER_RESPONSE", "response: " + response);
        // A successful response can still mean no user. Only the first element of content is read.
        // For content [{"id_user":"7"}] the callback gets (true, "7", true); for an empty array it
        // gets (true, "", false).
        if (this.success(response)) {
            JSONArray items = getArrayContent(response);
            String idUser = items.length() > 0 ? this.getString(getJSON(0, items), "id_user") : "";
            finished.onFinish(true, idUser, !idUser.isEmpty());
        } else {
            finished.onFinish(false, this.getMessage(response), false);
        }
    }

    private void onInsertUserResponse(OnFinished finished, JSONObject response) {
        Log.i("SERVER_RESPONSE", "params: " + response);
        // Here id_user is read from the top level of the response, not from a content array as in
        // onSearchUserResponse.
        if (this.success(response))  finished.onFinish(true, this.getString(response, "id_user"));
        else                        finished.onFinish(false, this.getMessage(response));
    }

    public void onGetListResponse(OnBackupFinished finished, JSONObject response) {
        Log.i("SERVER_RESPONSE", "response: " + response);
        // On failure the list is null, so callers must check the success flag before using it.
        if (this.success(response)) processList(response, finished);
        else                        finished.onFinish(false, this.getMessage(response), null);
    }

    private void onInsertResponse(OnFinished finished, JSONObject response) {
        Log.i("SERVER_RESPONSE", "response: " + response);
        if (this.success(response)) {
            // The returned id_backup is the value sendTables expects for uploading this backup's
            // tables.
            String idBackup = this.getString(response, "id_backup");
            finished.onFinish(true, idBackup);
        } else {
            finished.onFinish(false, this.getMessage(response));
        }
    }

    private void onSendTablesResponse(OnFinished finished, JSONObject response) {
        Log.i("SERVER_RESPONSE", "response: " + response);
        // On success the server's message is replaced with the app's own saved-backup text.
        if (this.success(response)) finished.onFinish(true, context.getString(R.string.message_saved_backup));
        else                        finished.onFinish(false, this.getMessage(response));
    }

    public void onRestoreResponse(OnDownloadFinished finished, JSONObject response) {
        Log.i("SERVER_RESPONSE", "response: " + response);
        // The raw response goes to the callback whether or not it succeeded, and the caller parses
        // the records from it; the message is passed along in both cases.
        finished.onFinish(this.success(response), this.getMessage(response), response);
    }

    private void onDeleteAllResponse(OnFinished finished, JSONObject response) {
        Log.i("SERVER_RESPONSE", "response: " + response);
        // As with sendTables, a success reports the local deleted-backups text rather than the
        // server's message.
        if (this.success(response)) finished.onFinish(true, context.getString(R.string.message_deleted_backups));
        else                        finished.onFinish(false, this.getMessage(response));
    }

    /* RESPONSES ERROR */
    private static void onSearchUserError(OnSearchFinished finished, VolleyError error) {
        // Unlike the other error handlers, this one logs nothing and only passes on the message.
        finished.onFinish(false, "searchUser(): " + error.getMessage(), false);
    }

    private static void onInsertUserError(OnFinished finished, VolleyError error) {
        // Each error handler prefixes the message with its request name, so the caller can tell
        // which call failed.
        VolleyLog.d("SERVER_RESPONSE", "insertUser(): " + error.getMessage());
        finished.onFinish(false, "insertUser(): " + error.getMessage());
    }

    private static void onGetListError(OnBackupFinished finished, VolleyError error) {
        VolleyLog.d("SERVER_RESPONSE", "getList(): " + error.getMessage());
        // The null list matches the failure case of onGetListResponse.
        finished.onFinish(false, "getList(): " + error.getMessage(), null);
    }

    private static void onInsertError(OnFinished finished, VolleyError error) {
        VolleyLog.d("SERVER_RESPONSE", "insert(): " + error.getMessage());
        finished.onFinish(false, "insert(): " + error.getMessage());
    }

    private static void onSendTablesError(OnFinished finished, VolleyError error) {
        VolleyLog.d("SERVER_RESPONSE", "sendTables(): " + error.getMessage());
        finished.onFinish(false, "sendTables(): " + error.getMessage());
    }

    private static void onRestoreError(OnDownloadFinished finished, VolleyError error) {
        VolleyLog.d("SERVER_RESPONSE", "restore(): " + error.getMessage());
        // The response argument is null here, unlike a server-reported failure, which still passes
        // the response object.
        finished.onFinish(false, "restore(): " + error.getMessage(), null);
    }

    private static void onDeleteAllError(OnFinished finished, VolleyError error) {
        VolleyLog.d("SERVER_RESPONSE", "deleteBackups(): " + error.getMessage());
        finished.onFinish(false, "deleteBackups(): " + error.getMessage());
    }

    /* METHODS AUX */
    private void processList(JSONObject items, OnBackupFinished finished) {

        // Each element of content becomes one ModelFileBackup built from id_backup, date_creation
        // and created_in, in server order. An empty content array still reports success with an
        // empty list and an empty message.
        JSONArray content = getArrayContent(items);
        ArrayList<ModelFileBackup> backups = new ArrayList<>();
        for (int i = 0; i < content.length(); i++) {
            JSONObject item = getJSON(i, content);
            String idBackup = this.getString(item, "id_backup");
            String dateCreation = this.getString(item, "date_creation");
            String createdIn = this.getString(item, "created_in");
            backups.add(new ModelFileBackup(idBackup, dateCreation, createdIn));
        }
        finished.onFinish(true, "", backups);
    }

}
