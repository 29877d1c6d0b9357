/*
 * Shared base for the server request classes. It holds the log tag, the operation codes, the
 * backup field names and the listener interfaces used by subclasses. Its JSON accessors catch
 * JSONException, log it through captureException and return a default (false, 0, "", an empty
 * array or an empty object) instead of throwing. That means callers cannot tell a missing key from
 * an empty value. All four sendRequest overloads hand the request to the queue held by
 * MainApplication.getInstance().
 */
package mic.app.gastosdiarios.server;

import android.content.Context;
import android.util.Log;

import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import mic.app.gastosdiarios.MainApplication;
import mic.app.gastosdiarios.files.FileManager;
import mic.app.gastosdiarios.models.ModelFileBackup;
import mic.app.gastosdiarios.server.volley.BinaryRequest;
import mic.app.gastosdiarios.server.volley.VolleyMultipartRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorLogger;

public class Services {

    public static final String TAG = "SERVER_RESPONSE";

    /**
     * Integer codes naming server operations. Callers compare against these values, so they must
     * stay distinct.
     */
    public static final int UPLOAD_FILE = 0;
    public static final int GET_FILE_LIST = 2;
    public static final int UPLOAD_AUTOMATIC_BACKUP = 3;
    public static final int SEND_EMAIL_PASSWORD = 4;
    public static final int SEND_EMAIL_FILE = 5;

    // for backups
    public static final String BACKUP_CATEGORIES = "backup_categories";
    public static final String BACKUP_ACCOUNTS = "backup_accounts";
    public static final String BACKUP_MOVEMENTS = "backup_movements";
    public static final String BACKUP_AUTOMATICS = "backup_automatics";
    public static final String BACKUP_PREFERENCES = "backup_preferences";
    public static final String BACKUP_CARDVIEWS = "backup_cardviews";
    public static final String BACKUP_CURRENCIES = "backup_currencies";
    public static final String BACKUP_EXTRAS = "backup_extras";
    public static final String BACKUP_BUDGETS = "backup_budgets";

    // for backup fields
    public static final String KEY_ID_BACKUP = "id_backup";
    public static final String KEY_CREATED_IN = "created_in";
    public static final String KEY_DATE_CREATION = "date_creation";
    public static final String KEY_NAME = "name";
    public static final String KEY_NEGATIVE = "negative_limit";
    public static final String KEY_POSITIVE = "positive_limit";
    public static final String KEY_ICON = "icon_name";
    public static final String KEY_ID_CATEGORY = "id_category";
    public static final String KEY_ID_ACCOUNT = "id_account";
    public static final String KEY_DATE = "date_record";
    public static final String KEY_TIME = "time_record";
    public static final String KEY_AUTOMATIC = "automatic";
    public static final String KEY_EACH = "each_number";
    public static final String KEY_REPEAT = "repeat_number";
    public static final String KEY_DATE_INITIAL = "initial_date";
    public static final String KEY_DATE_FINAL = "final_date";
    public static final String KEY_DATE_NEXT = "next_date";
    public static final String KEY_ID_OPERATION = "id_operation";
    public static final String KEY_ID_EXTRA = "id_extra";
    public static final String KEY_CODE = "operation_code";
    public static final String KEY_SHOW = "show_card";
    public static final String KEY_BALANCE_FINAL = "final_balance";

    public static final String KEY_NAME2 = "key_name";
    public static final String KEY_ID_USER = "id_user";

    /**
     * message may be empty when the outcome needs no text.
     */
    public interface OnFinished {
        void onFinish(Boolean result, String message);
    }

    public interface OnSearchFinished {
        void onFinish(Boolean result, String message, Boolean found);
    }

    public interface OnDownloadFinished {
        void onFinish(Boolean result, String message, JSONObject content);
    }

    public interface OnBackupFinished {
        void onFinish(Boolean result, String message, List<ModelFileBackup> files);
    }

    public interface OnProcessEnd {
        void onEnd();
    }

    /**
     * Logs at error level and never rethrows, so every caller goes on to its fallback value.
     */
    public static void captureException(String message, Exception e) {
        Log.e(TAG, ErrorLogger.concat(message, ": ").append(e.getMessage()).toString());
    }

    /**
     * "found" counts as true for the Integer 1 or the Boolean true. Any other type, such as the
     * string "1" or a decimal, returns false, as does a missing key, which is logged.
     */
    public boolean found(JSONObject json) {
        try {
            Object yes = json.get("found");
            if (yes instanceof Integer) {
                return (Integer) yes == 1;
            }
            if (yes instanceof Boolean) {
                return (Boolean) yes;
            }
        }
        catch (JSONException e) {
            Log.e(TAG, "found(): ", e);
        }

        return false;
    }

    public JSONArray getArrayContent(JSONObject json) {
        try {
            return json.getJSONArray("content");
        }
        catch (JSONException e) {
            captureException("getContent(): ", e);
        }

        return new JSONArray();
    }

    public JSONArray getArrayData(JSONObject json) {
        try {
            return json.getJSONArray("data");
        }
        catch (JSONException e) {
            captureException("getArrayData(): ", e);
        }

        return new JSONArray();
    }

    public int getInt(JSONObject json, String name) {
        try {
            return json.getInt(name);
        }
        catch (JSONException e) {
            captureException("getInt(): ", e);
        }

        return 0;
    }

    /**
     * An index out of range or a non-object element gives an empty object.
     */
    public JSONObject getJSON(int position, JSONArray json) {
        try {
            return json.getJSONObject(position);
        }
        catch (JSONException e) {
            captureException("getJSON(): ", e);
        }

        return new JSONObject();
    }

    public JSONObject getJSONObject(JSONObject json, String name) {
        try {
            return json.getJSONObject(name);
        }
        catch (JSONException e) {
            captureException("getJSONObject(): ", e);
        }

        return new JSONObject();
    }

    public JSONObject getJsonData(JSONObject json) {
        try {
            return json.getJSONObject("data");
        }
        catch (JSONException e) {
            captureException("getJsonData(): ", e);
        }

        return new JSONObject();
    }

    public String getMessage(JSONObject json) {
        try {
            return json.getString("message");
        }
        catch (JSONException e) {
            captureException("getMessage(): ", e);
        }

        return "";
    }

    public JSONObject getObjectContent(JSONObject json) {
        try {
            return json.getJSONObject("content");
        }
        catch (JSONException e) {
            captureException("getContent(): ", e);
        }

        return new JSONObject();
    }

    public String getString(JSONObject json, String name) {
        try {
            return json.getString(name);
        }
        catch (JSONException e) {
            captureException("getString(): ", e);
        }

        return "";
    }

    /**
     * A failed put is only logged and leaves json unchanged.
     */
    public void insert(String name, String value, JSONObject json) {
        try {
            json.put(name, value);
        }
        catch (JSONException e) {
            captureException("Failed to insert: " + value + " in key: " + name, e);
        }
    }

    /**
     * Each overload adds to the same app-wide queue. The only difference is the request type it
     * accepts.
     */
    public void sendRequest(ImageRequest request) {
        MainApplication.getInstance().addToRequestQueue(request);
    }

    public void sendRequest(JsonObjectRequest request) {
        MainApplication.getInstance().addToRequestQueue(request);
    }

    public void sendRequest(VolleyMultipartRequest request) {
        MainApplication.getInstance().addToRequestQueue(request);
    }

    public void sendRequest(BinaryRequest request) {
        MainApplication.getInstance().addToRequestQueue(request);
    }

    /**
     * True only when "status" reads as the int 1. org.json also converts a numeric string, so "1"
     * passes too. A missing status returns false.
     */
    public boolean statusOK(JSONObject json) {
        try {
            int status = json.getInt("status");
            return status == 1;
        }
        catch (JSONException e) {
            captureException("status(): ", e);
        }

        return false;
    }

    /**
     * A missing or non-boolean "success" value returns false after logging.
     */
    public boolean success(JSONObject json) {
        try {
            return json.getBoolean("success");
        }
        catch (JSONException e) {
            captureException("success(): ", e);
        }

        return false;
    }

    /**
     * Writes into the FileManager temporary folder and replaces any file with the same name. An
     * IOException is only logged, so callers get no signal that the write failed.
     */
    public void writeToFile(Context context, String fileName, byte[] bytes) {
        Log.i(TAG, "writeToFile()");
        try {
            FileManager manager = new FileManager(context);
            File directory = manager.getFolderTemporary();
            File file = new File(directory, fileName);
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(bytes);
            }
        }
        catch (IOException e) {
            captureException("File write failed: ", e);
        }
    }
}
