/*
 * Runs a Dropbox OAuth2 PKCE sign-in from a small screen and records the outcome in shared
 * preferences. onCreate loads the preferences, styles the views and starts the SDK flow, which
 * opens Dropbox's sign-in screen. When the user comes back, onResume reads the credential from the
 * SDK and stores either the credential with "dropbox" = 1 and "dropbox_continue" = true, or 0 and
 * false. The companion exposes the current activity through a weak reference, and the close button
 * finishes it.
 */
package mic.app.gastosdiarios.dropbox

import android.app.Activity
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.dropbox.core.DbxException
import com.dropbox.core.DbxRequestConfig
import com.dropbox.core.android.Auth
import com.dropbox.core.oauth.DbxCredential

import java.lang.ref.WeakReference
import java.util.Locale

import mic.app.gastosdiarios.R
import mic.app.gastosdiarios.utils.Functions
import mic.app.gastosdiarios.utils.Theme

import unnamed.LogWriter

class ActivityDropboxAuth : AppCompatActivity() {

    companion object {
        private const val TAG: String = "DROPBOX_V7"
        /**
         * Weak, so this static field does not keep a finished activity alive; instance returns
         * null once it has been collected.
         */
        private var activityReference: WeakReference<Activity> = WeakReference(null)
        val instance: Activity?
            get() = activityReference.get()

        // The close button.
        @JvmStatic
        fun onViewClick(activity: ActivityDropboxAuth, view: View) = activity.onCloseClicked()
    }

    // Variables
    private var isFirstOpen: Boolean = true
    private lateinit var textMessage: TextView
    private lateinit var preferences: SharedPreferences

    // Private methods

    // Obtener la credencial desde Dropbox SDK
    private fun getCredential(): DbxCredential? {
        // Any DbxException is logged and turned into null, so handleAuthResponse takes its error
        // branch instead of crashing.
        try {
            return Auth.getDbxCredential()
        } catch (e: DbxException) {
            LogWriter.w("Error getting credential: ", e.message, TAG)
            return null
        }
    }

    // Método común para manejar la respuesta de la autenticación
    private fun handleAuthResponse() {
        Log.i(TAG, "handleAuthResponse()")

        val credential = getCredential()
        if (credential != null) {
            // Si se obtiene la credencial, actualiza el textMessage y las preferencias
            textMessage.text = getString(R.string.message_drive_01)

            // All three values go into one editor and are written together by apply without
            // blocking the UI.
            val editor: SharedPreferences.Editor = preferences.edit()
            editor.putString("DROPBOX_CREDENTIAL", credential.toString())
            editor.putInt("dropbox", 1)
            editor.putBoolean("dropbox_continue", true)
            editor.apply()
        } else {
            // Si no se obtiene la credencial, muestra un mensaje de error y actualiza las preferencias
            textMessage.text = getString(R.string.message_error_try_again)

            // This overwrites an earlier success with 0 and false, but the stored
            // DROPBOX_CREDENTIAL string is left as it was.
            val editor: SharedPreferences.Editor = preferences.edit()
            editor.putInt("dropbox", 0)
            editor.putBoolean("dropbox_continue", false)
            editor.apply()
        }
    }

    // Método para iniciar la autenticación con Dropbox
    private fun startDropboxAuth() {
        Log.i(TAG, "startDropboxAuth()")

        try {
            // The client is identified by the app's label and reports the device's default locale.
            val config: DbxRequestConfig = DbxRequestConfig.newBuilder(getString(R.string.app_name))
                .withUserLocale(Locale.getDefault().toString())
                .build()
            Auth.startOAuth2PKCE(this, "YOUR_DROPBOX_APP_KEY", config)

        } catch (e: DbxException) {
            Log.e(TAG, "Error: ${e.message}")
            // The shown text is the generic retry message, a blank line, then the exception
            // message in parentheses.
            val errorMessage: String = "${getString(R.string.message_error_try_again)}\n\n(${e.message})"
            textMessage.text = errorMessage
        }
    }

    // Methods override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dropbox_auth)

        // Initialize Variables
        preferences = Functions(this).getSharedPreferences()
        // Reassigned on every create, so instance points to the newest screen.
        activityReference = WeakReference(this)
        val theme = Theme(this, this.window.decorView.findViewById(android.R.id.content))

        // Theme
        theme.setLayoutMain(R.id.layoutMain)
        theme.setTextView(R.id.textTitle)
        textMessage = theme.setTextView(R.id.textMessage)
        theme.setButton(R.id.buttonClose).setOnClickListener { onCloseClicked() }

        // Iniciar la autenticación de Dropbox
        startDropboxAuth()
    }

    override fun onResume() {
        super.onResume()
        Log.i(TAG, "onResume()")

        // The first resume follows onCreate directly, before any sign-in result exists, so it is
        // skipped. For example, the sequence is create, resume (skipped), Dropbox screen, then
        // resume again, which calls handleAuthResponse.
        if (isFirstOpen) {
            isFirstOpen = false
        } else {
            // Usar el método común para manejar la respuesta de la autenticación en `onResume`
            handleAuthResponse()
        }
    }

    // Events
    private fun onCloseClicked() {
        finish()
    }
}
