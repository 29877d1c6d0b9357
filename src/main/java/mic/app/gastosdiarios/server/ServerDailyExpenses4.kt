/*
 * Talks to the sync server with two requests. requestSearchUser posts a "user-login" event with
 * email, password and service. requestSendDatabase posts the migration payload built by
 * JsonDatabase for a given user and subscription. Both override getHeaders with getDefaultHeaders
 * and are queued through send on the application's request queue. The companion's static handlers
 * turn Volley responses and errors into OnResponseUser or OnResponseServer calls; after a
 * successful login, handleResult reads the user and subscription keys and keeps the returned token
 * in shared preferences.
 */
package mic.app.gastosdiarios.server

import android.content.Context
import android.util.Log
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response.ErrorListener
import com.android.volley.Response
import com.android.volley.Response.Listener
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import mic.app.gastosdiarios.MainApplication
import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.files.FileManager
import mic.app.gastosdiarios.utils.Functions
import org.json.JSONObject
import unnamed.CallbackDispatcher
import unnamed.GoogleSignInCallback
import unnamed.LogWriter
import unnamed.ResponseCallback

class ServerDailyExpenses4(private val context: Context) : Services() {
    private val preferences = Functions(context).sharedPreferences

    /**
     * X-Token always carries the default token from string resources, while User-id is the pkUser
     * passed in.
     */
    private fun getDefaultHeaders(email: String, pkUser: Int): Map<String, String> {
        val headers: MutableMap<String, String> = HashMap()
        headers["Content-Type"] = "application/json"
        headers[X_TOKEN] = context.getString(R.string.token_default)
        headers[USER_ID] = pkUser.toString()
        headers[EMAIL] = email
        headers[OS] = "android"
        return headers
    }

    /**
     * Body shape: {"event": "user-login", "data": {"email", "password", "service", "device": {}}},
     * where device is an empty object.
     */
    private fun getParamsLogin(email: String, password: String, service: Int): JSONObject {
        val json = JSONObject()
        json.put(EVENT, USER_LOGIN)
        val data = JSONObject()
        data.put(EMAIL, email)
        data.put(PASSWORD, password)
        data.put(SERVICE, service)
        data.put(DEVICE, JSONObject())
        json.put(DATA, data)
        return json
    }

    private fun send(request: JsonObjectRequest) {
        // Sets a zero initial timeout, one retry and a backoff multiplier of 1.0.
        request.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
        val application = MainApplication.instance
        // If the application instance is null, the request is never queued and no listener is
        // called.
        application?.addToRequestQueue(request)
    }

    /**
     * Overwrites jsonSendDatabase.txt in the temporary folder with the given bytes; an IOException
     * is only logged.
     */
    private fun writeToFile(bytes: ByteArray) {
        Log.i(TAG, "writeToFile()")

        try {
            val directory = FileManager(context).folderTemporary
            val file = File(directory, "jsonSendDatabase.txt")
            FileOutputStream(file).use { stream -> stream.write(bytes) }
        } catch (e: IOException) {
            LogWriter.warn("writeToFile(): ", e.message, TAG)
        }
    }

    /**
     * The token is saved with apply, which updates the in-memory preferences before the listener
     * runs. Success is reported as true here, while found, the message and both keys come from the
     * response.
     */
    fun handleResult(response: JSONObject, listener: OnResponseUser) {
        val mainData = getJsonData(response)
        val userAccounts = getJSONObject(mainData, USER_ACCOUNTS)
        val userSubscriptions = getJSONObject(mainData, USER_SUBSCRIPTIONS)

        val pkUser = getInt(userAccounts, PK_USER)
        val pkSubscription = getInt(userSubscriptions, PK_SUBSCRIPTION)
        val token = getString(mainData, TOKEN)

        val editor = preferences.edit()
        editor.putString(TOKEN, token)
        editor.apply()

        listener.onResponse(true, found(response), getMessage(response), pkUser, pkSubscription)
    }

    fun requestSearchUser(email: String, password: String, service: Int, listener: OnResponseUser) {
        Log.i(TAG, "requestSearchUser()")

        val params = getParamsLogin(email, password, service)
        @Suppress("UNCHECKED_CAST") // CallbackDispatcher is a raw Response.Listener
        val responseListener = CallbackDispatcher(20, this, listener) as Response.Listener<JSONObject>
        // The error path receives the request params as well as the listener.
        val errorListener = CallbackDispatcher(21, params, listener)

        send(object : JsonObjectRequest(
            Method.POST,
            URL_TOKEN_DEFAULT,
            params,
            responseListener,
            errorListener
        ) {
            override fun getHeaders(): Map<String, String> {
                // The login sends User-id 0, while the upload sends the real pkUser.
                return getDefaultHeaders(email, 0)
            }
        })
    }

    fun requestSendDatabase(email: String, pkUser: Int, pkSubscription: Int, listener: OnResponseServer) {
        Log.i(TAG, "requestSendDatabase()")

        // The whole migration payload is read from the local database on the calling thread before
        // the request is queued.
        val params = JsonDatabase(context).get(email, pkUser, pkSubscription)

        Log.i(TAG, "params: $params")
        val responseListener: Listener<JSONObject> = ResponseCallback(pkUser, this, 2, listener)
        val errorListener: ErrorListener = GoogleSignInCallback(listener, 27)

        send(object : JsonObjectRequest(
            Method.POST,
            URL_MIGRATION, params,
            responseListener, errorListener
        ) {
            override fun getHeaders(): Map<String, String> {
                return getDefaultHeaders(email, pkUser)
            }
        })
    }

    /**
     * Result of the upload: a success flag and a message, which is "pk_user: N" on success.
     */
    interface OnResponseServer {
        fun onResponse(success: Boolean, message: String?)
    }

    /**
     * Result of the login. success is false only from the error handler, found comes from the
     * response, and both keys are 0 unless a successful response supplied them.
     */
    interface OnResponseUser {
        fun onResponse(
            success: Boolean,
            found: Boolean,
            message: String?,
            fkUser: Int,
            fkSubscription: Int
        )
    }

    companion object {
        const val TAG = "SERVER_DE4"

        const val URL_SERVER = "https://sync.example"
        const val URL_MIGRATION = "$URL_SERVER/migration"
        const val URL_TOKEN_DEFAULT = "$URL_SERVER/token-default"

        const val X_TOKEN = "X-Token"
        const val USER_ID = "User-id"
        const val OS = "os"

        const val EVENT = "event"
        const val DATA = "data"

        const val USER_LOGIN = "user-login"
        const val EMAIL = "email"
        const val PASSWORD = "password"
        const val SERVICE = "service"
        const val DEVICE = "device"

        const val USER_ACCOUNTS = "user_accounts"
        const val USER_SUBSCRIPTIONS = "user_subscriptions"
        const val PK_USER = "pk_user"
        const val PK_SUBSCRIPTION = "pk_subscription"
        const val TOKEN = "token"

        @JvmStatic
        fun onSearchUserError(params: JSONObject, listener: OnResponseUser, error: VolleyError) {
            // Copying through toString gives a separate object, so removing the password for the
            // log leaves the request params untouched.
            val logged = JSONObject(params.toString())
            logged.optJSONObject(DATA)?.remove(PASSWORD)
            Log.i(TAG, "params: $logged")

            if (error.message != null) {
                Log.e(TAG, error.message!!)
            }

            // Failure is reported with found false, both keys 0, and the error message or "".
            listener.onResponse(false, false, error.message ?: "", 0, 0)
        }

        @JvmStatic
        fun onSearchUserResponse(
            server: ServerDailyExpenses4,
            listener: OnResponseUser,
            response: JSONObject
        ) {
            Log.i(TAG, "response: $response")

            // A response the server marks unsuccessful still reports success true, because the
            // request itself completed, along with found false and the server's message.
            if (server.success(response)) {
                server.handleResult(response, listener)
            } else {
                listener.onResponse(
                    true,
                    false,
                    server.getMessage(response),
                    0,
                    0
                )
            }
        }

        @JvmStatic
        fun onSendDatabaseError(listener: OnResponseServer, error: VolleyError) {
            try {
                if (error.message != null) {
                    Log.e(TAG, error.message!!)
                }
                // Reports the failure with the error message, or "" when there is none.
                listener.onResponse(false, error.message ?: "")
            } catch (e: NullPointerException) {
                listener.onResponse(false, e.message ?: "")
            }
        }

        @JvmStatic
        fun onSendDatabaseResponse(
            server: ServerDailyExpenses4, listener: OnResponseServer,
            pkUser: Int, response: JSONObject
        ) {
            Log.i(TAG, "response: $response")
            if (server.success(response)) {
                // For pkUser 42, the listener receives true and "pk_user: 42".
                listener.onResponse(true, "pk_user: $pkUser")
            } else {
                listener.onResponse(false, server.getMessage(response))
            }
        }
    }
}
