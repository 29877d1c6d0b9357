/*
 * Talks to the licensing endpoint. insert posts an email, order id and token to register a
 * purchase, and validate posts an email to look up an existing licence. Both build
 * JsonObjectRequests to URL plus a function name and pass them to the inherited sendRequest, with
 * callbacks wrapped in ResponseListener and ErrorListener. The static handlers in the companion
 * object turn responses and errors into OnFinishedListener calls. A successful validation first
 * copies the found record into PurchaseManager through updateLicense.
 */
package mic.app.gastosdiarios.server

import android.content.Context
import android.util.Log
import com.android.volley.Request
import com.android.volley.VolleyError
import com.android.volley.VolleyLog
import com.android.volley.toolbox.JsonObjectRequest
import mic.app.gastosdiarios.utils.PurchaseManager
import org.json.JSONException
import org.json.JSONObject
import unnamed.ErrorListener
import unnamed.LogWriter
import unnamed.ResponseListener

class RequestLicense(val context: Context) : Services() {
    /**
     * Receives the outcome of a request: a success flag plus a message, which is empty after a
     * successful validation.
     */
    fun interface OnFinishedListener {
        fun finish(success: Boolean, message: String)
    }

    /**
     * The fixed fields send version "3", store 1 and apk_license 0. A null orderId makes put drop
     * the order_id key. If a put throws, the warning is logged and the object built so far is
     * returned.
     */
    private fun getParamsInsert(email: String, orderId: String?, token: String): JSONObject {
        val jsonObject = JSONObject()

        try {
            jsonObject.put(EMAIL, email)
            jsonObject.put(VERSION, "3")
            jsonObject.put(ORDER_ID, orderId)
            jsonObject.put(TOKEN, token)
            jsonObject.put(STORE, 1)
            jsonObject.put(APK_LICENSE, 0)
        } catch (e: JSONException) {
            LogWriter.warn("Failed to get params: ", e.message, TAG)
        }

        return jsonObject
    }

    private fun getParamsSearch(email: String): JSONObject {
        val jsonObject = JSONObject()

        try {
            jsonObject.put(EMAIL, email)
            jsonObject.put(VERSION, "3")
        } catch (e: JSONException) {
            LogWriter.warn("Failed to get params: ", e.message, TAG)
        }

        return jsonObject
    }

    /**
     * Falls back to an empty object when the response has no "record" object, so the reads in
     * updateLicense still have an object to read from.
     */
    private fun getRecord(response: JSONObject): JSONObject {
        return try {
            response.getJSONObject(RECORD)
        } catch (e: JSONException) {
            Log.e(TAG, "getRecord(): ", e)
            JSONObject()
        }
    }

    /**
     * Overwrites all three PurchaseManager values on every call. When no licence is found, orderId
     * stays "" and apkLicense stays 0, so the stored order id is cleared and apkLicense becomes
     * false. A found record {order_id: "A1", apk_license: 1} stores "A1", license true and
     * apkLicense true.
     */
    private fun updateLicense(response: JSONObject) {
        Log.i(TAG, "updateLicense()")

        var orderId = ""
        var apkLicense = 0

        if (found(response)) {
            Log.i(TAG, "License found!")
            val record = getRecord(response)

            orderId = getString(record, ORDER_ID)
            apkLicense = getInt(record, APK_LICENSE)
        } else {
            Log.i(TAG, "License not found!")
        }

        val purchaseManager = PurchaseManager(context)

        purchaseManager.orderId = orderId
        purchaseManager.license = found(response)

        if (apkLicense == 1) {
            Log.i(TAG, "APK License is valid!")
            purchaseManager.apkLicense = true
        } else {
            Log.i(TAG, "License with order id and token!")
            purchaseManager.apkLicense = false
        }
    }

    /**
     * The request goes to the base URL with function=insert in its query string; validate uses
     * function=search.
     */
    fun insert(email: String, orderId: String?, token: String, listener: OnFinishedListener) {
        Log.i(TAG, "insert()")
        sendRequest(JsonObjectRequest(
            Request.Method.POST,
            URL + INSERT,
            getParamsInsert(email, orderId, token),
            ResponseListener(listener, this),
            ErrorListener(listener, 0)
        ))
    }

    fun validate(email: String, listener: OnFinishedListener) {
        Log.i(TAG, "validate()")
        sendRequest(JsonObjectRequest(
            Request.Method.POST,
            URL + SEARCH,
            getParamsSearch(email),
            ResponseListener(this, listener),
            ErrorListener(listener, 1)
        ))
    }

    companion object {
        const val TAG = "REQUEST_LICENSE"

        /**
         * The function name is appended after "?function=", so the server picks its operation from
         * the query string.
         */
        const val URL = "https://licensing.example" +
                "/request_licenses.php" +
                "?function="

        const val EMAIL = "email"
        const val TOKEN = "token"
        const val VERSION = "version"

        const val INSERT = "insert"
        const val SEARCH = "search"

        const val ORDER_ID = "order_id"
        const val STORE = "store"
        const val APK_LICENSE = "apk_license"
        const val RECORD = "record"

        @JvmStatic
        fun onInsertError(listener: OnFinishedListener, error: VolleyError) {
            VolleyLog.d(TAG, error.message)
            Log.e(TAG, error.message ?: "Unknown error")
            listener.finish(false, error.message ?: "Unknown error")
        }

        @JvmStatic
        fun onInsertResponse(
            listener: OnFinishedListener,
            requestLicense: RequestLicense,
            response: JSONObject
        ) {
            // The server's own success flag and message are passed on unchanged; the response is
            // logged only after the listener has run.
            val success = requestLicense.success(response)

            listener.finish(success, requestLicense.getMessage(response))
            Log.i(TAG, response.toString())
        }

        @JvmStatic
        fun onValidateError(listener: OnFinishedListener, error: VolleyError) {
            VolleyLog.d(TAG, error.message)
            Log.e(TAG, error.message ?: "Unknown error")
            listener.finish(false, error.message ?: "Unknown error")
        }

        @JvmStatic
        fun onValidateResponse(
            listener: OnFinishedListener,
            requestLicense: RequestLicense,
            response: JSONObject
        ) {
            // Only a successful response updates PurchaseManager. The listener then gets
            // found(response), so a successful search that finds no licence still reports false,
            // with an empty message.
            if (requestLicense.success(response)) {
                requestLicense.updateLicense(response)
                listener.finish(requestLicense.found(response), "")
            } else {
                listener.finish(false, requestLicense.getMessage(response))
            }
        }
    }
}
